/*
 * Robolectric tests for the favourites list, whose FavouritesFragment shows the local favourite
 * rows first, then the server's pages and a "-99" footer row while more pages may follow. setUp
 * stores the splash user id and settings as in the detail tests, and also keeps the user id so the
 * test can query the server's favourites and match request strings. The ids helper reads the
 * fragment's items and checks them against the adapter's count, so every check also confirms that
 * the list and the adapter agree. ClearRecentService, started the way the alarm starts it, syncs
 * pending likes to the server and deletes the local rows that are synced.
 */
package com.albelio.football.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.football.players.screen.ScreenFavorite;
import com.albelio.football.players.screen.ScreenImageDetails;
import com.albelio.football.players.screen.ScreenIntermediateDetails;
import com.albelio.football.players.service.ClearRecentService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.WallpaperItem;
import app.posts.DatabaseHolder;
import app.posts.Preferences;
import app.posts.SavedItemDao;
import app.ui.FavouritesFragment;
import server.WallpaperServer;

/** Favourites: the list of local and server favourites, its paging, and the sync. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    private WallpaperServer server;
    /**
     * Kept for server.favourites(user) and for the favourite.php request strings the tests expect.
     */
    private String user;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        // what the splash leaves behind: the user's id and the settings answer ("113")
        String splash = new String(AppRun.fetch(server.baseUrl() + "wallspin/wallspin_splash.php?device_id=fav-test"), "UTF-8");
        user = new Gson().fromJson(splash, JsonObject.class).get("user_id").getAsString();
        Preferences.getInstance(app).setUserId(user);
        Preferences.getInstance(app).setStringValue("113", splash);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppRun.reset();
    }

    private static FavouritesFragment list(ScreenFavorite screen) {
        // The favourites list is the fragment placed in the screen's frame_layout container.
        return (FavouritesFragment) screen.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** The ids the grid shows (none until it has its adapter). */
    private static List<String> ids(FavouritesFragment list) {
        List<String> ids = new ArrayList<>();
        RecyclerView grid = list.getView().findViewById(R.id.recyclerViewMain);
        // Returning an empty list rather than failing lets await calls keep polling until the
        // adapter is attached.
        if (grid.getAdapter() == null) return ids;
        for (WallpaperItem item : list.items) ids.add(item.getPostOrLiveId());
        // Compares the fragment's items with the adapter's count, so any mismatch between data and
        // adapter fails the caller right away.
        assertEquals(ids.size(), grid.getAdapter().getItemCount());
        return ids;
    }

    @Test
    public void favouriteFromTheDetailIsListedBeforeAndAfterTheSync() throws Exception {
        ScreenImageDetails detail = AppRun.open(ScreenImageDetails.class, new Intent(app, ScreenImageDetails.class)
                .putExtra("post", new Gson().fromJson("{\"post_id\":\"101\",\"type\":\"wallpaper\",\"img\":\"w101.jpg\","
                        + "\"width\":\"1080\",\"height\":\"1920\",\"pro\":\"0\",\"is_fav\":\"0\"}", WallpaperItem.class)));
        AppRun.settle(200);
        detail.findViewById(R.id.img_fav).performClick();
        SavedItemDao dao = DatabaseHolder.getInstance(app).getDatabase().getPostDao();
        // The favourites screen is opened only after the tap's row is stored, so its first load
        // sees the local favourite.
        AppRun.await(() -> AppRun.offMain(() -> dao.findByName("101")).size() == 1);

        ScreenFavorite screen = AppRun.open(ScreenFavorite.class, new Intent(app, ScreenFavorite.class));
        AppRun.await(() -> ids(list(screen)).equals(Arrays.asList("101")));

        // the alarm's service: in the foreground while it starts the sync of the pending ids
        ClearRecentService service = Robolectric.buildService(ClearRecentService.class,
                new Intent(app, ClearRecentService.class).putExtra("isFromAlarm", true)).create().startCommand(0, 1).get();
        // The service has left the foreground by the time startCommand returns, while the sync it
        // started goes on in the background.
        assertTrue(shadowOf(service).isForegroundStopped());
        // The sync is complete when two things are true: the server lists 101 for this user and
        // the local row is deleted.
        AppRun.await(() -> server.favourites(user).contains("101") && AppRun.offMain(() -> dao.findByName("101")).isEmpty());
        // Pending likes reach the server as a wallspin_add_all.php request with a like parameter.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("wallspin/wallspin_add_all.php") && r.contains("like=101")));
        // A successful sync empties the pending like preference.
        assertEquals("", Preferences.getInstance(app).getIsLikeCount());

        // the local row is gone: the favourite now comes from the server's page
        list(screen).reload(false);
        AppRun.await(() -> ids(list(screen)).equals(Arrays.asList("101")));
    }

    /** Eight favourites on the server (101 to 108) and one local favourite (109) not yet synced. */
    private void favouritesOnServerAndOneLocal() throws Exception {
        // The add_all request joins several ids with underscores, so one call stores all eight
        // favourites on the server for this user.
        AppRun.fetch(server.baseUrl() + "wallspin/wallspin_add_all.php?user_id=" + user + "&like=101_102_103_104_105_106_107_108");
        // The row goes straight into the DAO, and the like preference is left untouched.
        WallpaperItem local = new Gson().fromJson("{\"post_id\":\"109\",\"img\":\"w109.jpg\",\"is_fav\":\"1\"}", WallpaperItem.class);
        SavedItemDao dao = DatabaseHolder.getInstance(app).getDatabase().getPostDao();
        AppRun.offMain(() -> {
            dao.insert(local);
            // offMain takes a task that returns a value, so the insert returns null.
            return null;
        });
    }

    @Test
    public void localFavouritesComeFirstAndServerPagesFollowOnScrolling() throws Exception {
        favouritesOnServerAndOneLocal();
        // Gives the server's order of this user's favourites, which the pages are expected to
        // follow.
        List<String> server = this.server.favourites(user);

        ScreenFavorite screen = AppRun.open(ScreenFavorite.class, new Intent(app, ScreenFavorite.class));
        // page 1: the local favourite, a full server page (6, the config's page size) and the footer
        List<String> page1 = new ArrayList<>(Arrays.asList("109"));
        page1.addAll(server.subList(0, 6));
        page1.add("-99");
        // Waits for at least the page-1 length, then compares only that prefix, so rows that
        // arrive later do not break the check.
        AppRun.await(() -> ids(list(screen)).size() >= page1.size());
        assertEquals(page1, ids(list(screen)).subList(0, page1.size()));

        RecyclerView grid = screen.findViewById(R.id.recyclerViewMain);
        // what the adapter has announced must stay what it holds
        RecyclerView.Adapter<?> adapter = grid.getAdapter();
        // A one-element array, so the anonymous observer can update the count it has seen
        // announced.
        int[] announced = {adapter.getItemCount()};
        List<Integer> starts = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full change resets the tracked count to the adapter's real count.
                announced[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                announced[0] += itemCount;
                // Each insert adds its count and records where it started; the last recorded start
                // is checked after page 2 arrives.
                starts.add(positionStart);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                announced[0] -= itemCount;
                // A removal subtracts its count and records -1, so any notification at all makes
                // starts non-empty.
                starts.add(-1);
            }
        });
        // page 2 fails: only the placeholder comes back, and the next scroll asks for page 2 again
        Preferences.getInstance(app).setDomain("http://127.0.0.1:1/");
        grid.scrollToPosition(adapter.getItemCount() - 1);
        // Waits for the failure to notify the adapter, then checks that what it announced still
        // matches what it holds.
        AppRun.await(() -> !starts.isEmpty());
        assertEquals(adapter.getItemCount(), announced[0]);
        Preferences.getInstance(app).setDomain(this.server.baseUrl());
        // meanwhile the last server favourite is favourited again in its detail, which stores its row
        WallpaperItem again = new Gson().fromJson("{\"post_id\":\"" + server.get(7) + "\",\"img\":\"w101.jpg\",\"is_fav\":\"1\"}", WallpaperItem.class);
        SavedItemDao dao = DatabaseHolder.getInstance(app).getDatabase().getPostDao();
        AppRun.offMain(() -> {
            dao.insert(again);
            return null;
        });
        list(screen).loadMore(); // the next scroll at the end of the list
        // The full list is 109 followed by all eight server ids, 9 entries, with no footer because
        // no page remains.
        List<String> all = new ArrayList<>(Arrays.asList("109"));
        all.addAll(server);
        AppRun.await(() -> ids(list(screen)).equals(all));
        assertTrue(this.server.requests().contains("wallspin/favourite.php?user_id=" + user + "&page=2"));
        // page 2's rows are announced where they are: from the placeholder's row on
        assertEquals(adapter.getItemCount(), announced[0]);
        // Page 1 filled rows 0 to 6 with 109 and six server ids, so the placeholder sat at row 7
        // and page 2's rows must be inserted from 7.
        assertEquals(7, (int) starts.get(starts.size() - 1));

        // a tap opens the detail's card stack with the tapped post
        grid.scrollToPosition(0);
        AppRun.settle(100);
        // Row 0 is the local favourite 109, and tapping its banner opens ScreenIntermediateDetails
        // with that post.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_banner).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScreenIntermediateDetails.class.getName(), detail.getComponent().getClassName());
        assertEquals("109", ((WallpaperItem) detail.getSerializableExtra("post")).getPostOrLiveId());
    }

    @Test
    public void refusedLaterPageKeepsTheRowsShownAndIsAskedForAgain() throws Exception {
        favouritesOnServerAndOneLocal();
        ScreenFavorite screen = AppRun.open(ScreenFavorite.class, new Intent(app, ScreenFavorite.class));
        // 8 is page 1 of this setup: 109, six server ids and the footer.
        AppRun.await(() -> ids(list(screen)).size() == 8);
        // The first seven rows without the footer; after the refused page these must remain, and
        // the footer must be gone.
        List<String> page1 = ids(list(screen)).subList(0, 7);

        // the server refuses page 2 (here: no user id)
        Preferences.getInstance(app).setUserId("");
        list(screen).loadMore();
        AppRun.await(() -> server.requests().contains("wallspin/favourite.php?user_id=&page=2"));
        // Settles after the request so the refusal has been handled before the rows are compared.
        AppRun.settle(300);
        assertEquals(page1, ids(list(screen)));
        Preferences.getInstance(app).setUserId(user);
        list(screen).loadMore();
        // After the user id is restored, the same page 2 is requested again, and 9 is 109 plus all
        // eight server favourites.
        AppRun.await(() -> ids(list(screen)).size() == 9);
        assertTrue(server.requests().contains("wallspin/favourite.php?user_id=" + user + "&page=2"));
    }
}
