/*
 * Holds the names of the notes table and its id, text, title and time columns, so NotesDbHelper
 * and NotesManager refer to the same schema.
 */
package lordavan.mobi.x.data;

import android.provider.BaseColumns;

public final class NotesContract {

    NotesContract(){}

    public static final class  NotesData implements BaseColumns{
        public final static String TABLE_NAME = "notes";

        public final static String COLUMN_ID = "id";
        public final static String COLUMN_TEXT = "text";
        public final static String COLUMN_TITLE = "title";
        public final static String COLUMN_TIMESTAMP = "time";
    }

}
