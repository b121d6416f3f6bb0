/*
 * Static helpers and constants shared by the permission screens. They cover a storage-permission
 * check, file-name trimming, a loading dialog, and paired duration tables. NO_ICON_RES_ID is the
 * value CustomAlertDialog.setIcon treats as "no icon".
 */
package app.permissions;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.albelio.football.players.R;

public class CommonUtils {
    public static boolean isDialogVisible = false;

    /**
     * CustomAlertDialog.setIcon(int) leaves the icon untouched when it is given this value (-1).
     */
    public static int NO_ICON_RES_ID = -1;


    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;


    /**
     * On API 33 and up this returns true without any check. Below that, it is true only while
     * WRITE_EXTERNAL_STORAGE is granted.
     */
    public static boolean hasWriteStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    // Removes the part after the last dot (the extension) from the given name.
    public static String stripExtension(String fileName) {
        try {
            // Only the last "." and what follows it are removed:
            // "a.b.c" gives "a.b". Input without a dot gives "".
            return (fileName == null || !fileName.contains(".")) ? "" : fileName.substring(0, fileName.lastIndexOf('.'));
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * The dialog is made non-cancelable, so back presses and outside taps leave it open and the
     * caller must dismiss it.
     */
    public static void showLoadingDialog(Dialog dialog) {
        dialog.setContentView(R.layout.dialog_load_ads);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // The window is sized to its content and centred.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * DURATION_LABELS and DURATION_MILLIS are read by index as pairs and must keep the same length
     * and order. For example, index 2 is "1 Hour" = 60*60*1000 = 3600000.0 ms, and index 7 is "3
     * Day" = 3*86400000 = 2.592E8 ms.
     */
    public static final String[] DURATION_LABELS = {"10 Minute", "30 Minute", "1 Hour", "2 Hour", "6 Hour", "12 Hour", "1 Day", "3 Day"};
    public static final double[] DURATION_MILLIS = {600000.0d, 1800000.0d, 3600000.0d, 7200000.0d, 21600000.0d, 43200000.0d, 8.64E7d, 2.592E8d};
}
