/*
 * Shows one wallpaper item opened from a notification. onCreate reads the item and mode flags from
 * the launching intent, adjusts the quote and clock flags from the item's type and dial, lays out
 * the screen and starts loadThumbnail. loadThumbnail picks a URL, loads the bitmap through Glide
 * and hands it to applyPaletteColors. That method colours img_blur either by blurring or through
 * setGradientBackground, which reads the shared col array. Tapping the picture opens a clock
 * preview or the image detail screen. While alive, the activity sits in handler chains 4 and 6 and
 * listens for a local closeActivity broadcast, and onDestroy undoes both.
 */
package com.albelio.football.players.reciever;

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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.palette.graphics.Palette;

import app.billing.BaseBillingActivity;
import app.handlers.ChainHandler;
import app.handlers.HandlerChainRegistry;
import app.model.WallpaperItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.albelio.football.players.screen.ScreenImageDetails;
import com.albelio.football.players.screen.ScreenPIP;

import image.blur.BlurBuilder;

import api.ApiResponse;

import java.util.ArrayList;

import app.permissions.AppUtils;

import network.ApiCallback;
import network.ApiError;

public  class NotificationOpenScreen extends BaseBillingActivity implements ChainHandler, ApiCallback.ApiCallbackAdapter {
    /**
     * Set once from the "post" extra in onCreate. Event 10 in handle later changes only its
     * favourite flag.
     */
    public WallpaperItem post;
    ImageView thumbnail;
    View progressBar;
    TextView txt_source, txt_licence;
    LinearLayout ll_source;
    RelativeLayout relPhotos;
    private ImageView img_blur;
    /**
     * Four gradient stops, null until the first bitmap arrives; setGradientBackground reads it as
     * it is.
     */
    int[] col;

    /**
     * Only changes the thumbnail folder. It is set by the intent or forced by a quotes type.
     */
    private boolean isQuot;
    /**
     * Decides where a tap on the thumbnail goes. A non-empty dial turns it on in onCreate.
     */
    private boolean isClockWall;
    /**
     * Passed on only to the clock preview; the detail screen always gets false.
     */
    private boolean isFromCategory = false;
    /**
     * Joins chains 4 and 6 with the value 1000 so handle receives their events. Must be balanced
     * by unsubscribeEvents, which onDestroy calls.
     */
    private void subscribeEvents() {
        HandlerChainRegistry.getInstance().getOrCreateChain(4).addHandler(this, 1000);
        HandlerChainRegistry.getInstance().getOrCreateChain(6).addHandler(this, 1000);
    }

    private void unsubscribeEvents() {
        HandlerChainRegistry.getInstance().getOrCreateChain(4).removeHandler(this);
        HandlerChainRegistry.getInstance().getOrCreateChain(6).removeHandler(this);
    }

    /**
     * col is edge, center, center, edge. For example, edge light and center dark give a
     * top-to-bottom fade light, dark, dark, light. API 23 and up get an async blur of radius 12.
     * Older versions get the gradient, which is why col must be filled first.
     */
    private void applyPaletteColors(Bitmap bitmap){

        // Palette generation runs synchronously on the calling thread, here the main-thread Glide
        // callback.
        Palette palette = Palette.from(bitmap).generate();
        int dark = AppUtils.getDarkColor(NotificationOpenScreen.this,palette);
        int light = AppUtils.getLightColor(NotificationOpenScreen.this,palette);
        col = new int[]{light, dark, dark, light};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BlurBuilder.create(NotificationOpenScreen.this)
                    .from(bitmap).setRadius(12f)
                    .setAsync(true)
                    .into(img_blur);
        } else {
            setGradientBackground(bitmap);
        }
    }
    /**
     * Later checks overwrite earlier ones. The priority is clock file, then video, then quote,
     * then plain thumb. For example, an item with both a video and a clock file loads from the
     * clock_file folder. The webp folders are used only when AppUtils.isWebpSupported is true.
     */
    public void loadThumbnail(final WallpaperItem item) {

        final String imgPath = item.getImg();

        // Default folder for a plain item. Each check below replaces the whole URL, not just the
        // folder.
        String url = AppUtils.getBaseUrl() + "thumb/" + imgPath;

        if (isQuot){
            url = AppUtils.getBaseUrl() + (AppUtils.isWebpSupported() ? "q_thumb_webp/" : "q_thumb/")  + imgPath;
        }
        if (!TextUtils.isEmpty(item.getVid())){
            url = AppUtils.getBaseUrl() + "liveimg/" + imgPath;
        }

        if (!TextUtils.isEmpty(item.getDialpad())){
            url = AppUtils.getBaseUrl() + (AppUtils.isWebpSupported() ? "clock_file_webp/" : "clock_file/")  + imgPath;

        }
        // ALL caches both the fetched data and the decoded result on disk.
        Glide.with(NotificationOpenScreen.this)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // Glide calls this on the main thread, so the views are touched directly.
                        // The spinner is hidden only after the colours are applied.
                        thumbnail.setImageBitmap(bitmap);
                        applyPaletteColors(bitmap);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // Hiding the spinner here as well stops it staying up when the request is
                        // cleared before any bitmap arrives.
                        progressBar.setVisibility(View.GONE);
                        // called when the load is cleared on a lifecycle call or for some other reason
                    }

                });

        // Captures the chosen URL so the clock preview gets exactly the address the thumbnail
        // loaded from.
        final String pathfinal = url;
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clock items go to ScreenPIP with the item, the URL and the category flag. All
                // others go to ScreenImageDetails with a one-element post_list holding the same
                // item.
                if (isClockWall) {
                    if (item == null) {
                        return;
                    }
                    Intent intent = new Intent(NotificationOpenScreen.this, ScreenPIP.class);
                    intent.putExtra("post", item);
                    intent.putExtra("path", pathfinal);
                    intent.putExtra("isFromCategory", isFromCategory);
                    startActivity(intent);
                } else {
                    ArrayList<WallpaperItem> arrayList = new ArrayList<>();
                    arrayList.add(item);
                    Intent intent = new Intent(NotificationOpenScreen.this, ScreenImageDetails.class);
                    intent.putExtra("post", item);
                    intent.putExtra("isFromCategory", false);
                    intent.putExtra("post_list", arrayList);
                    startActivity(intent);
                }
            }
        });

    }
    public void initAdView() {
        final FrameLayout frameLayout = findViewById(com.albelio.football.players.R.id.ggAdView);
    }


    /**
     * Builds a top-to-bottom linear gradient from col and sets it through runOnUiThread, so it may
     * be called off the main thread. col must already be filled.
     */
    public void setGradientBackground(Bitmap bitmap){

        final GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, col);
        grad.setShape(GradientDrawable.RECTANGLE);
        grad.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                img_blur.setBackground(grad);
            }
        });

    }

    /**
     * Cases 8, 10 and 11 return REQUEST_DENIED, and any other id returns NO_HANDLER_INSTALLED. The
     * work for 8 and 10 goes through runOnUiThread, so when handle is called from another thread
     * it returns before that work runs.
     */
    @Override
    public int handle(int eventId, Object data) {
        int result = REQUEST_DENIED;
        switch (eventId) {
            case 8 :{
                // hide the banner ad view after a short delay
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Created inside runOnUiThread, so myLooper is the main looper and the
                        // delayed task also runs on the main thread.
                        Handler handler = new Handler(Looper.myLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The lookup happens after the 3000 ms delay. It yields null
                                    // when the layout has no ggAdView, and then only the menu is
                                    // refreshed.
                                    final FrameLayout frameLayout = findViewById(com.albelio.football.players.R.id.ggAdView);
                                    if (frameLayout != null) {
                                        frameLayout.setVisibility(View.GONE);
                                    }
                                    invalidateOptionsMenu();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 3000);
                    }
                });

                break;
            }
            // Accepted with no action.
            case 11 : {
                break;
            }
            case 10 : {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Copies only the favourite state onto post, and only on the UI thread.
                        // data must be a WallpaperItem.
                        WallpaperItem wallpaperItem = (WallpaperItem) data;
                        post.setFav(wallpaperItem.getFav());
                    }
                };
                runOnUiThread(runnable);
                break;
            }
            default :{
                result = NO_HANDLER_INSTALLED;
                break;
            }
        }
        return result;
    }

    @Override
    public void onRequestStarted() {

    }


    /**
     * Any local broadcast with the action closeActivity finishes this screen. It is registered in
     * onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };



    @Override
    public void onBackPressed() {

        // Reports RESULT_OK with an empty intent. The img_back arrow also comes through here,
        // unlike the home menu item.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSuccess(ApiResponse response, int requestCode) {

    }

    @Override
    public void onError(ApiError error) {
    }





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.albelio.football.players.R.layout.activity_post_notification);
        setStatusBarStyle(this);

        // Registered before the extras are read, so it is already in place even when the screen
        // finishes at once for a missing item.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter("closeActivity"));
        // The extras must hold the item under "post". A null item ends the screen just below,
        // before any view is set up.
        post = (WallpaperItem) getIntent().getExtras().getSerializable("post");
        isQuot = getIntent().getExtras().getBoolean("isQuotesWall", false);
        isClockWall = getIntent().getExtras().getBoolean("isClockWall", false);
        isFromCategory = getIntent().getExtras().getBoolean("isFromCategory");

        try {
            if (post == null) {
                finish();
                return;
            }
            // A quotes type forces quote mode and leaves the clock flag as given. A wallpaper type
            // clears both flags, and any other or empty type keeps the intent's flags. For
            // example, isQuotesWall true with type wallpaper ends with isQuot false.
            if (!TextUtils.isEmpty(post.getType()) && post.getType().equalsIgnoreCase("quotes")) {
                isQuot = true;
            } else if (!TextUtils.isEmpty(post.getType()) && post.getType().equalsIgnoreCase("wallpaper")) {
                isClockWall = false;
                isQuot = false;
            }
            // A clock item (one with a dial) opens the clock preview.
            if (!TextUtils.isEmpty(post.getDialpad())) {
                // This check comes after the type check, so a dial wins: type wallpaper with a
                // dial ends with isClockWall true.
                isClockWall = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        findViewById(com.albelio.football.players.R.id.img_back).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        }));
        // Subscribes only once the item is known, since event 10 writes into post.
        subscribeEvents();

        img_blur = findViewById(com.albelio.football.players.R.id.img_blulrr);
        LinearLayout main = findViewById(com.albelio.football.players.R.id.mainlayout);
        progressBar = findViewById(com.albelio.football.players.R.id.progressBarUtility);
        thumbnail = findViewById(com.albelio.football.players.R.id.thumbNail);
        txt_source = findViewById(com.albelio.football.players.R.id.txt_source);
        txt_licence = findViewById(com.albelio.football.players.R.id.txt_licence);
        ll_source = findViewById(com.albelio.football.players.R.id.ll_source);
        relPhotos = findViewById(com.albelio.football.players.R.id.relPhotos);

        // Stays visible until the Glide target either delivers a bitmap or is cleared.
        progressBar.setVisibility(View.VISIBLE);
        loadThumbnail(post);
        // relPhotos is the screen width less 50 dp on each side. For example, a 1080 px screen at
        // density 2.625 gives 131.25 px per side, and 1080 - 262.5 = 817.5, truncated to 817.
        float reqWidth = 50;
        float pixelsW = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                reqWidth, getResources().getDisplayMetrics());
        int finalWidth = (int)(AppUtils.getScreenWidth(this) - (pixelsW * 2f));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(finalWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        relPhotos.setLayoutParams(params);

        // The same 120 dp serves as both top and bottom padding of main; at density 2.625 that is
        // 315 px each.
        reqWidth = 120;
        int padWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                reqWidth, getResources().getDisplayMetrics());

        main.setPadding(0,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                reqWidth, getResources().getDisplayMetrics()),0,padWidth);
        initAdView();

    }


    @Override
    protected void onDestroy() {
        // Undoes the receiver and chain registrations from onCreate before calling super, and
        // drops the blur view reference.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        unsubscribeEvents();
        img_blur = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the screen without calling setResult, unlike onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();


    }

}
