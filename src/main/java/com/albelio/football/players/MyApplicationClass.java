/*
 * Sets up Firebase, default preferences, the install referrer and the security provider at
 * startup, then serves the app as a hub for ads, review prompts and count syncing. Ad decisions
 * read the first AppConfig row from getAdConfig, the pro flag from Preferences and the Key2
 * feature flag, which startup and the referrer result set. Interstitials load through one of four
 * load callbacks, which show the ad and hand navigation back to startNextActivity or
 * startNextActivityAndFinish. Native ads are fetched one ad unit at a time and kept in a list that
 * getNextAdIndex rotates through. getInstance returns null until onCreate has called setInstance.
 */
package com.albelio.football.players;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.albelio.football.players.service.ClearRecentService;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.firebase.FirebaseApp;

import app.handlers.HandlerChainRegistry;

import app.posts.DatabaseHolder;
import app.posts.Preferences;

import api.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import app.model.ApiResult;
import app.model.AppConfig;
import app.model.SplashResponse;
import app.model.WallpaperItem;

import app.ads.AdManager;
import network.ApiClient;

import app.permissions.AppLog;
import app.permissions.AppUtils;
import app.permissions.CommonUtils;
import app.permissions.FeatureFlags;

import app.wallpaper.SplashRequest;

import network.ApiCallback;
import network.ApiError;

/**
 * Most state lives in fields of the single instance, and static members reach that instance
 * through getInstance.
 */
public class MyApplicationClass extends MultiDexApplication {
    private static MyApplicationClass instance;
    /**
     * Ends up as an AppTheme wrapper around this application rather than the plain application
     * context; both values are assigned in onCreate.
     */
    public static Context appContext;
    public static int initialAdCount = 2;
    public static int defaultAdCount = 2;
    public static boolean adsEnabled;

    public boolean shouldShowAds() {
        return true;
    }
    /**
     * True when the config's ad unit id is non-empty; TextUtils.isEmpty treats null as empty too.
     */
    public static boolean isAdUnitIdSet() {
        return !TextUtils.isEmpty(getInstance().getAdConfig().getAdUnitId());
    }
    /**
     * Any load flag other than "0", compared ignoring case, allows loading.
     */
    public static boolean isAdLoadingAllowed() {
        return !getInstance().getAdConfig().getAdLoadFlag().equalsIgnoreCase("0");
    }

    /**
     * Native ad unit ids in load order; loadNativeAd indexes into this list, and onNativeAdLoaded
     * compares against its size to end a pass.
     */
    private final ArrayList<String> adUnitIds = new ArrayList<>();
    /**
     * Both requests are rebuilt for the configured network on every interstitial call, then passed
     * to the matching load call.
     */
    AdManagerAdRequest adManagerRequest;
    AdRequest adRequest;
    Preferences dataStore;
    public boolean nativeAdEnabled;
    /**
     * startNextActivity reads this field, while startNextActivityAndFinish and the show methods
     * use their own finishOnClose parameter.
     */
    boolean finishOnClose;
    public int adPlacement;
    public Bitmap cachedBitmap = null;
    public Bitmap placeholderBitmap = null;
    private InstallReferrerClient referrerClient;
    /**
     * Wall-clock milliseconds when showInterstitialAd last passed its skip checks and began
     * preparing a load, whether or not an ad then shows.
     */
    public long lastFullScreenAdTime = 0;
    /**
     * Counts clicks since the last approved interstitial; shouldShowInterstitial resets it to zero
     * when it returns true.
     */
    public int userClickCount = 0;
    /**
     * Raised by the non-timed load callbacks when an ad loads, and compared with the config's
     * total ad count as a display cap.
     */
    public int adDisplayCount = 0;
    public static SharedPreferences prefs;
    public boolean showBannerAds = true;

    public boolean showFullAds = true;
    public void onAdsReset() {}

    /**
     * Each skip path of loadNativeAd sets this false; it becomes true when ads are allowed at load
     * time.
     */
    public boolean showNativeAd;
    /**
     * Goes up by one for each getNextAdIndex call while more than one native ad is cached; the
     * modulo keeps the resulting index in range.
     */
    public int adRotationIndex = 0;
    private int currentPosition = 0;
    private long adIntervalMillis = 1_200_000; // 20 minutes

    /**
     * Replaced by a new list whenever a pass starts at index 0, so a list obtained earlier from
     * getNativeAds keeps the older ads.
     */
    private List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Native ads load one after another, one per ad unit ID. count is the index just loaded (a
     * failed load passes a null ad). When it reaches adUnitIds.size(), the pass is done and chain
     * 4 is sent message 5. With 3 IDs, loads run at 0, 1 and 2, and the message follows the third.
     */
    private void onNativeAdLoaded(int count, NativeAd ad) {
        if (ad != null) nativeAds.add(ad);
        count++;
        // The next load starts from inside this callback, so native requests run strictly one
        // after another.
        if (count < adUnitIds.size()) {
            Log.e("Ads ", "NativeAd nextConunt: " + count);
            loadNativeAd(count);
        }
        // Failed loads arrive here as well, so the chain message is sent even when every load in
        // the pass failed.
        if (count == adUnitIds.size()) {
            Log.e("Ads ", "NativeAd " + count + ":Last");
            Log.e("NativeAds: ", "last == ");
            HandlerChainRegistry.getInstance().getOrCreateChain(4).dispatch(5, null);

        }
    }

    /**
     * When the Play review flow fails to launch, this shows the error text as a toast and falls
     * back to the in-app rating dialog.
     */
    private void onReviewFailure(Activity act, RatingDialog.Builder.RatingDialogFormListener laterCallback, View.OnClickListener neverClick, Exception e) {
        Log.e("inAppReview", " onFailure " + e.getMessage());
        Toast.makeText(act, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        showRatingDialog(act, laterCallback, neverClick);
    }

    private static void onReviewComplete(Task task) {
        Log.e("inAppReview", " onComplete");
    }

    /**
     * Marks the review as submitted, so later requestReview calls go straight to the rating
     * dialog. It then runs neverClick with a null view, so that listener must accept a null
     * argument.
     */
    private static void onReviewSuccess(Activity act, View.OnClickListener neverClick, Void result) {
        Log.e("inAppReview", " onSuccess ");
        Toast.makeText(act, "Thanks for the feedback!", Toast.LENGTH_SHORT).show();
        MyApplicationClass.reviewSubmitted = true;
        neverClick.onClick(null);
    }
    /**
     * Kept in memory only, so it is false again after the process restarts.
     */
    private static boolean reviewSubmitted;

    public void addAdUnitId(String adUnitId) {
        adUnitIds.add(adUnitId);
    }

    public void clearAdUnitIds() {
        adUnitIds.clear();
    }

    /**
     * From API 23 the passed flag is ignored and UPDATE_CURRENT | IMMUTABLE is returned; below API
     * 23 the passed flag is used as is. The alarm methods only run on API 26 and above, so their
     * FLAG_CANCEL_CURRENT never takes effect.
     */
    public static int getPendingIntentFlags(int flag) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? (PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : flag;
    }
    /**
     * Starts the native load for the id at adCount, and onNativeAdLoaded then chains on to the
     * next index. Pro users, ad status "1" or a false Key2 stop the pass before any load and set
     * showNativeAd false. adCount must be below adUnitIds.size(), or get throws
     * IndexOutOfBoundsException.
     */
    public void loadNativeAd(int adCount) {
        if (isAdFree()) {
            showNativeAd = false;
            return;
        }
        if (getInstance().isAdEnabled()) {
            showNativeAd = false;
            return;
        }
        if (!FeatureFlags.isEnabled("Key2", this)) {
            showNativeAd = false;
            return;
        }
        // When ads aren't allowed, showNativeAd keeps its previous value and the load still goes
        // ahead.
        if (AppUtils.isAdAllowed(appContext)) {
            showNativeAd = true;
        }
        // Index 0 starts a fresh pass and drops the ads from any earlier pass.
        if (adCount == 0) {
            nativeAds = new ArrayList<>();
        }
        String adUnitId = adUnitIds.get(adCount);
       Log.e("Ads ", "NativeAd adUnitId:  " + adUnitId);
        Log.e("NativeAd", "adUnitId:" + adUnitId);
        // A null or empty id ends the pass here without calling onNativeAdLoaded, so the chain
        // message is not sent.
        if (adUnitId == null) return;

        if (TextUtils.isEmpty(adUnitId)) return;
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
        // Both the success and the failure callbacks report this same position.
        int finalCount = adCount;
        builder.forNativeAd(unifiedNativeAd -> onNativeAdLoaded(finalCount, unifiedNativeAd));

        // Video content in native ads starts muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.e("Ads ", "NativeAd onAdFailedToLoad: " + error.getMessage());
                onNativeAdLoaded(finalCount, null);
            }
        }).build();
        // The request type must match the configured network. With any other network name nothing
        // loads, no callback fires and the pass stops.
        if (getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
            adLoader.loadAd(new AdManagerAdRequest.Builder().build());

        } else if (getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
            adLoader.loadAd(new AdRequest.Builder().build());

        }
    }

    public boolean hasNativeAds() {
        return nativeAds != null && nativeAds.size() > 0;
    }

    public void checkSyncStatus() {
        Log.e("Sync: ", "checkSynceStatus");
    }

    public void clearNativeAds() {
        nativeAds.clear();
    }

    public void incrementUserClickCount() {
        userClickCount++;
        AppLog.debug("needToShowAd", "incrementUserClickCounter:" + userClickCount);
    }

    /**
     * Approves an interstitial once enough clicks have built up and the display cap isn't reached,
     * and resets the click count on approval. Example with a server click count of 3 and a total
     * of 5: after two incrementUserClickCount calls, userClickCount 2 ≥ 3−1, and if adDisplayCount
     * is below 5 this returns true and resets the count to 0.
     */
    public boolean shouldShowInterstitial() {
        if (!AppUtils.isAdAllowed(appContext))
        {
            return false;
        }
        String totalAdCount = getAdConfig().getClickCount();
        // parseInt throws NumberFormatException if the configured click count isn't a plain
        // integer, and nothing in this method catches it.
        int server_count = Integer.parseInt(totalAdCount);

        int total_ad_count = getAdConfig().getTotalAdCount();
        AppLog.debug("needToShowAd", " userClickCount: " + userClickCount + " server_count: " + server_count + " total_ad_count: " + total_ad_count + " total_ad_count: " + total_ad_count + " currentAdDisplayCount " + adDisplayCount);
        if (userClickCount >= (server_count-1) && total_ad_count > getInstance().adDisplayCount) {
            userClickCount = 0;
            AppLog.debug("needToShowAd", "click true");
            return true;
        } else {
            AppLog.debug("needToShowAd", "false");
            return false;
        }
    }

    /**
     * Sends the pending like, view, download and ringtone counts together with the user id. When
     * isOnlyIfPending is set and every checked counter is empty, no request is made and only the
     * local sync runs. The live and clock counters are checked and cleared but not sent.
     */
    public void syncDataToServer(boolean isOnlyIfPending) {
        AppLog.debug("View Count", dataStore.getIsViewCount() + "");
        AppLog.debug("Like Count", dataStore.getIsLikeCount() + "");
        AppLog.debug("unlike Count", dataStore.getIsUnlikeCount() + "");
        AppLog.debug("Ringtone Download Count", dataStore.getIsDownloadCountRingTone() + "");

        if (isOnlyIfPending && TextUtils.isEmpty(dataStore.getIsLikeCount()) && TextUtils.isEmpty(dataStore.getIsViewCount()) &&
                TextUtils.isEmpty(dataStore.getIsDownloadCount()) && TextUtils.isEmpty(dataStore.getIsDownloadCountRingTone()) &&
                TextUtils.isEmpty(dataStore.getIsLikeCountLive()) && TextUtils.isEmpty(dataStore.getIsViewCountLive()) &&
                TextUtils.isEmpty(dataStore.getIsDownloadCountLive()) &&
                TextUtils.isEmpty(dataStore.getIsLikeCountClock()) && TextUtils.isEmpty(dataStore.getIsViewCountClock()) &&
                TextUtils.isEmpty(dataStore.getIsDownloadCountClock()) ) {
            Log.e("Sync: ", "API No API call");
            startLocalSync();
            return;
        }
        Log.e("Sync: ", "API sendAllDataToServerForSync");
        ApiClient countSync = new ApiClient(appContext);
        countSync.syncAllCounts(dataStore.getIsLikeCount(), dataStore.getIsViewCount(), dataStore.getIsDownloadCount(), dataStore.getIsDownloadCountRingTone(),
                dataStore.getUserId(), new ApiCallback.ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(ApiResponse response, int requestId) {
                        Log.e("Sync: ", "API sendAllDataToServerForSync onSuccess");
                        if (response != null) {
                            ApiResult responseModal = (ApiResult) response;
                            // Only status "1" clears the stored counters and runs the local sync.
                            // Any other status, a null response or an error leaves the counters in
                            // place for the next attempt.
                            if (responseModal.getStatus().equalsIgnoreCase("1")) {
                                dataStore.setIsViewCount("");
                                dataStore.setIsLikeCount("");
                                dataStore.setIsUnlikeCount("");
                                dataStore.setIsDownloadCount("");
                                dataStore.setIsDownloadCountRingTone("");

                                dataStore.setIsViewCountLive("");
                                dataStore.setIsLikeCountLive("");
                                dataStore.setIsUnlikeCountLive("");
                                dataStore.setIsDownloadCountLive("");

                                dataStore.setIsViewCountClock("");
                                dataStore.setIsLikeCountClock("");
                                dataStore.setIsUnlikeCountClock("");
                                dataStore.setIsDownloadCountClock("");
                                startLocalSync();
                            }
                        }
                    }

                    @Override
                    public void onRequestStarted() {

                    }

                    @Override
                    public void onError(ApiError error) {
                    }
                });

    }

    /**
     * Runs the post DAO's setVisible(false) on a background thread and returns an empty list.
     */
    static class LocalSyncTask extends AsyncTask<Void, Void, List<WallpaperItem>> {

        @Override
        protected List<WallpaperItem> doInBackground(Void... voids) {
            DatabaseHolder db = DatabaseHolder.getInstance(getInstance());
            db.getDatabase().getPostDao().setVisible(false);
            return new ArrayList<>();
        }
    }


    /**
     * Turns Key2 back on; the native and interstitial paths require it before they load anything.
     */
    public void resetAdFlag() {
        FeatureFlags.setFlag("Key2", true, appContext);
    }

    public static void setInstance(MyApplicationClass instance) {
        MyApplicationClass.instance = instance;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Order matters here: preferences are read with the plain application context first, then
     * appContext becomes the themed wrapper, and the instance is set before any call that goes
     * through getInstance.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);

        appContext = getApplicationContext();
        // prefs is static, so it is created only once per process.
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Replaces the application context assigned above, so later static users of appContext get
        // this AppTheme wrapper.
        appContext = new ContextThemeWrapper(this, R.style.AppTheme);
        setInstance(this);
        // Ads are switched on at every start; the referrer result below may switch them off again.
        resetAdFlag();
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        // These callbacks run after onCreate has moved on, so Key2 can change later in the
        // session.
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    //Connection established.
                    Log.d("WallpaperApplication", "onInstallReferrerSetupFinished: Connection established.");
                    obtainReferrerDetails();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // A lost referrer connection turns Key2 back on.
                resetAdFlag();
                Log.d("WallpaperApplication", "onInstallReferrerServiceDisconnected: Connection disconnected.");
            }
        });
        // dataStore must be set before isAdFree or syncDataToServer is called, since both read it.
        dataStore = Preferences.getInstance(appContext);
        installSecurityProvider(appContext);

        // Installs a VM policy with no checks enabled, replacing any earlier one.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

    }

    /**
     * Updates the platform security provider through Play services. A repairable error is ignored
     * and unavailable Play services are only logged, so startup continues in both cases.
     */
    private void installSecurityProvider(Context context) {
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
            // Repairable Play Services errors are ignored.
        } catch (GooglePlayServicesNotAvailableException e) {
            AppLog.debug("SecurityException", "Google Play Services not available.");
        }
    }


    /**
     * Only the "demowall" referrer turns ads off, and only the first time it is seen: it reports
     * the referrer, sets Key1 so later starts skip this branch, and sets Key2 false. Other
     * referrers, and a RemoteException, set Key2 true.
     */
    private void obtainReferrerDetails() {
        try {
            String referrer;
            ReferrerDetails response = referrerClient.getInstallReferrer();
            referrer = response.getInstallReferrer();
            if (referrer.equalsIgnoreCase("demowall")) {
                if (!FeatureFlags.isEnabled("Key1", appContext)) {
                    sendReferrerToServer(referrer);
                    FeatureFlags.setFlag("Key1", true, appContext);
                    FeatureFlags.setFlag("Key2", false, appContext);
                } else {
                    FeatureFlags.setFlag("Key2", true, appContext);
                }
            } else {
                FeatureFlags.setFlag("Key2", true, appContext);
            }
            referrerClient.endConnection();
        } catch (RemoteException e) {
            Log.d("WallpaperApplication", "obtainReferrerDetails: " + e.getMessage());
            e.printStackTrace();
            FeatureFlags.setFlag("Key2", true, appContext);
        }
    }

    /**
     * All callbacks are empty, so a failed send is not retried; the caller has already set Key1 by
     * then.
     */
    public void sendReferrerToServer(String referrer) {
        new ApiClient(this).sendReferrer(referrer, new ApiCallback.ApiCallbackAdapter() {
            @Override
            public void onRequestStarted() {
            }

            @Override
            public void onSuccess(ApiResponse response, int requestId) {
            }

            @Override
            public void onError(ApiError error) {
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before any class in them is needed.
        MultiDex.install(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AppLog.debug("FoniconApplication", "onTerminate");
    }

    /**
     * On API 26 and above, sets an exact wake-up alarm that starts ClearRecentService as a
     * foreground service with isFromAlarm set to true; below API 26 it does nothing.
     */
    public static void scheduleClearRecentService(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(context, ClearRecentService.class);
            alarmIntent.putExtra("isFromAlarm", true);
            // Request code 5222 and this intent must match those in cancelClearRecentAlarm so the
            // alarm can be cancelled.
            PendingIntent pendingIntent = PendingIntent.getForegroundService(
                    context,
                    5222,
                    alarmIntent,
                    getPendingIntentFlags(PendingIntent.FLAG_CANCEL_CURRENT)
            );

            // Adds 2 × 60 × 1000 = 120000 ms to the current wall-clock time, which is the clock
            // RTC_WAKEUP uses.
            long triggerAtMillis = System.currentTimeMillis() + (2 * 60 * 1000); // 2 minutes from now

            // The alarm fires even while the device is idle.
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    pendingIntent
            );
        }
    }

    /**
     * Rebuilds the same PendingIntent as scheduleClearRecentService so that AlarmManager.cancel
     * matches the pending alarm.
     */
    public static void cancelClearRecentAlarm(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent alarmIntent = new Intent(context, ClearRecentService.class);
            alarmIntent.putExtra("isFromAlarm", true);
            PendingIntent pendingIntent = PendingIntent.getForegroundService(
                    context,
                    5222,
                    alarmIntent,
                    getPendingIntentFlags(PendingIntent.FLAG_CANCEL_CURRENT)
            );
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Only checks that an active network is reported, not whether it is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    public static String getAdUnitId() {
        return getInstance().getAdConfig().getAdUnitId();
    }

    /**
     * Clears the shared flag, starts the intent if there is one, and finishes the activity only
     * when the finishOnClose field is set. The non-timed full-screen callbacks call this.
     */
    final void startNextActivity(Activity activity, Intent intent) {
        Preferences.getInstance(this).setSharedFlag(false);
        if (intent != null) {
            activity.startActivity(intent);
        }
        if (finishOnClose) {
            if (activity != null) if (!activity.isFinishing()) activity.finish();
        }
    }

    /**
     * Takes the same steps as startNextActivity, but the finish decision comes from the parameter.
     * The timed callbacks and the no-ad fallbacks of both show methods call this.
     */
    final void startNextActivityAndFinish(final Activity activity, Intent intent, boolean finishOnClose) {
        Preferences.getInstance(this).setSharedFlag(false);
        if (intent != null) {
            activity.startActivity(intent);
        }
        if (finishOnClose) {
            if (activity != null) if (!activity.isFinishing()) activity.finish();
        }
    }


    /**
     * Pro users skip every ad path that checks this.
     */
    public boolean isAdFree() {
        return dataStore.isPro();
    }

    public static MyApplicationClass getInstance() {
        return instance;
    }

    public static SharedPreferences getPreferences() {
        return prefs;
    }

    /**
     * Shows an interstitial before moving on. Pro users, ad status "1", Key2 false, a reached
     * display cap, no network or an unknown ad network all skip the ad and navigate at once. A loading dialog stays up until the load
     * callback dismisses it. After a shown ad, navigation happens in the full-screen callback.
     * Exceptions are only printed.
     */
    public void showInterstitialAd(Activity activity, Intent intent, boolean finishOnClose) {
        try {
            if (isAdFree()) {
                if (intent != null) {
                    activity.startActivity(intent);
                }
                if (finishOnClose) {
                    if (activity != null) if (!activity.isFinishing()) activity.finish();
                }
                return;
            }
            if (getInstance().isAdEnabled()) {
                if (intent != null) {
                    activity.startActivity(intent);
                }
                if (finishOnClose) {
                    if (activity != null) if (!activity.isFinishing()) activity.finish();
                }
                return;
            }
            if (!FeatureFlags.isEnabled("Key2", this)) {
                if (intent != null) activity.startActivity(intent);
                if (finishOnClose) {
                    if (activity != null) if (!activity.isFinishing()) activity.finish();
                }
                return;
            }
            // With a configured total of 3 and adDisplayCount at 3 the ad is skipped; at 2 it goes
            // ahead.
            int total_ad_count = getAdConfig().getTotalAdCount();
             if (total_ad_count <= getInstance().adDisplayCount) {
                if (intent != null) activity.startActivity(intent);
                if (finishOnClose) {
                    if (activity != null) if (!activity.isFinishing()) activity.finish();
                }
                return;
            }


            // Recorded before the network checks, so it is updated even when no ad ends up
            // loading.
            lastFullScreenAdTime = System.currentTimeMillis();
            if (getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
                adManagerRequest = new AdManagerAdRequest.Builder().build();

            } else if (getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
                adRequest = new AdRequest.Builder().build();

            }
            // Stays empty when the network is neither ADX nor ADMOB, and that case never reaches a
            // load call.
            String ad_id = "";
            if (getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
                ad_id = getAdConfig().getAdxInterstitialId();

            } else if (getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
                ad_id = getAdConfig().getAdmobInterstitialId();

            }
            Log.e("Ads: ", "AdX: FullScreen Ads: AD ID:  " + ad_id);


            if (isNetworkAvailable(this))
            {
                if (AppUtils.isAdAllowed(this)) {
                    // Passed to the load callback so it can set the shared flag across the load
                    // and the display.
                    Preferences prefs = Preferences.getInstance(this);
                    // The dialog is created on the activity and handed to the load callback, which
                    // dismisses it on load or on failure.
                    Dialog dialog = new Dialog(activity);
                    CommonUtils.showLoadingDialog(dialog);
                    if (getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
                        AdManagerInterstitialAd.load(activity, ad_id, adManagerRequest,
                                new InterstitialLoadCallback(MyApplicationClass.this, dialog, prefs, activity, intent)
                        );
                        return;
                    } else if (getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
                        InterstitialAd.load(
                                activity,
                                ad_id,
                                adRequest,
                                new AdMobInterstitialLoadCallback(MyApplicationClass.this, dialog, prefs, activity, intent)
                        );
                        return;
                    }
                    // Only an unknown network reaches this line, so the loading dialog is closed
                    // before navigating.
                    dialog.dismiss();
                }
            }
            // Offline, ads not allowed or no known network: no ad loads, so navigate now.
            startNextActivityAndFinish(activity, intent, finishOnClose);

        } catch (Exception e) {
            // If an exception occurs, no navigation happens for that call.
            e.printStackTrace();
        }
    }

    /**
     * Status "1", in any case, makes the show and native-load methods skip ads.
     */
    public boolean isAdEnabled() {
        return getAdConfig().getAdStatus().equalsIgnoreCase("1");
    }

    /**
     * Returns false only when the user has chosen never. With a review count of 0, or a review
     * already submitted this session, it opens the rating dialog. Otherwise it asks Play for a
     * review flow and returns true before that flow finishes.
     */
    public boolean requestReview(Activity activity, RatingDialog.Builder.RatingDialogFormListener laterCallback, View.OnClickListener neverClick) {
        SharedPreferences prefs = getSharedPreferences(RatingDialog.PREFS_NAME, Context.MODE_PRIVATE);
        int REVIEW_COUNT = getInstance().getAdConfig().getReviewCount();
        boolean neverShow = prefs.getBoolean("show_never", false);
        if (neverShow) {
            return false;
        }

        if (REVIEW_COUNT == 0 || MyApplicationClass.reviewSubmitted) {
            return showRatingDialog(activity, laterCallback, neverClick);
        }

        // Show standard Google Play review dialog
        ReviewManager reviewManager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> launchReviewFlow(reviewManager, activity, laterCallback, neverClick, task));
        return true;
    }

    /**
     * If Play couldn't supply ReviewInfo, the rating dialog is shown instead. Otherwise a failure
     * of the launched flow also falls back to the dialog, and success marks the review as
     * submitted.
     */
    private void launchReviewFlow(ReviewManager reviewManager, Activity activity, RatingDialog.Builder.RatingDialogFormListener laterCallback, View.OnClickListener neverClick, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            reviewManager.launchReviewFlow(activity, task.getResult())
                    .addOnFailureListener(e -> onReviewFailure(activity, laterCallback, neverClick, e))
                    .addOnCompleteListener(completedTask -> onReviewComplete(completedTask))
                    .addOnSuccessListener(result -> onReviewSuccess(activity, neverClick, result));
        } else {
            showRatingDialog(activity, laterCallback, neverClick);
        }
    }

    /**
     * Returns true whenever "show_never" is unset, even when the activity is destroyed and no
     * dialog appears.
     */
    public boolean showRatingDialog(Activity activity, RatingDialog.Builder.RatingDialogFormListener laterCallback, View.OnClickListener neverClick) {
        SharedPreferences prefs = getSharedPreferences(RatingDialog.PREFS_NAME, Context.MODE_PRIVATE);
        boolean neverShow = prefs.getBoolean("show_never", false);
        if (!neverShow) {

            if (!activity.isDestroyed()) {
                RatingDialog dialog = new RatingDialog.Builder(activity)
                        .icon(getResources().getDrawable(R.mipmap.icon_logo))
                        .titleTextColor(R.color.black)
                        .ratingBarColor(R.color.toobar_color1)
                        .playstoreUrl("https://play.google.com/store/apps/details?id=" + activity.getPackageName())
                        .onRatingBarFormSumbit(laterCallback).build();
                // Cancelling the dialog is treated like choosing never: neverClick runs with a
                // null view.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        neverClick.onClick(null);
                    }
                });
                dialog.show();
            }
            return true;
        }
        return false;
    }

    public List<NativeAd> getNativeAds() {
        return nativeAds;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Example with 3 cached ads: successive calls return 0, 1, 2, 0, while adRotationIndex rises
     * from 0 to 4. If the cached count changes between calls, the sequence shifts, because only
     * the counter is kept.
     */
    public int getNextAdIndex() {
        // Get the total number of cached native ads
        int totalAds = getInstance().getNativeAds().size();

        // With at most one cached ad, always use the first index
        if (totalAds <= 1) {
            return 0;
        }

        // Calculate the next index using the updated adRotationIndex
        int nextIndex = adRotationIndex % totalAds; // Ensure the index wraps around

        // Increment the adRotationIndex for the next call
        adRotationIndex++;

        return nextIndex; // Return the calculated next index
    }

    /**
     * Used with a running CountDownTimer: the timer is cancelled first, no loading dialog is shown
     * and no display cap is checked. The timed callbacks navigate with the given finishOnClose
     * after the ad ends, and a failed load does not navigate.
     */
    public void showTimedInterstitialAd(Activity activity, Intent intent, boolean finishOnClose, CountDownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
        try {
            if (isAdFree()) {
                if (intent != null) {
                    activity.startActivity(intent);
                }
                if (finishOnClose) {
                    if (activity != null) if (!activity.isFinishing()) activity.finish();
                }
                return;
            }
            if (getInstance().isAdEnabled()) {
                if (intent != null) {
                    activity.startActivity(intent);
                }
                if (finishOnClose) {
                    if (activity != null) if (!activity.isFinishing()) activity.finish();
                }
                return;
            }
            if (!FeatureFlags.isEnabled("Key2", this)) {
                if (intent != null) activity.startActivity(intent);
                if (finishOnClose) {
                    if (activity != null) if (!activity.isFinishing()) activity.finish();
                }
                return;
            }

            if (getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
                adManagerRequest = new AdManagerAdRequest.Builder().build();

            } else if (getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
                adRequest = new AdRequest.Builder().build();

            }
            String ad_id = "";
            if (getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
                // AdX uses a separate timed interstitial id, while AdMob reuses the regular
                // interstitial id.
                ad_id = getAdConfig().getAdxTimedInterstitialId();

            } else if (getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
                ad_id = getAdConfig().getAdmobInterstitialId();

            }
            Log.e("Ads: ", "AdX: FullScreen Ads: AD ID:  " + ad_id);


            if (isNetworkAvailable(this))
            {
                if (AppUtils.isAdAllowed(this)) {
                    Preferences prefs = Preferences.getInstance(this);
                    if (getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
                        AdManagerInterstitialAd.load(activity, ad_id, adManagerRequest,
                                new TimedInterstitialLoadCallback(MyApplicationClass.this, prefs, activity, timer, intent, finishOnClose)
                        );
                        return;
                    } else if (getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
                        InterstitialAd.load(
                                activity,
                                ad_id,
                                adRequest,
                                new TimedAdMobLoadCallback(MyApplicationClass.this, prefs, activity, timer, intent, finishOnClose)
                        );
                        return;
                    }
                }
            }
            // Offline, ads not allowed or no known network: no ad loads, so navigate now.
            startNextActivityAndFinish(activity, intent, finishOnClose);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call runs a new LocalSyncTask; AsyncTask.execute runs such tasks one at a time on its
     * serial executor.
     */
    public void startLocalSync() {
        Log.e("Sync: ", "updateLocalSync");
        new MyApplicationClass.LocalSyncTask().execute();
    }

    /**
     * Returns the first stored AppConfig row. If the table is empty, it first seeds the table from
     * the splash JSON saved under key "113". If that value is empty too, or anything throws, a new
     * default AppConfig is returned instead.
     */
    public AppConfig getAdConfig() {
        try {
            if (AdManager.getInstance(appContext).getConfigDao().getAll() == null || AdManager.getInstance(appContext).getConfigDao().getAll().size() == 0 ) {
                String splashJson = Preferences.getInstance(this).getValue("113");
                if (!TextUtils.isEmpty(splashJson)) {
                    SplashResponse splashResponse = SplashRequest.parseSplash(this, splashJson);
                    ArrayList<AppConfig> ls = new ArrayList<>();
                    ls.add(splashResponse.getConfig());
                    AdManager.getInstance(this).getConfigDao().insertAll(ls);
                }
            }
            try {
                // Index 0 serves as the single active config; an empty table throws here and the
                // exception is caught below.
                return AdManager.getInstance(appContext).getConfigDao().getAll().get(0);
            }catch (Exception e){
                e.printStackTrace();
                return new AppConfig();
            }
        }catch (Exception e){
            e.printStackTrace();
            return new AppConfig();
        }
    }
}
