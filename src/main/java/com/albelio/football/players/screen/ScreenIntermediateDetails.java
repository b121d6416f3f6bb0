/*
 * Shows a swipeable card stack that opens on the wallpaper item from the launching intent, then
 * fills with similar items from the server and native-ad cards placed among them. onCreate reads
 * the item and its flags, lets the item's type override those flags, and builds the stack. It then
 * posts the similar-items request, whose success appends to posts and runs insertAds before the
 * adapter is notified. Each card that appears loads its image as a blurred or gradient backdrop.
 * handle reacts to events from chains 4 and 6, and onDestroy removes both the chain handlers and
 * the "closeActivity" receiver.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.nativead.NativeAd;
import com.albelio.football.players.MyApplicationClass;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeableMethod;

import app.handlers.ChainHandler;
import app.handlers.HandlerChainRegistry;
import app.home.list.WallpaperAdapter;
import app.binding.ActivityPostIntermediateNewBinding;
import app.model.PostListResponse;
import app.model.WallpaperItem;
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

public class ScreenIntermediateDetails extends BaseBillingActivity
        implements ChainHandler, CardStackListener, ApiCallback.ApiCallbackAdapter {

    /**
     * Any local broadcast with action "closeActivity" finishes this screen. The receiver is
     * registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private ActivityPostIntermediateNewBinding binding;
    /**
     * Position of the card whose backdrop was last requested. applyGradient drops any bitmap that
     * belongs to a different position.
     */
    private int imagePosition;

    public WallpaperItem post;
    /**
     * These start from the intent extras and may be overridden by the item type in onCreate. They
     * pick the similar-items type code and are copied into the adapter.
     */
    private boolean isTrending, isQuotesWall, isVideoWall;
    private WallpaperAdapter adapter;
    /**
     * Number of list positions insertAds has already walked. The next call resumes from here, so
     * positions already passed get no second ad.
     */
    private int counter = 0;

    private List<WallpaperItem> posts = new ArrayList<>();
    /**
     * adLoaded turns true once insertAds has placed an ad card. While it stays false,
     * checkAdLoaded keeps retrying the insertion.
     */
    private boolean isFromCategory = false,adLoaded;
    private String category = "";
    private boolean isExclusive;
    private boolean isPreviewWall;
    /**
     * Count of ad cards inserted so far. It is added to the walk position because each insertion
     * shifts later items one index to the right.
     */
    private int adInsertOffset = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPostIntermediateNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarStyle(this);

        // Lets the layout extend under the system bars. The card stack padding set at the end of
        // onCreate keeps the cards clear of them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter("closeActivity"));

        // getExtras() is read without a null check, so the launching intent must carry extras,
        // with the item stored under "post".
        post = (WallpaperItem) getIntent().getExtras().getSerializable("post");
        isTrending = getIntent().getExtras().getBoolean("isTrending", false);
        isQuotesWall = getIntent().getExtras().getBoolean("isQuotesWall", false);
        // The opening item becomes list entry 0, the first card, before any similar items arrive.
        posts.add(post);
        isVideoWall = getIntent().getExtras().getBoolean("isVideoWall");
        isExclusive = getIntent().getExtras().getBoolean("isExclusive");
        isFromCategory=getIntent().getExtras().getBoolean("isFromCategory");
        // getString returns null when "category" is absent, and that value is passed unchanged to
        // the similar-items request.
        category = getIntent().getExtras().getString("category");


        try {
            if (post == null) {
                finish();
            }

            // The type, compared case-insensitively, overrides the extras. "quotes" sets only the
            // quotes flag, "live_wallpaper" sets only the video flag, and "wallpaper" clears the
            // video, preview and quotes flags. An empty or other type keeps the extras.
            if (!TextUtils.isEmpty(post.getType())
                    && post.getType().equalsIgnoreCase("quotes")) {
                isQuotesWall = true;
            } else {
                if (!TextUtils.isEmpty(post.getType())
                        && post.getType().equalsIgnoreCase("live_wallpaper")) {
                    isVideoWall = true;
                } else {
                    if (!TextUtils.isEmpty(post.getType())
                            && post.getType().equalsIgnoreCase("wallpaper")) {
                        isVideoWall = false;
                        isPreviewWall = false;
                        isQuotesWall = false;
                    }
                }
            }
            // A clock item (one with a dial) is previewed in ScreenPIP, among similar clock items.
            if (!TextUtils.isEmpty(post.getDialpad())) {
                // This check runs after the type check, so a "wallpaper" item with a dial still
                // ends up as a preview item.
                isPreviewWall = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        binding.backThumbImage.setOnClickListener(this::onBackClicked);


        binding.reverseImage.setOnClickListener(this::onRefreshClicked);
        // The chains are joined before the stack is built, so events that arrive while the first
        // card loads already reach handle.
        registerEventHandlers();
        // This must follow the type detection above, because setupCardStack passes the flags to
        // the adapter.
        setupCardStack();

        // 120 dp is converted to pixels for both paddings. At density 2.0 this gives 240 px, and
        // with a 96 px navigation bar the bottom padding becomes 336 px.
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                120,
                getResources().getDisplayMetrics()
        );

        // nav bar height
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

    /**
     * Requests items similar to the opening one. The answer comes back through onSuccess or
     * onError, with this activity as the callback.
     */
    private void loadSimilarPosts() {
        if (post == null) {
            return;
        }


        ApiClient apiClient = new ApiClient(this);
        apiClient.getSimilarPosts(AppUtils.getBaseUrl() + "wallspin/similar.php",
                "1", AppUtils.getUserId(this),
                isVideoWall ? "2" : isQuotesWall ? "3" : isPreviewWall ? "4" : "1",
                category, "", post.getPostOrLiveId(), this);
    }

    /**
     * Builds a top-anchored stack that shows four cards, each lower one offset by 10 and scaled by
     * 0.9. Swipes are horizontal only, a drag ratio of 0.3 commits a swipe, and cards tilt up to
     * 20 degrees.
     */
    protected void setupCardStack() {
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

        // The adapter is built over posts, which at this point holds only the opening item. The
        // flags handed to it here are the ones onCreate has already settled.
        adapter = new WallpaperAdapter(this, posts);
        adapter.setDetailsScreen(this);
        adapter.setPip(isPreviewWall);
        adapter.setExclusive(isExclusive);
        adapter.setQuotesWall(isQuotesWall);
        adapter.setTrending(isTrending);
        adapter.setFromCategory(isFromCategory);
        binding.cardStackView.setHasFixedSize(true);
        binding.cardStackView.setAdapter(adapter);

        loadImageAt(0);

        binding.cardStackView.setLongClickable(true);
        // Posted rather than called directly, so the request starts only after onCreate has
        // finished and the padding has been set.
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

    /**
     * Each new top card replaces the backdrop with one made from its own image.
     */
    @Override
    public void onCardAppeared(View view, int position) {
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
        // Stored before the async load. The callback passes its own card's position, so a load
        // that finishes after a later swipe is told apart from the current card.
        imagePosition = position;
        String imgUrl = adapter.getImageUrl(position);
        // A null or empty URL leaves the current backdrop in place.
        if (TextUtils.isEmpty(imgUrl)) return;
        // Loads a 300 by 300 center-cropped bitmap, cached on disk, used only as the source for
        // the backdrop.
        Glide.with(ScreenIntermediateDetails.this).asBitmap().load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().override(300, 300).into(new CustomTarget<Bitmap>() {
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

    /**
     * Joins event chains 4 and 6 through the shared registry. unregisterEventHandlers removes this
     * activity from both in onDestroy.
     */
    private void registerEventHandlers() {

        HandlerChainRegistry.getInstance().getOrCreateChain(4).addHandler(this, 1000);
        HandlerChainRegistry.getInstance().getOrCreateChain(6).addHandler(this, 1000);
    }


    private void unregisterEventHandlers() {

        HandlerChainRegistry.getInstance().getOrCreateChain(4).removeHandler(this);
        HandlerChainRegistry.getInstance().getOrCreateChain(6).removeHandler(this);
    }

    private void applyBlurBackground(final int position, final Bitmap resource) {
        // On Android M and later, the bitmap is blurred with radius 16 into blurImage
        // asynchronously. Older versions use the palette gradient instead, and only that path
        // compares the card position.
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


    /**
     * Brings the last swiped card back to the top of the stack.
     */
    private void onRefreshClicked(final View view) {
        binding.cardStackView.rewind();
    }

    @Override
    public void onSuccess(ApiResponse response, int requestCode) {
        // Moves result handling onto the UI thread, where the list and the adapter are changed.
        runOnUiThread(() -> onResultsLoaded(response));
    }

    private void onResultsLoaded(ApiResponse response) {
        try {
            // A response of another type throws a ClassCastException here. It is caught and
            // printed, and the list stays unchanged.
            PostListResponse data = (PostListResponse) response;
            // Status 1 is required. A null response or any other status adds nothing.
            if (data != null && data.getStatus() == 1) {
                posts.addAll(data.getPosts());
                // Insert ads at predefined positions
                insertAds();

                adapter.notifyDataSetChanged();
                adapter.notifyItemRangeChanged(0, posts.size());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request is ignored, so the stack keeps only the cards it already has.
     */
    @Override
    public void onError(ApiError error) {

    }


    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a top-to-bottom gradient of light, dark, dark, light from the bitmap's palette. It
     * returns early when the adapter is gone after onDestroy, or when the bitmap belongs to a card
     * other than imagePosition.
     */
    public void applyGradient(final int position, final Bitmap resource) {
        if (adapter == null || imagePosition != position) return;
        Palette palette = Palette.from(resource).generate();
        int darkColor = AppUtils.getDarkColor(this, palette);
        int lightColor = AppUtils.getLightColor(this, palette);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{lightColor, darkColor, darkColor, lightColor});
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // runOnUiThread applies the change at once when already on the UI thread, and posts it
        // otherwise.
        runOnUiThread(() -> setBackgroundGradient(gradientDrawable));
    }

    private void setBackgroundGradient(final GradientDrawable drawable) {
        binding.blurImage.setBackground(drawable);
    }




    @Override
    protected void onDestroy() {
        // The receiver and chain handlers are removed first, so no broadcast or event reaches a
        // destroyed screen. posts is then set to null, which makes a delayed insertAds return
        // early.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        unregisterEventHandlers();
        if (posts != null) {
            posts.clear();
            posts = null;
        }
        if (adapter != null) {
            adapter.clear();
        }
        adapter = null;
        binding.blurImage.setImageResource(0);
        super.onDestroy();
    }

    /**
     * Event 8 refreshes the menu after a delay, event 10 copies a favourite value and event 5
     * re-checks ads after a delay, all on the UI thread. These three return REQUEST_DENIED, and
     * any other event returns NO_HANDLER_INSTALLED.
     */
    @Override
    public int handle(int eventId, Object data) {
        switch (eventId) {


            case 8:
                runOnUiThread(this::scheduleMenuRefresh);
                return REQUEST_DENIED;
            case 10:
                runOnUiThread(() -> onFavouriteChanged(data));
                return REQUEST_DENIED;
            case 5:
                runOnUiThread(this::scheduleAdCheck);
                return REQUEST_DENIED;
            default:
                return NO_HANDLER_INSTALLED;
        }
    }

    private void onFavouriteChanged(Object data) {
        // Only the favourite value is copied onto post, the opening item. data must be a
        // WallpaperItem, or the cast throws.
        post.setFav(((WallpaperItem) data).getFav());
    }

    private void refreshOptionsMenu() {
        try {
            invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void scheduleMenuRefresh() {
        // Refreshes the menu 3000 ms later on this thread's looper. That is the UI thread, since
        // handle reaches this method through runOnUiThread.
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
        // Re-runs the ad check 2000 ms later. The try in checkAdLoadedSafely keeps any failure
        // from escaping onto the looper.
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

    /**
     * Returns RESULT_OK with an empty intent to the caller, whereas the home menu item finishes
     * without setting a result.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Starts at -1 so that the first nextAdIndex call returns 0.
     */
    public int adIndex = -1;

    /**
     * Cycles from 0 up to initialAdCount - 1. With a count of 3 the calls return 0, 1, 2, 0, and
     * with a count of 0 or less every call returns 0.
     */
    public int nextAdIndex() {
        adIndex++;
        if (adIndex >= MyApplicationClass.initialAdCount) {
            adIndex = 0;
        }
        return adIndex;
    }
    /**
     * Walks the list from this.counter and inserts an ad card at each even, non-zero walk count.
     * The index is the walk count plus adInsertOffset, plus one more once an ad already exists. An
     * insertion made while the offset is non-zero ends the loop.
     */
    private void insertAds() {

        try {


            // No ad cards are added when there are no native ads, when the user is ad-free, or
            // when ads are not allowed here.
            if (!MyApplicationClass.getInstance().hasNativeAds()) {
                return;
            }
            if (MyApplicationClass.getInstance().isAdFree()) {
                return;
            }
            if (!AppUtils.isAdAllowed(this)) {
                return;
            }
            // i and counter start equal and step together, so counter always holds the list
            // position being walked.
            int counter = this.counter;

            AppLog.debug("counter", counter + "");
            if (posts == null || posts.size() == 0) {

                return;
            }

            // size() is read on every pass, so inserted ads extend the walk. Example: opening item
            // plus s1 to s5, counter 0, offset 0. The first ad goes to index 2, the second to
            // 1+4+1 = 6, and the loop breaks. The list becomes post, s1, ad, s2, s3, s4, ad, s5,
            // and counter is saved as 4.
            for (int i = counter; i < posts.size(); i++) {
                if (counter != 0 && counter % 2 == 0) {

                    WallpaperItem wallpaperItem = new WallpaperItem();
                    // Set before the ad is fetched, so checkAdLoaded stops retrying even when
                    // loadNativeAd returns null.
                    adLoaded = true;
                    wallpaperItem.setNativeAd(true);
                    wallpaperItem.setNativeAd(loadNativeAd(wallpaperItem));
                    wallpaperItem.setAdIndex(nextAdIndex() + "");
                    if (this.adInsertOffset != 0) {
                        posts.add(this.adInsertOffset + counter + 1, wallpaperItem);
                        ++this.adInsertOffset;
                        break;


                    } else {
                        posts.add(this.adInsertOffset + counter, wallpaperItem);
                        ++this.adInsertOffset;

                    }


                }
                ++counter;
            }

            // Skipped when an exception is caught, so the next call would walk again from the old
            // position.
            this.counter = counter;
            AppLog.debug("results.size() after ", posts.size() + "");
            AppLog.debug("counter_final", this.counter + "");
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Inserts ads only while none has been placed, then refreshes the whole adapter. It is reached
     * through event 5 after the 2000 ms delay.
     */
    public void checkAdLoaded() {
        AppLog.debug("adLoaded", "" + adLoaded);
        if (!adLoaded) {
            insertAds();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Takes the ad at the application's next index, unlocks the item and sets its pro value to
     * "0". It returns null when full ads are off, there are no native ads, or ads are not allowed,
     * and insertAds still inserts the card in that case.
     */
    public NativeAd loadNativeAd(WallpaperItem item) {
        if (MyApplicationClass.getInstance().showFullAds && MyApplicationClass.getInstance().hasNativeAds() && AppUtils.isAdAllowed(this)) {
            NativeAd ad=MyApplicationClass.getInstance().getNativeAds()
                    .get(MyApplicationClass.getInstance().getNextAdIndex());
            item.setLocked(false);
            item.setPro("0");
            return ad;
        } else {
            return null;
        }
    }

}
