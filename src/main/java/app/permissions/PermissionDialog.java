/*
 * Shows a non-cancelable permission prompt and passes the user's choice to a listener: OK gives
 * true and Cancel gives false. The static field keeps the latest dialog so dismissDialog can close
 * it.
 */
package app.permissions;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.albelio.football.players.R;

import app.listeners.PermissionResultListener;

public class PermissionDialog {

    /**
     * Null until the first showDialog; each call overwrites it with the new dialog.
     */
    public static Dialog dialog;

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Dismisses first, then reports, so the listener may safely show another dialog.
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
        // The layout's own message is shown unchanged on every API level.
        dialog.setContentView(R.layout.dialog_permission_fragment);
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
