package lordavan.mobi.x.data;

import android.provider.BaseColumns;

public final class AccContract {

    AccContract(){}

    public static final class AccData implements BaseColumns {
        public final static String TABLE_NAME = "accs";

        // Column names are swapped relative to the constant names
        public final static String COLUMN_PASSWORD = "login";
        public final static String COLUMN_LOGIN = "password";
        public final static String COLUMN_ID = "id";
    }

}
