/*
 * Shows a non-cancelable dialog asking about notifications and reports OK as true and Cancel as
 * false to the given listener. The static field keeps the latest dialog so dismissDialog can close
 * it from elsewhere.
 */
package app.permissions;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.albelio.football.players.R;

import app.listeners.PermissionResultListener;

public class NotificationPermissionDialog {

    /**
     * Null until the first showDialog; each call replaces it, and it then refers only to the
     * newest dialog.
     */
    public static Dialog dialog;

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The dialog is dismissed before the listener runs, so the listener can open another dialog
     * without this one still showing.
     */
    private static void onPositiveClick(Dialog shown, PermissionResultListener permissionResultListener, View view) {
        shown.dismiss();
        permissionResultListener.onResult(true);
    }

    private static void onNegativeClick(Dialog shown, PermissionResultListener permissionResultListener, View view) {
        shown.dismiss();
        permissionResultListener.onResult(false);
    }

    public static void showDialog(Activity activity, final PermissionResultListener interactionListener) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_permission_fragment);
        // Only on API 33 and up is the layout's default message replaced with notification text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            TextView textView = dialog.findViewById(R.id.tvMessage);
            textView.setText("Get Notified with our Latest wallpaper Alert.");
        }
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Each button closes the dialog it belongs to, even after a later showDialog.
        final Dialog shown = dialog;
        dialog.findViewById(R.id.tvOk).setOnClickListener(view -> {
            onPositiveClick(shown, interactionListener, view);
        });
        dialog.findViewById(R.id.tvCancel).setOnClickListener(view -> {
            onNegativeClick(shown, interactionListener, view);
        });
        dialog.show();
    }

}
