/*
 * Stand-in for the log-cat reader that the Android IDE this app was written in links into its
 * debug builds. No registry serves it and that IDE is a host program, so onContext does nothing.
 */
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

    public static void onContext(Context context, String ide) {
    }
}
