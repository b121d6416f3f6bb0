/*
 * Provides a live wallpaper whose engine fills the screen with black and has a WallpaperDrawer
 * draw over it on a timer. The engine posts a draw Runnable to a Handler. Each frame locks the
 * surface canvas, draws, unlocks it, then reposts itself 200 ms later while the visible flag
 * holds. onVisibilityChanged starts and stops that loop, and onSurfaceChanged records the size
 * used to centre the drawing. onSurfaceDestroyed stops the loop, releases the drawer and
 * unregisters the preference listener.
 */
package app.wallpaper;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.albelio.football.players.R;

import java.util.Date;

import app.permissions.WallpaperDrawer;

public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Each call creates a separate engine with its own Handler loop, drawer and listener
        // registration.
        return new LiveWallpaperEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // redraws the wallpaper every 200 ms while it is visible
    private class LiveWallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        private final Runnable drawRunnable = () -> drawFrame();
        /**
         * Bound to the looper of the thread that constructs the engine, so every frame runs on
         * that thread.
         */
        private final Handler handler = new Handler(Looper.myLooper());
        /**
         * Starts true, so the frame posted by the constructor reschedules itself before any
         * onVisibilityChanged call arrives.
         */
        private boolean visible = true;
        private Paint paint;
        private WallpaperDrawer drawer;
        private int width;
        private int height;
        private SharedPreferences preferences;
        /**
         * Colour resource ids from R.color, passed to the drawer as they are rather than as
         * resolved ARGB values.
         */
        private int[] colors = {R.color.color1, R.color.color2, R.color.color3};
        private int backgroundColor;

        public LiveWallpaperEngine() {
            super();

            preferences = PreferenceManager.getDefaultSharedPreferences(LiveWallpaperService.this);
            preferences.registerOnSharedPreferenceChangeListener(this);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5F);
            backgroundColor = Color.parseColor("#000000");
            drawer = new WallpaperDrawer(LiveWallpaperService.this.getApplicationContext());

            // The loop starts before any surface size is known. While lockCanvas returns null, a
            // frame only reschedules itself.
            handler.post(drawRunnable);
        }

        private void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();
            try {
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    // A failing draw still unlocks the canvas and schedules the next frame.
                    try {
                        drawContent(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (canvas != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Removing first keeps at most one frame pending. onVisibilityChanged(true) posts
                // without removing, so two repost chains would otherwise run side by side.
                handler.removeCallbacks(drawRunnable);
                if (visible) {
                    handler.postDelayed(drawRunnable, 200);
                }
            } catch (Throwable ignored) {
                // a failed frame is dropped without scheduling the next one
            }
        }

        private void drawContent(Canvas canvas) {
            canvas.drawColor(backgroundColor);
            // Centred from the last onSurfaceChanged size, so a 1080x1920 surface gives (540,
            // 960). Before that call, width and height are 0.
            drawer.prepare(width / 2, height / 2, -1, new Date(), paint, colors, true);
            drawer.draw(canvas);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            this.width = width;
            this.height = height;
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // A surface made again after onSurfaceDestroyed gets a new drawer.
            if (drawer == null) {
                drawer = new WallpaperDrawer(LiveWallpaperService.this.getApplicationContext());
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            this.visible = false;
            handler.removeCallbacks(drawRunnable);
            if (this.preferences != null) {
                this.preferences.unregisterOnSharedPreferenceChangeListener(this);
            }
            if (drawer != null) {
                drawer.release();
            }
            // Nulling drawer lets onSurfaceCreated build a new one. A frame drawn in between fails
            // inside drawContent and is caught in drawFrame.
            this.drawer = null;
            this.preferences = null;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                handler.post(drawRunnable);
            } else {
                // Hiding cancels the pending frame. A frame already past removeCallbacks sees
                // visible as false and does not repost.
                handler.removeCallbacks(drawRunnable);
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        }
    }
}
