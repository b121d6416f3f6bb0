/*
 * Maps request code 2000 to a storage permission and 2001 to WRITE_CONTACTS, choosing the storage
 * permission by API level. It checks grants and decides how to ask. checkAndRequestPermission asks
 * the system again, opens the app's settings page, or shows an explanation dialog. The choice
 * depends on the rationale flag, a per-code "refused once" preference and denyAction. Results of
 * requests and of the settings screen return to the activity's callbacks under the same request
 * code.
 */
package app.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.albelio.football.players.R;

public class PermissionRequester {

    /**
     * This class only reads its "refused once" flags; none of the code here writes them.
     */
    SharedPreferences preferences;
    boolean permissionDialogShown = false;
    public Activity activity;

    public PermissionRequester(Activity activity){
        this.activity = activity;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * requestCode is passed on, so the activity's onActivityResult sees the same code when the
     * user returns. Any failure to start settings, such as no matching activity, is silently
     * ignored.
     */
    private void openAppSettings(int requestCode){
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            activity.startActivityForResult(intent,requestCode);
        }catch (Exception e){}
    }
    /**
     * Codes other than 2000 and 2001 leave the message empty. In both known messages the
     * {{APP_NAME}} placeholder is replaced by the app name.
     */
    private void showPermissionDeniedDialog(final int requestCode) {
        String message = "";

        if (requestCode == 2000) {
            message = activity.getString(R.string.permission_denial_of_write_external_storage_message).replace("{{APP_NAME}}", activity.getString(R.string.app_name));
        } else if (requestCode == 2001) {
            message = activity.getString(R.string.permission_denial_of_read_contacts_message).replace("{{APP_NAME}}", activity.getString(R.string.app_name));
        }

        // Dismissing by either button or by any other route clears permissionDialogShown through
        // this listener.
        new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setPermissionDialogShown(false);
            }
        }).setTitle(activity.getString(R.string.permission_required)).setMessage(message).setNegativeButton(activity.getString(R.string.not_now), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(activity.getString(R.string.open_settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    activity.startActivityForResult(intent,requestCode);
                }catch (Exception e){}
                dialog.dismiss();
            }
        }).setIcon(R.mipmap.ic_launcher).show();
        // Set after show(), so the flag is true while the dialog is on screen.
        setPermissionDialogShown(true);
    }


    /**
     * Below API 29, code 2000 checks write storage rather than read. On API 33 and up, code 2001
     * still falls through to the WRITE_CONTACTS check.
     */
    public boolean isPermissionGranted(int requestCode) {
        // On API 33 and up every code but the contacts code reports as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && requestCode != 2001){
            return true;
        } else {
            String permissionToCheck = "";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (requestCode == 2000) {
                    permissionToCheck = "android.permission.READ_EXTERNAL_STORAGE";
                } else if (requestCode == 2001) {
                    permissionToCheck = "android.permission.WRITE_CONTACTS";
                }
            } else if (requestCode == 2000) {
                permissionToCheck = "android.permission.WRITE_EXTERNAL_STORAGE";
            } else if (requestCode == 2001) {
                permissionToCheck = "android.permission.WRITE_CONTACTS";
            }

            if (!permissionToCheck.equals("USER_PERMISSION_NOT_FOUND")) {
                if (ContextCompat.checkSelfPermission(activity, permissionToCheck) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }

                return false;
            }

        }

        return false;
    }
    /**
     * Unknown codes do nothing. Unlike isPermissionGranted, code 2000 still maps to
     * READ_EXTERNAL_STORAGE on API 33 and up.
     */
    public void checkAndRequestPermission(int requestCode, String prefixKey, int denyAction) {

        String permissionToCheck = "USER_PERMISSION_NOT_FOUND";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (requestCode == 2000) {
                permissionToCheck = "android.permission.READ_EXTERNAL_STORAGE";
            } else if (requestCode == 2001) {
                permissionToCheck = "android.permission.WRITE_CONTACTS";
            }
        } else if (requestCode == 2000) {
            permissionToCheck = "android.permission.WRITE_EXTERNAL_STORAGE";
        } else if (requestCode == 2001) {
            permissionToCheck = "android.permission.WRITE_CONTACTS";
        }

        if (!permissionToCheck.equals("USER_PERMISSION_NOT_FOUND")) {

            // When the system says a rationale should be shown, the request is made again
            // directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionToCheck)) {
                requestPermissions(permissionToCheck, requestCode);
                return;
            }

            // If the per-code flag, such as "SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX2000", is
            // unset, the system dialog is tried.
            if (!preferences.getBoolean("SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX" + Integer.toString(requestCode), false)) {
                requestPermissions(permissionToCheck, requestCode);
                return;
            }

            // The user is sent elsewhere only after both checks above fail. denyAction 0 opens
            // settings, 1 shows the explanation dialog, and any other value does nothing.
            if (denyAction == 0) {
                Log.i("permission_test","permission code "+requestCode);
                openAppSettings(requestCode);
            } else if (denyAction == 1) {
                showPermissionDeniedDialog(requestCode);
            }
        }
    }



    /**
     * The outcome arrives in the activity's onRequestPermissionsResult under this requestCode.
     */
    public void requestPermissions(String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }


    public void setPermissionDialogShown(boolean permissionDialogShown) {
        this.permissionDialogShown = permissionDialogShown;
    }
}
