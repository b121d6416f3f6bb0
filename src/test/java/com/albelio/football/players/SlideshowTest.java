/*
 * Robolectric tests for ScreenAppSetting in its "SETTING" and "DOWNLOAD" modes, and for
 * JesusWallpaperService, which shows the stored images one after another. Native graphics and a
 * fixed 360x640dp xhdpi screen give real pixels and a known surface size. Each test writes
 * single-colour JPEG files into the download directory and tells which image an engine drew by the
 * centre pixel of the frame from ClockTest.surfaceOf. Timing is checked by moving the main looper
 * forward by exact durations.
 */
package com.albelio.football.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.Spinner;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.football.players.screen.ScreenAppSetting;
import com.albelio.football.players.service.JesusWallpaperService;
import com.albelio.football.players.service.VideoService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import app.permissions.AppUtils;
import app.permissions.CommonUtils;
import app.posts.Preferences;

/** Wallpaper settings: the auto-change slideshow wallpaper and My Downloads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SlideshowTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Storage is marked mounted before any files are written to the download and video
        // directories.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps its roots in a static cache, while each test has its own storage folder.
        ((Map<?, ?>) AppRun.field(FileProvider.class, "sCache").get(null)).clear();
    }

    @After
    public void tearDown() throws Exception {
        // These tests start no server, so tearDown only resets AppRun.
        AppRun.reset();
    }

    private static File download(String folder, String name, int colour) throws Exception {
        File file = new File(folder, name);
        // A 60x90 bitmap filled with one colour, so its centre pixel alone identifies the image.
        Bitmap bitmap = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy even at quality 100, so the tests compare decoded colours through
            // colourOf and not the colour constants.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private static ScreenAppSetting open(String category) {
        return AppRun.open(ScreenAppSetting.class,
                new Intent(RuntimeEnvironment.getApplication(), ScreenAppSetting.class).putExtra("CATEGORY", category));
    }

    private static int colourOf(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            // Decodes the file and returns its centre pixel, the value a drawn frame is compared
            // with.
            return centre(BitmapFactory.decodeStream(in));
        }
    }

    private static int centre(Bitmap bitmap) {
        // For the 60x90 test images this reads pixel (30, 45).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void applyStoresTwoImagesAndTheServiceShowsThemInTurn() throws Exception {
        download(AppUtils.getDownloadDirectory(), "101_hd.jpg", 0xffcc2222);
        download(AppUtils.getDownloadDirectory(), "102_hd.jpg", 0xff2222cc);
        ScreenAppSetting screen = open("SETTING");
        // The two downloaded images are listed as two items to choose from.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.idRecyclerViewHorizontalList)).getAdapter().getItemCount());
        ((Spinner) screen.findViewById(R.id.appCompatSpinner)).setSelection(0);
        AppRun.settle(200);

        // tvPrevText is the apply button; it starts the live-wallpaper change for
        // JesusWallpaperService.
        screen.findViewById(R.id.tvPrevText).performClick();
        Intent change = AppRun.next(2000);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, change.getAction());
        assertEquals(new ComponentName(app, JesusWallpaperService.class),
                change.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The first broadcast sent is "stopservice".
        assertEquals("stopservice", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        Preferences prefs = Preferences.getInstance(app);
        // The chosen image paths are stored as one string joined by '#'.
        String[] images = prefs.getImages().split("#");
        assertEquals(2, images.length);
        assertEquals(0, prefs.getTimeDurationIndex());

        // The first chosen image shows, and after the 10 minutes of index 0 the second one.
        WallpaperService.Engine engine = Robolectric.setupService(JesusWallpaperService.class).onCreateEngine();
        int width = app.getResources().getDisplayMetrics().widthPixels;
        // The frame size is the display height plus the status and navigation bar heights, the
        // full screen the engine is given.
        int height = app.getResources().getDisplayMetrics().heightPixels + AppUtils.getStatusBarHeight(app) + AppUtils.getNavigationBarHeight(app);
        Bitmap frame = ClockTest.surfaceOf(engine, width, height);
        engine.onVisibilityChanged(true);
        assertEquals(colourOf(images[0]), centre(frame));
        // At 599 seconds the first image is still shown, and one more second switches to the
        // second, so index 0 changes images at exactly 600 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(599));
        assertEquals(colourOf(images[0]), centre(frame));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(colourOf(images[1]), centre(frame));
    }

    @Test
    public void theServiceSkipsAMissingImageAndOutlivesAnOldIndexAndTwoEngines() throws Exception {
        File first = download(AppUtils.getDownloadDirectory(), "101_hd.jpg", 0xffcc2222);
        File last = download(AppUtils.getDownloadDirectory(), "102_hd.jpg", 0xff2222cc);
        Preferences prefs = Preferences.getInstance(app);
        // The middle path, 103_hd.jpg, is never written, so the service has to skip it.
        prefs.setImages(first + "#" + new File(AppUtils.getDownloadDirectory(), "103_hd.jpg") + "#" + last);
        // DURATION_MILLIS.length is one past the last index of that array, yet the service must
        // still be created and started with it stored.
        prefs.setTimeDurationIndex(CommonUtils.DURATION_MILLIS.length);
        JesusWallpaperService service = Robolectric.buildService(JesusWallpaperService.class).create().startCommand(0, 1).get();
        WallpaperService.Engine preview = service.onCreateEngine();
        // Two engines from the same service, as a preview and the set wallpaper would create them.
        WallpaperService.Engine engine = service.onCreateEngine();

        // After the first image's 10 minutes the next stored file that exists shows.
        prefs.setTimeDurationIndex(0);
        Bitmap frame = ClockTest.surfaceOf(engine, 360, 640);
        engine.onVisibilityChanged(true);
        assertEquals(colourOf(first.getPath()), centre(frame));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(600));
        // With 103 missing, the image after the first is the last one, 102.
        assertEquals(colourOf(last.getPath()), centre(frame));
        preview.onDestroy();
        engine.onDestroy();
    }

    @Test
    public void applyWithOneImageSaysTwoAreNeeded() throws Exception {
        download(AppUtils.getDownloadDirectory(), "101_hd.jpg", 0xffcc2222);
        ScreenAppSetting screen = open("SETTING");
        screen.findViewById(R.id.tvPrevText).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("2 or more"));
        // No live-wallpaper intent starts, and the stored images stay empty.
        assertEquals(null, AppRun.next(200));
        assertEquals("", Preferences.getInstance(app).getImages());
    }

    @Test
    public void downloadsListTheFilesAndAVideoTapSetsTheVideoWallpaper() throws Exception {
        download(AppUtils.getDownloadDirectory(), "101_hd.jpg", 0xffcc2222);
        File video = new File(AppUtils.getVideoDir(), "201.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // 64 zero bytes are enough for the list to show an .mp4 video row; the content is
            // never decoded.
            out.write(new byte[64]);
        }
        ScreenAppSetting screen = open("DOWNLOAD");
        RecyclerView list = screen.findViewById(R.id.idRecyclerViewHorizontalList);
        // The list holds one image and one video, so two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        AppRun.settle(200);
        View videoRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // The video row is the one whose video marker is visible.
            if (list.getChildAt(i).findViewById(R.id.ivVideo).getVisibility() == View.VISIBLE) videoRow = list.getChildAt(i);
        }
        videoRow.findViewById(R.id.relSelection).performClick();

        Intent change = AppRun.next(2000);
        assertEquals(new ComponentName(app, VideoService.class),
                change.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // Tapping the video row asks for VideoService and stores the absolute path of the .mp4
        // file as the video wallpaper.
        assertEquals(video.getAbsolutePath(), Preferences.getInstance(app).getVideoWallpaper());
    }
}
