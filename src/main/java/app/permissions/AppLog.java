/*
 * Thin wrappers around Log. Concatenating with an empty string turns a null message into the text
 * "null" before it is logged.
 */
package app.permissions;

import android.util.Log;

/** The app's log lines. */
public class AppLog {

    public static void debug(String tag, String message) {
        Log.d(tag, "" + message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, "" + message);
    }
}
