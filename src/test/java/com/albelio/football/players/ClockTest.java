/*
 * Tests of the clock wallpaper under native graphics, so bitmaps hold real pixels and colours can
 * be compared exactly. Two tests open the preview screen against the local server, decode the
 * served layer files and compare single pixels with what the screen shows and with the Base64
 * layers that Apply stores in Preferences. The third stores hand-made layers in Preferences and
 * gives the live wallpaper engine a bitmap-backed surface through surfaceOf. It reads what the
 * engine draws, then draws with WallpaperDrawer at a fixed time and samples pixels along each
 * hand's angle.
 */
package com.albelio.football.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.albelio.football.players.screen.ScreenPIP;
import com.android.internal.view.BaseSurfaceHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

import app.model.WallpaperItem;
import app.permissions.AppUtils;
import app.permissions.WallpaperDrawer;
import app.posts.Preferences;
import app.wallpaper.LiveWallpaperService;
import server.WallpaperServer;

/** Clock wallpaper: ScreenPIP's preview and Apply, and the clock live wallpaper's drawing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClockTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set only by the tests that need the server.
     */
    private WallpaperServer server;

    @After
    public void tearDown() throws Exception {
        // Still null after the service test, which uses no server.
        if (server != null) server.stop();
        AppRun.reset();
    }

    /** Gives the engine a surface that draws into a bitmap, so the frames it draws can be read. */
    static Bitmap surfaceOf(WallpaperService.Engine engine, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The engine's mSurfaceHolder is replaced by reflection. Every lockCanvas returns a new
        // canvas over the same bitmap, so each frame overwrites it and posting has nothing left to
        // do.
        AppRun.field(WallpaperService.Engine.class, "mSurfaceHolder").set(engine, new BaseSurfaceHolder() {
            @Override public void onUpdateSurface() {}
            @Override public void onRelayoutContainer() {}
            // Returning true lets the engine lock the canvas at all.
            @Override public boolean onAllowLockCanvas() { return true; }
            @Override public boolean isCreating() { return false; }
            @Override public void setKeepScreenOn(boolean screenOn) {}
            @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
            @Override public void unlockCanvasAndPost(Canvas canvas) {}
        });
        return bitmap;
    }

    private int servedColour(String file) throws Exception {
        byte[] bytes = AppRun.fetch(server.baseUrl() + "clock_file_webp/" + file);
        // Returns the file's top-left pixel. Comparing it with a centre pixel elsewhere holds only
        // for layers of one colour.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(0, 0);
    }

    private static Bitmap stored(String base64) {
        // Decodes the Base64 text that Preferences keeps for each layer back into a bitmap.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static int centre(Bitmap bitmap) {
        // Integer division picks the middle pixel, for example (50, 50) in a 100 by 100 image.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The first clock wallpaper of the server's clock list. */
    private WallpaperItem firstServedClock() throws Exception {
        String list = new String(AppRun.fetch(server.baseUrl() + "wallspin/live_clock_list_new.php?page=1&type=4"), "UTF-8");
        // The response is parsed as a JSON object, and the first element of its post array is
        // mapped to WallpaperItem.
        return new Gson().fromJson(new Gson().fromJson(list, JsonObject.class)
                .getAsJsonArray("post").get(0), WallpaperItem.class);
    }

    @Test
    public void previewShowsTheServedLayersAndApplyStoresThemForTheClockService() throws Exception {
        server = AppRun.server();
        WallpaperItem clock = firstServedClock();
        // The screen gets the item as the post extra and a thumbnail URL as the path extra.
        Intent intent = new Intent(app, ScreenPIP.class).putExtra("post", clock)
                .putExtra("path", server.baseUrl() + "thumb/" + clock.getImg());
        ScreenPIP screen = AppRun.open(ScreenPIP.class, intent);
        // Waits until the progress overlay is gone, up to 100 settles of 100 ms, then settles a
        // little longer so the images are set.
        for (int i = 0; i < 100 && screen.findViewById(R.id.relProgress).getVisibility() != View.GONE; i++) AppRun.settle(100);
        AppRun.settle(200);

        // The face and background are checked at their centres against the served files' colours.
        // The hands need only a drawable.
        Bitmap face = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.maskImageView)).getDrawable()).getBitmap();
        assertEquals(servedColour(clock.getDialpadWebp()), centre(face));
        Bitmap background = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.ivBackBlure)).getDrawable()).getBitmap();
        assertEquals(servedColour(clock.getBackgroundWebp()), centre(background));
        assertNotNull(((ImageView) screen.findViewById(R.id.ivHands)).getDrawable());
        // Opening the preview records the item's id as viewed.
        assertEquals(clock.getPostOrLiveId(), Preferences.getInstance(app).getIsViewCountClock());

        screen.findViewById(R.id.tvApply).performClick();
        // Apply starts the system's change-live-wallpaper screen, pointing it at
        // LiveWallpaperService.
        Intent change = AppRun.next(5000);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, change.getAction());
        assertEquals(new ComponentName(app, LiveWallpaperService.class),
                change.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        Preferences prefs = Preferences.getInstance(app);
        // The stored face and background match the displayed images, the stored hands match the
        // served files, and the id is recorded as downloaded.
        assertEquals(centre(face), centre(stored(prefs.getDialpad())));
        assertEquals(centre(background), centre(stored(prefs.getBackgroundImage())));
        assertEquals(servedColour(clock.getHoursWebp()), centre(stored(prefs.getHours())));
        assertEquals(servedColour(clock.getMinutesWebp()), centre(stored(prefs.getMinutes())));
        assertEquals(servedColour(clock.getSecondsWebp()), centre(stored(prefs.getSecond())));
        assertEquals(clock.getPostOrLiveId(), prefs.getIsDownloadCountClock());
    }

    @Test
    public void previewWhoseDialIsMissingOnTheServerCloses() throws Exception {
        server = AppRun.server();
        WallpaperItem clock = firstServedClock();
        // A file name the server does not serve, so loading the dial fails.
        clock.setDialpadWebp("missing.webp");
        ScreenPIP screen = AppRun.open(ScreenPIP.class, new Intent(app, ScreenPIP.class).putExtra("post", clock)
                .putExtra("path", server.baseUrl() + "thumb/" + clock.getImg()));
        // await fails the test unless the screen finishes within its limit.
        AppRun.await(screen::isFinishing);
    }

    private static Bitmap solid(int size, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /** A hand image as drawn by designers: transparent, with a bar from the centre up. */
    private static Bitmap hand(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(colour);
        // The bar is 6 px wide, x 47 to 53, and runs from y 10 down to y 50, the image's centre,
        // so it points straight up, 40 px long.
        new Canvas(bitmap).drawRect(47, 10, 53, 50, paint);
        return bitmap;
    }

    private static int at(Bitmap frame, int cx, int cy, double degrees, int radius) {
        double a = Math.toRadians(degrees);
        // Angles are clockwise from straight up: x grows with the sine and y shrinks with the
        // cosine, since screen y points down. For example, 60 degrees at radius 30 from (100, 150)
        // gives (126, 135).
        return frame.getPixel((int) Math.round(cx + radius * Math.sin(a)), (int) Math.round(cy - radius * Math.cos(a)));
    }

    @Test
    public void serviceDrawsTheStoredClockWithTheHandsAtTheTime() throws Exception {
        Preferences prefs = Preferences.getInstance(app);
        // Each hand has its own colour, so a sampled pixel shows which hand lies there.
        prefs.setBackgroundImage(AppUtils.encodeBitmap(solid(10, Color.GRAY)));
        prefs.setDialpad(AppUtils.encodeBitmap(solid(100, Color.WHITE)));
        prefs.setHours(AppUtils.encodeBitmap(hand(Color.RED)));
        prefs.setMinutes(AppUtils.encodeBitmap(hand(Color.GREEN)));
        prefs.setSecond(AppUtils.encodeBitmap(hand(Color.BLUE)));

        // setupService creates the service. The bitmap surface is attached before
        // onSurfaceChanged, so the first draw lands in frame.
        WallpaperService.Engine engine = Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
        Bitmap frame = surfaceOf(engine, 200, 300);
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 200, 300);
        // Runs the draw that the engine posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GRAY, frame.getPixel(5, 5));
        // (5, 5) shows the grey background, and (145, 150), 45 px right of the frame's centre,
        // shows the white dial.
        assertEquals(Color.WHITE, frame.getPixel(100 + 45, 150));

        // A surface destroyed and made again draws the clock again once visible.
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        // Blacking out the frame means grey can reappear only through a redraw.
        frame.eraseColor(Color.BLACK);
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        // Gives the redraw posted on becoming visible time to run on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(Color.GRAY, frame.getPixel(5, 5));

        // The engine draws at the current time through the drawer; at 10:10:30 the hour hand
        // points to 305 degrees, the minute hand to 60 and the second hand to 180.
        Calendar time = Calendar.getInstance();
        // The hand angles follow from this time: hours (10 + 10/60) × 30 = 305, minutes 10 × 6 =
        // 60, seconds 30 × 6 = 180.
        time.set(2024, Calendar.MARCH, 1, 10, 10, 30);
        WallpaperDrawer drawer = new WallpaperDrawer(app);
        // The centre (100, 150) is the middle of the 200 by 300 frame, so the samples below are
        // taken around it.
        drawer.prepare(100, 150, -1, time.getTime(), new Paint(), new int[]{R.color.color1, R.color.color2, R.color.color3}, true);
        drawer.draw(new Canvas(frame));
        // Radius 30 falls within each 40 px bar, so each hand's colour appears at its own angle.
        assertEquals(Color.RED, at(frame, 100, 150, 305, 30));
        assertEquals(Color.GREEN, at(frame, 100, 150, 60, 30));
        assertEquals(Color.BLUE, at(frame, 100, 150, 180, 30));
        // 120 degrees lies between the minute hand at 60 and the second hand at 180, so the dial
        // shows through there.
        assertEquals(Color.WHITE, at(frame, 100, 150, 120, 30));
    }
}
