package com.albelio.football.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.albelio.football.players.screen.ScreenIntroduction;
import com.albelio.football.players.screen.ScreenLaunch;
import com.albelio.football.players.screen.ScreenMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdManager;
import app.posts.Preferences;
import app.ui.AnimatedIntroFragment;
import server.WallpaperServer;

/** The start: splash, settings, pro status, intro, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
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

    @Test
    public void firstStartReachesIntroWithStoredSettingsAndSecondStartReachesMain() throws Exception {
        AppRun.open(ScreenLaunch.class, new Intent());
        Activity intro = AppRun.goOn(15000);
        assertTrue(intro instanceof ScreenIntroduction);
        Preferences prefs = Preferences.getInstance(app);
        assertFalse(prefs.getUserId().isEmpty());
        assertTrue(prefs.getValue("113").contains("splash_duration"));
        assertEquals(2000, AdManager.getInstance(app).getConfigDao().getAll().get(0).getSplashDuration());

        // the third page's image shows while it fades
        intro.findViewById(R.id.ivNext).performClick();
        AppRun.settle(200);
        Fragment third = ((FragmentActivity) intro).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AnimatedIntroFragment).findFirst().get();
        assertEquals(View.VISIBLE, third.getView().findViewById(R.id.tvThumb).getVisibility());

        intro.findViewById(R.id.ivSkip).performClick();
        assertTrue(AppRun.goOn(5000) instanceof ScreenMain);
        AppRun.open(ScreenLaunch.class, new Intent());
        assertTrue(AppRun.goOn(15000) instanceof ScreenMain);
    }

    @Test
    public void proStatusFromTheServerStaysInForce() throws Exception {
        AppRun.open(ScreenLaunch.class, new Intent());
        AppRun.goOn(15000);
        String user = Preferences.getInstance(app).getUserId();
        AppRun.fetch(server.baseUrl() + "wallspin/wallspin_add_in_app_purchase.php?user_id=" + user
                + "&in_app_purchase_id=wallsp_premium&purchaseToken=token1");
        AppRun.open(ScreenLaunch.class, new Intent());
        AppRun.goOn(15000);
        AppRun.settle(1000);
        assertTrue(MyApplicationClass.getInstance().isAdFree());
    }

    @Test
    public void unansweredServerLeavesTheSplashOnItsCachedSettings() throws Exception {
        AppRun.open(ScreenLaunch.class, new Intent());
        AppRun.goOn(15000);
        server.stop();
        MyApplicationClass.defaultAdCount = 0;
        AppRun.open(ScreenLaunch.class, new Intent());
        assertTrue(AppRun.goOn(15000) instanceof ScreenIntroduction);
        assertEquals(3, MyApplicationClass.defaultAdCount);
    }

    @Test
    public void offlineStartWithSplashAdsGoesOnOnceOnItsCachedSettings() throws Exception {
        server.setConfig("ad_status", "0");
        server.setConfig("interstitial_mode", "1");
        AppRun.open(ScreenLaunch.class, new Intent());
        AppRun.goOn(15000);
        server.stop();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppRun.open(ScreenLaunch.class, new Intent());
        assertTrue(AppRun.goOn(15000) instanceof ScreenIntroduction);
        assertNull(AppRun.next(3000));
    }
}
