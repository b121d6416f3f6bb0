/*
 * Robolectric tests that drive the wallpaper detail screens against a local WallpaperServer, which
 * setUp starts and tearDown stops for every test. setUp fetches the splash answer first and stores
 * the user id and that answer in Preferences, so the screens send the same user id the test uses
 * in its own requests. Each test opens a screen with an intent that carries a WallpaperItem parsed
 * from JSON, clicks a view and waits for the background work to finish. The expected values come
 * from the server itself, fetched directly, so the assertions follow whatever data the server
 * serves.
 */
package com.albelio.football.players;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.football.players.screen.ScreenImageDetails;
import com.albelio.football.players.screen.ScreenIntermediateDetails;
import com.albelio.football.players.service.VideoService;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.home.list.WallpaperAdapter;
import app.model.WallpaperItem;
import app.permissions.AppUtils;
import app.posts.DatabaseHolder;
import app.posts.Preferences;
import app.posts.SavedItemDao;
import server.WallpaperServer;

/** Wallpaper detail: card stack, favourite, HD download and set-as, video wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    private WallpaperServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        // Storage is marked mounted before any screen opens, because the HD and video tests read
        // back files from AppUtils' download and video directories.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // what the splash leaves behind: the user's id and the settings answer ("113")
        String splash = new String(AppRun.fetch(server.baseUrl() + "wallspin/wallspin_splash.php?device_id=detail-test"), "UTF-8");
        // The id comes from the splash JSON's "user_id" field; the card stack test later builds
        // its similar.php query from AppUtils.getUserId, so this must be stored first.
        Preferences.getInstance(app).setUserId(new Gson().fromJson(splash, JsonObject.class).get("user_id").getAsString());
        Preferences.getInstance(app).setStringValue("113", splash);
    }

    @After
    public void tearDown() throws Exception {
        // The server is stopped before AppRun.reset, so nothing is still served by the time the
        // shared state is reset for the next test.
        server.stop();
        AppRun.reset();
    }

    private static WallpaperItem photo() {
        // Post 101 in category "strikers", not pro, and with is_fav "0", so the first tap on the
        // favourite icon adds it rather than removing it.
        return new Gson().fromJson("{\"post_id\":\"101\",\"type\":\"wallpaper\",\"category\":\"strikers\",\"img\":\"w101.jpg\","
                + "\"width\":\"1080\",\"height\":\"1920\",\"pro\":\"0\",\"is_fav\":\"0\"}", WallpaperItem.class);
    }

    private static Intent detail(WallpaperItem post) {
        return new Intent(RuntimeEnvironment.getApplication(), ScreenImageDetails.class).putExtra("post", post);
    }

    @Test
    public void cardStackShowsTheServersSimilarItems() throws Exception {
        // The category extra is the same one the expected similar.php query below uses, so the
        // screen and the test ask the server for the same page.
        Intent intent = new Intent(app, ScreenIntermediateDetails.class).putExtra("post", photo()).putExtra("category", "strikers");
        ScreenIntermediateDetails screen = AppRun.open(ScreenIntermediateDetails.class, intent);
        RecyclerView stack = screen.findViewById(R.id.viewpagerRecyclerView);
        // Waits until the stack holds more than the tapped post, which means the server's similar
        // items have arrived.
        AppRun.await(() -> stack.getAdapter().getItemCount() > 1);

        String base = server.baseUrl();
        // Repeats the screen's request with the same page, type, category, post id and user id, so
        // the expected list is exactly what the server gave the screen.
        JsonArray similar = new Gson().fromJson(new String(AppRun.fetch(base + "wallspin/similar.php?page=1&type=1&category=strikers&post_id=101"
                + "&user_id=" + AppUtils.getUserId(app)), "UTF-8"), JsonObject.class).getAsJsonArray("post");
        WallpaperAdapter adapter = (WallpaperAdapter) stack.getAdapter();
        // The tapped post sits at index 0 and each similar item follows it in server order; for
        // example, three similar items give a count of four.
        assertEquals(1 + similar.size(), adapter.getItemCount());
        assertEquals(base + "thumb/w101.jpg", adapter.getImageUrl(0));
        for (int i = 0; i < similar.size(); i++) {
            JsonObject item = similar.get(i).getAsJsonObject();
            // An item whose "dialpad" field is present and non-empty is expected from the
            // clock_file_webp/ folder, and any other item from thumb/; item i of the response is
            // compared with adapter row i + 1.
            String folder = item.has("dialpad") && !item.get("dialpad").getAsString().isEmpty() ? "clock_file_webp/" : "thumb/";
            assertEquals(base + folder + item.get("img").getAsString(), adapter.getImageUrl(i + 1));
        }
        AppRun.settle(200);
        // After settling, the stack has laid out at least one card view, so the items are drawn
        // and not only held.
        assertTrue(stack.getChildCount() > 0);
    }

    @Test
    public void favouritingStoresTheRowAndUnfavouritingRemovesIt() throws Exception {
        ScreenImageDetails screen = AppRun.open(ScreenImageDetails.class, detail(photo()));
        AppRun.settle(200);
        // DAO queries run through AppRun.offMain, never directly on the test's main thread.
        SavedItemDao dao = DatabaseHolder.getInstance(app).getDatabase().getPostDao();

        screen.findViewById(R.id.img_fav).performClick();
        AppRun.await(() -> AppRun.offMain(() -> dao.findByName("101")).size() == 1);
        assertEquals("1", AppRun.offMain(() -> dao.findByKey("101")).getFav());
        // After the first tap, the id "101" waits in the like preference until it is synced.
        assertEquals("101", Preferences.getInstance(app).getIsLikeCount());

        // The second tap on the same icon reverses the first: the row is deleted, the id moves to
        // the unlike preference and the like preference becomes empty.
        screen.findViewById(R.id.img_fav).performClick();
        AppRun.await(() -> AppRun.offMain(() -> dao.findByName("101")).isEmpty());
        assertEquals("101", Preferences.getInstance(app).getIsUnlikeCount());
        assertEquals("", Preferences.getInstance(app).getIsLikeCount());
    }

    @Test
    public void hdDownloadWritesTheServedFileAndOffersSetAs() throws Exception {
        ScreenImageDetails screen = AppRun.open(ScreenImageDetails.class, detail(photo()));
        AppRun.settle(200);
        screen.findViewById(R.id.img_download).performClick();
        // The download icon opens a dialog, and its HD option starts the download.
        ShadowDialog.getLatestDialog().findViewById(R.id.linHDownload).performClick();

        // The test relies on the chooser starting only after the HD file is written, so once the
        // chooser arrives the file can be read.
        Intent chooser = AppRun.next(10000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        // The saved name is the post id plus "_hd.jpg", and its bytes must equal the server's hd/
        // copy of the post's img.
        File file = new File(AppUtils.getDownloadDirectory(), "101_hd.jpg");
        assertArrayEquals(AppRun.fetch(server.baseUrl() + "hd/w101.jpg"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void videoApplyStoresThePathAndAsksForVideoService() throws Exception {
        // A live wallpaper uses "live_id" instead of "post_id" and has a "vid" video name, which
        // is served from live/.
        WallpaperItem live = new Gson().fromJson("{\"live_id\":\"201\",\"type\":\"live_wallpaper\",\"img\":\"l201.jpg\","
                + "\"vid\":\"l201.mp4\",\"width\":\"1080\",\"height\":\"1920\",\"pro\":\"0\"}", WallpaperItem.class);
        ScreenImageDetails screen = AppRun.open(ScreenImageDetails.class, detail(live));
        // While the detail shows the video, the file is stored under the bare live id "201"; after
        // apply, the stored path ends in "201.mp4".
        File video = new File(AppUtils.getVideoDir(), "201");
        // Apply is tapped only once the video has bytes and the progress layer is hidden; before
        // that, the tap would not find the download finished.
        AppRun.await(() -> video.length() > 0 && screen.findViewById(R.id.rl_progress).getVisibility() != android.view.View.VISIBLE);

        screen.findViewById(R.id.img_download_video).performClick();
        Intent change = AppRun.next(2000);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, change.getAction());
        // The live-wallpaper request names VideoService, and the video path it plays is taken from
        // Preferences.getVideoWallpaper.
        assertEquals(new ComponentName(app, VideoService.class),
                change.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        String path = Preferences.getInstance(app).getVideoWallpaper();
        assertEquals(new File(AppUtils.getVideoDir(), "201.mp4").getAbsolutePath(), path);
        assertArrayEquals(AppRun.fetch(server.baseUrl() + "live/l201.mp4"), Files.readAllBytes(new File(path).toPath()));
    }
}
