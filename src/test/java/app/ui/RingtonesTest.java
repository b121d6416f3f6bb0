/*
 * Exercises the ringtone tab, its category strip and screen, row playback and ScreenRingOptions
 * under Robolectric against a local WallpaperServer that each test starts and stops. setUp points
 * Preferences at the server, sets its page size and blocks until settings are fetched, so every
 * tab request sees that config. Results are awaited only through waitFor, which advances the main
 * looper while server replies, downloads and players work on other threads. Lists are read through
 * ids, which skips the strip row, ad rows and the "-99" footer.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.football.players.R;
import com.albelio.football.players.screen.ScreenRingCategory;
import com.albelio.football.players.screen.ScreenRingOptions;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.home.list.RingtoneAdapter;
import app.model.Ringtone;
import app.permissions.AppUtils;
import app.posts.Preferences;
import network.ApiCallback;
import network.ApiClient;
import server.WallpaperServer;

/** Ringtones against the replacement server: the tab, a category, setting a tone. */
@RunWith(RobolectricTestRunner.class)
public class RingtonesTest {
    private WallpaperServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = WallpaperServer.start(0);
        Preferences.getInstance(app).setDomain(server.baseUrl());
        server.setConfig("time_duration_index", "4"); // ringtone pages of four: 4, 4, 2
        boolean[] done = {false};
        // Settings are fetched before any tab exists so the page size set above is already in
        // force; the test blocks until the callback fires.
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
        // Each test gets its own server, and @After stops it even when the test fails.
        server.stop();
    }

    /** Runs the main looper while the server and the downloads answer on other threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass runs 50 ms of queued main-thread work and then sleeps 10 ms of real time so
        // other threads can answer; after 15 s of real time the test fails.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(10);
        }
    }

    /** The tab as MainTabsFragment builds it, in a host screen. */
    private static RingToneFragment ringtoneTab() {
        // commitNow creates the fragment's view before returning, so callers can read binding at
        // once.
        RingToneFragment tab = new RingToneFragment();
        Bundle args = new Bundle();
        args.putString("screenType", "RingTone");
        tab.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /** Ringtone ids of a list, without the strip row, ad rows and the loading footer. */
    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        RingtoneAdapter adapter = (RingtoneAdapter) list.getAdapter();
        if (adapter == null) return ids;
        for (Ringtone item : adapter.items) {
            if (item != null && !item.isAd() && !"-99".equals(item.getId())) ids.add(item.getId());
        }
        return ids;
    }

    private ScreenRingOptions options(String id, String fileName) {
        // Parsing from JSON fills the tone through its serialized field names, such as file_name,
        // rather than through setters.
        Ringtone tone = new Gson().fromJson("{\"id\":\"" + id + "\",\"title\":\"t\",\"file_name\":\"" + fileName
                + "\",\"thumbnail\":\"wallspin_ring_image_webp/r" + id + ".webp\",\"pro\":\"0\"}", Ringtone.class);
        // The tone rides in the "post" extra with isFromCategory true, and setup takes the screen
        // through resume before it is returned.
        Intent intent = new Intent(app, ScreenRingOptions.class).putExtra("post", tone).putExtra("isFromCategory", true);
        return Robolectric.buildActivity(ScreenRingOptions.class, intent).setup().get();
    }

    @Test
    public void tabPagesTheServersRingtonesAndShowsEachCategoryOnce() throws Exception {
        RingToneFragment tab = ringtoneTab();
        // page 1 is on its way; page 2 fails: the footer goes, and the next scroll asks for page 2 again
        Preferences.getInstance(app).setDomain("http://127.0.0.1:1/");
        RecyclerView list = tab.binding.recyclerView;
        waitFor(() -> !ids(list).isEmpty());
        assertEquals(Arrays.asList("401", "402", "403", "404"), ids(list));
        List<Ringtone> rows = ((RingtoneAdapter) list.getAdapter()).items;
        // Scrolling to the last row, the footer, starts the page 2 request, which fails against
        // the address set above.
        list.scrollToPosition(rows.size() - 1);
        waitFor(() -> !"-99".equals(rows.get(rows.size() - 1).getId()));
        // The row count without the footer is where page 2 must start, after the strip row and the
        // four page 1 tones.
        int end = rows.size();
        Preferences.getInstance(app).setDomain(server.baseUrl());
        // page 2's rows are announced where they are: from the old footer's row on
        List<Integer> inserted = TabsTest.insertStarts(list.getAdapter());
        // Calling loadMore directly stands in for the next scroll now that the domain points back
        // at the server.
        tab.loadMore(); // the next scroll at the end of the list
        waitFor(() -> ids(list).size() == 8);
        assertEquals(Arrays.asList("405", "406", "407", "408"), ids(list).subList(4, 8));
        assertEquals(Arrays.asList(end), inserted);
        // The retry must carry page=2 and list every id shown so far, quoted and comma-separated.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("page=2") && r.contains("used_ids='401','402','403','404'")));
        // Scrolling to the end again loads page 3, whose two tones bring the total to ten under
        // the page size of four.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> ids(list).size() == 10);
        assertEquals(Arrays.asList("405", "406", "407", "408", "409", "410"), ids(list).subList(4, 10));

        list.scrollToPosition(0);
        // Idling lays out row 0 again so its holder and the strip inside it can be found.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView strip = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvStoryList);
        // Three pages in, the strip still holds three tiles, so categories are not added again
        // with each page.
        assertEquals(3, strip.getAdapter().getItemCount());
    }

    /** Taps play on the tab's first ringtone row, whose source the player answers as given. */
    private static RingtoneAdapter playFirstRow(RecyclerView list, java.util.function.Consumer<DataSource> source) throws Exception {
        // Row 1 is the first tone, since row 0 is the category strip.
        waitFor(() -> !ids(list).isEmpty());
        RingtoneAdapter adapter = (RingtoneAdapter) list.getAdapter();
        // The source is registered under the exact URL the row will play, base URL plus
        // "ringtone/" plus the file name, because ShadowMediaPlayer answers a data source only as
        // configured.
        source.accept(DataSource.toDataSource(AppUtils.getBaseUrl() + "ringtone/" + adapter.items.get(1).getFileName()));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivPlayPause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return adapter;
    }

    @Test
    public void playingRowKeepsItsProgressWhileOtherRowsAreBound() throws Exception {
        RecyclerView list = ringtoneTab().binding.recyclerView;
        // MediaInfo(30000, 0) is a 30 s tone that prepares with no delay, so it is still playing
        // while the test runs.
        RingtoneAdapter adapter = playFirstRow(list, s -> ShadowMediaPlayer.addMediaInfo(s, new ShadowMediaPlayer.MediaInfo(30000, 0)));
        ProgressBar bar = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.customProgress);
        int before = bar.getProgress();
        // Rebinding another row must leave the playing row's progress updates running, which the
        // next second of looper time shows still advancing.
        adapter.notifyItemChanged(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(bar.getProgress() > before);
    }

    @Test
    public void toneThatCannotBeOpenedLeavesNoPlayerBehind() throws Exception {
        RecyclerView list = ringtoneTab().binding.recyclerView;
        // Opening this source throws IOException, so the adapter must end with no player, no
        // playing row and the row spinner hidden.
        RingtoneAdapter adapter = playFirstRow(list, s -> ShadowMediaPlayer.addException(s, new IOException("unreachable")));
        assertNull(adapter.player);
        assertEquals(-1, adapter.playingPosition);
        View spinner = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivPlayPauseProgressbar);
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void retainedTabShowsItsListInTheViewMadeOnRotationAndTakesAdContent() throws Exception {
        RingToneFragment tab = new RingToneFragment();
        Bundle args = new Bundle();
        args.putString("screenType", "RingTone");
        tab.setArguments(args);
        // The controller is kept so the host can be recreated as on rotation.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitFor(() -> !ids(tab.binding.recyclerView).isEmpty());

        // Recreation destroys and rebuilds the activity while the tab object is kept, so binding
        // is read only after this call to reach the new view.
        host.recreate();
        RecyclerView list = tab.binding.recyclerView;
        waitFor(() -> ids(list).size() == 4);

        // ad content for a row (the first row, the category strip, is null)
        Ringtone content = new Ringtone();
        content.setId("402");
        content.setState("ready");
        // Content for tone 402 with state "ready" is handed to the tab, and the main looper is
        // idled so the update is applied.
        tab.handle(10, content);
        shadowOf(Looper.getMainLooper()).idle();
        // Null rows and rows with other ids are skipped; every row with id 402 must read "ready".
        for (Ringtone item : ((RingtoneAdapter) list.getAdapter()).items) {
            if (item != null && "402".equals(item.getId())) assertEquals("ready", item.getState());
        }
    }

    @Test
    public void categoryTileOpensAListOfOnlyThatCategory() throws Exception {
        RingToneFragment tab = ringtoneTab();
        RecyclerView list = tab.binding.recyclerView;
        waitFor(() -> !ids(list).isEmpty());
        RecyclerView strip = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvStoryList);
        // Strip position 1 is tapped through its linSelector view, which must start
        // ScreenRingCategory.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linSelector).performClick();

        Intent started = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(ScreenRingCategory.class.getName(), started.getComponent().getClassName());
        ScreenRingCategory screen = Robolectric.buildActivity(ScreenRingCategory.class, started).setup().get();
        RecyclerView categoryList = screen.findViewById(R.id.recyclerViewRingTone);
        waitFor(() -> !ids(categoryList).isEmpty());
        // Only 404, 405 and 406 may appear; a tone from outside the tapped category would change
        // this list.
        assertEquals(Arrays.asList("404", "405", "406"), ids(categoryList));
    }

    @Test
    public void downloadedToneBecomesTheDefaultRingtone() throws Exception {
        ScreenRingOptions screen = options("401", "r401.mp3");
        // Tapping the ringtone option downloads the file and sets it as default, so the test waits
        // for the default URI rather than for the download.
        screen.findViewById(R.id.linRingTone).performClick();
        waitFor(() -> RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE) != null);

        assertTrue(new File(AppUtils.getStorageDirectory(), "r401.mp3").length() > 0);
        Uri tone = RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE);
        // A "media" authority shows the default points at a MediaStore entry.
        assertEquals("media", tone.getAuthority());
        ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
        // The first insert into the content resolver is the tone's MediaStore row, titled with its
        // file name.
        assertEquals("r401.mp3", resolver.getInsertStatements().get(0).getContentValues().getAsString("title"));
        // Downloads opened from a category are counted for the sync.
        assertTrue(Arrays.asList(Preferences.getInstance(app).getIsDownloadCountRingTone().split("_")).contains("401"));
    }

    @Test
    public void downloadedToneIsWrittenToThePickedContact() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_CONTACTS);
        // Contact 7's URI is what the picker result returns below, so the screen's queries on it
        // must find a row.
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME));
        row.setResults(new Object[][]{{"7", "Ann"}});
        ScreenRingOptions screen = options("402", "r402.mp3");
        // The cursor answers queries on that URI with one row holding id 7 and a display name.
        shadowOf(screen.getContentResolver()).setCursor(contact, row);

        screen.findViewById(R.id.linContactRing).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));

        ShadowContentResolver.UpdateStatement update = shadowOf(screen.getContentResolver()).getUpdateStatements().get(0);
        assertEquals(contact, update.getUri());
        // The tone is written into the contact's custom_ringtone column as a value ending in the
        // file name.
        assertTrue(update.getContentValues().getAsString("custom_ringtone").endsWith("r402.mp3"));
    }

    @Test
    public void withoutContactsPermissionThePermissionPanelShowsAndNoContactIsPicked() throws Exception {
        ScreenRingOptions screen = options("404", "r404.mp3");
        View panel = screen.findViewById(R.id.permission_view);

        // No contacts permission is granted in this test, so the tap must show the panel with its
        // contacts allow button and start no picker.
        screen.findViewById(R.id.linContactRing).performClick();
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.contact_permission_allow_btn_rl).getVisibility());
        assertNull(shadowOf(screen).peekNextStartedActivityForResult());
    }

    @Test
    public void withoutWriteSettingsThePermissionPanelShowsAndNothingIsSet() throws Exception {
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // MODE_ERRORED on the write-settings op for this app's uid and package withholds
        // permission to change system settings.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        ScreenRingOptions screen = options("403", "r403.mp3");
        View panel = screen.findViewById(R.id.permission_view);
        assertEquals(View.GONE, panel.getVisibility());

        screen.findViewById(R.id.linRingTone).performClick();
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.settings_permission_allow_btn_rl).getVisibility());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE));
        // No MediaStore insert happened either, so the tone was not registered at all.
        assertFalse(shadowOf(screen.getContentResolver()).getInsertStatements().stream()
                .anyMatch(s -> s.getUri().getAuthority().equals("media")));
    }
}
