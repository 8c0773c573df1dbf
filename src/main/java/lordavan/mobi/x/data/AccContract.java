/*
 * Holds the names of the accs table and its login, password and id columns, so the SQL built by
 * AccDbHelper and AccManager refers to the same schema.
 */
package lordavan.mobi.x.data;

import android.provider.BaseColumns;

public final class AccContract {

    AccContract(){}

    public static final class AccData implements BaseColumns {
        public final static String TABLE_NAME = "accs";

        public final static String COLUMN_LOGIN = "login";
        public final static String COLUMN_PASSWORD = "password";
        public final static String COLUMN_ID = "id";
    }

}
