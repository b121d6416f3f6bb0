/*
 * Shows a swipeable card stack that opens on the ringtone passed in the launching intent, then
 * fills with similar ringtones from the server and native-ad cards placed among them. onCreate
 * reads the ringtone, flags, category and categoryData, builds the stack and posts the
 * similar-items request. A successful answer appends to ringtones and runs insertAds before the
 * adapter is notified. Each card that appears loads its image as a blurred or gradient backdrop,
 * and handle reacts to events from chains 4 and 6. The "closeActivity" receiver and both chain
 * handlers are removed in onDestroy.
 */
package com.albelio.football.players.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.palette.graphics.Palette;

import com.google.android.gms.ads.nativead.NativeAd;
import com.albelio.football.players.MyApplicationClass;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeableMethod;

import app.handlers.ChainHandler;
import app.handlers.HandlerChainRegistry;
import app.home.list.IntermediateRingtoneAdapter;
import app.binding.IntermediateRingtoneBinding;
import app.model.AdItem;
import app.model.CategoryPostResponse;
import app.model.Ringtone;
import app.permissions.AppUtils;
import app.permissions.AppLog;
import app.billing.BaseBillingActivity;
import image.blur.BlurBuilder;
import network.ApiClient;
import api.ApiResponse;
import network.ApiCallback;
import network.ApiError;

import java.util.ArrayList;
import java.util.List;

public class ScreenIntermediateRing extends BaseBillingActivity
        implements ChainHandler, CardStackListener, ApiCallback.ApiCallbackAdapter {

    /**
     * A local "closeActivity" broadcast finishes this screen until onDestroy unregisters the
     * receiver.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    private boolean isFromCategory;

    public Ringtone ringtone;

    private IntermediateRingtoneBinding binding;
    /**
     * Card position whose backdrop was last requested. applyGradient ignores bitmaps for any other
     * position.
     */
    private int imagePosition;

    /**
     * Picks type code "3" instead of "1" in the similar-items request.
     */
    private boolean isRingtone;
    private IntermediateRingtoneAdapter adapter;
    /**
     * Descriptor from the "categoryData" extra, passed as-is to the similar-items request. It is
     * null when the extra is absent.
     */
    AdItem categoryData=null;
    private List<Ringtone> ringtones = new ArrayList<>();
    /**
     * Number of list positions insertAds has already walked. The next call resumes from here.
     */
    private int adCounter = 0;
    /**
     * Count of ad cards inserted so far. It is added to the walk position because each insertion
     * shifts later items right.
     */
    private int adInsertOffset = 0;
    private String category = "";
    /**
     * Turns true once an ad card has been placed, which stops checkAdLoaded from retrying.
     */
    private boolean adLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = IntermediateRingtoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarStyle(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Registered before anything else can fail, and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter("closeActivity"));

        ringtone = (Ringtone) getIntent().getSerializableExtra("post");
        // The ringtone from "post" becomes list entry 0, the first card.
        ringtones.add(ringtone);
        isFromCategory = getIntent().getBooleanExtra("isFromCategory", false);
        isRingtone = getIntent().getBooleanExtra("isRingtone", false);
        // getExtras() is read without a null check, so the intent must carry extras.
        category = getIntent().getExtras().getString("category");
        categoryData = (AdItem) getIntent().getSerializableExtra("categoryData");
        try {
            if (ringtone == null) {
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }


        binding.backThumbImage.setOnClickListener(this::onBackClicked);
        binding.reverseImage.setOnClickListener(this::onRefreshClicked);
        // Joining the chains before the stack is built lets events reach handle during the first
        // image load.
        registerEventHandlers();
        setupCardStack();
        // 120 dp for both paddings. At density 3.0 this is 360 px, and a 144 px navigation bar
        // raises the bottom padding to 504 px.
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                120,
                getResources().getDisplayMetrics()
        );

        // add navigation bar height if needed
        float bottomInset = px;
        if (AppUtils.hasNavigationBar(this)) {
            bottomInset += AppUtils.getNavigationBarHeight(this);
        }

        // convert top to px
        int topPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                120,
                getResources().getDisplayMetrics()
        );

        // set padding: (left, top, right, bottom)
        binding.cardStackView.setPadding(0, topPx, 0, (int) bottomInset);


    }

    private void loadSimilarPosts() {

        // The request is skipped when no ringtone arrived, and its answer returns through
        // onSuccess or onError.
        if (ringtone == null) return;
        ApiClient apiClient = new ApiClient(this);
        apiClient.getSimilarRingtones(
               AppUtils.getBaseUrl() + "wallspin/similar.php",
                "1",
                isRingtone ? "3" : "1", "", categoryData, category, this);
    }

    protected void setupCardStack() {
        // Same stack settings as the wallpaper screen: four visible cards, horizontal swipes only,
        // a 0.3 drag ratio to commit a swipe, and a tilt of up to 20 degrees.
        CardStackLayoutManager manager = new CardStackLayoutManager(this, this);
        manager.setStackFrom(StackFrom.Top);
        manager.setVisibleCount(4);
        manager.setTranslationInterval(10f);
        manager.setScaleInterval(0.9f);
        manager.setSwipeThreshold(0.3f);
        manager.setMaxDegree(20f);
        manager.setDirections(Direction.HORIZONTAL);
        manager.setCanScrollHorizontal(true);
        manager.setCanScrollVertical(true);
        manager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual);
        binding.cardStackView.setLayoutManager(manager);

        // Built over ringtones, which holds only the opening ringtone at this point.
        adapter = new IntermediateRingtoneAdapter(this, ringtones);

        binding.cardStackView.setHasFixedSize(true);
        adapter.setEnabled(true);
        binding.cardStackView.setAdapter(adapter);

        loadImageAt(0);
        binding.cardStackView.setLongClickable(true);
        // Posted so the request starts after onCreate has finished.
        new Handler(Looper.myLooper()).post(this::loadSimilarPosts);

    }

    @Override
    public void onCardDisappeared(View view, int position) {
    }

    @Override
    public void onCardDragging(Direction direction, float ratio) {
    }

    @Override
    public void onCardSwiped(Direction direction) {
    }

    @Override
    public void onCardAppeared(View view, int position) {
        // The backdrop follows whichever card is now on top.
        loadImageAt(position);
    }

    @Override
    public void onCardRewound() {
    }

    @Override
    public void onCardCanceled() {
    }

    public void u() {
    }


    private void loadImageAt(int position) {
        // Set before the async load. The callback passes its own card's position, so a load that
        // finishes after a later swipe is told apart from the current card.
        imagePosition = position;
        String imgUrl = adapter.getImageUrl(position);
        // A null or empty URL keeps the previous backdrop.
        if (TextUtils.isEmpty(imgUrl)) return;
        // A small 300 by 300 center-cropped bitmap, cached on disk, is enough as the source for
        // the blur or the palette.
        Glide.with(ScreenIntermediateRing.this).asBitmap().load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().override(300, 300).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull final Bitmap resource,
                          @Nullable Transition<? super Bitmap> transition) {
                applyBlurBackground(position, resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    private void registerEventHandlers() {

        // Both chains go through the shared registry and are left again in
        // unregisterEventHandlers.
        HandlerChainRegistry.getInstance().getOrCreateChain(4).addHandler(this, 1000);

        HandlerChainRegistry.getInstance().getOrCreateChain(6).addHandler(this, 1000);
    }

    private void unregisterEventHandlers() {

        HandlerChainRegistry.getInstance().getOrCreateChain(4).removeHandler(this);
        HandlerChainRegistry.getInstance().getOrCreateChain(6).removeHandler(this);
    }

    private void applyBlurBackground(final int position, final Bitmap resource) {
        // Blurs with radius 16 asynchronously on Android M and later. Older versions fall back to
        // the palette gradient, which is the only path that checks the position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BlurBuilder.create(this)
                    .from(resource)
                    .setRadius(16.0F)
                    .setAsync(true)
                    .into(binding.blurImage);
        } else {
            applyGradient(position, resource);
        }
    }

    private void onBackClicked(final View view) {
        onBackPressed();
    }

    private void onRefreshClicked(final View view) {
        // Returns the last swiped card to the top of the stack.
        binding.cardStackView.rewind();
    }

    @Override
    public void onSuccess(ApiResponse response, int requestCode) {
        // List and adapter changes happen on the UI thread.
        runOnUiThread(() -> onResultsLoaded(response));
    }

    private void onResultsLoaded(ApiResponse response) {
        try {
            // A response of another type throws a ClassCastException, which is caught and printed
            // without changing the list.
            CategoryPostResponse data = (CategoryPostResponse) response;
            if (data != null) {
                // Only status 1 appends anything.
                if (data.getStatus() == 1) {
                    ringtones.addAll(data.getPosts());

                    // Insert ads at predefined positions
                    insertAds();

                    adapter.notifyDataSetChanged();
                    adapter.notifyItemRangeChanged(0, ringtones.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are ignored, leaving the cards already shown.
     */
    @Override
    public void onError(ApiError error) {

    }

    protected void onResume() {
        super.onResume();


    }

    /**
     * Palette colours form a light, dark, dark, light vertical gradient. It returns early after
     * onDestroy has cleared the adapter, or for a stale card position.
     */
    public void applyGradient(final int position, final Bitmap resource) {
        if (adapter == null || imagePosition != position) return;
        Palette palette = Palette.from(resource).generate();
        int darkColor = AppUtils.getDarkColor(this, palette);
        int lightColor = AppUtils.getLightColor(this, palette);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{lightColor, darkColor, darkColor, lightColor});
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Runs at once on the UI thread, or is posted there from any other thread.
        runOnUiThread(() -> setBackgroundGradient(gradientDrawable));
    }

    private void setBackgroundGradient(final GradientDrawable drawable) {
        binding.blurImage.setBackground(drawable);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops broadcasts and events from reaching a destroyed screen.
        // Setting ringtones to null makes a later delayed insertAds return early.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        unregisterEventHandlers();
        if (ringtones != null) {
            ringtones.clear();
            ringtones = null;
        }
        if (adapter != null) {
            adapter.clear();
        }
        adapter = null;
        binding.blurImage.setImageResource(0);
        super.onDestroy();
    }

    @Override
    public int handle(int eventId, Object data) {
        // Events 8, 10 and 5 (native ads loaded, chain 4) are moved to the UI thread and return 2.
        // Anything else returns 3.
        switch (eventId) {



            case 8:
                // The menu refresh is delayed 3000 ms through scheduleMenuRefresh.
                runOnUiThread(this::scheduleMenuRefresh);
                return REQUEST_DENIED;
            case 10:
                runOnUiThread(() -> onFavouriteChanged(data));
                return REQUEST_DENIED;
            case 5:
                // Ad insertion is retried 2000 ms later through scheduleAdCheck.
                runOnUiThread(this::scheduleAdCheck);
                return REQUEST_DENIED;
            default:
                return NO_HANDLER_INSTALLED;
        }
    }

    private void onFavouriteChanged(Object data) {
        // Chain 6 event 10 also carries WallpaperItems (favourite changes of wallpapers).
        if (!(data instanceof Ringtone)) {
            return;
        }
        // Only the state value is copied onto the opening ringtone.
        ringtone.setState(((Ringtone) data).getState());
    }

    private void refreshOptionsMenu() {
        try {
            invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void scheduleMenuRefresh() {
        // Uses this thread's looper, which is the UI thread because handle posts here through
        // runOnUiThread.
        new Handler(Looper.myLooper()).postDelayed(this::refreshOptionsMenu, 3000);
    }

    private void checkAdLoadedSafely() {
        try {
            checkAdLoaded();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void scheduleAdCheck() {
        // The try in checkAdLoadedSafely keeps a failure in the delayed check from escaping onto
        // the looper.
        new Handler(Looper.myLooper()).postDelayed(this::checkAdLoadedSafely, 2000);
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The caller receives RESULT_OK with an empty intent, unlike the home menu item, which
        // sets no result.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Starts at -1 so that the first nextAdIndex call returns 0.
     */
    public int adIndex = -1;

    /**
     * Wraps to 0 at initialAdCount. With a count of 2 the calls return 0, 1, 0, 1.
     */
    public int nextAdIndex() {
        adIndex++;
        if (adIndex >= MyApplicationClass.initialAdCount) {
            adIndex = 0;
        }
        return adIndex;
    }

    /**
     * Inserts ad cards at even, non-zero walk counts, offset by the ads already placed. The first
     * insertion in a call with a zero offset continues the walk, and any later one ends it.
     */
    private void insertAds() {

        try {


            // Returns with no ads when there are no native ads, the user is ad-free, or ads are
            // not allowed here.
            if (!MyApplicationClass.getInstance().hasNativeAds()) {
                return;
            }
            if (MyApplicationClass.getInstance().isAdFree()) {
                return;
            }
            if (!AppUtils.isAdAllowed(this)) {
                return;
            }
            int counter = adCounter;

            AppLog.debug("counter", counter + "");
            if (ringtones == null || ringtones.size() == 0) {
                return;
            }

            // Example: opening ringtone plus r1 to r7, adCounter 0. An ad goes to index 2, then to
            // 1+4+1 = 6 and the loop breaks. The list becomes ringtone, r1, ad, r2, r3, r4, ad,
            // r5, r6, r7, with adCounter 4.
            for (int i = counter; i < ringtones.size(); i++) {
                if (counter != 0 && counter % 2 == 0) {
                    Ringtone ringtone = new Ringtone();
                    // Set before the ad is fetched, so even a null ad counts as placed for
                    // checkAdLoaded.
                    adLoaded = true;
                    ringtone.setIsAd(true);
                    ringtone.setNativeAd(loadNativeAd(ringtone));
                    ringtone.setAdIndex(nextAdIndex() + "");
                    if (adInsertOffset != 0) {

                        ringtones.add(
                                adInsertOffset + counter + 1, ringtone);

                        ++adInsertOffset;
                        break;
                    } else {

                        ringtones.add(adInsertOffset + counter, ringtone);
                        ++adInsertOffset;
                    }


                }
                ++counter;
            }

            // Skipped if an exception is caught, so the walk position is not advanced.
            adCounter = counter;
            AppLog.debug("results.size() after ", ringtones.size() + "");
            AppLog.debug("counter_final", adCounter + "");
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void checkAdLoaded() {
        AppLog.debug("adLoaded", "" + adLoaded);
        // Runs only until one ad card exists, then refreshes the adapter, which onDestroy may
        // already have set to null.
        if (!adLoaded) {
            insertAds();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    }

    public NativeAd loadNativeAd(Ringtone item) {
        // Pulls the next ad from the application pool and clears the locked mark.
        // Returns null if full ads are off or ads cannot be shown.
        if (MyApplicationClass.getInstance().showFullAds
                && MyApplicationClass.getInstance().hasNativeAds() && AppUtils.isAdAllowed(this)) {
            NativeAd ad=MyApplicationClass.getInstance().getNativeAds()
                    .get(MyApplicationClass.getInstance().getNextAdIndex());
            // Only the locked mark is changed on the item.
            item.setLocked(false);

            return ad;
        } else {
            return null;
        }
    }


}
