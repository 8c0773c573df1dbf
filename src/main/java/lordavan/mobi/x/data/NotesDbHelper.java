/*
 * Creates and opens notes.db and loads every note. onCreate builds the notes table with its
 * columns in the order text, title, time, id. getAllData reads the columns by that position and
 * passes them to the Note constructor in the order title, text, time, id. onUpgrade drops the
 * table and recreates it, so a version change discards all notes.
 */
package lordavan.mobi.x.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import lordavan.mobi.x.model.Note;

public class NotesDbHelper extends SQLiteOpenHelper{

    public final static String DATABASE_NAME = "notes.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops every note.
     */
    public final static int DATABASE_V = 2;
    public final static String LOG_TAG = "SQL";

    public NotesDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_V);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String SQL_CREATE_TABLE = "CREATE TABLE "
                + NotesContract.NotesData.TABLE_NAME
                + " (" + NotesContract.NotesData.COLUMN_TEXT + " TEXT NOT NULL, "
                + NotesContract.NotesData.COLUMN_TITLE + " TEXT NOT NULL, "
                + NotesContract.NotesData.COLUMN_TIMESTAMP + " TEXT NOT NULL, "
                + NotesContract.NotesData.COLUMN_ID       + " INTEGER NOT NULL"
                + "); ";

        try {
        // Errors are only logged, so a failed create leaves later queries without a notes table.
        db.execSQL(SQL_CREATE_TABLE);
        }
        catch(Exception e){
            Log.d(LOG_TAG, "" + e);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {

        Log.w("SQLite", "Обновляемся с версии " + oldV + " на версию " + newV);

        db.execSQL("DROP TABLE IF EXISTS " + NotesContract.NotesData.TABLE_NAME);

        try{
            onCreate(db);
        }
        catch(Exception e){
            Log.d(LOG_TAG, "" + e);
        }

    }


    public ArrayList<Note> getAllData(){
        ArrayList<Note> list = new ArrayList<Note>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Column indexes follow creation order: 0 is text, 1 is title, 2 is time and 3 is id.
        Cursor c = db.rawQuery("select * from " + NotesContract.NotesData.TABLE_NAME, null);

        while(c.moveToNext()){
            Integer id = c.getInt(3);
            String time = c.getString(2);
            String title = c.getString(1);
            String text = c.getString(0);

            // The title and text are passed in the reverse order of how they are read, to match
            // the Note constructor's parameters.
            Note n = new Note(title, text, time, id);
            list.add(n);
        }

        c.close();
        // The database is opened and closed on every call.
        db.close();
        return list;
    }

}
