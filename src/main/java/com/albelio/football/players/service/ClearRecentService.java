/*
 * Runs a final data sync with the server, either when the app's task is swiped from recents or
 * when started with an "isFromAlarm" extra. On an alarm start it first promotes itself to the
 * foreground on API 26+ with a channel notification. It then syncs if the network is up, or asks
 * MyApplicationClass to schedule another run if not. Both alarm paths end by leaving the
 * foreground and stopping. Because onStartCommand returns START_NOT_STICKY, the system does not
 * recreate the service after killing it.
 */
package com.albelio.football.players.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;

import app.permissions.AppUtils;

public class ClearRecentService extends Service {


    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so bind requests get no interface.
        return null;
    }

    /**
     * Syncs first, then leaves foreground state and stops only if the caller promoted the service. Any
     * exception is logged, so a failed sync never crashes the service.
     */
    private void stopSelfSafely(boolean isForegroundService) {
        try {
            MyApplicationClass.getInstance().syncDataToServer(true);
            if (isForegroundService) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    stopForeground(true);
                }
                stopSelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("ClearFromRecentService", "Service Destroyed");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The whole body sits under this flag, so a start without the extra does nothing but
            // return.
            boolean isFromAlarm = intent.getBooleanExtra("isFromAlarm", false);
            if (isFromAlarm) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String NOTIFICATION_CHANNEL_ID = "my_channel_01";
                    NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.createNotificationChannel(channel);
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
                    Notification notification = notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(getResources().getString(R.string.app_name))
                            .setContentText("Updating content")
                            .build();
                    // The channel must exist before this call, since the notification names it;
                    // foreground id 1 is used here.
                    startForeground(1, notification);
                }
                boolean isOnline = AppUtils.isNetworkAvailable(this);
                // Offline: the sync is skipped and scheduleClearRecentService queues another
                // attempt before the service leaves the foreground and stops.
                if (!isOnline) {
                    MyApplicationClass.scheduleClearRecentService(this);
                    stopForeground(true);
                    stopSelf();
                } else {
                    // Passing true makes the service leave the foreground and stop once the sync
                    // call returns.
                    stopSelfSafely(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the process is killed, the service stays down until something starts it explicitly
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Passes false, so only the sync runs; the service is neither taken out of the foreground
        // nor stopped here.
        stopSelfSafely(false);
    }
}
