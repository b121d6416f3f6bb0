// Stand-in for Firebase Messaging's FirebaseMessagingService: the service that receives push
// messages and new tokens. No push server talks to it; a test hands it a RemoteMessage directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
