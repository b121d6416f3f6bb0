/*
 * Main screen activity that hosts the home tabs inside a navigation drawer and sends drawer,
 * toolbar and dialog actions to other screens, intents and billing. onCreate resets app-wide ad
 * counters on the MyApplicationClass singleton and places MainTabsFragment in mainHomeFrame, or
 * picks it up again after recreation. It then checks the remote config for an update, starts the
 * clear-recent work, asks for notification or storage permission depending on the SDK level, and
 * opens the billing connection. The activity registers itself on handler chains 3 and 4 in
 * onCreate and leaves them in onDestroy; between those calls, handle() receives events 5 to 9 and
 * moves their work onto the UI thread, some of it delayed. Shared state includes the Preferences
 * instance, the themeMode field shared between the theme dialog and its apply step, and the
 * backPressedOnce flag for the two-press exit.
 */
package com.albelio.football.players.screen;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;
import com.albelio.football.players.reciever.NotificationOpenScreen;
import com.albelio.football.players.service.ClearRecentService;

import com.codemybrainsout.ratingdialog.RatingDialog;

import app.handlers.ChainHandler;
import app.handlers.HandlerChainRegistry;

import app.binding.ActivityNavigationMainBinding;

import app.model.AppConfig;
import app.model.Category;
import app.model.CategoryItem;
import app.model.WallpaperItem;

import app.billing.BaseBillingActivity;

import app.posts.Preferences;

import app.permissions.AppLog;
import app.permissions.AppUtils;
import app.permissions.CommonUtils;
import app.permissions.CustomAlertDialog;
import app.permissions.FeatureFlags;
import app.permissions.NotificationPermissionDialog;
import app.permissions.PermissionChecker;
import app.permissions.PermissionDialog;

import app.ui.MainTabsFragment;
import app.ui.SubscriptionDialogFragment;

import app.ads.AdManager;

import java.util.ArrayList;
import java.util.List;

public class ScreenMain extends BaseBillingActivity implements ChainHandler {
    /**
     * Static, so it refers to the dialog created by the most recent showProDialog call on any
     * instance, and it keeps that reference after this activity is destroyed.
     */
    public static SubscriptionDialogFragment proFragment;
    private final int initialMode = 1;
    ArrayList<Category> categories = new ArrayList<>();
    /**
     * Written only by showHomeFragment, so after a recreation that restores the fragment instead
     * it stays null.
     */
    Fragment currentFragment;
    /**
     * Both come from Preferences.getInstance; sessionPrefs is assigned only when the app exits
     * through resetSessionState.
     */
    Preferences preferences, sessionPrefs;
    /**
     * Theme picked in the theme dialog: 1 is light and 2 is dark. It keeps its last value between
     * dialog openings, and applyThemeChange compares it with the stored theme.
     */
    int themeMode = 0;
    /**
     * True for the 2 seconds after a first back press; a second press inside that window exits the
     * app.
     */
    boolean backPressedOnce = false;
    private ActivityNavigationMainBinding binding;
    private FragmentManager fragmentManager;
    private MainTabsFragment homeFragment;
    private PermissionChecker permissionChecker;
    /**
     * Non-null only when the activity is recreated from saved state; restoreHomeFragment uses this
     * to choose between a new fragment and the restored one.
     */
    private Bundle savedState;
    /**
     * -1 means nothing is pending; clearPendingAction only turns a value of 1 back into -1.
     */
    private int pendingAction;
    /**
     * Counts granted permission results; requestStoragePermissionOnce only asks while it is still
     * 0.
     */
    private int permissionGrantCount;

    /**
     * Sets the pending action to none and the grant counter to zero before any lifecycle callback
     * runs.
     */
    public ScreenMain() {
        pendingAction = -1;
        permissionGrantCount = 0;
    }

    /**
     * Opens the system app-details settings page for the fixed package name; the denial snackbar's
     * Settings action leads here.
     */
    private void openAppSettings(View view) {
        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.albelio.football.players")));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding setup
        binding = ActivityNavigationMainBinding.inflate(getLayoutInflater());
        // The binding has to be inflated before setContentView and before any binding.* access
        // below.
        setContentView(binding.getRoot());
        setStatusBarStyle(ScreenMain.this);

        // Clears the rating dialog's "show_later" flag in that dialog's own preference file on
        // every launch; commit writes it synchronously.
        SharedPreferences.Editor editor = getSharedPreferences(RatingDialog.PREFS_NAME, MODE_PRIVATE).edit();
        editor.putBoolean("show_later", false);
        editor.commit();

        // Initialize app state
        preferences = Preferences.getInstance(ScreenMain.this);
        // Marks the user as out of the splash intro; resetSessionState sets it back to true when
        // the app exits through a double back press.
        preferences.setUserInSplashIntro(false);

        // Resets the app-wide ad counters and flags each time this screen is created, so counts
        // from an earlier session do not carry over.
        MyApplicationClass app = MyApplicationClass.getInstance();
        app.adPlacement = 0;
        app.nativeAdEnabled = false;
        app.userClickCount = 0;
        app.showBannerAds = true;
        // Must be stored before restoreHomeFragment runs, which reads it.
        savedState = savedInstanceState;
        fragmentManager = getSupportFragmentManager();

        // Makes the toolbar the action bar so the options menu callbacks below apply to it.
        setSupportActionBar(binding.toolbar);

        // Setup drawer toggle
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout,
                R.string.app_name, R.string.app_name) {
            // Opening and closing the drawer need no extra work; the toggle is kept only as a
            // listener and for its indicator.
            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }
        };
        binding.drawerLayout.addDrawerListener(toggle);
        // The standard hamburger indicator is switched off and a custom drawable is shown instead.
        // Its taps arrive as android.R.id.home in onOptionsItemSelected, which opens the drawer.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(
                ResourcesCompat.getDrawable(getResources(), (R.drawable.icon_drawer_menu), getTheme()));
        // Aligns the indicator with the drawer's current open or closed state.
        toggle.syncState();

        // Styles the start-edge drawer with radius 100, elevation 10 and rotation 5 through the
        // layout's own setters.
        binding.drawerLayout.setRadius(GravityCompat.START, 100);
        binding.drawerLayout.setViewElevation(GravityCompat.START, 10);
        binding.drawerLayout.setViewRotation(GravityCompat.START, 5);

        // Created before any permission dialog or system permission callback, since those paths
        // call into it.
        permissionChecker = new PermissionChecker(ScreenMain.this);
        // A null tint list keeps each menu icon in its own colours.
        binding.navigationView.setItemIconTintList(null);

        // Update Pro menu title if already pro
        updateProMenuTitle();

        // Setup navigation view click
        binding.navigationView.setNavigationItemSelectedListener(item -> onNavItemSelected(item));

        // Register for app events
        subscribeEvents();

        // Setup fragment
        restoreHomeFragment();

        // Check for app update
        checkForUpdate();

        // Refresh options menu
        invalidateOptionsMenu();

        // Start clear-recent service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later the clear-recent work is scheduled through the application
            // class; on older versions the service is started directly. onDestroy undoes each
            // branch the matching way.
            MyApplicationClass.scheduleClearRecentService(ScreenMain.this);
        } else {
            startService(new Intent(ScreenMain.this, ClearRecentService.class));
        }
        // Handle deeplink from intent
        try {
            // A launch intent carrying a "post" extra opens that post after a 2 second delay
            // through handleDeeplink. The Handler is bound to the main thread because onCreate
            // runs there.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("post")) {
                    AppLog.debug("deeplink ", "saveinstance test yes");
                    new Handler().postDelayed(this::handleDeeplink, 2000);
                } else {
                    AppLog.debug("deeplink ", "saveinstance test no");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.drawerIcon.setOnClickListener(v -> openDrawer(v));

        // On Android 13 and later the notification dialog appears until the "13_permission" flag
        // is set, and onNotificationPermissionResult sets it whatever the answer. On older
        // versions the storage dialog appears whenever read-storage permission is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!FeatureFlags.isEnabled("13_permission", ScreenMain.this)) {
                NotificationPermissionDialog.showDialog(ScreenMain.this, isGranted -> onNotificationPermissionResult(isGranted));
            }
        } else {
            if (!permissionChecker.hasReadStoragePermission()) {
                PermissionDialog.showDialog(ScreenMain.this, isGranted -> onStoragePermissionResult(isGranted));
            }
        }

        // openNewAppIfNeeded may call finish(), but onCreate keeps going, so billing and sync
        // still start.
        openNewAppIfNeeded();
        startBillingConnection();
        MyApplicationClass.getInstance().checkSyncStatus();
    }

    /**
     * Opens the relocation screen and closes this one when a new app link is set.
     */
    private void openNewAppIfNeeded() {
        // A set ad unit id counts as a new app link: it is handed to ScreenRelocationNewApp as the
        // "link" extra and this screen finishes.
        if (MyApplicationClass.isAdUnitIdSet()) {
            startActivity(new Intent(ScreenMain.this, ScreenRelocationNewApp.class).
                    putExtra("link", MyApplicationClass.getAdUnitId()));
            finish();
        }
    }

    /**
     * Requests the storage permission if no grant was counted yet and it is missing.
     */
    private void requestStoragePermissionOnce() {
        // After any permission grant has been counted, this never asks again, even if the
        // permission is still missing.
        if (permissionGrantCount == 0 && !permissionChecker.hasReadStoragePermission()) {
            permissionChecker.requestStoragePermission();
        }
    }

    /**
     * Resets the session state.
     */
    private void resetSessionState() {
        // Runs only when the app exits through a double back press. It puts the splash-intro flag
        // back, clears the first-time flag, and zeroes the ad display count, click count and
        // current position.
        sessionPrefs = Preferences.getInstance(ScreenMain.this);
        sessionPrefs.setUserInSplashIntro(true);
        sessionPrefs.setUserInFirstTime(false);
        MyApplicationClass.getInstance().adDisplayCount = 0;
        MyApplicationClass.getInstance().userClickCount = 0;
        MyApplicationClass.getInstance().setCurrentPosition(0);
    }

    /**
     * Launches the main tabs fragment (home screen content).
     */
    private void showHomeFragment() {
        // The fragment instance is reused when one already exists; a new one gets an empty
        // argument bundle.
        if (homeFragment == null) {
            homeFragment = new MainTabsFragment();
            Bundle bundle = new Bundle();
            homeFragment.setArguments(bundle);
        }
        try {
            // Replacing the frame and adding to the back stack puts the home tabs in the back
            // stack. Any exception from commit is only logged, and currentFragment is set either
            // way.
            fragmentManager.beginTransaction()
                    .replace(R.id.mainHomeFrame, homeFragment)
                    .addToBackStack(null)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        currentFragment = homeFragment;
    }

    /**
     * Restores the home fragment from backstack or creates it fresh.
     */
    private void restoreHomeFragment() {
        // After recreation the FragmentManager has already restored the fragments, so no new
        // transaction is made. The loop keeps the last MainTabsFragment it finds; if there is
        // none, homeFragment stays null and setHomeFilter and the ad helpers do nothing.
        if (savedState == null) {
            showHomeFragment();
        } else {
            List<Fragment> fragmentList = fragmentManager.getFragments();
            for (int i = 0; i < fragmentList.size(); i++) {
                if (fragmentList.get(i) instanceof MainTabsFragment) {
                    homeFragment = (MainTabsFragment) fragmentList.get(i);
                }
            }
        }
    }

    /**
     * Checks if a newer app version is available and shows the update dialog.
     */
    private void checkForUpdate() {
        try {
            // Compares the installed version code with the first app config's latest version. For
            // example, installed 12 and latest "15" with forceUpdate "1" shows the forced dialog;
            // with any other forceUpdate it shows the dismissible one. A parse failure, an empty
            // config list or a null value is caught, and no dialog appears.
            int versionCode = Integer.parseInt(AppUtils.getVersionCode(ScreenMain.this));
            List<AppConfig> appConfigList = AdManager.getInstance(this).getAppData().getAppConfigs();
            if (versionCode < Integer.parseInt(appConfigList.get(0).getLatestVersion())) {
                showUpdateDialog(!TextUtils.isEmpty(AdManager.getInstance(this).getAppData().getAppConfigs().get(0).getForceUpdate()) &&
                        AdManager.getInstance(this).getAppData().getAppConfigs().get(0).getForceUpdate().equals("1"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles the system result for both the storage and the notification request; only the
        // first entry of each array is checked.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppLog.debug("onRequestPermissionsResult", "Activity");
        // An empty grantResults array, as from a cancelled request, takes the denial path below.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // requestStoragePermissionOnce requests only while permissionGrantCount is 0, so after
            // this increment it never asks again.
            permissionGrantCount++;
            requestStoragePermissionOnce();
            PermissionDialog.dismissDialog();
            return;
        }
        // On any denial the custom storage dialog is dismissed before deciding whether to show the
        // snackbar.
        PermissionDialog.dismissDialog();
        // Request code 2 also answers the notification request, whose denial is no storage matter.
        if (permissions.length > 0 && Manifest.permission.POST_NOTIFICATIONS.equals(permissions[0])) {
            return;
        }
        // On Android Q and later the read permission is checked; below that, the write permission
        // is.
        String permissionToCheck = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // A false rationale result after a denial means the system will no longer show its prompt,
        // so the snackbar points the user to app settings instead.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(ScreenMain.this, permissionToCheck)) {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "You have previously declined storage access permission.\nYou must approve storage access permission in \"Permissions\" in the app settings on your device.", BaseTransientBottomBar.LENGTH_LONG);
            // The setBackground call on the next line then replaces it with the card drawable.
            snackbar.getView().setBackgroundColor(Color.WHITE);
            snackbar.getView().setBackground(getResources().getDrawable(R.drawable.app_card_shadow));
            snackbar.setTextColor(getResources().getColor(R.color.app_text_color));
            snackbar.setActionTextColor(getResources().getColor(R.color.black));
            snackbar.setAction("Settings", view -> openAppSettings(view));
            snackbar.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Inflates the main options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu; onPrepareOptionsMenu then hides the remove-ads action for
        // pro users.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Teardown undoes onCreate. It leaves the same handler chains subscribeEvents joined,
        // turns off the ad flags, syncs data to the server with true, and cancels the clear-recent
        // work the same way it was started.
        super.onDestroy();
        unsubscribeEvents();
        MyApplicationClass.adsEnabled = false;
        MyApplicationClass.getInstance().nativeAdEnabled = false;
        MyApplicationClass.getInstance().syncDataToServer(true);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MyApplicationClass.cancelClearRecentAlarm(ScreenMain.this);
            } else {
                stopService(new Intent(getBaseContext(), ClearRecentService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These references are dropped once the activity is gone; later calls that use them would
        // fail.
        fragmentManager = null;
        permissionChecker = null;
        savedState = null;
        // Frees the in-memory image cache; Glide requires clearMemory on the main thread, and
        // onDestroy runs there.
        com.bumptech.glide.Glide.get(MyApplicationClass.appContext).clearMemory();
        AppUtils.setMainDestroyed(true);
    }

    /**
     * Handles new intent data (e.g., a post deeplink).
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, the new intent's post opens at once, with none of the 2
        // second delay used on launch. setIntent is not called, so getIntent still returns the
        // launch intent.
        openPostFromIntent(intent);
    }

    /**
     * Opens a post passed as JSON in the intent's "post" extra.
     */
    private void openPostFromIntent(Intent intent) {
        if (intent != null) {
            try {
                Gson gson = new Gson();
                // Gson returns null for a null string, so an intent without a "post" extra opens
                // nothing. Malformed JSON throws and is caught.
                WallpaperItem wallpaperItem = gson.fromJson(intent.getStringExtra("post"), WallpaperItem.class);
                if (wallpaperItem != null) {
                    // The post is also sent as a one-item "post_list", so the opened screen
                    // receives a list even for a single post.
                    ArrayList<WallpaperItem> list = new ArrayList<>();
                    list.add(wallpaperItem);
                    Intent postIntent = new Intent(this, NotificationOpenScreen.class);
                    postIntent.putExtra("post", wallpaperItem);
                    postIntent.putExtra("isFromCategory", false);
                    postIntent.putExtra("post_list", list);
                    startActivity(postIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The custom home-as-up icon set in onCreate sends its taps here.
        if (id == android.R.id.home) {
            binding.drawerLayout.openDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.action_ad) {
            showProDialog();
            return true;
        } else if (id == R.id.action_search) {
            startActivity(new Intent(ScreenMain.this, ScreenSearch.class));
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Hides the remove-ads action for pro users.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            // If the item is missing, findItem returns null and the resulting exception is caught,
            // leaving the menu unchanged.
            MenuItem adItem = menu.findItem(R.id.action_ad);
            if (preferences.isPro()) {
                adItem.setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Subscribes this screen to event channels 3 and 4.
     */
    private void subscribeEvents() {
        // Subscribes to chains 3 and 4 with 1000 as the second argument. unsubscribeEvents
        // unsubscribes from the same two chains in onDestroy, so both lists must stay the same or
        // the activity stays registered after it is destroyed.
        HandlerChainRegistry.getInstance().getOrCreateChain(3)
                .addHandler(ScreenMain.this, 1000);
        HandlerChainRegistry.getInstance().getOrCreateChain(4)
                .addHandler(ScreenMain.this, 1000);
    }

    /**
     * Unsubscribes this screen from event channels 3 and 4.
     */
    private void unsubscribeEvents() {
        HandlerChainRegistry.getInstance().getOrCreateChain(3)
                .removeHandler(ScreenMain.this);
        HandlerChainRegistry.getInstance().getOrCreateChain(4)
                .removeHandler(ScreenMain.this);
    }

    /**
     * Only ever renames the item to "Pro"; it never changes the title back for non-pro users. It
     * runs in onCreate and again after ads are removed.
     */
    private void updateProMenuTitle() {
        try {
            Menu menu = binding.navigationView.getMenu();
            if (preferences.isPro())
                menu.findItem(R.id.navPro).setTitle("Pro");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("eventNotify", e.getMessage());
        }
    }

    private void openDrawer(View view) {
        binding.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Handles navigation drawer item clicks and closes the drawer.
     */
    private boolean onNavItemSelected(MenuItem menuItem) {
        // Fixed drawer items go to their screens or dialogs. Any other item is treated as a remote
        // menu link and matched by title in the final branch.
        if (menuItem.getItemId() == R.id.navRate) {
            rateApp();
        } else if (menuItem.getItemId() == R.id.navShare) {
            shareApp();
        } else if (menuItem.getItemId() == R.id.navFeedBack) {
            // The feedback subject includes the installed version name; if the package lookup
            // fails, feedbackIntent stays null and nothing is sent.
            Intent feedbackIntent = null;
            try {
                String version = getPackageManager().getPackageInfo(
                        getPackageName(), 0).versionName;
                feedbackIntent = new Intent(Intent.ACTION_SEND);
                feedbackIntent.setType("plain/text");
                feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app-support.example"});
                feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback Version - " + version);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (feedbackIntent != null) {
                // resolveActivity checks for an app that can handle the intent; without one, a
                // toast appears instead of a crash.
                if (feedbackIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(feedbackIntent);
                } else {
                    Toast.makeText(this, "No app to send email. Please install at least one", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (menuItem.getItemId() == R.id.navAboutApp) {
            startActivity(new Intent(ScreenMain.this, ScreenAbout.class));
        } else if (menuItem.getItemId() == R.id.navFav) {
            startActivity(new Intent(ScreenMain.this, ScreenFavorite.class));
        } else if (menuItem.getItemId() == R.id.navSetting) {
            Intent intent = new Intent(ScreenMain.this, ScreenAppSetting.class);
            // ScreenAppSetting is shared by the settings and download items; the "CATEGORY" extra
            // chooses which one it shows.
            intent.putExtra("CATEGORY", "SETTING");
            startActivity(intent);
        } else if (menuItem.getItemId() == R.id.navTheme) {
            showThemeDialog();
        } else if (menuItem.getItemId() == R.id.navDownload) {
            Intent downloadIntent = new Intent(ScreenMain.this, ScreenAppSetting.class);
            downloadIntent.putExtra("CATEGORY", "DOWNLOAD");
            startActivity(downloadIntent);
        } else if (menuItem.getItemId() == R.id.navNotWorking) {
            showNotWorkingDialog();
        } else if (menuItem.getItemId() == R.id.navPro) {
            showProDialog();
        } else {
            try {
                // Drawer items with no fixed id are matched case-insensitively by title to the
                // first AdManager menu link that has a non-empty link. With no match, desLink
                // stays as initialised, and any exception from parsing or starting the view intent
                // is only logged.
                List<CategoryItem> categoryItemList = AdManager.getInstance(this).getAppData().getMenuLinks();
                String desLink = "";
                for (int i = 0; i < categoryItemList.size(); i++) {
                    if (!TextUtils.isEmpty(categoryItemList.get(i).getLink()) && categoryItemList.get(i).getTitle().
                            equalsIgnoreCase(menuItem.getTitle().toString())) {
                        desLink = categoryItemList.get(i).getLink();
                        break;
                    }
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(desLink)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every item closes the drawer, and returning true marks the selection as handled.
        binding.drawerLayout.closeDrawers();
        return true;
    }

    /**
     * Handles deeplink data from the launch intent.
     */
    private void handleDeeplink() {
        openPostFromIntent(getIntent());
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press. Otherwise two presses within 2 seconds exit:
        // a press at 0 s shows the toast, a second at 1.5 s exits, but a second at 2.5 s finds the
        // flag already reset and just shows the toast again.
        if (binding.drawerLayout != null && binding.drawerLayout.isDrawerOpen(GravityCompat.START))
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        else {
            if (backPressedOnce) {
                // Set before the session reset and finishAffinity, which closes every activity in
                // this task.
                CommonUtils.isDialogVisible = true;
                resetSessionState();
                finishAffinity();
                return;
            }
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // The reset is posted to the main looper, so it runs on the UI thread 2 seconds later,
            // even after the activity has exited.
            new Handler(Looper.getMainLooper()).postDelayed(() -> resetBackPressed(), 2000);
        }
    }

    /**
     * Resets the double back press flag so the user can exit the app.
     */
    private void resetBackPressed() {
        backPressedOnce = false;
    }

    private void onNotificationPermissionResult(boolean granted) {
        // Both branches store TRUE, so whatever the answer, the dialog is not shown again on the
        // next onCreate.
        NotificationPermissionDialog.dismissDialog();
        if (granted) {
            FeatureFlags.setFlag("13_permission", Boolean.TRUE, ScreenMain.this);
        } else {
            FeatureFlags.setFlag("13_permission", Boolean.TRUE, ScreenMain.this);
        }
        // The system notification request is made only when hasStoragePermission reports false.
        if (!permissionChecker.hasStoragePermission()) {
            permissionChecker.requestNotificationPermission();
        }
    }

    private void onStoragePermissionResult(boolean isGranted) {
        // A positive answer in the custom dialog triggers the system request only if read-storage
        // permission is still missing.
        PermissionDialog.dismissDialog();
        if (isGranted && !permissionChecker.hasReadStoragePermission()) {
            permissionChecker.requestStoragePermission();
        }
    }

    public void onBuyClicked() {
        // billingReady comes from the billing base class. When it is false, this call only starts
        // a connection and does not launch the purchase flow.
        if (billingReady) {
            launchPurchaseFlow();
        } else {
            startBillingConnection();
        }
    }

    public void launchPurchaseFlow() {
        SkuDetails skuDetails = null;
        // Keeps the last SKU whose id matches "wallsp_premium" ignoring case; if none has loaded,
        // no billing flow starts.
        for (int i = 0; i < skuDetailsList.size(); i++) {
            if (skuDetailsList.get(i).getSku().equalsIgnoreCase("wallsp_premium")) {
                skuDetails = skuDetailsList.get(i);
            }
        }
        if (skuDetails != null) {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
            billingClient.launchBillingFlow(ScreenMain.this, billingFlowParams);
        }
    }

    public void setHomeFilter(int position) {
        // Lets other code switch the home tab; it does nothing until homeFragment exists.
        if (homeFragment != null) {
            homeFragment.selectTab(position);
        }
    }

    public void shareApp() {
        String shareMessage = "Get " + getResources().getString(R.string.app_name) + "- The App which give you Amazing 4K wallpaper,Double Wallpaper, Live Wallpaper Collections with Ringtones . Available on Play Store, Download Now http://wallpapers-app.example/get";
        // Plain-text share with the app name as subject, sent through a chooser titled with the
        // app name.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        Intent shareIntent = Intent.createChooser(sendIntent,
                "Invite your friends to " + getString(R.string.app_name));
        try {
            // Any failure to start the chooser is caught and only logged.
            startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void rateApp() {
        // Builds the rating dialog with the store page for this package; text sent from its
        // feedback form is only logged by logFeedback.
        new RatingDialog.Builder(ScreenMain.this)
                .icon(getResources()
                        .getDrawable(R.mipmap.icon_logo))
                .ratingBarColor(R.color.toobar_color1)
                .playstoreUrl("https://play.google.com/store/apps/details?id=" + getPackageName())
                .onRatingBarFormSumbit(message -> logFeedback(message))
                .build()
                .show();
    }

    private static void logFeedback(String message) {
        Log.i("MainBotttomAct", "Feedback:" + message);
    }

    public void showProDialog() {
        // Any earlier SubscriptionDialogFragment with the same tag is removed in the same
        // transaction, so only one is shown. Adding to the back stack lets a back press pop it,
        // and show commits the transaction.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(SubscriptionDialogFragment.class.getName());
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        proFragment = new SubscriptionDialogFragment();
        proFragment.show(ft, SubscriptionDialogFragment.class.getName());
    }

    public void showNotWorkingDialog() {
        Dialog dialog = new Dialog(ScreenMain.this);
        dialog.setContentView(R.layout.custom_dlg_layout);
        // Not cancelable, so only the two buttons in the layout close it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // The window wraps its content, is centred, and gets a transparent background so the
        // layout's own shape shows.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // Listeners are attached after show; findViewById works because the content view was set
        // earlier.
        dialog.findViewById(R.id.tvMoreDetails).setOnClickListener(view -> openPolicyFromDialog(dialog, view));
        dialog.findViewById(R.id.tvOK).setOnClickListener(view -> dismissIfShowing(dialog, view));
    }

    /**
     * Shows the theme selection dialog with Light and Dark options.
     */
    public void showThemeDialog() {
        final Dialog dialog = new Dialog(ScreenMain.this);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView cancelImage = dialog.findViewById(R.id.tv_cancel);
        TextView applyText = dialog.findViewById(R.id.tv_apply);
        LinearLayout lightRow = dialog.findViewById(R.id.linLight);
        LinearLayout darkRow = dialog.findViewById(R.id.linDark);
        RadioButton lightRadio = dialog.findViewById(R.id.radioLight);
        RadioButton darkRadio = dialog.findViewById(R.id.radioDark);
        // Preselects the radio for the stored theme. Any stored value other than 1 or 2 leaves
        // both radios at their layout default and themeMode at its previous value.
        if (2 == preferences.getAppTheme()) {
            darkRadio.setChecked(true);
            lightRadio.setChecked(false);
            themeMode = 2;
        } else if (1 == preferences.getAppTheme()) {
            lightRadio.setChecked(true);
            darkRadio.setChecked(false);
            themeMode = 1;
        }
        // Radio taps are forwarded to their rows, so row clicks are the only place themeMode
        // changes.
        lightRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lightRow.performClick();
            }
        });
        darkRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                darkRow.performClick();
            }
        });
        lightRow.setOnClickListener(view -> selectLight(lightRadio, darkRadio, view));
        darkRow.setOnClickListener(view -> selectDark(darkRadio, lightRadio, view));
        cancelImage.setOnClickListener(view -> closeDialog(dialog, view));
        // Cancel just dismisses; Apply dismisses and then compares the choice with the stored
        // theme.
        applyText.setOnClickListener(view -> applyThemeChange(dialog, view));
        dialog.show();
    }

    /**
     * Opens the policy screen from the not-working dialog.
     */
    private void openPolicyFromDialog(Dialog dialog, View view) {
        // The dialog is dismissed only while it is showing and the activity is not finishing; the
        // policy screen opens either way.
        if (dialog.isShowing() && !ScreenMain.this.isFinishing()) {
            dialog.dismiss();
        }
        Intent intent = new Intent(ScreenMain.this, ScreenPolicy.class);
        intent.putExtra("auto_wallpaper", true);
        startActivity(intent);
    }

    /**
     * Dismisses the given dialog if it is currently showing.
     */
    private void dismissIfShowing(Dialog dialog, View view) {
        // The isFinishing check skips dismissal while the activity is being torn down.
        if (dialog.isShowing() && !ScreenMain.this.isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * Selects Light theme mode and deselects Dark.
     */
    private void selectLight(RadioButton checked, RadioButton unchecked, View view) {
        // Both radios are set by hand because they sit in separate rows rather than one
        // RadioGroup.
        checked.setChecked(true);
        unchecked.setChecked(false);
        themeMode = 1;
    }

    /**
     * Selects Dark theme mode and deselects Light.
     */
    private void selectDark(RadioButton checked, RadioButton unchecked, View view) {
        checked.setChecked(true);
        unchecked.setChecked(false);
        themeMode = 2;
    }

    /**
     * Closes the given dialog.
     */
    private static void closeDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Applies the selected theme if it has changed; navigates to ScreenThemes.
     */
    private void applyThemeChange(Dialog dialog, View view) {
        dialog.dismiss();
        // Navigation happens only on a real change. For example, stored 1 with Dark picked gives
        // themeMode 2, and ScreenThemes opens with 2; picking Light again leaves themeMode equal
        // to the stored value, so nothing happens.
        if (themeMode != preferences.getAppTheme()) {
            Intent intent = new Intent(ScreenMain.this, ScreenThemes.class);
            intent.putExtra("themeMode", themeMode);
            startActivity(intent);
            // Swaps the default activity transition for a fade.
            overridePendingTransition(R.anim.anm_fd_in, R.anim.fade_out);
        }
    }

    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        // Handler for the Later button on the dismissible update dialog.
        dialogInterface.dismiss();
    }

    private void openStoreForUpdate(boolean forceUpdate, DialogInterface dialogInterface, int which) {
        String packageName = getPackageName();
        try {
            // Tries the store app's market URI first and falls back to the web store page if no
            // activity handles it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
        // On a forced update this screen also finishes after the store opens, so the app cannot be
        // used without updating.
        if (forceUpdate) {
            finish();
        }
    }

    private void showUpdateDialog(boolean forceUpdate) {
        CustomAlertDialog alertDialogBuilder = new CustomAlertDialog(ScreenMain.this);
        alertDialogBuilder.setTitleText("Update Available");
        // A forced update gets the longer message, no Later button and no back-cancel. Both kinds
        // ignore taps outside the dialog.
        if (!forceUpdate) {
            alertDialogBuilder.setMessage("There is a new Update of " + getString(R.string.app_name) +
                    " available on the Store.");
        } else {
            alertDialogBuilder.setMessage("There is a new Update of " + getString(R.string.app_name) +
                    " available on the Store. Please update to continue using the application.");
        }
        alertDialogBuilder.addPositiveButton("Update", (dialogInterface, which) -> openStoreForUpdate(forceUpdate, dialogInterface, which));
        if (!forceUpdate) {
            alertDialogBuilder.addNegativeButton("Later", (dialogInterface, which) -> dismissDialog(dialogInterface, which));
        } else {
            alertDialogBuilder.setCancelable(false);
        }
        alertDialogBuilder.setCanceledOnTouchOutside(false);
        alertDialogBuilder.setView(null);
        alertDialogBuilder.show();
    }

    private void clearPendingAction() {
        // Only a pending value of 1 is cleared back to -1; any other value is left as it is.
        if (pendingAction == 1) {
            pendingAction = -1;
        }
    }

    private void refreshHomeAds() {
        try {
            // Any exception from the fragment's ad refresh is only logged.
            if (homeFragment != null) {
                homeFragment.refreshAds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleHomeAdsRefresh() {
        // The Handler binds to the calling thread; handle() calls this through runOnUiThread, so
        // the refresh runs on the UI thread 100 ms later.
        new Handler().postDelayed(() -> refreshHomeAds(), 100);
    }

    private void onAdsRemoved() {
        try {
            // Removes ad items from the home tabs, turns off native ads in the application
            // singleton, then renames the pro item. invalidateOptionsMenu makes
            // onPrepareOptionsMenu hide the remove-ads action.
            if (homeFragment != null) {
                homeFragment.removeAdItems();
            }
            MyApplicationClass app = MyApplicationClass.getInstance();
            app.showNativeAd = false;
            app.clearNativeAds();
            app.onAdsReset();
            updateProMenuTitle();
            invalidateOptionsMenu();
        } catch (Exception e) {
            Log.e("EVENT_AD_REMOVED: ", "" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void scheduleAdsRemovedUpdate() {
        // Runs the ad removal 2 seconds after event 8, on the looper of the thread that posts it.
        new Handler().postDelayed(() -> onAdsRemoved(), 2000);
    }

    private static void doNothing() {
    }

    @Override
    public int handle(int event, Object data) {
        // The data argument is not read. Events 5 to 9 return REQUEST_DENIED even when handled;
        // every other event returns NO_HANDLER_INSTALLED. runOnUiThread runs the work at once on
        // the UI thread or posts it there from any other thread.
        int handlerStatus = REQUEST_DENIED;
        switch (event) {
            case 5:
                // Event 5 refreshes the home tabs' ads 100 ms later, not at once.
                runOnUiThread(() -> scheduleHomeAdsRefresh());
                break;
            case 6:
                // Event 6 clears a pending action with value 1.
                runOnUiThread(() -> clearPendingAction());
                break;
            case 7:
                runOnUiThread(() -> doNothing());
                break;
            case 8:
                // Event 8 schedules the ad-removal update 2 seconds later.
                runOnUiThread(() -> scheduleAdsRemovedUpdate());
                break;
            case 9:
                break;
            default:
                handlerStatus = NO_HANDLER_INSTALLED;
                break;
        }
        return handlerStatus;
    }
}
