// Stand-in for Play Install Referrer's ReferrerDetails: the referrer the app was installed from.
package com.android.installreferrer.api;

public class ReferrerDetails {
    private final String installReferrer;

    /**
     * Built from the referrer string here, rather than from a Bundle as in the library.
     */
    ReferrerDetails(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }
}
