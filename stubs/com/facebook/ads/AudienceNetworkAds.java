// Stand-in for Meta Audience Network's AudienceNetworkAds: initialize() has nothing to set up, as
// no network is reached and no ads are served.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
