/*
 * Tracks whether the app may modify system settings and opens the system screen where the user
 * grants that. The answer is cached at construction, and isWriteSettingsAllowed returns only that
 * cached value. Call checkWriteSettings again, for example after the screen opened with request
 * code 50000 returns, so the value reflects the user's choice.
 */
package app.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

public class WriteSettingsHelper {

    boolean permissionRequested = false;
    private Activity activity;
    private boolean canWriteSettings = false;

    public WriteSettingsHelper(Activity activity) {
        this.activity = activity;
        checkWriteSettings();
    }

    /**
     * On API 23 and up a failure to open the screen is shown as a toast with the exception
     * message; below that it is ignored.
     */
    public void openWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(),
                        null));
                activity.startActivityForResult(intent,50000);
            } catch (Exception e) {
                Toast.makeText(activity,e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }else {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(),
                        null));
                activity.startActivityForResult(intent,50000);
            } catch (Exception e) {}
        }
    }

    public boolean isWriteSettingsAllowed() {
        return canWriteSettings;
    }

    /**
     * Before API 23 there is no per-app grant to check, so the value is always true there.
     */
    public void checkWriteSettings(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            canWriteSettings = true;
        } else if (Settings.System.canWrite(activity)){
            canWriteSettings = true;
        }else {
            canWriteSettings = false;
        }
    }
}
