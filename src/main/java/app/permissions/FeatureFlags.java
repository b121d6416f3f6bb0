/*
 * Reads and writes named boolean flags in the default shared preferences; setFlag saves with
 * apply, which writes to disk in the background while later isEnabled calls already see the new
 * value.
 */
package app.permissions;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Boolean switches kept in the default preferences ("Key1", "Key2", "splash_firsttime",
 * "13_permission"). A flag never set reads false.
 */
public class FeatureFlags {

    public static boolean isEnabled(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void setFlag(String key, boolean value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
