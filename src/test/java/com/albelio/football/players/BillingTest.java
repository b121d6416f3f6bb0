/*
 * Robolectric tests that run the app against the local server with ads switched on and check how
 * pro status changes what the user sees. setUp starts the server; tearDown clears the store's test
 * products, stops the server and resets the app's statics. Most tests first run the splash through
 * start() so the user is registered, then open screens and read their views. Pro state is checked
 * both in Preferences and on the server, and some tests call the server's purchase endpoints
 * directly to change it behind the app's back. Store offers go through
 * BillingClient.setTestProducts and reach only main screens built after that call.
 */
package com.albelio.football.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.football.players.screen.ScreenAbout;
import com.albelio.football.players.screen.ScreenLaunch;
import com.albelio.football.players.screen.ScreenMain;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.BaseAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.posts.Preferences;
import app.ui.HomeFragment;
import app.ui.MainTabsFragment;
import app.ui.RingToneFragment;
import server.WallpaperServer;

/** Subscription, billing, banners, native ad rows and the app-open ad, with the pro check in force. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private WallpaperServer server;
    /**
     * The application context that AppRun also uses; Preferences is read through it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The server must be up before any screen opens, since server() points the app's domain at
        // it.
        server = AppRun.server();
        server.setConfig("ad_status", "0"); // ads on: the banners are what pro removes
    }

    @After
    public void tearDown() throws Exception {
        // The test products are static, so they are cleared to keep the next test's store offering
        // nothing until it asks.
        BillingClient.setTestProducts(null);
        server.stop();
        AppRun.reset();
    }

    /** Runs the splash (registration, settings, server pro status) and returns the user id. */
    private String start() throws Exception {
        AppRun.open(ScreenLaunch.class, new Intent());
        // goOn waits up to 15 s for the splash to start its next screen and opens that screen; the
        // user id read afterwards exists only once registration has run.
        AppRun.goOn(15000);
        return Preferences.getInstance(app).getUserId();
    }

    /** "Remove ads" in the main screen's menu: the subscription dialog's view. */
    private View openProDialog(ScreenMain main) throws Exception {
        // Simulates selecting the menu item. The dialog fragment is held in ScreenMain's static
        // proFragment, so its view is read from there after the settle.
        shadowOf(main).clickMenuItem(R.id.action_ad);
        AppRun.settle(200);
        return ScreenMain.proFragment.getView();
    }

    private FrameLayout banner() throws Exception {
        // A new about screen is opened on each call, so the banner reflects the pro state at that
        // moment.
        Activity about = AppRun.open(ScreenAbout.class, new Intent());
        AppRun.settle(300);
        return about.findViewById(R.id.AdContainer1);
    }

    @Test
    public void unpaidUserSeesBuyAndTheBanner() throws Exception {
        start();
        FrameLayout banner = banner();
        // With ads on and no purchase, the container is shown and its first child is the ad view.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof BaseAdView);

        ScreenMain main = AppRun.open(ScreenMain.class, new Intent());
        AppRun.settle(500);
        View dialog = openProDialog(main);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvBuyNow).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.linProPurchase).getVisibility());
        // No products are offered in this test, so the click completes no purchase and the user
        // stays non-pro.
        dialog.findViewById(R.id.tvBuyNow).performClick();
        AppRun.settle(500);
        assertFalse(Preferences.getInstance(app).isPro());
    }

    /** The store offers the subscription (to main screens made from now on). */
    private static void offerSubscription() throws Exception {
        // SkuDetails parses this JSON. The product id is what the server is expected to record,
        // and the price is what the dialog must show.
        BillingClient.setTestProducts(Collections.singletonList(new SkuDetails(
                "{\"productId\":\"wallsp_premium\",\"type\":\"subs\",\"price\":\"$1.99\"}")));
    }

    /** The user buys the subscription from the dialog of a main screen that the store offers it to. */
    private ScreenMain buy(ScreenMain main) throws Exception {
        // Gives the new main screen time to query the store before the dialog opens.
        AppRun.settle(500);
        View dialog = openProDialog(main);
        assertEquals("$1.99", ((TextView) dialog.findViewById(R.id.tvPrice)).getText().toString());
        dialog.findViewById(R.id.tvBuyNow).performClick();
        // A longer settle, so that the purchase flow and the server call can finish.
        AppRun.settle(1500);
        return main;
    }

    private void get(String path) throws Exception {
        AppRun.fetch(server.baseUrl() + "wallspin/" + path);
    }

    @Test
    public void purchaseIsAcknowledgedSentToTheServerAndRemovesAds() throws Exception {
        String user = start();
        offerSubscription();
        ScreenMain main = buy(AppRun.open(ScreenMain.class, new Intent()));
        // A completed purchase sets pro locally, closes the dialog and is recorded on the server
        // under this user.
        assertTrue(Preferences.getInstance(app).isPro());
        assertFalse(ScreenMain.proFragment.isAdded());
        assertEquals(Collections.singletonList("wallsp_premium"), server.purchases(user));
        assertTrue(server.isPro(user));

        // Reopened as pro, the dialog hides buy and shows hold and restore. A new about screen
        // hides its banner, and neither list shows an ad row.
        View dialog = openProDialog(main);
        assertEquals(View.GONE, dialog.findViewById(R.id.tvBuyNow).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvHold).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvRestore).getVisibility());
        assertEquals(View.GONE, banner().getVisibility());
        assertEquals(Arrays.asList(false, false), nativeAdRowsOfHomeAndRingtones());
    }

    /** Whether a row of the list, scrolled into view (later pages load on the way), shows the stand-in's native ad. */
    private static boolean showsNativeAd(RecyclerView list) throws Exception {
        // getItemCount is read on every pass, so pages appended while scrolling extend the loop.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppRun.settle(100);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // Skips positions whose row is still unbound after the settle.
            if (row == null) continue;
            ArrayList<View> found = new ArrayList<>();
            // Any view in the row that matches this text counts as the ad.
            row.itemView.findViewsWithText(found, "Sponsored ad", View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return true;
        }
        return false;
    }

    /** Selects a tab of the main screen as a tap on it would; returns the list of its page. */
    private static RecyclerView tabList(MainTabsFragment tabs, int position, Class<?> page, int listId) throws Exception {
        // selectTab acts as a tap would; the settle lets the page's list load.
        tabs.selectTab(position);
        AppRun.settle(1000);
        // The page fragment is found among the tab host's child fragments by exact class, and an
        // AssertionError names the page if it is absent.
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f.getClass() == page) return f.getView().findViewById(listId);
        }
        throw new AssertionError(page.getSimpleName());
    }

    /** Whether the home tab and the ringtone tab of a new main screen show a native ad row. */
    private List<Boolean> nativeAdRowsOfHomeAndRingtones() throws Exception {
        // A fresh main screen, so its lists are built under the current pro state.
        ScreenMain main = AppRun.open(ScreenMain.class, new Intent());
        AppRun.settle(1500);
        MainTabsFragment tabs = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The last MainTabsFragment found is used. If there is none, tabs stays null and
            // tabList fails on it.
            if (f instanceof MainTabsFragment) tabs = (MainTabsFragment) f;
        }
        // Tab 0 holds the home page and tab 3 the ringtone page.
        return Arrays.asList(showsNativeAd(tabList(tabs, 0, HomeFragment.class, R.id.recyclerView)),
                showsNativeAd(tabList(tabs, 3, RingToneFragment.class, R.id.recyclerViewRingTone)));
    }

    @Test
    public void nativeAdsLoadedAtTheSplashShowInTheHomeAndRingtoneLists() throws Exception {
        start();
        // Only the splash runs beforehand, so the ads it loaded must reach both lists.
        assertEquals(Arrays.asList(true, true), nativeAdRowsOfHomeAndRingtones());
    }

    /** Sends the app to the background and brings it back; returns the full-screen ad events meanwhile. */
    private static List<String> leaveAndComeBack(ActivityController<ScreenMain> main) throws Exception {
        // The log is cleared only after the background settle, so just the events of coming back
        // are counted.
        main.pause().stop();
        AppRun.settle(1000);
        ShadowLog.clear();
        main.restart().resume();
        AppRun.settle(1000);
        String prefix = "AdMob: FullScreen Ads: ";
        List<String> events = new ArrayList<>();
        // Only messages carrying the prefix count, with the prefix cut off, so each entry is a
        // bare callback name such as onAdShowedFullScreenContent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads: ")) {
            if (item.msg.startsWith(prefix)) events.add(item.msg.substring(prefix.length()));
        }
        return events;
    }

    @Test
    public void comingBackToTheAppShowsTheAppOpenAdUntilTheUserIsPro() throws Exception {
        // The splash goes on and is gone, as on a device.
        ActivityController<ScreenLaunch> splash = Robolectric.buildActivity(ScreenLaunch.class).setup();
        // Unlike start(), the splash is built through a controller so it can be paused, stopped
        // and destroyed. The intent it starts is discarded, and ScreenMain is built directly.
        AppRun.next(15000);
        splash.pause().stop().destroy();
        // Called before the main screen is built, so that screen sees the subscription when buy()
        // runs on it later.
        offerSubscription();
        ActivityController<ScreenMain> main = Robolectric.buildActivity(ScreenMain.class).setup();
        AppRun.settle(1500);
        // A non-pro user coming back sees the app-open ad, and it is dismissed.
        assertEquals(Arrays.asList("onAdShowedFullScreenContent", "onAdDismissedFullScreenContent"), leaveAndComeBack(main));

        buy(main.get());
        assertTrue(Preferences.getInstance(app).isPro());
        // After buying on the same controller, coming back produces no full-screen events.
        assertEquals(Collections.emptyList(), leaveAndComeBack(main));
    }

    @Test
    public void storeSubscriptionTheServerLostIsRestoredAndSentAgain() throws Exception {
        String user = start();
        offerSubscription();
        buy(AppRun.open(ScreenMain.class, new Intent()));
        get("in_app_no.php?user_id=" + user);
        start();
        assertFalse(Preferences.getInstance(app).isPro());

        // A new main screen asks the store, finds the subscription still owned and sends it again,
        // so the server ends with two purchase records for the user.
        AppRun.open(ScreenMain.class, new Intent());
        AppRun.settle(1500);
        assertTrue(Preferences.getInstance(app).isPro());
        assertTrue(server.isPro(user));
        assertEquals(2, server.purchases(user).size());
    }

    @Test
    public void userTheServerMarksProSeesNoAds() throws Exception {
        String user = start();
        get("wallspin_add_in_app_purchase.php?user_id=" + user + "&in_app_purchase_id=wallsp_premium&purchaseToken=t1");
        start();
        FrameLayout banner = banner();
        assertEquals(View.GONE, banner.getVisibility());
        // Pro keeps the container hidden and no ad view is added to it.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void offlineShowsTheDialogAndRetryRestartsOnceOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity about = AppRun.open(ScreenAbout.class, new Intent());
        // getLatestDialog returns the most recently shown dialog, here the offline dialog the
        // about screen shows on opening.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // A retry while still offline keeps a dialog showing and leaves the screen running.
        dialog.findViewById(R.id.tv_retry).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(about.isFinishing());

        // A connected Wi-Fi network makes the next retry see the app as online.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // An online retry finishes the screen and starts ScreenAbout again, which restarts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_retry).performClick();
        assertTrue(about.isFinishing());
        Intent restart = shadowOf(about).getNextStartedActivity();
        assertEquals(ScreenAbout.class.getName(), restart.getComponent().getClassName());
    }
}
