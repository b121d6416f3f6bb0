// Stand-in for Play Install Referrer's InstallReferrerClient. There is no Play Store here, so a
// connection reports FEATURE_NOT_SUPPORTED (on the main looper). Only a test's own call,
// InstallReferrerClient.setTestReferrer(referrer), makes it connect (OK) and give that referrer.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public abstract class InstallReferrerClient {
    private static String testReferrer;

    /** Test hook (never called by the app): the referrer a connection reports; null for none. */
    public static synchronized void setTestReferrer(String referrer) {
        testReferrer = referrer;
    }

    /**
     * The context is ignored here; the library's builder keeps it to bind to the Play Store
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract void startConnection(InstallReferrerStateListener listener);

    public abstract ReferrerDetails getInstallReferrer() throws RemoteException;

    public abstract void endConnection();

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient() {
                private String referrer;

                @Override
                public void startConnection(InstallReferrerStateListener listener) {
                    synchronized (InstallReferrerClient.class) {
                        referrer = testReferrer;
                    }
                    int code = referrer != null ? InstallReferrerResponse.OK : InstallReferrerResponse.FEATURE_NOT_SUPPORTED;
                    new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(code));
                }

                @Override
                public ReferrerDetails getInstallReferrer() throws RemoteException {
                    if (referrer == null) throw new RemoteException("Install referrer service is not connected");
                    return new ReferrerDetails(referrer);
                }

                @Override
                public void endConnection() {
                    referrer = null;
                }
            };
        }
    }

    public @interface InstallReferrerResponse {
        int OK = 0;
        int FEATURE_NOT_SUPPORTED = 2;
    }
}
