/*
 * Robolectric tests for push handling and token upload. push builds a RemoteMessage whose "body"
 * field holds JSON and hands it straight to a newly created FMService. A wallpaper body posts a
 * notification whose id is the post id, and its tap leads through ScreenMain to
 * NotificationOpenScreen. A domain body switches AppUtils' base URL so the next ApiClient request
 * goes to another WallpaperServer. FCMService and ApiClient.registerDevice are checked for whether
 * the token ends up stored on the server and marked as sent.
 */
package com.albelio.football.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.albelio.football.players.reciever.NotificationOpenScreen;
import com.albelio.football.players.screen.ScreenMain;
import com.albelio.football.players.service.FCMService;
import com.albelio.football.players.service.FMService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import app.model.WallpaperItem;
import app.permissions.AppUtils;
import app.posts.Preferences;
import network.ApiClient;
import network.ApiCallback;
import network.ApiError;
import server.WallpaperServer;

/** Push: a pushed wallpaper's notification, a pushed domain, the token upload. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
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

    private static void push(String body) {
        Bundle data = new Bundle();
        data.putString("from", "sender");
        data.putString("body", body);
        // The service is only created, not started; onMessageReceived is called directly with the
        // built message.
        Robolectric.buildService(FMService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void pushedWallpaperNotifiesAndItsTapOpensThePost() throws Exception {
        push("{\"post_id\":\"101\",\"type\":\"wallpaper\",\"img\":\"w101.jpg\",\"width\":\"1080\",\"height\":\"1920\",\"title\":\"New\"}");
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The notification id equals the pushed post id, 101.
        AppRun.await(() -> notifications.getNotification(101) != null);
        Notification notification = notifications.getNotification(101);
        assertEquals("New", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        // The picture is fetched from the server's small/ folder using the post's img name.
        assertTrue(server.requests().contains("small/w101.jpg"));

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ScreenMain.class.getName(), tap.getComponent().getClassName());
        // ScreenMain opened by the tap (with the settings the splash stores), then the same tap
        // while it is open (singleTop: onNewIntent)
        Preferences.getInstance(app).setStringValue("113", new String(AppRun.fetch(server.baseUrl() + "wallspin/wallspin_splash.php?user_id="), "UTF-8"));
        ActivityController<ScreenMain> main = Robolectric.buildActivity(ScreenMain.class, tap).setup();
        // Opening ScreenMain with the tap intent goes on to start NotificationOpenScreen carrying
        // the pushed post.
        Intent open = AppRun.next(5000);
        assertEquals(NotificationOpenScreen.class.getName(), open.getComponent().getClassName());
        assertEquals("101", ((WallpaperItem) open.getSerializableExtra("post")).getPostOrLiveId());
        main.newIntent(tap);
        Activity screen = AppRun.goOn(0);
        // Receiving the same tap while ScreenMain is open must also lead to a
        // NotificationOpenScreen that is not finishing.
        assertTrue(screen instanceof NotificationOpenScreen);
        assertFalse(screen.isFinishing());
        // An open whose extras carry no post closes the screen.
        Activity empty = AppRun.open(NotificationOpenScreen.class,
                new Intent(app, NotificationOpenScreen.class).putExtra("isFromCategory", true));
        assertTrue(empty.isFinishing());
    }

    @Test
    public void pushedDomainTakesTheNextRequest() throws Exception {
        WallpaperServer other = WallpaperServer.start(0);
        try {
            // A body with type "1" and a "domain" field carries the new base URL.
            push("{\"type\":\"1\",\"domain\":\"" + other.baseUrl() + "\"}");
            // The base URL changes as soon as the push is handled, before any request is made.
            assertEquals(other.baseUrl(), AppUtils.getBaseUrl());
            new ApiClient(app).fetchSettings("", new ApiCallback.ApiCallbackAdapter() {
            });
            // The settings request goes to the pushed server, and the original server gets no
            // request at all.
            AppRun.await(() -> other.requests().contains("wallspin/wallspin_splash.php?user_id="));
            assertTrue(server.requests().isEmpty());
            AppRun.settle(500);
            // A domain push posts no notification.
            assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        } finally {
            other.stop();
        }
    }

    @Test
    public void tokenIsNotMarkedSentWhenTheRegistrationFails() throws Exception {
        // With the server stopped, the registration cannot reach it, so onError must be called.
        server.stop();
        // A one-element array, so the callback can set the flag the await reads.
        boolean[] failed = {false};
        new ApiClient(app).registerDevice(AppUtils.getDeviceId(app), "token-1", new ApiCallback.ApiCallbackAdapter() {
            @Override
            public void onError(ApiError error) {
                failed[0] = true;
            }
        });
        AppRun.await(() -> failed[0]);
        // After the failure the token is not marked as sent, so it can be sent again later.
        assertFalse(Preferences.getInstance(app).isTokenSend());
    }

    @Test
    public void tokenUploadReachesTheServerAndIsMarkedSent() throws Exception {
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        // Creating the service alone puts it in the foreground with a notification that has a
        // small icon.
        assertNotNull(shadowOf(service).getLastForegroundNotification().getSmallIcon());
        Preferences prefs = Preferences.getInstance(app);
        AppRun.await(() -> !prefs.getFcmUpdate().isEmpty());
        // The token saved in getFcmUpdate is the same one the server holds for this device id.
        assertEquals(prefs.getFcmUpdate(), server.fcmToken(AppUtils.getDeviceId(app)));
        assertTrue(prefs.isTokenSend());
        // After the upload the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void tokenServiceStartedOfflineStopsItself() {
        // With no active network, the service stops itself as soon as it is created.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
