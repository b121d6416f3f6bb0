// Stand-in for Google Mobile Ads' AdManagerInterstitialAd: an Ad Manager interstitial, behaving as
// the InterstitialAd stand-in (a load with an ad unit id gives an ad; show() reports shown, dismissed).
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdManagerInterstitialAd extends InterstitialAd {
    private AdManagerInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request, AdManagerInterstitialAdLoadCallback callback) {
        deliver(adUnitId, new AdManagerInterstitialAd(), callback);
    }
}
