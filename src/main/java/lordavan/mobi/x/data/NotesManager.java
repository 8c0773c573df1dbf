/*
 * Writes and deletes note rows, opening a fresh NotesDbHelper for each call and closing it
 * afterwards. insert stamps each note with a formatted time string and assigns the next id itself,
 * because the table has no automatic key. The time string is what the list adapter shows later.
 */
package lordavan.mobi.x.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NotesManager {

    private NotesDbHelper mDbHelper;

    public void insert(Context context, String title, String text){
        NotesDbHelper mDbHelper = new NotesDbHelper(context);

        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        // Uses Russian day and month abbreviations, and k gives hours from 1 to 24. Minutes and
        // seconds are not zero-padded, so 9:05:07 is stored as "9:5:7".
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM d k:m:s", new Locale("ru", "RU"));
        Calendar c = Calendar.getInstance();
        String date = sdf.format(c.getTime());
        // The new id is the largest id plus one, or 1 when the table is empty. If the
        // highest-numbered note is deleted, its id is used again.
        Integer id = (int) DatabaseUtils.longForQuery(db, "select ifnull(max(" + NotesContract.NotesData.COLUMN_ID + "), 0) + 1 from " + NotesContract.NotesData.TABLE_NAME, null);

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
        mDbHelper.close();

    }


    public void delete(Context context, String id){
        NotesDbHelper mDbHelper = new NotesDbHelper(context);

        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // The id is bound as a parameter, and SQLite compares it to the integer column
        // numerically, so "3" removes the note with id 3.
        db.delete(NotesContract.NotesData.TABLE_NAME, NotesContract.NotesData.COLUMN_ID + "=?", new String[]{id});
        mDbHelper.close();
    }

    public void deleteAll(Context context){
        NotesDbHelper db = new NotesDbHelper(context);

        // A null where clause removes all notes but leaves the table in place.
        db.getWritableDatabase().delete(NotesContract.NotesData.TABLE_NAME, null, null);
        db.close();
    }

}
