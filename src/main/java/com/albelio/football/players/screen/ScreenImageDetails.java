/*
 * Shows one media item full screen by hosting MediaDetailFragment with the intent's extras, locked
 * to portrait except on Android 8.0. The fragment is attached at once on Android 13 and up or when
 * read-storage permission is held; otherwise PermissionDialog runs, its acceptance triggers the
 * runtime request, and onRequestPermissionsResult either attaches the fragment or handles the
 * refusal. onControlsToggled, from HostCallback, slides the back thumbnail overlay out of or into
 * view, and the favorite menu item delegates to the fragment and mirrors its fav state.
 */
package com.albelio.football.players.screen;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.albelio.football.players.R;

import app.billing.BaseBillingActivity;
import app.binding.ActivityPhotosDetailBinding;
import app.ui.MediaDetailFragment;
import app.permissions.PermissionChecker;
import app.permissions.PermissionDialog;

import app.host.HostCallback;

public class ScreenImageDetails extends BaseBillingActivity implements HostCallback {

    MediaDetailFragment detailFragment;
    PermissionChecker permissionHelper;
    FragmentManager fragmentManager;
    private ActivityPhotosDetailBinding binding;

    private void hideToolbar() {
        // Slides the back button up by its own height over 200 ms, e.g. a 120 px view to
        // translationY -120, then sets it GONE at the end so it stops taking taps.
        binding.backThumbImage.animate().translationY(-binding.backThumbImage.getHeight())
            .setInterpolator(new AccelerateInterpolator()).setDuration(200).setListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                binding.backThumbImage.setVisibility(View.GONE);
            }
        }).start();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Receives the PermissionDialog answer: on acceptance the system request is made only if
     * permission is still missing, and the fragment is then attached from
     * onRequestPermissionsResult; on refusal the screen toasts and finishes.
     */
    private void onPermissionResult(boolean accepted) {
        if (accepted) {
            if (!permissionHelper.hasReadStoragePermission()) {
                permissionHelper.requestStoragePermission();
                return;
            }
            return;
        }
        Toast.makeText(this, getString(R.string.media_access_denied_msg), Toast.LENGTH_SHORT).show();
        finish();
    }

    private void openAppSettings(View view) {
        // Opens the system app-details page for the package named in the URI, where the user can
        // grant storage access.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.albelio.football.players"));
        startActivity(intent);
    }

    private void showToolbar() {
        // Made VISIBLE as the animation starts, so the view is seen sliding back from its hidden
        // offset to 0 over 240 ms.
        binding.backThumbImage.animate().translationY(0.0f).setInterpolator(new DecelerateInterpolator()).setDuration(240).setListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
                binding.backThumbImage.setVisibility(View.VISIBLE);
            }
        }).start();
    }

    private void hideSystemBars() {
        // Lets content draw behind the system bars before their visibility is set below.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat windowInsetsController = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        if (windowInsetsController == null) {
            return;
        }
        // Configure the behavior of the hidden system bars
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Only ROTATION_90 hides the bars; 0, 180 and 270 degrees show them. With the portrait
        // lock from onCreate this is normally ROTATION_0, except on Android 8.0 where no lock is
        // requested.
        int rotation = wm.getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_90) {
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
        } else {
            windowInsetsController.show(WindowInsetsCompat.Type.systemBars());
        }
    }

    @Override
    public void onControlsToggled(boolean areControlsShown) {
        if (areControlsShown) {
            showControlsOnUiThread();
        } else {
            hideControlsOnUiThread();
        }
    }

    public void hideControlsOnUiThread() {
        runOnUiThread(() -> hideToolbar());
    }

    public void showDetailFragment() {
        // Called from onCreate when access is already available and from
        // onRequestPermissionsResult on grant; no back-stack entry, and the commit is allowed
        // after state save.
        fragmentManager.beginTransaction()
            .replace(R.id.frameLayout, detailFragment)
            .disallowAddToBackStack()
            .commitAllowingStateLoss();
    }

    public void showControlsOnUiThread() {
        runOnUiThread(() -> showToolbar());
    }

    public void onBackPressed() {
        // Finishes directly instead of calling super, so back always closes this screen; the back
        // thumbnail's click routes here too.
        finish();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Portrait is requested on every version except Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        binding = ActivityPhotosDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        hideSystemBars();
        setStatusBarStyle(this);

        // Lets the window extend past the screen bounds, behind the status and navigation bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        binding.backThumbImage.setOnClickListener(v -> onBackClicked(v));
        fragmentManager = getSupportFragmentManager();

        detailFragment = new MediaDetailFragment();
        detailFragment.setArguments(getIntent().getExtras());
        permissionHelper = new PermissionChecker(this);

        // From Android 13 on, the fragment is shown without checking this read permission.
        if (permissionHelper.hasReadStoragePermission() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)) {
            showDetailFragment();
        } else {
            PermissionDialog.showDialog(this, isGranted -> onPermissionResult(isGranted));
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removes the detail fragment after super.onDestroy; a failure is printed and leaves
            // the references set.
            fragmentManager.beginTransaction()
                .remove(detailFragment)
                .commitAllowingStateLoss();
            fragmentManager = null;
            detailFragment = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.action_fav) {
            // Returns true even when the fragment is gone, so the tap is always consumed here.
            if (detailFragment != null) {
                detailFragment.toggleFavorite();
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    protected void onPause() {
        super.onPause();
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            MenuItem favItem = menu.findItem(R.id.action_fav);
            // In either branch the icon is the filled one when getFav() equals "1" ignoring case,
            // otherwise the outline one; any exception, such as a null post, is printed and the
            // menu still shows.
            if (!TextUtils.isEmpty(detailFragment.post.getVid())) {
                if (detailFragment.post.getFav().equalsIgnoreCase("1")) {
                    favItem.setIcon(R.mipmap.icon_fav_fill);
                } else {
                    favItem.setIcon(R.mipmap.icon_fav);
                }
            } else if (detailFragment.post.getFav().equalsIgnoreCase("1")) {
                favItem.setIcon(R.mipmap.icon_fav_fill);
            } else {
                favItem.setIcon(R.mipmap.icon_fav);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked and requestCode is ignored; an empty array, as from a
        // cancelled request, counts as a refusal.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            PermissionDialog.dismissDialog();
            // On Android 13 and up a refusal just dismisses the dialog and returns, leaving the
            // fragment unattached.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)) {
                // The checked permission is READ_EXTERNAL_STORAGE from Android 10 and
                // WRITE_EXTERNAL_STORAGE below. A true rationale means the user refused but can be
                // asked again, so the screen toasts and finishes; false after a refusal usually
                // means further requests are blocked, hence the snackbar pointing to settings.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, getString(R.string.media_access_denied_msg), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "You have previously declined storage access permission.\nYou must approve storage access permission in \"Permissions\" in the app settings on your device.", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(Color.WHITE);

                snackbar.getView().setBackground(getResources().getDrawable(R.drawable.app_card_shadow));
                snackbar.setTextColor(getResources().getColor(R.color.app_text_color));
                snackbar.setActionTextColor(getResources().getColor(R.color.black));
                snackbar.setAction("Settings", (view) -> openAppSettings(view));
                snackbar.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        // Checked when the snackbar goes away, whether by timeout, swipe or its
                        // Settings action; without permission by then the screen toasts and
                        // finishes.
                        if (!permissionHelper.hasReadStoragePermission()) {
                            Toast.makeText(ScreenImageDetails.this, getString(R.string.media_access_denied_msg), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onShown(Snackbar snackbar) {
                    }
                });
                snackbar.show();
            }
            return;
        }
        // Permission granted: attach the detail fragment now.
        showDetailFragment();
    }

    protected void onResume() {
        super.onResume();
    }
}
