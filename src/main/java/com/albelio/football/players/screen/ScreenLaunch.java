/*
 * Runs the launch screen. It registers the device, gets the app settings from the server (or from
 * a cached copy when offline), sets up ad unit ids, checks purchase status, starts ads, then moves
 * on to the intro or the main screen. Server replies come back through this activity's own
 * callback methods. Operation 113 is the settings reply; any other id is treated as the
 * registration reply and goes to handleUserStatus. The settings path starts the purchase check,
 * whose result reaches proceedToNextScreen either directly or through initializeAds. Three fields
 * are shared along the way: flowStarted lets navigation begin once, adPending tells the splash
 * timer whether it must navigate, and introSeen picks the destination.
 */
package com.albelio.football.players.screen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;
import com.albelio.football.players.ads.AppOpenManager;
import com.albelio.football.players.service.FCMService;

import app.binding.ActivitySplashBinding;
import app.billing.BaseBillingActivity;
import app.model.ApiResult;
import app.model.AppConfig;
import app.model.SplashResponse;
import app.permissions.AppUtils;
import app.permissions.FeatureFlags;
import app.posts.Preferences;
import app.wallpaper.SplashRequest;

import api.ApiResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

import app.ads.AdManager;
import network.ApiClient;

import network.ApiCallback;
import network.ApiError;

/**
 * Because the activity is its own ApiCallbackAdapter, the registration and settings requests both
 * report to onSuccess and onError here, and the operation id tells them apart.
 */
public class ScreenLaunch extends BaseBillingActivity implements ApiCallback.ApiCallbackAdapter {

    Preferences settings;
    boolean serviceStopped = false;
    /**
     * Set true the first time proceedToNextScreen passes its guard. Every later call, for example
     * the one from initAppOpenAd after ads finish starting, returns at once.
     */
    boolean flowStarted = false;
    CountDownTimer splashTimer;
    Preferences prefs;
    private ActivitySplashBinding binding;
    /**
     * Read from the "IsIntro" preference in onCreate. It is false until the intro screen records
     * that it was seen.
     */
    private boolean introSeen = false;
    /**
     * True only when navigation has been handed to the timed interstitial. The splash timer's
     * onFinish navigates only in that case.
     */
    private boolean adPending = false;

    private void registerUser() {

        String fcm = "" + settings.getFcmUpdate();

        ApiClient client = new ApiClient(ScreenLaunch.this);
        // The reply arrives in onSuccess or onError under an id other than 113 and is handled by
        // handleUserStatus.
        client.registerDevice(AppUtils.getDeviceId(ScreenLaunch.this), "" + fcm, ScreenLaunch.this);
        // Returning users fetch settings at once, or take the cached ones offline. New users wait
        // for the registration reply, handled in handleUserStatus.
        if (!settings.isNewUser()) {
            if (AppUtils.isNetworkAvailable(ScreenLaunch.this)) {
                fetchAppSettings();
            } else {
                requestAppSettings();
            }
        }
    }

    private void proceedToNextScreen() {

        // Read before the guard and used twice, in milliseconds: as the delay before the FCM
        // service starts and as the delay before plain navigation.
        int delay = MyApplicationClass.getInstance().getAdConfig().getSplashDuration();

        if (flowStarted) return;
        // The FCM service is started only when the stored token text is empty and the token has
        // not been marked as sent.
        if (("" + prefs.getFcmUpdate()).isEmpty() &&
                !Preferences.getInstance(MyApplicationClass.getInstance()).isTokenSend()) {
            Log.e("FCMService: ", "Call From Splash");
            // From Android O on, a service started this way must go through
            // startForegroundService.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                new Handler().postDelayed(this::startFcmForeground, delay);
            } else {
                new Handler().postDelayed(this::startFcmService, delay);
            }
        }
        flowStarted = true;

        if (introSeen) {

            Intent i = new Intent(ScreenLaunch.this, ScreenMain.class);
            // Clearing the task keeps the launch screen off the back stack.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Ad-free users leave at once. In interstitial mode 1, the intent and the timer go to
            // showTimedInterstitialAd and adPending is set, so the timer's onFinish can still
            // navigate. In every other case, launchIntent runs after the splash delay and cancels
            // the timer.
            if (MyApplicationClass.getInstance().isAdFree()) {
                startActivity(i);
                finish();
            } else if (MyApplicationClass.getInstance().shouldShowAds() && MyApplicationClass.getInstance().getAdConfig().getInterstitialMode() == 1) {
                adPending = true;
                MyApplicationClass.getInstance().showTimedInterstitialAd(ScreenLaunch.this, i, true, splashTimer);
            } else {
                adPending = false;
                new Handler().postDelayed(() -> launchIntent(i), delay);
            }
        } else {

            Log.e("ScreenIntroduction: ", "doFinalOperation");
            Intent i = new Intent(ScreenLaunch.this, ScreenIntroduction.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            if (getIntent() != null && getIntent().getExtras() != null) {
                // Extras are passed to the intro, which passes them on to the main screen.
                i.putExtras(getIntent().getExtras());
            }

            if (MyApplicationClass.getInstance().isAdFree()) {
                adPending = false;
                Log.e("ScreenIntroduction: ", "isProUser");
                startActivity(i);
                finish();
            } else if (MyApplicationClass.getInstance().shouldShowAds() && MyApplicationClass.getInstance().getAdConfig().getInterstitialMode() == 1) {
                adPending = true;

                MyApplicationClass.getInstance().showTimedInterstitialAd(ScreenLaunch.this, i, true, splashTimer);

                Log.e("ScreenIntroduction: ", "isAdLoad: " + adPending);
            } else {
                adPending = false;
                Log.e("ScreenIntroduction: ", "isAdLoad: " + adPending);
                // Runs after the splash delay; launchIntroFromTimer cancels the timer first, so
                // onFinish cannot start the intro a second time.
                new Handler().postDelayed(() -> launchIntroFromTimer(i), delay);
            }
        }
    }

    private void fetchAppSettings() {
        Log.e("SplashActivity: ", "getApplistSetting Call");
        // A reply is handled by the 113 branch of onSuccess; a failure reaches onError, which
        // falls back to the cache.
        new ApiClient(ScreenLaunch.this).fetchSettings("", ScreenLaunch.this);
    }

    // Falls back to the stored app settings response (operation 113).
    private void requestAppSettings() {

        // The cached settings text is stored under the key "113". It is parsed and passed through
        // the same onSuccess branch as a live reply.
        String value = settings.getValue("113");
        if (!TextUtils.isEmpty(value)) {
            onSuccess(SplashRequest.parseSplash(ScreenLaunch.this, value), 113);
        }
        // This runs even when nothing is cached. With no cache, the timer still starts, but
        // adPending is false, so onFinish does nothing.
        startSplashTimer(MyApplicationClass.getInstance().getAdConfig().getSplashDuration());
    }

    private void checkPurchaseStatus() {

        // Set before the request, so a second settings reply during this launch does not start
        // another check, because onSuccess tests this flag.
        prefs.setUserInFirstTime(true);

        final Preferences appPrefs = Preferences.getInstance(ScreenLaunch.this);

        ApiClient client = new ApiClient(ScreenLaunch.this);
        client.checkPurchase(appPrefs.getUserId(), new ApiCallback.ApiCallbackAdapter() {

            @Override
            public void onSuccess(ApiResponse apiResponse, int requestId) {
                Log.e("SplashActivity: ", "getPurchaseStatus onSuccess");

                ApiResult response = (ApiResult) apiResponse;

                appPrefs.setAttrIsForcePro(response.getAttrIsForcePro());
                if (response.getIsPro() != null && response.getAttrIsForcePro() != null) {

                    // Either flag equal to "1" makes the user pro and skips ad setup. For example,
                    // isPro "0" with force "1" gives a pro user. isPro "0" with force not "1"
                    // gives a non-pro user and starts ads, which also moves on.
                    if (response.getIsPro().equalsIgnoreCase("1") || response.getAttrIsForcePro().equalsIgnoreCase("1")) {

                        appPrefs.setPro(true);
                        Log.e("SplashActivity: ", "User Pro");
                        proceedToNextScreen();

                    } else if (response.getIsPro() != null && response.getIsPro().equalsIgnoreCase("0")) {

                        appPrefs.setPro(false);
                        Log.e("SplashActivity: ", "User Not Pro");
                        initializeAds();
                    }
                } else if (response.getIsPro().equalsIgnoreCase("0")) {

                    appPrefs.setPro(false);
                    Log.e("SplashActivity: ", "User Not Pro");
                    initializeAds();
                }
            }

            @Override
            public void onError(ApiError error) {
                // A failed check moves on without starting ads.
                proceedToNextScreen();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void startFcmForeground() {
        if (!serviceStopped) {
            Intent intent = new Intent(ScreenLaunch.this, FCMService.class);
            startForegroundService(intent);
        }
    }

    private void startFcmService() {
        if (!serviceStopped) {
            startService(new Intent(ScreenLaunch.this, FCMService.class));
        }
    }

    /**
     * The timer is cancelled first so its onFinish cannot start a second navigation.
     */
    private void launchIntent(Intent i) {
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        startActivity(i);
        finish();
    }

    private void launchIntroFromTimer(Intent i) {
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        Log.e("ScreenIntroduction: ", "isAdLoad Timer off: " + adPending);
        startActivity(i);
        this.finish();
    }

    /**
     * Called by MobileAds when initialization completes. It sets the request configuration, starts
     * the Audience Network SDK, then runs the app-open step.
     */
    private void onAdsInitialized(InitializationStatus status) {
        List<String> testDeviceIds = Arrays.asList("AF975043AAF493B15D3D1CAF4D161405", "FC85900395D9BC09B3065D157078F956");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        AudienceNetworkAds.initialize(ScreenLaunch.this);
        initAppOpenAd();
    }

    /**
     * Status "1" and "0" are handled the same way: store the user id and, for a new user, fetch
     * settings online or fall back to the cached response offline. A missing reply or status
     * (also a failed registration, from onError) still lets a new user go on to the settings.
     */
    private void handleUserStatus(ApiResponse result) {
        Preferences settings = Preferences.getInstance(ScreenLaunch.this);
        try {
            // A reply of another type throws here and is caught below, so no settings request is
            // made for it.
            ApiResult status = (ApiResult) result;

            if (status != null && "1".equalsIgnoreCase(status.getStatus())) {

                settings.setUserId(status.getUserId());

                if (settings.isNewUser()) {

                    if (AppUtils.isNetworkAvailable(ScreenLaunch.this)) {
                        fetchAppSettings();
                    } else {
                        requestAppSettings();
                    }
                }

            } else if (status != null && "0".equalsIgnoreCase(status.getStatus())) {

                settings.setUserId(status.getUserId());

                if (settings.isNewUser()) {

                    if (AppUtils.isNetworkAvailable(ScreenLaunch.this)) {
                        fetchAppSettings();
                    } else {
                        requestAppSettings();
                    }
                }
            } else if (settings.isNewUser()) {
                if (AppUtils.isNetworkAvailable(ScreenLaunch.this)) {
                    fetchAppSettings();
                } else {
                    requestAppSettings();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startSplashTimer(int duration) {
        // A second start (cached settings offline) replaces the first timer instead of leaving it
        // to navigate on its own.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        // Duration is in milliseconds, the same splash duration used for the Handler delays.
        splashTimer = new CountDownTimer(duration, 1) {

            public void onTick(long millisUntilFinished) {
                long remainedSecs = millisUntilFinished / 100;
            }

            public void onFinish() {
                // The timer navigates only after a hand-off to the interstitial. In the other
                // paths a delayed Handler navigates and cancels this timer. The intro intent built
                // here carries no extras.
                if (adPending) {
                    if (introSeen) {
                        Intent i = new Intent(ScreenLaunch.this, ScreenMain.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    } else {
                        Log.e("ScreenIntroduction: ", "onFinish");
                        Intent i = new Intent(ScreenLaunch.this, ScreenIntroduction.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }
                }
            }
        };
        splashTimer.start();
    }

    public void initializeAds() {
        // Resets the application's current position to 0 before ads start.
        MyApplicationClass.getInstance().setCurrentPosition(0);
        // MobileAds initializes asynchronously, so proceedToNextScreen runs right away. A later
        // call through onAdsInitialized and initAppOpenAd is ignored because flowStarted is
        // already set.
        MobileAds.initialize(ScreenLaunch.this, this::onAdsInitialized);
        proceedToNextScreen();
    }

    public void initAppOpenAd() {
        // Pro users, ad-enabled users, and users with the "Key2" flag off all go straight on.
        // Otherwise native ad slot 0 is loaded and an AppOpenManager is registered as an observer
        // of the process lifecycle.
        if (isProUser()) {
            proceedToNextScreen();
        } else if (MyApplicationClass.getInstance().isAdEnabled()) {
            proceedToNextScreen();
        } else {
            if (!FeatureFlags.isEnabled("Key2", ScreenLaunch.this)) {
                proceedToNextScreen();
            } else {
                MyApplicationClass.getInstance().loadNativeAd(0);
                AppOpenManager appOpenManager = new AppOpenManager(MyApplicationClass.getInstance());
                ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenManager);
            }
        }
    }

    @Override
    public void onSuccess(ApiResponse response, int operationId) {

        Log.e("SplashActivity: ", "onSuccess");

        // 113 is the app settings request
        if (operationId == 113) {
            Log.e("SplashActivity: ", "APP_SETTING_OPERATION_ID");

            // Any settings reply, even one that fails the check below, clears the new-user flag.
            // On the next launch registerUser then fetches settings at once instead of waiting for
            // registration.
            Preferences.getInstance(ScreenLaunch.this).setNewUser(false);

            SplashResponse splashData = (SplashResponse) response;
            // A missing reply or status returns before the timer starts and before the purchase
            // check runs.
            if (splashData == null || TextUtils.isEmpty(splashData.getStatus())) {
                Log.e("SplashActivity: ", "Fail");
                return;
            }

            Log.e("SplashActivity: ", "Success");

            ArrayList<AppConfig> configList = new ArrayList<>();
            configList.add(splashData.getConfig());
            AdManager adManager = AdManager.getInstance(ScreenLaunch.this);
            startSplashTimer(MyApplicationClass.getInstance().getAdConfig().getSplashDuration());
            Log.e("AddData1 : ", "" + adManager.toString());

            // A non-numeric default ad count throws NumberFormatException, which is not caught
            // here.
            MyApplicationClass.defaultAdCount = Integer.parseInt(configList.get(0).getDefaultAdCount());

            Preferences preference = Preferences.getInstance(ScreenLaunch.this);

            try {
                // If reading the rate dialog count throws, the stored value becomes "0".
                preference.setRateDialogCount(MyApplicationClass.getInstance().getAdConfig().getRateDialogCount());
            } catch (Exception e) {
                e.printStackTrace();
                preference.setRateDialogCount("0");
            }

            // Type A registers three ids (banner, interstitial, native) and type B registers one.
            // The list is cleared first, so ids from an earlier reply do not pile up. Any other
            // type leaves the list as it was.
            if (MyApplicationClass.getInstance().getAdConfig().getAdType().equalsIgnoreCase(AppUtils.RATE_TYPE_A)) {

                String AdUnit_id_banner = MyApplicationClass.getInstance().getAdConfig().getAdUnitIdBanner();
                String AdUnit_id_interstitial = MyApplicationClass.getInstance().getAdConfig().getAdUnitIdInterstitial();
                String AdUnitNative_id = MyApplicationClass.getInstance().getAdConfig().getAdUnitIdNative();
                int customRate = MyApplicationClass.getInstance().getAdConfig().getCustomReviewCount();
                Log.d("customRateDialog", "" + customRate);
                preference.setCustomReviewCount(customRate);

                MyApplicationClass.getInstance().clearAdUnitIds();

                MyApplicationClass.getInstance().addAdUnitId(AdUnit_id_banner);
                MyApplicationClass.getInstance().addAdUnitId(AdUnit_id_interstitial);
                MyApplicationClass.getInstance().addAdUnitId(AdUnitNative_id);

            } else if (MyApplicationClass.getInstance().getAdConfig().getAdType().equalsIgnoreCase(AppUtils.RATE_TYPE_B)) {

                String AdUnit_id_banner = MyApplicationClass.getInstance().getAdConfig().getAdUnitId();
                int customRate = MyApplicationClass.getInstance().getAdConfig().getCustomReviewCount();
                Log.d("customRateDialog", "" + customRate);
                preference.setCustomReviewCount(customRate);

                MyApplicationClass.getInstance().clearAdUnitIds();

                MyApplicationClass.getInstance().addAdUnitId(AdUnit_id_banner);
            }
            // The ads load from a one-entry list holding this reply's config.
            adManager.getAdLoader().loadAds(configList);

            // The flag is reset to false in onCreate and set to true by checkPurchaseStatus, so
            // the check runs once per launch.
            if (!preference.isUserInFirstTime()) {
                checkPurchaseStatus();
            }
        } else {
            Log.e("SplashActivity: ", "Else");
            // The registration reply is handled on the UI thread.
            runOnUiThread(() -> handleUserStatus(response));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must be called before setContentView, which comes below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        loadPurchaseRecords();

        setLightStatusBar();
        settings = Preferences.getInstance(ScreenLaunch.this);
        settings.setSharedFlag(false);

        // While this flag reads false, the theme is forced to light (1). The flag is set true
        // further down, so later launches reapply the saved theme instead: 1 is light, 2 is dark,
        // and any other value leaves the night mode unchanged.
        boolean first_time = FeatureFlags.isEnabled("splash_firsttime", ScreenLaunch.this);

        prefs = Preferences.getInstance(ScreenLaunch.this);
        // Reset on every launch so the purchase check in onSuccess can run again.
        prefs.setUserInFirstTime(false);
        prefs.setDownloadCount(0);
        prefs.setUserInSplashIntro(true);
        Log.e("SplashActivity: ", "onCreate");

        if (!first_time) {
            Log.d("theme setup", "firsttime" + first_time);
            settings.setAppTheme(1);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // The window draws under the system bars with FLAG_LAYOUT_NO_LIMITS. The bottom margin,
        // set to the navigation bar height, keeps the text layout above that bar.
        if (AppUtils.hasNavigationBar(ScreenLaunch.this)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.textLayout.getLayoutParams();
            params.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(ScreenLaunch.this));
            binding.textLayout.setLayoutParams(params);
        }
        if (first_time) {
            Log.d("theme setup", "no firsttime" + first_time);
            if (1 == prefs.getAppTheme()) {
                settings.setAppTheme(1);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            } else if (2 == prefs.getAppTheme()) {
                settings.setAppTheme(2);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
        }
        FeatureFlags.setFlag("splash_firsttime", true, ScreenLaunch.this);

        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String todayDate = sdf.format(new Date());

        String dbDate = prefs.getVideoLiveWallpaperToDays();
        Log.e("Date: ", "TODAY_DATE :  " + todayDate + " oldDate: " + dbDate + " Count: " + prefs.getVideoLiveWallpaperDownloadCount());

        // Dates are compared as "yyyy-MM-dd" strings. On the first launch of a new day, or when no
        // date is stored, the daily wallpaper download count goes back to 0 and today's date is
        // saved.
        if (!todayDate.equalsIgnoreCase(dbDate)) {
            Log.e("Date: ", "TODAY_DATE Logic : True ");
            prefs.setVideoLiveWallpaperDownloadCount(0);
            prefs.setVideoLiveWallpaperToDays(todayDate);
        }

        // All six images are decoded, each sampled down for a 500 by 500 target, and one is picked
        // at random for the icon.
        Bitmap faceIconBitmap = AppUtils.decodeSampledBitmap(getResources(), R.mipmap.icon_sp_1, 500, 500);
        Bitmap blockBackBitmap = AppUtils.decodeSampledBitmap(getResources(), R.mipmap.icon_sp_2, 500, 500);
        Bitmap followerIconBitmap = AppUtils.decodeSampledBitmap(getResources(), R.mipmap.icon_sp_3, 500, 500);
        Bitmap powerBtnBitmap = AppUtils.decodeSampledBitmap(getResources(), R.mipmap.icon_sp_4, 500, 500);
        Bitmap starIconBitmap = AppUtils.decodeSampledBitmap(getResources(), R.mipmap.icon_sp_5, 500, 500);
        Bitmap bellIconBitmap = AppUtils.decodeSampledBitmap(getResources(), R.mipmap.icon_sp_6, 500, 500);
        ArrayList<Bitmap> list = new ArrayList<>();

        list.add(faceIconBitmap);
        list.add(blockBackBitmap);
        list.add(followerIconBitmap);
        list.add(powerBtnBitmap);
        list.add(starIconBitmap);
        list.add(bellIconBitmap);

        Random random = new Random();
        // nextInt(6) returns an index from 0 to 5.
        int index = random.nextInt(list.size());

        Bitmap person = list.get(index);
        binding.blockedIcon.setImageBitmap(person);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ScreenLaunch.this);
        // Defaults to false, so a fresh install goes to the intro.
        introSeen = pref.getBoolean("IsIntro", false);

        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packageInfo.versionName;

        // Shown as "V" followed by the package's versionName.
        binding.versionName.setText("V" + version);

        Log.e("SplashActivity: ", "registerUser");
        // Registration starts the whole chain of requests that ends in navigation.
        registerUser();
    }

    @Override
    public void onError(ApiError error) {
        // A failed settings request falls back to the cache; a failed registration goes on as a
        // reply without a status.
        if (error.getErrorCode() == 113) {
            requestAppSettings();
        } else {
            handleUserStatus(null);
        }
    }

    @Override
    public void onComplete() {

    }
}
