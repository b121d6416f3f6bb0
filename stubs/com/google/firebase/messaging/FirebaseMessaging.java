// Stand-in for Firebase Messaging's FirebaseMessaging: getToken() gives this process's
// registration token, a random id made on first use (no Firebase server is reached).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final String token = UUID.randomUUID().toString().replace("-", "");

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<String> getToken() {
        // A random local token; the real one comes from Firebase's servers.
        return Tasks.forResult(token);
    }
}
