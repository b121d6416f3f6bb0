/*
 * Handles incoming Firebase Cloud Messaging data messages. onMessageReceived reads the "body"
 * entry as JSON, which may carry a title and short title that are kept in fields. A type "1"
 * message with a non-empty domain stores that domain and ends without a notification. Any other
 * body is parsed by Gson into a WallpaperItem, and showNotification downloads a preview image on
 * an AsyncTask. It then posts a notification on an app-named channel that opens ScreenMain with
 * the post serialized as JSON. New tokens are only logged.
 */
package com.albelio.football.players.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;
import com.albelio.football.players.screen.ScreenMain;

import app.posts.Preferences;

import app.model.WallpaperItem;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

import app.permissions.AppUtils;
import app.permissions.AppLog;

public class FMService extends FirebaseMessagingService {

    /**
     * Set to the app name just before each showNotification, and used as both the channel id and
     * the builder's channel.
     */
    public String channelId = "";
    /**
     * These fields are overwritten only when a message has the key, so a message without "title"
     * reuses the previous message's value in this instance.
     */
    private String customTitle = "";
    private String customShortTitle = "";

    /**
     * Sets the builder's accent color as a side effect and returns the launcher icon as the small
     * icon.
     */
    private int getSmallIcon(NotificationCompat.Builder notificationBuilder) {
        int color = 0x454544;
        notificationBuilder.setColor(color);
        return R.mipmap.ic_launcher;
    }

    private void showNotification(final WallpaperItem myPost) {
        // Copied into final locals now, so a later message that changes the fields does not alter
        // this notification once the task finishes.
        final String messageTitle = customTitle, messageShortTitle = customShortTitle;
        @SuppressLint("StaticFieldLeak") final AsyncTask<String, Void, Bitmap> previewTask = new AsyncTask<String, Void, Bitmap>() {

            final Context context;

            {
                this.context = FMService.this;
            }

            @Override
            protected Bitmap doInBackground(String... strings) {
                Bitmap preview = null;
                try {

                    // A blocking Glide load on the worker thread: the URL is the base URL plus
                    // "small/" plus the post's image name, and get() waits for the bitmap. Any
                    // failure, including a null post, leaves preview null, and the notification is
                    // then shown without the big picture.
                    preview = Glide.with(FMService.this).asBitmap().load(AppUtils.getBaseUrl() + "small/" + myPost.getImg()).transition(BitmapTransitionOptions.withCrossFade(1500)).submit().get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return preview;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                int id = 0;
                try {
                    // The post id becomes the notification id, so a later post with the same id
                    // replaces the earlier notification. A missing or non-numeric id falls back to
                    // 0, and all such posts share that one slot.
                    id = Integer.parseInt(myPost.getPostOrLiveId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // This runs for every notification; creating a channel that already exists
                        // does not reset the user's settings for it.
                        NotificationChannel channel = new NotificationChannel(channelId, "value", NotificationManager.IMPORTANCE_HIGH);

                        channel.setLightColor(Color.GREEN);
                        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                        nMgr.createNotificationChannel(channel);
                    }

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);


                    Intent intent = new Intent(context, ScreenMain.class);
                    intent.putExtra("post", new Gson().toJson(myPost));

                    // A random request code gives each notification its own PendingIntent, so
                    // FLAG_UPDATE_CURRENT does not overwrite the post extra of an earlier
                    // notification.
                    PendingIntent pIntent = PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), intent, MyApplicationClass.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT), new Bundle());

                    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    // Empty custom texts fall back to the formatted app name and a fixed prompt
                    // line.
                    String title = TextUtils.isEmpty(messageTitle) ? AppUtils.formatTitle(getResources().getString(R.string.app_name)) : messageTitle;
                    String shortTitle = TextUtils.isEmpty(messageShortTitle) ? "Click to download and explore more 4k Wallpaper" : messageShortTitle;
                        mBuilder.setSmallIcon(getSmallIcon(mBuilder))
                                .setLargeIcon(largeIcon)
                                .setContentTitle(title)
                                .setContentText(shortTitle)
                                .setAutoCancel(true)
                                .setDefaults(Notification.DEFAULT_VIBRATE)
                                .setSound(alarmSound).setContentIntent(pIntent);
                        // The big-picture style is added only when the preview download produced a
                        // bitmap.
                        if (bitmap != null) {
                            mBuilder.setStyle(
                                    new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText("Click to download and explore more 4k Wallpaper"));
                        }

                    Notification notification = mBuilder.build();

                    nMgr.notify(id, notification);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        previewTask.execute();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        AppLog.error("MyFirebaseMsgService", "Data Payload: " + remoteMessage.getData());

        // This is replaced below by the "body" entry, which is null when the message has no such
        // key.
        String message = remoteMessage.getData().toString();
        AppLog.debug("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        try {
            message = remoteMessage.getData().get("body");
            AppLog.debug("MyFirebaseMsgService", "message: " + message);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.error("MyFirebaseMsgService", "Exception: " + e.getMessage());
        }
        WallpaperItem myPost = null;
        try {
            try {
                JSONObject jsonObject = new JSONObject(message);
                String messageType = jsonObject.optString("type");
                if (jsonObject.has("title")) {
                    customTitle = jsonObject.optString("title");
                }
                if (jsonObject.has("short_title")) {
                    customShortTitle = jsonObject.optString("short_title");
                }
                // A domain-update message with a non-empty domain is saved and ends here with no
                // notification. With an empty domain it falls through and is treated as a post.
                if (!TextUtils.isEmpty(messageType) && messageType.equalsIgnoreCase("1")) {
                    String newDomain = jsonObject.optString("domain");
                    Preferences preference = Preferences.getInstance(this);
                    if (!TextUtils.isEmpty(newDomain)) {
                        preference.setDomain(newDomain);
                        AppLog.error("change domain", "change domain");
                        return;
                    }
                }
            } catch (JSONException e) {
                // Text that is not JSON is logged here and fails again in Gson below, leaving
                // myPost null; a notification is still attempted.
                e.printStackTrace();
            }
            myPost = new Gson().fromJson(message, WallpaperItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The channel id is the app's name string.
        channelId = getString(R.string.app_name);
        showNotification(myPost);

    }

    @Override
    public void onNewToken(String token) {
        // The token is only logged here; FCMService fetches and uploads the token separately.
        Log.e("FCMToken:", "onNewToken: " + token);
    }
}
