/*
 * Robolectric tests for ScreenMain and the screens it leads to: drawer entries, the
 * notification-permission dialog, the theme dialog, search and the forced update dialog. select
 * performs a navigation-menu action and returns the next activity start that Robolectric's shadow
 * application recorded, or null when the item started nothing. Each test opens its screen through
 * AppRun with a running WallpaperServer, which is stopped and followed by AppRun.reset after the
 * test.
 */
package com.albelio.football.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.football.players.screen.ScreenAbout;
import com.albelio.football.players.screen.ScreenAppSetting;
import com.albelio.football.players.screen.ScreenFavorite;
import com.albelio.football.players.screen.ScreenMain;
import com.albelio.football.players.screen.ScreenPolicy;
import com.albelio.football.players.screen.ScreenSearch;
import com.albelio.football.players.screen.ScreenThemes;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.ads.AdManager;
import app.model.AppConfig;
import app.permissions.CustomAlertDialog;
import app.permissions.NotificationPermissionDialog;
import app.posts.Preferences;
import server.WallpaperServer;

/** The main screen: drawer, theme, search, update check. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private WallpaperServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppRun.reset();
    }

    private Intent select(ScreenMain main, int item) {
        NavigationView nav = main.findViewById(R.id.navigationView);
        nav.getMenu().performIdentifierAction(item, 0);
        // getNextStartedActivity takes the intent from the shadow's queue, so each select sees
        // only what its own item started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        ScreenMain main = AppRun.open(ScreenMain.class, new Intent());
        assertEquals(ScreenAbout.class.getName(), select(main, R.id.navAboutApp).getComponent().getClassName());
        assertEquals(ScreenFavorite.class.getName(), select(main, R.id.navFav).getComponent().getClassName());
        Intent settings = select(main, R.id.navSetting);
        assertEquals(ScreenAppSetting.class.getName(), settings.getComponent().getClassName());
        // Settings and downloads are told apart only by the "CATEGORY" extra.
        assertEquals("SETTING", settings.getStringExtra("CATEGORY"));
        assertEquals("DOWNLOAD", select(main, R.id.navDownload).getStringExtra("CATEGORY"));

        // "Not working" starts no activity; it shows a dialog whose "more details" link starts
        // ScreenPolicy with auto_wallpaper set to true.
        assertEquals(null, select(main, R.id.navNotWorking));
        click(ShadowDialog.getLatestDialog(), R.id.tvMoreDetails);
        Intent policy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScreenPolicy.class.getName(), policy.getComponent().getClassName());
        assertTrue(policy.getBooleanExtra("auto_wallpaper", false));
    }

    @Test
    public void notificationDialogButtonClosesItsOwnDialog() {
        AppRun.open(ScreenMain.class, new Intent());
        // The dialog is read from NotificationPermissionDialog's static field before a second
        // ScreenMain is opened.
        Dialog first = NotificationPermissionDialog.dialog;
        AppRun.open(ScreenMain.class, new Intent());
        // The first dialog stays open while the second screen opens, and its own cancel button
        // must close it.
        assertTrue(first.isShowing());
        click(first, R.id.tvCancel);
        assertFalse(first.isShowing());
    }

    @Test
    public void themeChoiceIsStoredAndApplied() throws Exception {
        ScreenMain main = AppRun.open(ScreenMain.class, new Intent());
        select(main, R.id.navTheme);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picks the dark option, then applies it, which starts ScreenThemes.
        click(dialog, R.id.linDark);
        click(dialog, R.id.tv_apply);
        Intent themes = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScreenThemes.class.getName(), themes.getComponent().getClassName());
        // Android gives the recreated screens the night configuration; Robolectric needs the qualifier.
        RuntimeEnvironment.setQualifiers("+night");

        AppRun.open(ScreenThemes.class, themes);
        // Theme value 2 is stored for the dark choice, and the default night mode becomes
        // MODE_NIGHT_YES.
        assertEquals(2, Preferences.getInstance(app).getAppTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // ScreenThemes then starts ScreenMain again.
        assertEquals(ScreenMain.class.getName(), AppRun.next(1000).getComponent().getClassName());
    }

    @Test
    public void searchShowsTheServersMatchesAndSaysWhenThereAreNone() throws Exception {
        ScreenSearch search = AppRun.open(ScreenSearch.class, new Intent());
        EditText bar = search.findViewById(R.id.searchBar);
        TextView number = search.findViewById(R.id.tvNumber);
        RecyclerView list = search.findViewById(R.id.recyclerViewList);

        bar.setText("clock");
        // The search runs on the keyboard's search action, not while the text is typed.
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(1000);
        assertEquals(3, list.getAdapter().getItemCount());
        // The count text begins with the number of matches, "3 " for the three matches of "clock".
        assertTrue(number.getText().toString().startsWith("3 "));

        bar.setText("volleyball");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(1000);
        assertEquals(0, list.getAdapter().getItemCount());
        // With no match, the count text is the search_none string formatted with the query, and
        // the empty-data layout is shown.
        assertEquals(app.getString(R.string.search_none, "volleyball"), number.getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.relEmptyData).getVisibility());
    }

    private static boolean shows(View view, String text) {
        // Walks the view tree depth first and returns true at the first TextView whose text
        // contains the given text.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void deniedNotificationsBringNoStorageMessage() throws Exception {
        ScreenMain main = AppRun.open(ScreenMain.class, new Intent());
        // The OK button of the notification dialog asks for POST_NOTIFICATIONS.
        click(ShadowDialog.getLatestDialog(), R.id.tvOk);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // Feeds a denial back to the screen by hand, as the system would report it.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AppRun.settle(300);
        // No view anywhere on the screen may mention "storage access" after the denial.
        assertFalse(shows(main.getWindow().getDecorView(), "storage access"));
    }

    @Test
    public void olderVersionGetsTheForcedUpdateDialog() {
        // A config whose latest_version is 2 with force_update "1"; the test relies on 2 being
        // above the app's own version.
        AppConfig config = new Gson().fromJson("{\"latest_version\":\"2\",\"force_update\":\"1\"}", AppConfig.class);
        // The config goes through AdManager's loader before ScreenMain opens, so the screen finds
        // it when it starts.
        AdManager.getInstance(app).getAdLoader().loadAds(Collections.singletonList(config));
        AppRun.open(ScreenMain.class, new Intent());
        CustomAlertDialog update = null;
        // Keeps the last CustomAlertDialog that was shown; if none was shown, update stays null
        // and the next line fails.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CustomAlertDialog) update = (CustomAlertDialog) d;
        assertTrue(update.isShowing());
        // A forced update cannot be cancelled and has no negative button, only the positive one.
        assertFalse(shadowOf(update).isCancelable());
        assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertTrue(update.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility() == View.VISIBLE);
    }
}
