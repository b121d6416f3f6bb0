// Stand-in for Google Mobile Ads' InterstitialAd. A load with an ad unit id gives an ad (posted to
// the main looper); show() posts "shown" and then "dismissed" to the FullScreenContentCallback set
// by then. Nothing is fetched or drawn.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;

public class InterstitialAd extends FullScreenAdStandIn {
    protected InterstitialAd() {
    }

    /** Loads with an AdMob AdRequest or an AdManagerAdRequest (a subclass). */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        deliver(adUnitId, new InterstitialAd(), callback);
    }

    /**
     * The activity is ignored, and nothing is drawn; only the callbacks mark the show.
     */
    public void show(Activity activity) {
        present(null);
    }
}
