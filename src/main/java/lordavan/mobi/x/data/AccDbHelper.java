/*
 * Creates and opens accs.db and reads every stored account. onCreate builds the accs table with
 * its columns in the order password, login, id. getAllData depends on that order because it reads
 * the columns by position. onUpgrade drops the table and creates it again, so a version change
 * wipes all stored accounts.
 */
package lordavan.mobi.x.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import lordavan.mobi.x.model.Account;

public class AccDbHelper extends SQLiteOpenHelper {

    public final static String DATABASE_NAME = "accs.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which deletes every account.
     */
    public final static int DATABASE_V = 2;
    public final static String LOG_TAG = "SQL";

    public AccDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_V);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String SQL_CREATE_TABLE = "CREATE TABLE "
                + AccContract.AccData.TABLE_NAME
                + " (" + AccContract.AccData.COLUMN_PASSWORD + " TEXT NOT NULL, "
                + AccContract.AccData.COLUMN_LOGIN + " TEXT NOT NULL, "
                + AccContract.AccData.COLUMN_ID + " INTEGER NOT NULL"
                + "); ";

        try {
            // A failure here is only logged, which leaves the database without an accs table.
            db.execSQL(SQL_CREATE_TABLE);
        }
        catch(Exception e){
            Log.d(LOG_TAG, "" + e);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {

        Log.w("SQLite", "Обновляемся с версии " + oldV + " на версию " + newV);

        db.execSQL("DROP TABLE IF EXISTS " + AccContract.AccData.TABLE_NAME);

        try {
            onCreate(db);
        }
        catch(Exception e){
            Log.d(LOG_TAG, "" + e);
        }

    }



    public ArrayList<Account> getAllData(){
        ArrayList<Account> list = new ArrayList<Account>();
        SQLiteDatabase db = this.getWritableDatabase();

        // With select *, columns come back in creation order, so index 0 is password, 1 is login
        // and 2 is id.
        Cursor c = db.rawQuery("select * from " + AccContract.AccData.TABLE_NAME, null);

        while(c.moveToNext()){
            Integer id = c.getInt(2);
            String log = c.getString(1);
            String pass = c.getString(0);

            Account a = new Account(pass, log, id);
            list.add(a);
        }

        c.close();
        // Each call opens the database and closes it before returning the list.
        db.close();
        return list;
    }



}
