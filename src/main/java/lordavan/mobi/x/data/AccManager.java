/*
 * Adds and deletes account rows. Each call opens its own AccDbHelper and closes it when done.
 * insert numbers new rows itself, because the id column is a plain integer with no automatic
 * numbering.
 */
package lordavan.mobi.x.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class AccManager {

    private AccDbHelper mDbHelper;

    public void insert(Context context, String pass, String log){
        AccDbHelper mDbHelper = new AccDbHelper(context);

        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        // The next id is one more than the largest existing id, or 1 when the table is empty. With
        // ids 1, 2 and 5 it yields 6, and after deleting 5 the id 5 is given out again.
        Integer id = (int) DatabaseUtils.longForQuery(db, "select ifnull(max(" + AccContract.AccData.COLUMN_ID + "), 0) + 1 from " + AccContract.AccData.TABLE_NAME, null);

        cv.put(AccContract.AccData.COLUMN_PASSWORD, pass);
        cv.put(AccContract.AccData.COLUMN_LOGIN, log);
        cv.put(AccContract.AccData.COLUMN_ID, id);

        try {
            db.insert(AccContract.AccData.TABLE_NAME, null, cv);
        }
        catch(Exception e){
            Log.d("SQL", "" + e);
        }
        mDbHelper.close();

    }


    public void delete(Context context, Integer id){
        AccDbHelper mDbHelper = new AccDbHelper(context);

        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        // The id is inserted into the SQL as text, so a null id produces "= null", which matches
        // no rows.
        db.execSQL("delete from " + AccContract.AccData.TABLE_NAME + " Where "
                + AccContract.AccData.COLUMN_ID + " = "  + id);
        mDbHelper.close();
    }

    public void deleteAll(Context context){
        AccDbHelper db = new AccDbHelper(context);

        // A null where clause deletes every row but keeps the table.
        db.getWritableDatabase().delete(AccContract.AccData.TABLE_NAME, null, null);
        db.close();
    }

}
