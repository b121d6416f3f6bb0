/*
 * Provides a live wallpaper that cycles through the image files stored in Preferences as one
 * "#"-separated path string. onStartCommand and the engine constructor read the interval index
 * into intervalMillis and count the files that exist. onStartCommand also registers a
 * "stopservice" receiver that stops the service. While visible, the engine redraws once a second
 * and counts those ticks in counter. When counter reaches the interval in seconds it moves to the
 * next image, wrapping at imageCount. Time spent hidden is added back to counter on the next show
 * through lastBlockTime, which is kept on the service, and each frame decodes its file again and
 * center-crops it to the screen.
 */
package com.albelio.football.players.service;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;

import app.posts.Preferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.permissions.CommonUtils;
import app.permissions.AppUtils;

public class JesusWallpaperService extends WallpaperService {
    /**
     * Holds the wall-clock time in ms when the wallpaper was hidden, then briefly the elapsed gap;
     * 0 means no pause is pending.
     */
    double lastBlockTime=0;
    /**
     * The interval in ms; drawFrame compares it in seconds with counter, which counts one-second
     * frames.
     */
    double intervalMillis = 1000;
    public BroadcastReceiver stopReceiver;
    Preferences settings;
    /**
     * The number of listed files that exist, refreshed by countImages; drawFrame draws nothing
     * while it is 0.
     */
    private int imageCount = 0;

    private void countImages() {
        imageCount = existingImages().size();
    }

    /** The stored image paths whose file exists, in their stored order. */
    private List<String> existingImages() {
        List<String> existing = new ArrayList<>();
        // Example: "a.jpg#b.jpg" with b.jpg deleted yields just [a.jpg], so indexes refer to
        // surviving files only.
        for (String path : settings.getImages().split("#")) {
            if (new File(path).exists()) existing.add(path);
        }
        return existing;
    }

    public Engine onCreateEngine() {
        // Each request, such as a preview and the installed wallpaper, gets its own engine with
        // its own index and counter.
        return new WallpaperEngine();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        settings = Preferences.getInstance(this);
        // An index past the table reads its last entry, as the engine constructor clamps it.
        intervalMillis=CommonUtils.DURATION_MILLIS[Math.min(settings.getTimeDurationIndex(), CommonUtils.DURATION_MILLIS.length-1)];
        countImages();


        // This receiver stops the whole service on the "stopservice" action; the engine's
        // onDestroy unregisters it.
        stopReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.e("AutoWallpaperService", "broadcastReceiver stopForeground Stop Self");
                    stopForeground(true);
                    stopSelf();
                } else {
                    Log.e("AutoWallpaperService", "broadcastReceiver : Stop Self");
                    stopSelf();
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33+ a runtime receiver must declare its export state; RECEIVER_NOT_EXPORTED
            // accepts only broadcasts from this app.
            getApplicationContext().registerReceiver(stopReceiver, new IntentFilter("stopservice"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getApplicationContext().registerReceiver(stopReceiver, new IntentFilter("stopservice"));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private class WallpaperEngine extends  Engine {
        /**
         * Bound to the looper of the thread that builds the engine, so every scheduled draw runs
         * on that thread.
         */
        private final Handler handler = new Handler(Looper.myLooper());
        int imageIndex = 0;
        int alpha=255;
        Canvas canvas;
        /**
         * Seconds since the last image change, advanced only when drawRunnable fires or when
         * hidden time is added back.
         */
        private int counter = 0;
        private boolean visible = false;
        int width=0;
        int height=0;

        WallpaperEngine() {
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            width    = displayMetrics.widthPixels;
            // Adds the status and navigation bar heights so the cropped bitmap covers the whole
            // surface, e.g. 2200 + 80 + 120 = 2400 px.
            height   = displayMetrics.heightPixels+ AppUtils.getStatusBarHeight(getApplicationContext())+AppUtils.getNavigationBarHeight(getApplicationContext());
            Log.e("AutoWallpaperService","width:"+width+" height:"+height);
            settings = Preferences.getInstance(JesusWallpaperService.this);
            intervalMillis=0;
            // An out-of-range index is clamped and written back, so later reads in
            // onVisibilityChanged stay within the table.
            if(CommonUtils.DURATION_MILLIS.length<=settings.getTimeDurationIndex()){
                settings.setTimeDurationIndex(CommonUtils.DURATION_MILLIS.length-1);
            }
            intervalMillis=CommonUtils.DURATION_MILLIS[settings.getTimeDurationIndex()];
            countImages();
        }

        private final Runnable drawRunnable = new Runnable() {
            public void run() {
                counter ++;
                Log.e("AutoWallpaperService"," Counter" + counter);
                drawFrame();
            }
        };

        private void drawFrame() {
            // With no images nothing is drawn, but the rescheduling below still runs, so the tick
            // loop and counter keep going.
            if (imageCount == 0 || imageCount <= 0) {

            } else {
                final SurfaceHolder holder = getSurfaceHolder();
                canvas = null;
                try {
                    canvas = holder.lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
                    Bitmap bitmap = null;
                    // With a 10000 ms interval the threshold is 10.0: on the tenth tick the index
                    // advances, and counter and alpha reset.
                    if(counter >= intervalMillis / 1000.0){
                        Log.e("AutoWallpaperService"," Counter-205" + counter);
                        imageIndex++;
                        counter=0;
                        alpha=255;
                        if(imageIndex>=imageCount){
                            imageIndex=0;
                        }
                    }
                    Paint paint = new Paint();
                    paint.setColor(Color.BLACK);

                    // This is the fade window of the last 5 s before a change. With a 10 s
                    // interval, counter 6 gives 4 and enters it, while counter 0 gives 10 and does
                    // not. An interval under 5 s is always inside this window.
                    if(intervalMillis / 1000.0 - counter < 5){
                        Log.e("AutoWallpaperService"," Counter"+(intervalMillis / 100.0 - counter));
                        if(imageIndex>=imageCount){
                            imageIndex=0;
                            bitmap = loadImage(0);
                        }else {
                            bitmap = loadImage(imageIndex);
                        }
                        Log.e("AutoWallpaperService"," imageId: "+imageIndex);
                        // Bitmaps shorter than the surface height minus 20 px are centred
                        // vertically; taller ones are drawn from the top. Both are always centred
                        // horizontally.
                        if (bitmap.getHeight() < height - 20) {
                            canvas.drawBitmap(bitmap, width / 2 - bitmap.getWidth()/2, height / 2 - bitmap.getHeight()/2, null);
                        }
                        else{
                            canvas.drawBitmap(bitmap, width/2 - bitmap.getWidth()/2, 0, null);
                        }
                        // Each frame in the window lowers alpha by 25.5 and truncates it, e.g. 255
                        // to 229 to 203; it returns to 255 when the image advances.
                        alpha= (int) (alpha-25.5);
                        paint.setAlpha(alpha);
                        if (bitmap.getHeight() < height - 20) {
                            canvas.drawBitmap(bitmap, width / 2 - bitmap.getWidth()/2, height / 2 - bitmap.getHeight()/2, paint);
                        }
                        else{
                            canvas.drawBitmap(bitmap, width/2 - bitmap.getWidth()/2, 0, paint);
                        }
                    } else{
                        // Outside the fade window the current image is drawn at full opacity.
                        bitmap = loadImage(imageIndex);
                        Log.e("AutoWallpaperService"," imageId: "+imageIndex);
                        paint.setAlpha(255);
                        if (bitmap.getHeight() < height - 20) {
                            canvas.drawBitmap(bitmap, width / 2 - bitmap.getWidth()/2, height / 2 - bitmap.getHeight()/2, paint);
                        }
                        else{
                            canvas.drawBitmap(bitmap, width/2 - bitmap.getWidth()/2, 0, paint);
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("Exception-299"," "+e.getMessage());
                } catch (Error e) {
                    e.printStackTrace();
                    Log.e("Exception-302"," "+e.getMessage());
                }  finally{
                    try {
                        // Only a canvas that was actually locked is posted back to the surface.
                        if (canvas != null) {
                            holder.unlockCanvasAndPost(canvas);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        Log.e("Exception-309"," "+e.getMessage());
                    }
                }
            }

            // Reschedule the next redraw
            handler.removeCallbacks(drawRunnable);
            // Removing the callback first means a draw triggered by onSurfaceChanged or
            // onVisibilityChanged does not start a second chain; the loop continues only while
            // visible.
            if (visible) {
                handler.postDelayed(drawRunnable, 1000);
            }
        }

        /**
         * Example: hidden at 100000 ms and shown at 112500 ms gives a 12500 ms gap, so counter
         * gains 12 and lastBlockTime returns to 0.
         */
        public void accumulateElapsedTime() {
            if (JesusWallpaperService.this.lastBlockTime != 0) {
                JesusWallpaperService.this.lastBlockTime = System.currentTimeMillis() - JesusWallpaperService.this.lastBlockTime;
                Log.d("AutoWallpaperService", " lastBlockTime" + JesusWallpaperService.this.lastBlockTime);
                if (JesusWallpaperService.this.lastBlockTime > 0) {
                    counter+= (int) (JesusWallpaperService.this.lastBlockTime / 1000);
                    JesusWallpaperService.this.lastBlockTime = 0;
                }
            }
        }

        public void recordPauseTime() {
            // Called when the wallpaper is hidden; accumulateElapsedTime later turns this
            // timestamp into missed seconds.
            JesusWallpaperService.this.lastBlockTime = System.currentTimeMillis();
        }
        /**
         * Indexes the existing files only, as countImages counts them, so imageIndex must be less
         * than imageCount. Returns null when the file is missing.
         */
        public Bitmap loadImage(int imageIndex) {
            // The list is rebuilt from disk on every call, so a file deleted after countImages
            // shortens it; the resulting out-of-range exception is caught in drawFrame.
            File f = new File(existingImages().get(imageIndex));
            if (f.exists()) {
                // The file is decoded with a 600x600 sampling target, then cropped to the full
                // surface size.
                return centerCrop(AppUtils.decodeSampledBitmap(getResources(),f.getAbsolutePath(), 600, 600),height,width);
            }
            return null;
        }

        /**
         * Parameters are height then width. Example: a 600x400 source for a 1080x2400 target gives
         * xScale 1.8 and yScale 6, so scale is 6. The scaled image is 3600x2400, with left -1260
         * and top 0.
         */
        public Bitmap centerCrop(Bitmap original, int newHeight, int newWidth) {
            int sourceWidth = original.getWidth();
// Compute the scaling factors to fit the new height and width, respectively.
// To cover the final image, the final scaling will be the bigger
// of these two.
            int sourceHeight = original.getHeight();
            float xScale = (float) newWidth / sourceWidth;
            float yScale = (float) newHeight / sourceHeight;
            float scale = Math.max(xScale, yScale);
// Now get the size of the source bitmap when scaled
            float scaledWidth = scale * sourceWidth;
            float scaledHeight = scale * sourceHeight;
// Let's find out the upper left coordinates if the scaled bitmap
// should be centered in the new size give by the parameters
            float left = (newWidth - scaledWidth) / 2;
            float top = (newHeight - scaledHeight) / 2;
// The target rectangle for the new, scaled version of the source bitmap will now
// be
            RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

            // The result has exactly the target size and uses the source bitmap's pixel config.
            Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, original.getConfig());
            Canvas canvas = new Canvas(dest);
            canvas.drawBitmap(original, null, targetRect, null);
            return dest;
        }

        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {


            // A tap command is recognized but changes nothing; the extras are returned unchanged.
            if (WallpaperManager.COMMAND_TAP.equals(action)) {
            }

            return extras;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            visible = false;
            // Unregisters from the application context the receiver was registered on, and nulls
            // the field so a second engine's destroy skips it.
            if (stopReceiver != null) {
                getApplicationContext().unregisterReceiver(stopReceiver);
                stopReceiver = null;
            }

            handler.removeCallbacks(drawRunnable);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Draws at once on a size change, which also restarts the tick loop if the engine is
            // visible.
            drawFrame();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Marks the engine hidden and drops the pending draw, because the surface can no
            // longer be locked.
            visible = false;
            if (handler != null) {
                handler.removeCallbacks(drawRunnable);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                try {
                        // Re-read on each show so a changed setting takes effect; an out-of-range
                        // index throws here and keeps the previous value.
                        intervalMillis = CommonUtils.DURATION_MILLIS[settings.getTimeDurationIndex()];
                } catch (Exception e){
                    e.printStackTrace();
                    Log.e("Exception"," "+e.getMessage());
                }
                // Hidden time is added before drawing, so a long pause can trigger the image
                // change on this very frame.
                accumulateElapsedTime();
                drawFrame();
            } else {
                // The pause time is recorded before the loop stops, so the next show can credit
                // the hidden seconds.
                recordPauseTime();
                handler.removeCallbacks(drawRunnable);
            }
        }
    }
}
