/*
 * Keeps a foreground service alive that repeatedly fetches the Firebase messaging registration
 * token and uploads it, with the device id, through ApiClient until an upload succeeds. onCreate
 * promotes the service to the foreground, using a channel on API 26+, then, if online, starts a
 * Handler loop. Each tick requests the token and passes it to sendTokenToServer. On a successful
 * upload the token and a sent flag are stored in Preferences and the service stops itself.
 * onDestroy removes the pending runnable, which ends the loop. periodicTask is static, so it is
 * shared by every instance.
 */
package com.albelio.football.players.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.albelio.football.players.R;

import app.posts.Preferences;

import api.ApiResponse;

import network.ApiClient;

import app.permissions.AppUtils;

import network.ApiCallback;
import network.ApiError;

public class FCMService extends Service {
    /**
     * The service itself, captured at construction; the polling callback passes it to
     * sendTokenToServer.
     */
    public Context context = this;
    public Handler handler = null;
    /**
     * Being static, a later instance's onCreate replaces this runnable; onDestroy removes
     * whichever one is current from this instance's handler.
     */
    public static Runnable periodicTask = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Only reached on API 26+, because onCreate checks the version first and NotificationChannel
     * needs it.
     */
    private void createForegroundNotification() {
        String NOTIFICATION_CHANNEL_ID = "wallpapers.hdwallpapers.backgrounds";
        String channelName = "My Background Service";
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        Notification notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("App is running in background")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .build();
        // Foreground id 2 on this path; older platforms use 555 in onCreate.
        startForeground(2, notification);
    }

    public void sendTokenToServer(Context context, final String token) {
        // A null or empty token sends nothing, and the loop simply tries again on its next tick.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        final Preferences preferences = Preferences.getInstance(context);
        Log.e("FCMService: ", "FCM  call API " + token);
        // The request completes later on the callback; only onSuccess stops the service, so an
        // error leaves it running and polling.
        new ApiClient(context).updateFcmToken(AppUtils.getDeviceId(context), token, new ApiCallback.ApiCallbackAdapter() {
            @Override
            public void onRequestStarted() {
                Log.e("FCMService: ", "FCM API onStartLoading ");
            }

            @Override
            public void onSuccess(ApiResponse response, int requestId) {
                Log.e("FCMService: ", "FCM API onSuccess ");
                try {
                    // The token is saved and marked as sent before stopping; if anything here
                    // throws, the sent flag is reset to false.
                    preferences.setFcmUpdate(token);
                    preferences.setTokenSend(true);
                    Log.e("FCMService: ", "FCM API Send successfully to server ");
                    // Both branches call stopSelf; only the API 26+ branch also drops the
                    // foreground state first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        stopForeground(true);
                        stopSelf();
                    } else {
                        stopSelf();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("FCMService: ", "FCM API Exception :  " + e.getMessage());
                    preferences.setTokenSend(false);
                }
            }

            @Override
            public void onError(ApiError errorMsg) {
                // No retry happens here; the periodic task keeps firing every 3 s until a success
                // or until the service is destroyed.
                Log.e("FCMService: ", "FCM API onFail ");
            }
        });
    }

    @Override
    public void onCreate() {
        Log.e("FCMService: ", "Service Is onCreate");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createForegroundNotification();
        } else {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("HDWall is Running...")
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true);
            // Before API 26 the builder needs no channel, and the service goes to the foreground
            // under id 555.
            startForeground(555, notificationBuilder.build());
        }
        // Connectivity is checked once, at creation. If offline, no polling is scheduled and the
        // service stops; the next splash starts it again while the token is unsent.
        if (AppUtils.isNetworkAvailable(context)) {
            handler = new Handler();
            periodicTask = new Runnable() {
                @Override
                public void run() {
                    Log.e("FCMService: ", "Service Is Running in Back");
                    // The token fetch is asynchronous, so its result can arrive after the next
                    // tick is already scheduled.
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.e("FCMService: ", "Fetching FCM registration token failed");
                                return;
                            }

                            String token = task.getResult();
                            Log.e("FCMService: ", "FCM " + token);
                            sendTokenToServer(context, token);
                        }
                    });
                    // Reposting from inside run keeps the loop going: the first tick comes at 1.5
                    // s, then 4.5 s, 7.5 s and so on. Each tick may start another upload while an
                    // earlier one is still in flight.
                    handler.postDelayed(periodicTask, 3000);
                }
            };
            handler.postDelayed(periodicTask, 1500);
        } else {
            Log.e("FCMService: ", "FCM No internet connection");
            stopSelf();
        }
    }


    @Override
    public void onDestroy() {
        if (handler != null) {
            // This stops further ticks; an upload already started can still reach its callback.
            handler.removeCallbacks(periodicTask);
            Log.e("FCMService: ", "FCM Service onDestroy ");
        }
    }


    @Override
    public void onStart(Intent intent, int startId) {
        // Only logs; all setup happens in onCreate.
        Log.e("FCMService: ", "FCM Service onStart ");
    }
}
