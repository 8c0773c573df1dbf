package lordavan.mobi.x.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class NotesManager {

    private NotesDbHelper mDbHelper;

    public void insert(Context context, String title, String text){
        NotesDbHelper mDbHelper = new NotesDbHelper(context);

        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        Random r = new Random();

        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM d k:m:s", new Locale("ru", "RU"));
        Calendar c = Calendar.getInstance();
        String date = sdf.format(c.getTime());
        Integer id = r.nextInt(5000) + 1;

        cv.put(NotesContract.NotesData.COLUMN_ID, id);
        cv.put(NotesContract.NotesData.COLUMN_TIMESTAMP, date);
        cv.put(NotesContract.NotesData.COLUMN_TITLE, title);
        cv.put(NotesContract.NotesData.COLUMN_TEXT, text);

        try {
            db.insert(NotesContract.NotesData.TABLE_NAME, null, cv);
        }
        catch(Exception e){
            Log.d("SQL", "" + e);
        }

    }


    public void delete(Context context, String id){
        NotesDbHelper mDbHelper = new NotesDbHelper(context);

        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        db.delete(NotesContract.NotesData.TABLE_NAME, NotesContract.NotesData.COLUMN_ID + "=?", new String[]{id});
    }

    public void deleteAll(Context context){
        NotesDbHelper db = new NotesDbHelper(context);

        db.getWritableDatabase().delete(NotesContract.NotesData.TABLE_NAME, null, null);
    }

}
