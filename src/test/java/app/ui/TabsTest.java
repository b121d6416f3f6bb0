/*
 * Drives the wallpaper tabs and category screens in Robolectric against a local WallpaperServer
 * started fresh for each test, with Preferences pointed at it and settings fetched first.
 * Fragments are hosted through host, which commits synchronously, then results are polled with
 * waitFor, which advances the main looper in 50 ms steps while server replies and downloads arrive
 * on other threads. Lists are read through ids, which drops ad rows and the "-99" footer. Some
 * tests switch the domain to an address where nothing answers, or stop the server and cut the
 * network, to force failures or cache reads.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.albelio.football.players.R;
import com.albelio.football.players.screen.ScreenCatDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads.AdManager;
import app.billing.BaseBillingActivity;
import app.home.list.PhotoGridAdapter;
import app.model.MatchItem;
import app.model.WallpaperItem;
import app.permissions.AppUtils;
import app.posts.Preferences;
import network.ApiCallback;
import network.ApiClient;
import app.wallpaper.CategoryListRequest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import server.WallpaperServer;

/** The wallpaper tabs against the replacement server: paging, offline cache, category, double download. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Every DoubleFragment here is hosted in this activity, while the other tabs use a bare
     * FragmentActivity.
     */
    public static class Host extends BaseBillingActivity {
    }

    private WallpaperServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        // The double list's first row animates forever: frames only run when the clock is moved.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the server choose a free port; baseUrl then carries it into Preferences.
        server = WallpaperServer.start(0);
        Preferences.getInstance(app).setDomain(server.baseUrl());
        boolean[] done = {false};
        // Settings must be in place before any tab is built, so setUp blocks until the callback
        // fires.
        new ApiClient(app).fetchSettings("", new ApiCallback.ApiCallbackAdapter() {
            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        // Each pass advances 50 ms of main looper time, then sleeps 10 ms so server and download
        // threads can progress, failing after 15 s.
        while (!condition.getAsBoolean()) {
            idle();
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static <F extends Fragment> F host(Class<? extends FragmentActivity> activity, F fragment, Bundle args) {
        // Arguments are set before the fragment is added, and commitNow runs its view creation, so
        // binding is readable on return.
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(activity).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static Bundle tab(String flag, String offlineKey) {
        Bundle args = new Bundle();
        // A null flag adds no boolean; the offline test builds two tabs with the same "OFFLINE"
        // key and expects the second to show the first one's page.
        if (flag != null) args.putBoolean(flag, true);
        args.putString("OFFLINE", offlineKey);
        return args;
    }

    /** Wallpaper ids shown, without ad rows and the loading footer. */
    private static List<String> ids(List<WallpaperItem> items) {
        List<String> ids = new ArrayList<>();
        for (WallpaperItem item : items) {
            if (!item.isNativeAd() && !"-99".equals(item.getPostOrLiveId())) ids.add(item.getPostOrLiveId());
        }
        return ids;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Showing the last row, the loading footer, and then idling lets the list's scroll
        // handling ask for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    @Test
    public void homeTabShowsPageOneThenPageTwoOnScroll() {
        HomeFragment home = host(FragmentActivity.class, new HomeFragment(), tab("isHome", "TAB_1"));
        waitFor(() -> !ids(home.items).isEmpty());
        // Page 1 supplies 101 to 106 and page 2 continues with 107 to 112.
        assertEquals(Arrays.asList("101", "102", "103", "104", "105", "106"), ids(home.items).subList(0, 6));
        scrollToEnd(home.binding.recyclerView);
        waitFor(() -> ids(home.items).size() >= 12);
        assertEquals(Arrays.asList("107", "108", "109", "110", "111", "112"), ids(home.items).subList(6, 12));
    }

    @Test
    public void exclusiveAndLiveTabsShowTheirOwnLists() {
        WallpaperListFragment exclusive = host(FragmentActivity.class, new WallpaperListFragment(), tab("isExclusive", "TAB_2"));
        WallpaperListFragment live = host(FragmentActivity.class, new WallpaperListFragment(), tab("isVideoWall", "TAB_4"));
        // Both tabs load at once, so each must keep to its own flag's list: exclusive mixes ids
        // from several ranges while live holds only 201 to 205.
        waitFor(() -> !exclusive.items.isEmpty() && !live.items.isEmpty());
        assertEquals(Arrays.asList("103", "107", "111", "303"), ids(exclusive.items));
        assertEquals(Arrays.asList("201", "202", "203", "204", "205"), ids(live.items));
    }

    @Test
    public void offlineTabShowsItsCachedPageOne() {
        WallpaperListFragment online = host(FragmentActivity.class, new WallpaperListFragment(), tab("isExclusive", "TAB_2"));
        waitFor(() -> !online.items.isEmpty());
        // Stopping the server and clearing the active network leave only the cache that the first
        // tab filled.
        server.stop();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        WallpaperListFragment offline = host(FragmentActivity.class, new WallpaperListFragment(), tab("isExclusive", "TAB_2"));
        // A single looper step with no waiting, so the cached page must appear without any network
        // round trip.
        idle();
        assertEquals(ids(online.items), ids(offline.items));
    }

    @Test
    public void categoryTapShowsOnlyThatCategory() {
        CategoryFragment categories = host(FragmentActivity.class, new CategoryFragment(), new Bundle());
        RecyclerView list = categories.binding.recyclerView;
        // Both an adapter and a laid-out child are needed before the first tile can be clicked.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.ll_category).performClick();
        Intent intent = shadowOf(categories.getActivity()).getNextStartedActivity();
        assertEquals(ScreenCatDetails.class.getName(), intent.getComponent().getClassName());
        // The category name passed on is what every row of the detail list is compared against;
        // only the footer is exempt.
        String name = intent.getStringExtra("category");

        ScreenCatDetails screen = Robolectric.buildActivity(ScreenCatDetails.class, intent).setup().get();
        WallpaperListFragment fragment = (WallpaperListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        waitFor(() -> !fragment.items.isEmpty());
        for (WallpaperItem item : fragment.items) {
            if (!"-99".equals(item.getPostOrLiveId())) assertEquals(name, item.getCategory());
        }
    }

    @Test
    public void tapOnARowBeingRemovedIsIgnored() {
        WallpaperListFragment exclusive = host(FragmentActivity.class, new WallpaperListFragment(), tab("isExclusive", "TAB_2"));
        DoubleFragment doubles = host(Host.class, new DoubleFragment(), tab("isDouble", "TAB_2_1"));
        waitFor(() -> !exclusive.items.isEmpty() && doubles.adapter != null && wallpaperRows(doubles) > 0);
        // An extra idle lays out the rows so row 0's holders exist.
        idle();
        View photo = exclusive.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_banner);
        View thumb = doubles.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDownloadThumb);

        ((PhotoGridAdapter) exclusive.adapter).removeItem(0);
        // Each clicked view was taken before its row was removed, so neither list may start a
        // screen or select an item.
        photo.performClick();
        doubles.adapter.removeItem(0);
        thumb.performClick();
        assertNull(shadowOf(exclusive.getActivity()).getNextStartedActivity());
        assertNull(doubles.selectedItem);
    }

    @Test
    public void storedCategoriesKeepTheirTitlesBesideOneWithoutImage() {
        // The stored list holds three categories, the third with no image, and "Nature" sits at
        // position 1.
        Preferences.getInstance(app).setStringValue("106", "{\"status\":\"1\",\"data\":{\"category\":["
                + "{\"name\":\"strikers\",\"title\":\"Strikers\",\"image\":\"Strikers.png\"},"
                + "{\"name\":\"nature\",\"title\":\"Nature\",\"image\":\"Neture.webp\",\"webp\":\"1\"},"
                + "{\"name\":\"new\",\"title\":\"New\"}]}}");
        server.stop();
        // With no server and no network, the list must come from this stored copy.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CategoryFragment categories = host(FragmentActivity.class, new CategoryFragment(), new Bundle());
        categories.loadCategories(true);
        RecyclerView list = categories.binding.recyclerView;
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvTitle);
        // Row 1 keeps its own title even though a later category has no image.
        assertEquals("Nature", title.getText().toString());
    }

    /** The start positions of the row ranges that the adapter announces as inserted from now on. */
    static List<Integer> insertStarts(RecyclerView.Adapter<?> adapter) {
        // The returned list fills live as the adapter reports insertions, and the observer stays
        // registered, so one call per adapter is enough.
        List<Integer> starts = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                starts.add(positionStart);
            }
        });
        return starts;
    }

    /** Double rows that show a wallpaper pair (not an ad row). */
    private static int wallpaperRows(DoubleFragment doubles) {
        int rows = 0;
        for (int i = 0; i < doubles.adapter.getItemCount(); i++) {
            // Only view type 2 counts, so ad rows and the footer are left out.
            if (doubles.adapter.getItemViewType(i) == 2) rows++;
        }
        return rows;
    }

    @Test
    public void categoriesOfInstalledAppsAreAllDropped() throws Exception {
        // the first two categories link to an app that is installed (this one)
        JsonObject body = new Gson().fromJson(new String(new URL(server.baseUrl() + "wallspin/wallspin_category_list.php")
                .openStream().readAllBytes(), "UTF-8"), JsonObject.class);
        // The server's own category list, fetched over HTTP above, is edited in place so the test
        // works on genuine entries.
        JsonArray all = body.getAsJsonObject("data").getAsJsonArray("category");
        for (int i = 0; i < 2; i++) {
            // A market link naming this app's own package makes the category point at an installed
            // app.
            all.get(i).getAsJsonObject().addProperty("link", "market://details?id=" + app.getPackageName() + "&hl=en");
        }
        // Seeding the AdManager cache lets the fragment build its list straight away, which is why
        // the count is read right after hosting with no wait.
        AdManager.getInstance(app).setCachedData(CategoryListRequest.parseCategories(body.toString()).getData());
        try {
            CategoryFragment categories = host(FragmentActivity.class, new CategoryFragment(), new Bundle());
            // Both edited entries must be gone, so the count is exactly two below the server's
            // total.
            assertEquals(all.size() - 2, categories.binding.recyclerView.getAdapter().getItemCount());
        } finally {
            // AdManager is a shared instance, so the seeded data is cleared even when the
            // assertion fails.
            AdManager.getInstance(app).setCachedData(null);
        }
    }

    @Test
    public void listsShowAgainInTheirFragmentsNewView() {
        CategoryFragment categories = host(FragmentActivity.class, new CategoryFragment(), new Bundle());
        DoubleFragment doubles = host(Host.class, new DoubleFragment(), tab("isDouble", "TAB_2_1"));
        waitFor(() -> categories.binding.recyclerView.getAdapter() != null && doubles.adapter != null);
        // as on coming back from the back stack: the view goes, the fragment stays
        for (Fragment fragment : new Fragment[]{categories, doubles}) {
            fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
            fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        }
        // The category list only needs some adapter on its new view.
        assertNotNull(categories.binding.recyclerView.getAdapter());
        // The double list must reuse its existing adapter object on the new view.
        assertEquals(doubles.adapter, doubles.binding.recyclerView.getAdapter());
        // gone for good: it stops taking the download events of the next test's double list
        doubles.getParentFragmentManager().beginTransaction().remove(doubles).commitNow();
    }

    @Test
    public void doubleTabPagesAndDownloadsBothFiles() {
        DoubleFragment doubles = host(Host.class, new DoubleFragment(), tab("isDouble", "TAB_2_1"));
        waitFor(() -> doubles.binding.loadingView.getVisibility() == View.VISIBLE); // page 1 is asked for
        // page 2 fails: the footer goes, and the next scroll asks for page 2 again
        Preferences.getInstance(app).setDomain("http://127.0.0.1:1/");
        // The adapter appears once page 1 has arrived despite the domain switch above.
        waitFor(() -> doubles.adapter != null);
        RecyclerView list = doubles.binding.recyclerView;
        scrollToEnd(list);
        // Four pair rows is all of page 1, ids 501 to 504 as the page 2 request later lists them.
        waitFor(() -> wallpaperRows(doubles) == 4);
        // Counted after the failed request has removed the footer, so this is where page 2's rows
        // must start.
        int end = doubles.adapter.getItemCount();
        Preferences.getInstance(app).setDomain(server.baseUrl());
        // page 2's rows are announced where they are: from the old footer's row on
        List<Integer> inserted = insertStarts(doubles.adapter);
        doubles.loadNextPage(); // the next scroll at the end of the list
        waitFor(() -> wallpaperRows(doubles) == 6);
        // The retried request must name page 2 and every id already shown, quoted and
        // comma-separated.
        assertTrue(server.requests().contains("wallspin/double_w.php?page=2&used_ids='501','502','503','504'"));
        assertEquals(Arrays.asList(end), inserted);

        list.scrollToPosition(0);
        idle();
        // Tapping row 0's thumb downloads both the main file and its double file.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDownloadThumb).performClick();
        waitFor(() -> "Double wallpaper downloaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        MatchItem item = doubles.selectedItem;
        for (String url : new String[]{item.getDownloadUrl(), item.getDoubleUrl()}) {
            // Each file is named after the last path segment of its URL in the download directory
            // and must be non-empty.
            File file = new File(AppUtils.getDownloadDirectory(), url.substring(url.lastIndexOf('/') + 1));
            assertTrue(file + " downloaded", file.length() > 0);
        }

        // the main file again, with the double one kept: the dialog closes at 1/2
        waitFor(() -> !doubles.progressDialog.isShowing());
        String main = item.getDownloadUrl();
        new File(AppUtils.getDownloadDirectory(), main.substring(main.lastIndexOf('/') + 1)).delete();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDownloadThumb).performClick();
        // The second tap reports the pair as already downloaded, and the dialog must still close.
        waitFor(() -> "Already Downloaded Double wallpaper.".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !doubles.progressDialog.isShowing());
    }

    @Test
    public void doubleRowAnimationLeavesTheHolderItWasOn() {
        DoubleFragment doubles = host(Host.class, new DoubleFragment(), tab("isDouble", "TAB_2_1"));
        waitFor(() -> doubles.adapter != null && wallpaperRows(doubles) > 0);
        RecyclerView list = doubles.binding.recyclerView;
        // Idling binds row 0, whose top layout then carries an animation.
        idle();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        View top = first.itemView.findViewById(R.id.relativeLayoutTop);
        assertTrue(top.getAnimation() != null);

        // A change gives row 0 a new holder; the loop moves there and leaves the old one.
        doubles.adapter.notifyItemChanged(0);
        idle();
        assertTrue(list.findViewHolderForAdapterPosition(0) != first);
        // The old holder's view must have had its animation cleared once row 0 moved to the new
        // holder.
        assertTrue(top.getAnimation() == null);
    }
}
