/*
 * Holds one account's password, login and id in public mutable fields. Only the login has a
 * getter, so other code reads the password and id directly.
 */
package lordavan.mobi.x.model;

/**
 * Class that has all information about an account.
 */
public class Account {

    public String password;
    public String login;
    public Integer id;

    /**
     * returns a new account with the given password and login
     *
     * @param password password of the account
     * @param login    login of the account
     */
    public Account(String password, String login, Integer id) {
        this.password = password;
        this.login = login;
        this.id = id;
    }

    public String getLogin() {
        return login;
    }
}
