package lordavan.mobi.x.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Random;

public class AccManager {

    private AccDbHelper mDbHelper;

    public void insert(Context context, String pass, String log){
        AccDbHelper mDbHelper = new AccDbHelper(context);

        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        Random r = new Random();

        Integer id = r.nextInt(5000) + 1;

        cv.put(AccContract.AccData.COLUMN_LOGIN, pass);
        cv.put(AccContract.AccData.COLUMN_PASSWORD, log);
        cv.put(AccContract.AccData.COLUMN_ID, id);

        try {
            db.insert(AccContract.AccData.TABLE_NAME, null, cv);
        }
        catch(Exception e){
            Log.d("SQL", "" + e);
        }

    }


    public void delete(Context context, Integer id){
        AccDbHelper mDbHelper = new AccDbHelper(context);

        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        db.execSQL("delete from " + AccContract.AccData.TABLE_NAME + " Where "
                + AccContract.AccData.COLUMN_ID + " = "  + id);
    }

    public void deleteAll(Context context){
        AccDbHelper db = new AccDbHelper(context);

        db.getWritableDatabase().delete(AccContract.AccData.TABLE_NAME, null, null);
    }

}
