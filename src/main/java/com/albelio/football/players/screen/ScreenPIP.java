/*
 * Previews a clock wallpaper and applies it as a live wallpaper. After the storage check in
 * onCreate, loadBackground blurs the image at the passed path into a backdrop and starts
 * ClockLoadTask on a worker thread. That task downloads the dial, three hands, overlay, background
 * and preview through blocking Glide calls and scales them to the display. On the UI thread the
 * layers then go to the mask view, and tickRunnable redraws the hands once a second. The apply
 * action encodes the layers into Preferences and opens the system live-wallpaper chooser for
 * LiveWallpaperService.
 */
package com.albelio.football.players.screen;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;

import app.billing.BaseBillingActivity;
import app.binding.ActivityPipBinding;
import app.handlers.HandlerChainRegistry;
import app.model.WallpaperItem;
import app.permissions.AppUtils;
import app.permissions.PermissionChecker;
import app.permissions.PermissionDialog;
import app.posts.Preferences;
import app.wallpaper.LiveWallpaperService;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutionException;

import cc.cloudist.acplibrary.ACProgressFlower;

import image.blur.BlurBuilder;

/**
 * The ClockLoadTask worker thread and the main thread share the bitmap fields. The main thread
 * reads them only after the worker has posted showClock, which orders the hand-off.
 */
public class ScreenPIP extends BaseBillingActivity implements View.OnClickListener {


    /**
     * Replaced by every buildProgressDialog call; only the apply flow shows and dismisses it.
     */
    ACProgressFlower progressDialog;

    /**
     * Inflated first in onCreate; every view access in this class goes through it, so nothing may
     * touch views before that.
     */
    private ActivityPipBinding binding;

    /**
     * Comes from the back-background asset, scaled by scaleBitmapToFit, published as the
     * application's placeholderBitmap and passed to the mask view.
     */
    private Bitmap previewBitmap;

    /**
     * Read from the "post" intent extra; its getters supply the asset file names, the id used for
     * view/apply records, and the "0"/"1" favorite flag.
     */
    public WallpaperItem post;


    /**
     * Image source for the blurred backdrop, taken from the "path" intent extra.
     */
    String path;

    private Preferences prefs;

    /**
     * Overlay layer handed to the mask view after scaling to the padded width.
     */
    private Bitmap overlayBitmap = null;

    /**
     * Stays null until the loader assigns it, and tickRunnable skips drawing while it is null.
     * Once set, its size fixes the size of each composited hands frame.
     */
    private Bitmap dialBitmap = null;


    /**
     * Display width minus 300 px, rewritten by every measureDisplay call; the two layer-scaling
     * methods size their output against it.
     */
    private int paddedWidth;
    private int paddedHeight;

    /**
     * Raw display size; fitToScreen may add the navigation bar height to screenHeight, but the
     * next measureDisplay call resets it, so the extra never accumulates.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Background layer; the loader replaces it with the screen-fitted copy, and showClock caches
     * that copy on the application for saveThemeImages.
     */
    private Bitmap thumbnail;
    /**
     * Overwritten by each scaleToScreenWidth call, so after loading it holds the size of the last
     * layer scaled, the overlay.
     */
    private int scaledWidth;
    private int scaledHeight;
    /**
     * Bound to the looper of the thread constructing the activity, the main thread, so
     * tickRunnable and its view updates run there.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Created once in onCreate and reset to the current time on each tick rather than reallocated.
     */
    private Calendar calendar;
    /**
     * Hand layers: loaded and scaled by the worker, rotated every tick, and encoded on apply.
     */
    private Bitmap hourHand = null;
    private Bitmap minuteHand = null;
    private Bitmap secondHand = null;

    /**
     * Consulted in onCreate, in the dialog callback and when the denial snackbar closes.
     */
    private PermissionChecker storagePermission;

    /**
     * Must not run on the main thread, because each Glide get() blocks until its download
     * finishes. Steps run in a fixed order: reset the progress UI, load and scale every layer, fit
     * the background, then show everything on the UI thread.
     */
    private class ClockLoadTask implements Runnable {
        public ClockLoadTask() {
        }

      @Override
        public void run() {
            try {
                // Hides the apply button so it cannot be used before the layers exist.
                runOnUiThread(() -> {
                    if (binding.numberText != null && binding.applyText != null) {
                        binding.numberText.setText("0/6");
                        binding.applyText.setVisibility(View.GONE);
                    }
                });
                // Blocks for the whole download; any exception thrown while scaling a missing
                // layer ends up in the catch below.
                loadClockImages();
                // fill is true, so the background keeps its aspect ratio unless it is too short
                // for the screen; see fitToScreen.
                thumbnail = fitToScreen(thumbnail, true);
                // showClock touches views and posts tickRunnable, so it has to run on the UI
                // thread after all layers are assigned.
                runOnUiThread(() -> {
                    showClock();
                    binding.applyText.setVisibility(View.VISIBLE);
                    binding.progressLayout.setVisibility(View.GONE);
                });
            } catch (Exception e) {
                e.printStackTrace();
                // A layer that failed to load leaves nothing to show, so the screen closes.
                runOnUiThread(() -> {
                    Toast.makeText(ScreenPIP.this, "Please select image again.", Toast.LENGTH_SHORT).show();
                    finish();
                });
            }
        }
    }

    /**
     * The two themes only swap the spinner and fade colors: whiteTheme gives a dark gray spinner
     * fading to white, otherwise white fading to dark gray.
     */
    private void buildProgressDialog(String msg, boolean whiteTheme) {
        int smallTextSize = (int) getResources().getDimension(R.dimen.small_text_size4);
        if (whiteTheme) {
            progressDialog = new ACProgressFlower.Builder(this)
                    .direction(100)
                    .text(msg)
                    .themeColor(Color.DKGRAY)
                    .textSize(smallTextSize)
                    .textColor(Color.WHITE)
                    .fadeColor(Color.WHITE)
                    .build();
        } else {
            progressDialog = new ACProgressFlower.Builder(this)
                    .direction(100)
                    .text(msg)
                    .themeColor(Color.WHITE)
                    .textSize(smallTextSize)
                    .textColor(Color.WHITE)
                    .fadeColor(Color.DKGRAY)
                    .build();
        }
        // A tap outside closes the dialog early; finishApply still calls dismiss afterwards.
        progressDialog.setCanceledOnTouchOutside(true);
    }
    /**
     * Reposts itself every 1000 ms from its first post in showClock until onDestroy removes it.
     */
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduling continues while the dial is missing, so drawing starts on the first
            // tick after it appears.
            if(dialBitmap!=null) {
                drawClock();
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Paints only the three hands onto a transparent bitmap the size of the dial, each rotated
     * about the dial centre, and shows it in handsImage above the mask view. Each hand image is
     * drawn centred on that point, so its pivot must sit at its own centre. Hour, minute and
     * second are drawn in that order, which puts the second hand on top.
     */
    private void drawClock() {
        calendar.setTime(new Date());
        // A new frame is allocated on every tick.
        Bitmap compositeBitmap = Bitmap.createBitmap(dialBitmap.getWidth(), dialBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // Centre of the dial and pivot for every rotation; integer division drops half a pixel on
        // odd sizes.
        int dw = dialBitmap.getWidth() / 2;
        int dh = dialBitmap.getHeight() / 2;

        Canvas canvas = new Canvas(compositeBitmap);
        BitmapDrawable dialDrawable = new BitmapDrawable(getResources(), dialBitmap);
        int dialWidth = dialDrawable.getIntrinsicWidth();
        int dialHeight = dialDrawable.getIntrinsicHeight();

        // Each save/restore pair undoes the previous rotation, so every hand is rotated from the
        // upright canvas.
        canvas.save();


        float second = calendar.get(Calendar.SECOND);

        float minute = calendar.get(Calendar.MINUTE);

        // Calendar.HOUR is the 12-hour field (0 to 11), so each hour is 30 degrees.
        float hour = calendar.get(Calendar.HOUR);

        // The hour hand moves half a degree per minute. At 3:40, 3 * 30 = 90 plus 40 / 2 = 20
        // gives 110 degrees.
        float minutes = calendar.get(Calendar.MINUTE) / 2.0f;
        float hoursAngle = hour * 30;
        hoursAngle += minutes;
        BitmapDrawable hourDrawable = new BitmapDrawable(getResources(), hourHand);
        BitmapDrawable minuteDrawable = new BitmapDrawable(getResources(), minuteHand);
        BitmapDrawable secondDrawable = new BitmapDrawable(getResources(), secondHand);
        // Canvas rotation is clockwise in degrees about (dw, dh), matching clock direction.
        canvas.rotate(hoursAngle, dw, dh);
        int w_h = hourDrawable.getIntrinsicWidth();
        int h_h = hourDrawable.getIntrinsicHeight();
        // Centres the hand on the pivot; with a 31 px wide hand, 31 / 2 = 15 on each side gives
        // bounds 30 px wide.
        hourDrawable.setBounds(dw - (w_h / 2), dh - (h_h / 2), dw + (w_h / 2), dh + (h_h / 2));
        hourDrawable.draw(canvas);
        canvas.restore();

        canvas.save();

        // 6 degrees per minute, so 15 minutes gives 90 degrees; seconds are not added, so this
        // hand jumps once a minute.
        minute = minute / 60.0f * 360.0f;

        canvas.rotate(minute, dw, dh);

        int w_m = minuteDrawable.getIntrinsicWidth();
        int h_m = minuteDrawable.getIntrinsicHeight();
        minuteDrawable.setBounds(dw - (w_m / 2), dh - (h_m / 2), dw + (w_m / 2), dh + (h_m / 2));
        minuteDrawable.draw(canvas);
        canvas.restore();

        canvas.save();

        // Also 6 degrees per unit: 45 seconds gives 270 degrees.
        second = second / 60.0f * 360.0f;
        canvas.rotate(second, dw, dh);
        int w_s = secondDrawable.getIntrinsicWidth();
        int h_s = secondDrawable.getIntrinsicHeight();
        secondDrawable.setBounds(dw - (w_s / 2), dh - (h_s / 2), dw + (w_s / 2), dh + (h_s / 2));
        secondDrawable.draw(canvas);
        canvas.restore();


        // The view receives a new bitmap every second.
        binding.handsImage.setImageBitmap(compositeBitmap);

    }

    /**
     * Runs on the worker thread. Glide's submit(Integer.MIN_VALUE, Integer.MIN_VALUE) is its
     * original-size marker, so each layer arrives unscaled and is resized below. Progress steps 1
     * to 5 follow the first five downloads; the background, fetched last, reports no step.
     */
    private void loadClockImages() {
        String folder = "clock_file_webp/";
        try {

            // This check picks both the getters and the folder; the inner ternaries repeat it, so
            // this branch reads "clock_file_webp/" and the other "clock_file/".
            if(AppUtils.isWebpSupported()) {
                // The URL is the base URL, then the folder, then the file name from the post.
                dialBitmap = Glide.with(this)
                        .asBitmap()                      // Load as Bitmap
                        .load(AppUtils.getBaseUrl()+(AppUtils.isWebpSupported()?folder:"clock_file/")+post.getDialpadWebp())                  // Source image URL or resource
                        .submit(Integer.MIN_VALUE,Integer.MIN_VALUE)
                        .get();
                // Posted to the UI thread because views cannot be touched from here.
                updateProgressOnUi("1");
                hourHand = Glide.with(this)
                        .asBitmap()                      // Load as Bitmap
                        .load(AppUtils.getBaseUrl()+(AppUtils.isWebpSupported()?folder:"clock_file/")+post.getHoursWebp())                  // Source image URL or resource
                        .submit(Integer.MIN_VALUE,Integer.MIN_VALUE)
                        .get();
                updateProgressOnUi("2");
                minuteHand = Glide.with(this)
                        .asBitmap()                      // Load as Bitmap
                        .load(AppUtils.getBaseUrl()+(AppUtils.isWebpSupported()?folder:"clock_file/")+post.getMinutesWebp())                  // Source image URL or resource
                        .submit(Integer.MIN_VALUE,Integer.MIN_VALUE)
                        .get();
                updateProgressOnUi("3");
                secondHand = Glide.with(this)
                        .asBitmap()                      // Load as Bitmap
                        .load(AppUtils.getBaseUrl()+(AppUtils.isWebpSupported()?folder:"clock_file/")+post.getSecondsWebp())                  // Source image URL or resource
                        .submit(Integer.MIN_VALUE,Integer.MIN_VALUE)
                        .get();
                updateProgressOnUi("4");
                overlayBitmap = Glide.with(this)
                        .asBitmap()                      // Load as Bitmap
                        .load(AppUtils.getBaseUrl()+ (AppUtils.isWebpSupported()?folder:"clock_file/")+post.getMaskWebp())                  // Source image URL or resource
                        .submit(Integer.MIN_VALUE,Integer.MIN_VALUE)
                        .get();
                updateProgressOnUi("5");
                // Stored raw here and fitted to the screen by ClockLoadTask after this method
                // returns.
                thumbnail = Glide.with(this)
                        .asBitmap()                      // Load as Bitmap
                        .load(AppUtils.getBaseUrl()+(AppUtils.isWebpSupported()?folder:"clock_file/")+post.getBackgroundWebp())                  // Source image URL or resource
                        .submit(Integer.MIN_VALUE,Integer.MIN_VALUE)
                        .get();
            }
            else{
                // Same sequence using the non-WebP getters.
                dialBitmap = Glide.with(this)
                        .asBitmap()                      // Load as Bitmap
                        .load(AppUtils.getBaseUrl()+(AppUtils.isWebpSupported()?folder:"clock_file/")+post.getDialpad())                  // Source image URL or resource
                        .submit(Integer.MIN_VALUE,Integer.MIN_VALUE)
                        .get();
                updateProgressOnUi("1");
                hourHand = Glide.with(this)
                        .asBitmap()                      // Load as Bitmap
                        .load(AppUtils.getBaseUrl()+(AppUtils.isWebpSupported()?folder:"clock_file/")+post.getHours())                  // Source image URL or resource
                        .submit(Integer.MIN_VALUE,Integer.MIN_VALUE)
                        .get();
                updateProgressOnUi("2");
                minuteHand = Glide.with(this)
                        .asBitmap()                      // Load as Bitmap
                        .load(AppUtils.getBaseUrl()+(AppUtils.isWebpSupported()?folder:"clock_file/")+post.getMinutes())                  // Source image URL or resource
                        .submit(Integer.MIN_VALUE,Integer.MIN_VALUE)
                        .get();
                updateProgressOnUi("3");
                secondHand = Glide.with(this)
                        .asBitmap()                      // Load as Bitmap
                        .load(AppUtils.getBaseUrl()+(AppUtils.isWebpSupported()?folder:"clock_file/")+post.getSeconds())                  // Source image URL or resource
                        .submit(Integer.MIN_VALUE,Integer.MIN_VALUE)
                        .get();
                updateProgressOnUi("4");
                overlayBitmap = Glide.with(this)
                        .asBitmap()                      // Load as Bitmap
                        .load(AppUtils.getBaseUrl()+ (AppUtils.isWebpSupported()?folder:"clock_file/")+post.getMask())                  // Source image URL or resource
                        .submit(Integer.MIN_VALUE,Integer.MIN_VALUE)
                        .get();
                updateProgressOnUi("5");
                thumbnail = Glide.with(this)
                        .asBitmap()                      // Load as Bitmap
                        .load(AppUtils.getBaseUrl()+(AppUtils.isWebpSupported()?folder:"clock_file/")+post.getBackground())                  // Source image URL or resource
                        .submit(Integer.MIN_VALUE,Integer.MIN_VALUE)
                        .get();
            }

        } catch (ExecutionException e) {
            // A failure is only printed; the rest of this block is skipped, and the layer fields
            // keep their previous values.
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A separate try, so the preview is still fetched when one of the layers above failed.
        try {
            if(AppUtils.isWebpSupported()) {

                previewBitmap = Glide.with(this)
                        .asBitmap()                      // Load as Bitmap
                        .load(AppUtils.getBaseUrl()+(AppUtils.isWebpSupported()?folder:"clock_file/")+post.getBackBackgroundWebp())
                        .submit(Integer.MIN_VALUE,Integer.MIN_VALUE)
                        .get();
            }
            else{
                previewBitmap = Glide.with(this)
                        .asBitmap()                      // Load as Bitmap
                        .load(AppUtils.getBaseUrl()+(AppUtils.isWebpSupported()?folder:"clock_file/")+post.getBackBackground())
                        .submit(Integer.MIN_VALUE,Integer.MIN_VALUE)
                        .get();
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // This and the scaling calls below throw on a layer that never loaded, which sends control
        // to ClockLoadTask's catch.
        previewBitmap = scaleBitmapToFit(previewBitmap);

        MyApplicationClass application = (MyApplicationClass) getApplication();

        // Published on the application object; onDestroy clears this reference.
        application.placeholderBitmap = previewBitmap;
        // Every layer is scaled by the same factor, paddedWidth / 600, so the hands keep their
        // proportions to the dial and the pivots stay aligned.
        dialBitmap = scaleToScreenWidth(dialBitmap);
        minuteHand = scaleToScreenWidth(minuteHand);
        hourHand = scaleToScreenWidth(hourHand);
        secondHand = scaleToScreenWidth(secondHand);
        overlayBitmap = scaleToScreenWidth(overlayBitmap);

    }

    /**
     * Treats 600 px as the reference width. With a 1080 px display, the padded width is 780, a 600
     * px dial becomes 780 px, and a 40 x 600 hand becomes 52 x 780 (52 * 600 / 40).
     */
    private Bitmap scaleToScreenWidth(Bitmap src) {
        measureDisplay();
        BitmapDrawable bd = new BitmapDrawable(getResources(), src);
        int ww = bd.getIntrinsicWidth();
        int hh = bd.getIntrinsicHeight();

        // Integer arithmetic, so fractions are truncated; the width is computed before the height
        // to keep the aspect ratio.
        int newWidth = (paddedWidth * ww) / 600;
        this.scaledWidth = newWidth;
        scaledHeight = (newWidth * hh) / ww;
        // filter is false, so resizing uses nearest-neighbour sampling.
        return Bitmap.createScaledBitmap(src, newWidth, scaledHeight, false);
    }

    /**
     * With fill, the image is first scaled to screen width at its own aspect ratio. If that result
     * is taller than the screen, it is rescaled to screen height and centred horizontally on a
     * transparent full-screen canvas. Otherwise, and whenever fill is false, the image is
     * stretched to the full screen size.
     */
    private Bitmap fitToScreen(Bitmap src, boolean fill) {
        measureDisplay();
        // Example on 1080 x 2340: a 500 x 2000 source scales to 1080 x 4320, too tall, so it is
        // redrawn at 585 x 2340 and offset (1080 - 585) / 2 = 247 px. A 1000 x 1000 source scales
        // to 1080 x 1080, fits, and falls through to the stretch.
        if (fill) {
            Bitmap scaled = Bitmap.createScaledBitmap(src, screenWidth, (int) (((float) src.getHeight()) * (((float) this.screenWidth) / ((float) src.getWidth()))), false);
            if (this.screenHeight < scaled.getHeight()) {
                scaled = Bitmap.createScaledBitmap(src, (int) (((float) src.getWidth()) * (((float) this.screenHeight) / ((float) src.getHeight()))), this.screenHeight, false);
                int contentWidth = scaled.getWidth();
                int diffWidth = this.screenWidth - contentWidth;

                // The unused side strips remain transparent because ARGB_8888 bitmaps start
                // cleared.
                Bitmap dest = Bitmap.createBitmap(this.screenWidth, this.screenHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(dest);
                canvas.drawBitmap(scaled, (float) (diffWidth / 2), 0.0f, null);
                canvas.save();
                return dest;
            }
        }
        // In the stretch path the output grows by the navigation bar height that AppUtils reports,
        // so it also covers the area under the bar.
        if (AppUtils.hasNavigationBar(this)) {
            screenHeight += AppUtils.getNavigationBarHeight(this);
        }
        // The aspect ratio is not preserved here.
        return Bitmap.createScaledBitmap(src, screenWidth, screenHeight, false);
    }

    /**
     * Called at the start of every scaling method, so sizes follow the current display.
     */
    private void measureDisplay() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The fixed 300 px margin needs a display wider than 300 px; otherwise the padded width is
        // zero or negative and the scaled size is not positive.
        this.paddedWidth = size.x - 300;
        this.paddedHeight = size.y - 300;
        this.screenWidth = size.x;
        this.screenHeight = size.y;
    }
    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    /**
     * Receives the answer from the app's own explanation dialog. Agreeing there only triggers the
     * real permission request; loadBackground then runs from onRequestPermissionsResult once a
     * grant arrives.
     */
    private void onPermissionResult(boolean granted) {
        if (granted) {
            // If the permission is already held, nothing follows here.
            if (!storagePermission.hasReadStoragePermission()) {
                storagePermission.requestStoragePermission();
            }
        } else {
            // Declining the explanation dialog closes the screen without loading anything.
            Toast.makeText(this, getString(R.string.media_access_denied_msg), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Opens the system app-details page for the fixed package name; it is used as the snackbar's
     * Settings action.
     */
    private void openAppSettings(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.albelio.football.players"));
        startActivity(intent);
    }

    /**
     * Keeps viewed ids as one underscore-joined string: empty becomes "7", then "7_15". The
     * duplicate test is a substring match on that string, not a split on separators.
     */
    private void recordViewedClock() {
        if (post == null) return;
        try {
            Preferences prefs = Preferences.getInstance(this);
            String existingIds = prefs.getIsViewCountClock();
            // The first id is stored without a separator.
            if (TextUtils.isEmpty(existingIds)) {
                prefs.setIsViewCountClock(post.getPostOrLiveId());
            } else {
                // Check for duplicate
                boolean alreadyRecent = existingIds.contains(post.getPostOrLiveId());
                // Repeated views of the same id leave the stored string unchanged.
                if (!alreadyRecent) {
                    prefs.setIsViewCountClock(existingIds + "_" + post.getPostOrLiveId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Scales uniformly so the shorter side equals the padded width. For example, 1600 x 900 with a
     * padded width of 780 gives a ratio of 780 / 900 and a result of 1386 x 780.
     */
    public Bitmap scaleBitmapToFit(Bitmap src) {
        measureDisplay();
        float ratio;
        // Scale so that the shorter side matches the padded width
        if (src.getWidth() >= src.getHeight()) {
            ratio = (float) paddedWidth / src.getHeight();
        } else {
            ratio = (float) paddedWidth / src.getWidth();
        }
        // Unlike the layer scaling, this one filters, giving smoother resampling.
        return Bitmap.createScaledBitmap(src, (int) (src.getWidth() * ratio), (int) (src.getHeight() * ratio), true);
    }

    /**
     * Entered from onCreate when no permission prompt is needed, or from
     * onRequestPermissionsResult after a grant. The backdrop blur and the clock loader then run
     * independently.
     */
    public void loadBackground() {


        binding.messageText.setVisibility(View.VISIBLE);
        binding.applyText.setVisibility(View.VISIBLE);
        // The delete action is offered only when AppUtils reports storage access.
        if (AppUtils.canAccessStorage(this)) {
            binding.deleteText.setVisibility(View.VISIBLE);
            binding.deleteText.setOnClickListener(this);
        }
        else{
            binding.deleteText.setVisibility(View.GONE);
        }


        binding.applyText.setOnClickListener(this);

        // submit() has no view target; the bitmap is used only inside onResourceReady.
        Glide.with(this)
                .asBitmap()
                .load(path)
                .listener(new RequestListener<Bitmap>() {
                    // Returning false lets Glide continue its default handling; on failure the
                    // backdrop simply stays unblurred.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Both blur paths use radius 25.
                        if (resource != null) {
                            try {
                                // From API 23, BlurBuilder blurs asynchronously straight into
                                // blurImage. Older versions blur on a plain thread and set the
                                // result as the view's background, not its image.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    BlurBuilder.create(ScreenPIP.this)
                                            .from(resource)
                                            .setRadius(25.0F)
                                            .setAsync(true)
                                            .into(binding.blurImage);
                                } else {
                                    // The blur runs off the main thread; only the view update is
                                    // posted back.
                                    new Thread() {
                                        private void setBlurredBackground(Bitmap blurredBitmap) {
                                            try {
                                                BitmapDrawable blurredDrawable = new BitmapDrawable(getResources(), blurredBitmap);
                                                binding.blurImage.setBackground(blurredDrawable);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void run() {
                                            super.run();
                                            try {
                                                Bitmap blurredBitmap = AppUtils.blurBitmap(resource, 25, ScreenPIP.this);
                                                // Views may only be changed on the UI thread.
                                                runOnUiThread(() -> setBlurredBackground(blurredBitmap));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }.start();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } catch (Error error) {
                                // Errors thrown while starting the blur, such as running out of
                                // memory, are caught too, so a failed blur leaves the backdrop
                                // unblurred instead of ending the activity.
                                error.printStackTrace();
                            }


                        }
                        return false;
                    }
                }).submit();


        // Clock assets load in the background while the blurred backdrop loads through Glide.
        // recordViewedClock runs immediately and does not wait for either.
        new Thread(new ClockLoadTask()).start();

        recordViewedClock();
    }


    /**
     * Closes directly without calling the superclass.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Delete hands the post to AppUtils. Apply runs on a worker thread because encoding the
     * bitmaps is slow.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvDelete) {
            AppUtils.deleteItem(this, post);
        } else if (id == R.id.tvApply) {
            // Both runOnUiThread calls come from this worker, so they are queued on the main
            // looper in order. The dismiss in finishApply therefore never runs before the show in
            // showApplying, even if saving finishes first.
            new Thread() {
                private void showApplying() {
                    buildProgressDialog("Applying Theme...", false);
                    progressDialog.show();
                }

                private void finishApply() {
                    // Dismissed before the chooser opens, whether or not launching it succeeds.
                    progressDialog.dismiss();
                    try {
                        // Asks the system to preview LiveWallpaperService, which presumably reads
                        // the values saved above.
                        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                new ComponentName(ScreenPIP.this, LiveWallpaperService.class));
                        startActivity(intent);
                        // The screen closes only when the chooser launched. If launching throws,
                        // for example when nothing handles the action, a toast appears and the
                        // screen stays open.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ScreenPIP.this, "Live Wallpaper is not supported.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void run() {
                    recordAppliedClock();
                    runOnUiThread(() -> showApplying());
                    saveThemeImages();
                    runOnUiThread(() -> finishApply());
                }
            }.start();
        }
    }

    /**
     * Runs on the apply worker thread. Each encode has its own try, so one failed layer does not
     * stop the others from being stored.
     */
    private void saveThemeImages() {
        try {
            // Nothing is stored and the flags are left unchanged when there is no mask view.
            if (binding.maskView != null) {
                try {
                    // The dial slot receives whatever bitmap the mask view currently displays,
                    // cast from its drawable.
                    prefs.setDialpad(AppUtils.encodeBitmap(((BitmapDrawable) binding.maskView.getDrawable()).getBitmap()));
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // The fitted background that showClock cached on the application.
                    prefs.setBackgroundImage(AppUtils.encodeBitmap(((MyApplicationClass) getApplication()).cachedBitmap));
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    prefs.setHours(AppUtils.encodeBitmap(hourHand));
                    prefs.setMinutes(AppUtils.encodeBitmap(minuteHand));
                    prefs.setSecond(AppUtils.encodeBitmap(secondHand));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These flags are written after the encodes, whether or not each encode succeeded.
                prefs.setImageWallpaper(false);
                prefs.setClockUpdate(true);
            }
        }
        catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, "Please select image again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Same underscore-joined, substring-checked scheme as recordViewedClock, but for applied ids.
     * It runs on the apply worker thread and has no null guard for the post.
     */
    private void recordAppliedClock() {
        Preferences prefs = Preferences.getInstance(this);

        String appliedIds = prefs.getIsDownloadCountClock();

        // An empty stored string means the first id goes in without a separator.
        if (appliedIds.equalsIgnoreCase("")) {

            prefs.setIsDownloadCountClock(post.getPostOrLiveId());

        } else {
            // The preference is read again here rather than reusing appliedIds.
            boolean result = prefs.getIsDownloadCountClock().contains(post.getPostOrLiveId());
            if (!result) {
                prefs.setIsDownloadCountClock(prefs.getIsDownloadCountClock() + "_" + post.getPostOrLiveId());
            }

        }

    }
    /**
     * Called on the UI thread after loading completes. It sets the backdrop, caches the fitted
     * background for saveThemeImages, hands the remaining layers to the mask view and starts the
     * clock.
     */
    private void showClock() {
        try {
            // The screen-fitted background sits behind the mask view.
            binding.backBlurImage.setImageBitmap(thumbnail);
            ((MyApplicationClass) getApplication()).cachedBitmap = thumbnail;
            // The preview, overlay and dial are passed in that order.
            binding.maskView.setImages(previewBitmap, overlayBitmap, dialBitmap);
            binding.maskView.setTransformation(false);


            // A zero delay paints the hands on the next loop pass instead of a second later.
            handler.postDelayed(tickRunnable, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses the step as an integer and multiplies it by 25 for the bar, so "4" gives 100. Callers
     * pass "1" to "5"; a non-numeric step would throw.
     */
    private void updateProgress(String step) {
        if (binding.numberText != null && binding.videoProgressBar != null) {
            binding.numberText.setText(step + "/5");
            // The label reads step out of 5.
            binding.videoProgressBar.setProgress(Integer.parseInt(step) * 25);
        }
    }

    /**
     * Lets the worker thread report progress without touching views itself.
     */
    private void updateProgressOnUi(String step) {
        runOnUiThread(() -> {
            updateProgress(step);
        });

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    /**
     * Callbacks are removed before the handler and runnable are nulled, because clearing them
     * first would leave the tick posted. The application-wide bitmap references are cleared here
     * as well.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        previewBitmap = null;
        thumbnail = null;
        overlayBitmap = null;
        dialBitmap = null;
        hourHand = null;
        secondHand = null;
        if(binding.maskView!=null){
            binding.maskView.release();
        }
        minuteHand = null;
        // Stops the once-a-second redraw that would otherwise keep referencing the cleared
        // bitmaps.
        if(handler!=null&&tickRunnable!=null) {
            handler.removeCallbacks(tickRunnable);
        }
        tickRunnable = null;
        handler = null;
        ((MyApplicationClass) getApplication()).cachedBitmap = null;
        ((MyApplicationClass) getApplication()).placeholderBitmap = null;
       // Set on every destroy, whether or not anything was applied.
       AppUtils.setRefreshRequired(true);
    }

    /**
     * Home closes the screen; the favorite item flips the post's state.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_fav) {
            toggleFavorite();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Refreshes the favorite icon each time the menu is invalidated, for example after
     * toggleFavorite.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        try {
            MenuItem item = menu.findItem(R.id.action_fav);
            // Only "1", in any letter case, counts as favorited here; any exception while reading
            // the item or flag is printed and the menu still shows.
            if (post.getFav().equalsIgnoreCase("1")) {
                item.setIcon(R.mipmap.icon_fav_fill);

            } else {
                item.setIcon(R.mipmap.icon_fav);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * "0" adds the post to favorites, and any other value removes it. Each branch also updates the
     * flag on the in-memory post and invalidates the menu so the icon follows.
     */
    public void toggleFavorite() {
        Preferences prefs = Preferences.getInstance(this);
        if (post.getFav().equalsIgnoreCase("0")) {
            AppUtils.addFavorite(prefs, post);
            post.setFav("1");
            invalidateOptionsMenu();
        } else {
            AppUtils.removeFavorite(prefs, post);
            post.setFav("0");
            invalidateOptionsMenu();

        }

        // Both branches end by dispatching the updated post to the registry chain.
        HandlerChainRegistry.getInstance().getOrCreateChain(6).dispatch(10,post);

    }





    /**
     * Only the first entry of grantResults is checked. A grant starts loading straight away.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadBackground();
        } else {
            // When the system will still show a rationale, the denial only gets a toast, and the
            // screen stays open without loading content.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // User denied permission once
                Toast.makeText(this, getString(R.string.media_access_denied_msg), Toast.LENGTH_SHORT).show();

            } else {
                // Permission permanently denied

                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "You have previously declined storage access permission.\nYou must approve storage access permission in \"Permissions\" in the app settings on your device.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView(); // Get the Snackbar view
                snackbarView.setBackgroundColor(Color.WHITE);
                snackbarView.setBackground(getResources().getDrawable(R.drawable.app_card_shadow));
                snackbar.setTextColor(getResources().getColor(R.color.app_text_color));
                snackbar.setActionTextColor(getResources().getColor(R.color.black));
                // The Settings action opens this app's system details page.
                snackbar.setAction("Settings", view -> openAppSettings(view));
                snackbar.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        // This also runs when the Settings action dismisses the bar, so the screen
                        // closes unless read access is already held at that moment.
                        if (!storagePermission.hasReadStoragePermission()) {
                            Toast.makeText(ScreenPIP.this, getString(R.string.media_access_denied_msg), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onShown(Snackbar snackbar) {
                        // Do nothing
                    }
                });
                snackbar.show();
            }
        }
    }

    /**
     * The binding is inflated before any view is touched. The intent must carry extras, since
     * getExtras() is dereferenced directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        int currentApiVersion = Build.VERSION.SDK_INT;
        // Lets content extend under the system bars, which is why the spacer below gets a bottom
        // margin equal to the navigation bar height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        setStatusBarStyle(this);

        // Keeps the bottom controls above the navigation bar.
        if (AppUtils.hasNavigationBar(ScreenPIP.this)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.spacer.getLayoutParams();
            params.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(ScreenPIP.this));
            binding.spacer.setLayoutParams(params);
        }

        // These stay hidden until loadBackground or the clock loader reveals them.
        binding.messageText.setVisibility(View.GONE);
        binding.applyText.setVisibility(View.GONE);
        binding.deleteText.setVisibility(View.GONE);
        prefs = Preferences.getInstance(this);
        calendar = Calendar.getInstance();

        // The "post" extra must be a serialized WallpaperItem; recordViewedClock tolerates null,
        // but the favorite and apply paths read it directly.
        post = (WallpaperItem) getIntent().getExtras().getSerializable("post");

        path = getIntent().getStringExtra("path");


        // The on-screen back image goes through onBackPressed, which only finishes.
        binding.backImage.setOnClickListener(this::onBackButtonClick);

        // Initialize PermissionChecker
        storagePermission = new PermissionChecker(this);
        // From API 33 the old storage check is skipped entirely and loading starts at once; below
        // it, the explanation dialog comes first.
        if (!storagePermission.hasReadStoragePermission() && currentApiVersion < Build.VERSION_CODES.TIRAMISU) {
            // Ask for storage access first
            PermissionDialog.showDialog(this, this::onPermissionResult);
        } else {
            // Permission granted, load necessary resources
            loadBackground();
        }
    }


}
