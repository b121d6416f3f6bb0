/*
 * Base activity that manages subscription billing, pro status, banner ads, progress dialogs and
 * system-bar styling. startBillingConnection builds the billing client; once setup succeeds it
 * queries the price of "wallsp_premium" and the subscription history. The history result sets
 * googlePurchased and feeds checkPurchaseStatus, which compares it with the stored pro flag and
 * pushes the purchase token to the server when only the store knows about it. New purchases arrive
 * through onPurchasesUpdated, are acknowledged, and only then mark the user pro via
 * handleProPurchase. loadBannerAd reads the same stored pro flag, so granting pro anywhere
 * suppresses banners.
 */
package app.billing;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;
import com.albelio.football.players.screen.ScreenMain;

import network.ApiClient;
import app.handlers.HandlerChainRegistry;
import app.model.ApiResult;
import app.model.InAppResponse;
import app.model.WallpaperItem;
import network.ApiCallback;
import network.ApiError;
import app.permissions.AppUtils;
import app.permissions.FeatureFlags;
import app.posts.DatabaseHolder;
import app.posts.Preferences;
import app.posts.SavedItemDao;
import api.ApiResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

abstract public class BaseBillingActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Stays null until startBillingConnection runs, so every other billing method depends on that
     * call having been made first.
     */
    public BillingClient billingClient;
    public Dialog noConnectionDialog;
    /**
     * Set true only by a successful setup callback; a setup failure or a service disconnect sets
     * it back to false, and nothing in this class reconnects.
     */
    public Boolean billingReady = false;
    /**
     * Fills up across SKU queries; the contains check keeps a repeated query from adding the same
     * details twice.
     */
    public List<SkuDetails> skuDetailsList = new ArrayList<>();
    /**
     * Result of findRecentPurchase after each history query; updateUserToPro reads its purchase
     * token.
     */
    public PurchaseHistoryRecord latestPurchaseRecord;
    /**
     * Replaced with a fresh empty list at the start of every history query, so earlier results
     * never carry over.
     */
    public List<PurchaseHistoryRecord> purchaseHistory;
    /**
     * Created lazily by showProgressDialog and reused on later calls until onDestroy clears the
     * reference.
     */
    @Nullable
    private ProgressDialog progressDialog;
    private ProgressDialog downloadDialog;
    private ProgressBar progressBar;
    private TextView progressText;

    /**
     * googlePurchased reflects the store history (or the force-pro attribute); serverPurchased is
     * copied from the stored pro flag inside checkPurchaseStatus.
     */
    boolean googlePurchased = false;
    boolean serverPurchased = false;

    AdManagerAdView adManagerView;
    AdView adView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkConnection();
    }

    /**
     * Runs only after an acknowledgement succeeds. The pro flag is stored before anything else, so
     * isProUser and the ad code see the change even if the server call fails.
     */
    private void handleProPurchase(Purchase purchase) {
        Preferences SP = Preferences.getInstance(BaseBillingActivity.this);
        ApiClient apiClient = new ApiClient(BaseBillingActivity.this);
        SP.setPro(true);

        // Fire ad-free via CoR
        HandlerChainRegistry.getInstance()
                .getOrCreateChain(4)
                .dispatch(8, null);
        Log.e("Pro User: ", "EVENT_AD_REMOVED");

        // Reads a static field of the main screen; it is dismissed only when it exists and is
        // currently on screen, so the null check comes first.
        Fragment proFragment = ScreenMain.proFragment;

        if (proFragment != null && proFragment.isVisible()) {
            Log.e("Pro User: ", "Dissmiss Dialog");
            ScreenMain.proFragment.dismiss();
        }



        // Update server purchase receipt
        apiClient.sendPurchase(SP.getUserId(), purchase.getSkus().get(0), purchase.getPurchaseToken(), new ApiCallback.ApiCallbackAdapter() {
            @Override
            public void onRequestStarted() {

            }

            @Override
            public void onSuccess(ApiResponse response, int requestCode) {

            }

            @Override
            public void onError(ApiError error) {

            }
        });
    }

    /**
     * Converts the display width from pixels to dp, truncating the fraction. For example, 1080 px
     * at density 2.75 gives 392.7, stored as 392 dp, which then picks an anchored adaptive banner
     * for the current orientation.
     */
    private AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Here's a simple method that takes a width in density-independent pixels and
        // outputs an adaptive ad size.

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }

    /**
     * Walks the whole history and keeps the last entry in list order whose age passes the test, so
     * it is not necessarily the newest purchase; an empty history returns null.
     */
    private PurchaseHistoryRecord findRecentPurchase() {
        PurchaseHistoryRecord latestPurchase = null;
        for (int i = 0; i < purchaseHistory.size(); i++) {
            Date purchaseTime = new Date(purchaseHistory.get(i).getPurchaseTime());
            Date today = new Date(System.currentTimeMillis());

            long diff = today.getTime() - purchaseTime.getTime(); // result in millis
            // 1000*60*60*24 is 86,400,000 ms per day and fits in an int. The % 365 wraps the age,
            // so 10 days gives 10 and passes, 400 days gives 35 and fails, and 370 days gives 5
            // and passes.
            long days = (diff / (1000 * 60 * 60 * 24)) % 365;

            if (days < 30) {
                latestPurchase = purchaseHistory.get(i);
            }
        }

        return latestPurchase;
    }

    /**
     * Queries subscription history asynchronously; the listener builds the list, picks the recent
     * record and then starts the purchase-status reconciliation.
     */
    private void queryPurchaseHistory() {
        purchaseHistory = new ArrayList<>();
        PurchaseHistoryResponseListener skuDetailsResponseListener = new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> list) {
                // A non-OK result or an empty list still falls through, so findRecentPurchase runs
                // on an empty list and returns null.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {
                    purchaseHistory.addAll(list);
                }

                latestPurchaseRecord = findRecentPurchase();

                Preferences SP = Preferences.getInstance(BaseBillingActivity.this);
                if (SP != null) {
                    boolean sPPro = false;
                    String p = SP.getAttrIsForcePro();
                    // The force-pro attribute counts as purchased only when it equals exactly "1";
                    // any other value, including null, leaves sPPro false.
                    if (!TextUtils.isEmpty(p) && TextUtils.equals(p,"1")){
                        sPPro = true;
                    }
                    // googlePurchased must be set before checkPurchaseStatus is called, because
                    // that method reads the field rather than its parameter to choose a case.
                    if (latestPurchaseRecord == null && !sPPro) {
                        Log.e("Purchase: ", "Google No");
                        googlePurchased = false;
                        checkPurchaseStatus(false);
                    } else {
                        googlePurchased = true;
                        checkPurchaseStatus(true);
                        Log.e("Purchase: ", "Google Yes");
                    }

                }
            }
        };


        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, skuDetailsResponseListener);
    }

    /**
     * Asks for subscription details of the single premium SKU and saves each new entry's formatted
     * price in preferences; with several SKUs the last new one would win.
     */
    private void querySkuDetails(){
        SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                // Process the result.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                    for (SkuDetails skuDetails : list) {
                        if (!skuDetailsList.contains(skuDetails)) {
                            skuDetailsList.add(skuDetails);
                            Preferences.getInstance(BaseBillingActivity.this).setAttrPrice(skuDetails.getPrice());
                        }
                        Log.w("TAG", "Got a SKU: " + skuDetails);
                    }
                }
            }
        };

        // This same SKU string is sent to the server by updateUserToPro.
        List<String> IN_APP_SKUS = Arrays.asList("wallsp_premium");

        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(IN_APP_SKUS)
                .setType(BillingClient.SkuType.SUBS)
                .build();

        billingClient.querySkuDetailsAsync(skuDetailsParams, skuDetailsResponseListener);
    }

    /**
     * The connected branch acts only when a no-connection dialog is currently showing. It then
     * dismisses it and relaunches this activity with its own intent and no animations, so the
     * screen reloads now that the network is back. On first launch while online nothing happens,
     * because the dialog is still null.
     */
    public void showNoConnectionDialog(boolean isConnected) {
        if (isConnected) {
            if (noConnectionDialog != null) {
                if (noConnectionDialog.isShowing()) {
                    noConnectionDialog.dismiss();
                    noConnectionDialog = null;
                    Intent intent = getIntent();
                    overridePendingTransition(0, 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    finish();
                    overridePendingTransition(0, 0);
                    startActivity(intent);
                }
            }
        } else {
            // Builds a new non-cancelable dialog on every offline call; Retry runs checkConnection
            // again, which leads to the relaunch above once the network is available.
            noConnectionDialog = new Dialog(this);
            noConnectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            noConnectionDialog.setCancelable(false);
            noConnectionDialog.setContentView(R.layout.dialog_no_iconnection);

            Window window = noConnectionDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);

            noConnectionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            noConnectionDialog.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkConnection();
                }
            });

            // Showing a dialog on an activity that is finishing is skipped to avoid attaching a
            // window to a dying activity.
            if (!isFinishing()) {
                noConnectionDialog.show();
            }
        }

    }

    /**
     * The dialog is created once and later calls only re-show it. The circular bar starts at 0 of
     * 100 with its secondary track full.
     */
    public void showProgressDialog(final String text) {

        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(this);
            progressBar = progressDialog.findViewById(R.id.circularProgressbar);

            if (progressBar != null) {
                progressBar.setProgress(0);   // Main Progress
                progressBar.setSecondaryProgress(100); // Secondary Progress
                progressBar.setMax(100); // Maximum Progress
            }

            progressDialog.show();
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

    }

    /**
     * Reuses the shared progress dialog but switches it to download mode by hiding the plain
     * spinner and revealing the download block. It also stores the bar and the text view that
     * getProgressBar and getDownloadText hand to callers for updates.
     */
    public void showDownloadProgress(final String text) {

        try {
            showProgressDialog(text);
            progressDialog.findViewById(R.id.progress).setVisibility(View.GONE);
            progressDialog.findViewById(R.id.rl_download).setVisibility(View.VISIBLE);
            progressBar = progressDialog.findViewById(R.id.circularProgressbar);
            progressText = progressDialog.findViewById(R.id.tv);

            if (progressBar != null) {
                progressBar.setProgress(0);   // Main Progress
                progressBar.setSecondaryProgress(100); // Secondary Progress
                progressBar.setMax(100); // Maximum Progress
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Reports the recent purchase's token to the server. latestPurchaseRecord must be non-null, so
     * this has to run after a history query found a record.
     */
    public void updateUserToPro() {
        Log.e("updateUserToPro","updateUserToPro");
        Preferences SP = Preferences.getInstance(BaseBillingActivity.this);
        ApiClient apiClient = new ApiClient(BaseBillingActivity.this);

        apiClient.sendPurchase(SP.getUserId(), "wallsp_premium", latestPurchaseRecord.getPurchaseToken(), new ApiCallback.ApiCallbackAdapter() {
            @Override
            public void onRequestStarted() {

            }

            @Override
            public void onSuccess(ApiResponse response, int requestCode) {
                ApiResult apiResult = (ApiResult) response;
                // Status "1" means the server accepted; only then does the local pro flag get set
                // and a toast appear. Status "0" is just logged.
                if (apiResult.getStatus().equalsIgnoreCase("1")) {
                    Log.e("API message", apiResult.getMessage());
                    Toast.makeText(BaseBillingActivity.this, "Purchase Successfully", Toast.LENGTH_SHORT).show();
                    Preferences.getInstance(BaseBillingActivity.this).setPro(true);
                }else if (apiResult.getStatus().equalsIgnoreCase("0")) {
                    Log.e("API message", apiResult.getMessage());
                }
            }

            @Override
            public void onError(ApiError error) {

            }
        });
    }

    /**
     * Builds the client with this activity as the purchase listener and pending purchases enabled.
     * Setup is asynchronous, so the SKU and history queries are started only from the OK branch of
     * the setup callback.
     */
    public void startBillingConnection() {

        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.i("TAG", "onBillingSetupFinished() response: " + billingResult.getResponseCode());

                    billingReady = true;
                    querySkuDetails();
                    queryPurchaseHistory();
                } else {
                    billingReady = false;
                    Log.w("TAG", "onBillingSetupFinished() error code: " + billingResult.getResponseCode() + " Message "+ billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                billingReady = false;
                Log.w("TAG", "onBillingServiceDisconnected()");
            }
        });
    }

    public void checkConnection() {
        boolean isConnected = AppUtils.isNetworkAvailable(this);
        showNoConnectionDialog(isConnected);
    }

    /**
     * Force-pro ("1") takes priority: it grants pro and dispatches the ad-removal event without
     * contacting the server. Otherwise the four googlePurchased/serverPurchased combinations are
     * logged, and only "store yes, server no" changes anything.
     */
    public void checkPurchaseStatus(boolean isPurchased) {
        Preferences SP = Preferences.getInstance(BaseBillingActivity.this);
        if (SP == null){
            return;
        }
        boolean sPPro = false;
        String p = SP.getAttrIsForcePro();
        if (!TextUtils.isEmpty(p) && TextUtils.equals(p,"1")){
            sPPro = true;
        }

        if (sPPro) {
            Log.e("Purchase: ", "Forcefully");
            //Handler for Forcefully Pro User
            SP.setPro(true);
            HandlerChainRegistry.getInstance()
                    .getOrCreateChain(4)
                    .dispatch(8, null);
        } else {


            if (!isPurchased) {
                Log.e("in_app_no", "in_app_no");
                ApiClient apiClient = new ApiClient(this);
                // Runs only when the store reported no purchase; the reconciliation below does not
                // wait for this response.
                apiClient.checkSubscription(SP.getUserId(), new ApiCallback.ApiCallbackAdapter() {
                    @Override
                    public void onRequestStarted() {

                    }

                    @Override
                    public void onSuccess(ApiResponse response, int requestCode) {
                        InAppResponse inAppResponse = (InAppResponse) response;
                    }

                    @Override
                    public void onError(ApiError error) {

                    }
                });
            }
            // Reads the stored flag at this moment, not the server reply, so a pro flag saved
            // earlier counts as server-side purchase.
            serverPurchased = SP.isPro();

            if (googlePurchased && serverPurchased) {
                Log.e("Purchase: ", "Google Yes, Server Yes");
            } else if (!googlePurchased && serverPurchased) {
                Log.e("Purchase: ", "Google No, Server Yes");
            } else if (googlePurchased && !serverPurchased) {
                // Grants pro locally first, then fires the same chain event used in
                // handleProPurchase, then reports the token through updateUserToPro.
                Log.e("Purchase: ", "Google Yes, Server No");
                //Handler for Google Pro User
                SP.setPro(true);
                HandlerChainRegistry.getInstance()
                        .getOrCreateChain(4)
                        .dispatch(8, null);
                updateUserToPro();
            } else if (!googlePurchased && !serverPurchased) {
                Log.e("Purchase: ", "Google No, Server No");
            }
        }
    }

    public void loadPurchaseRecords() {
        // Runs LoadPurchasesTask on a background thread; this class never reads the list it
        // returns.
        new LoadPurchasesTask().execute();
    }

    public void hideLoading() {
        dismissDialogs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressDialog = null;
        downloadDialog = null;
        progressBar = null;
        progressText = null;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }



    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && list != null && list.size() > 0) {
            Log.d("TAG", "onPurchasesUpdated() response: " + billingResult.getResponseCode());

            for (int i = 0; i < list.size(); i++) {
                handlePurchase(list.get(i));
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Toast.makeText(this, "You are already subscribed with another user. Please login with the subscribed user.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, TextUtils.isEmpty(billingResult.getDebugMessage()) ? "Subscription Failed, Try again." : billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public TextView getDownloadText() {
        return progressText;
    }

    /**
     * Pending purchases and purchases that are already acknowledged are skipped, so
     * handleProPurchase runs only once, right after the first successful acknowledgement.
     */
    public void acknowledgePurchase(Purchase purchase){
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            //Purchase Acknowledged
                            handleProPurchase(purchase);
                        }
                    }
                });

            }
        }
    }

    public void handlePurchase(Purchase purchase) {
        acknowledgePurchase(purchase);
    }

    /**
     * Reads all saved items from the database off the main thread and, when there is at least one,
     * sets the DAO's visible flag.
     */
    class LoadPurchasesTask extends AsyncTask<Void, Void, List<WallpaperItem>> {

        @Override
        protected List<WallpaperItem> doInBackground(Void... voids) {
            SavedItemDao savedItemDao = DatabaseHolder.getInstance(MyApplicationClass.getInstance()).getDatabase().getPostDao();
            List<WallpaperItem> list = savedItemDao.getAll();
            if (list.size() > 0) {
                savedItemDao.setVisible(true);
            }
            return list;

        }

    }

    /**
     * Each dialog is dismissed only if it exists and is showing, so calling this repeatedly or
     * before any dialog was made is harmless.
     */
    public void dismissDialogs() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Switches the window to edge-to-edge and hides both the status and navigation bars, letting a
     * swipe reveal them for a moment. It returns early when no insets controller is available.
     */
    public void setLightStatusBar() {
        Window window = getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);

        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(decorView);

        if (controller == null) {
            return;
        }
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());

    }

    public boolean isProUser() {
        boolean isProUser = Preferences.getInstance(this).isPro();
        if (isProUser) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task, so Back from the new
     * main screen does not return to them.
     */
    public void restartToMain() {
        Intent intent = new Intent(BaseBillingActivity.this, ScreenMain.class);
        startActivity(intent);
        finishAffinity();

    }

    /**
     * The layout is hidden first and stays hidden on every early return, so a banner appears only
     * after a successful load.
     */
    public void loadBannerAd(Activity context,FrameLayout adLayout) {
        adLayout.setVisibility(View.GONE);
        if (isProUser()){
            return;
        }
        if (MyApplicationClass.getInstance().isAdEnabled()) {
            return;
        }

        if (!FeatureFlags.isEnabled("Key2",BaseBillingActivity.this)) {
            return;
        }

        if (MyApplicationClass.isNetworkAvailable(BaseBillingActivity.this) && AppUtils.isAdAllowed(this)) {

            // The ad view is chosen by the configured network name. If it matches neither ADX nor
            // ADMOB, no view is created and bannerAdId stays empty, so the empty check below
            // returns before any view is used.
            if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
                adManagerView = new AdManagerAdView(BaseBillingActivity.this);
            } else if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
                adView = new AdView(BaseBillingActivity.this);
            }

            String bannerAdId = "";
            if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
                bannerAdId = MyApplicationClass.getInstance().getAdConfig().getAdManagerId();
            }else if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
                bannerAdId = MyApplicationClass.getInstance().getAdConfig().getAdMobId();
            }

            // A missing or empty unit id from the config stops the load, leaving the layout
            // hidden.
            if (bannerAdId == null){
                return;
            }
            if (bannerAdId.isEmpty()){
                return;
            }

            AdSize adSize = getAdSize(context);

            if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
                Log.e("Ads: ", "AdX: Banner Ads: AD ID:  " + bannerAdId);

                adManagerView.setAdUnitId(bannerAdId);
                adLayout.removeAllViews();
                adLayout.addView(adManagerView);
                adManagerView.setAdSize(adSize);

                // Create an ad request.
                AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

                // Start loading the ad in the background.
                adManagerView.loadAd(adRequest);
                adManagerView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("Ads: ", "AdX: Banner Ads: onAdFailedToLoad Message: " + loadAdError.getMessage() + " Code: " + loadAdError.getCode());
                    }

                    @Override
                    public void onAdLoaded() {
                        Log.e("Ads: ", "AdX: Banner Ads: onAdLoaded");
                        // The pro flag is checked again at load time, because the user may have
                        // upgraded while the request was in flight.
                        if (isProUser()){
                            adLayout.setVisibility(View.GONE);
                        }else {
                            adLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }else if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
                Log.e("Ads: ", "AdMob: Banner Ads: AD ID:  " + bannerAdId);

                adView.setAdUnitId(bannerAdId);
                adLayout.removeAllViews();
                adLayout.addView(adView);
                adView.setAdSize(adSize);

                // Create an ad request.
                AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

                // Start loading the ad in the background.
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("Ads: ", "AdMob: Banner Ads: onAdFailedToLoad Message: " + loadAdError.getMessage() + " Code: " + loadAdError.getCode());
                    }

                    @Override
                    public void onAdLoaded() {
                        Log.e("Ads: ", "AdMob: Banner Ads: onAdLoaded");
                        if (isProUser()){
                            adLayout.setVisibility(View.GONE);
                        }else {
                            adLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }


        }
    }

    /**
     * Paints the status bar white, then sets the light-status-bar flag by OR in day mode (dark
     * icons) and clears it by AND NOT in night or undefined mode, keeping every other system UI
     * flag as it was.
     */
    public void setStatusBarStyle(Activity activity){
        int nightModeFlags =
                getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;

        View decorView = getWindow().getDecorView();
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));

        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_NO:
                // set status text dark
                decorView.  setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                break;
            case Configuration.UI_MODE_NIGHT_YES:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                // set status text light
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                break;
        }
    }
}
