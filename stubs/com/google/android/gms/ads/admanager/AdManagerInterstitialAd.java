// Stand-in for Google Mobile Ads' AdManagerInterstitialAd: an Ad Manager interstitial, behaving as
// the InterstitialAd stand-in (a load with an ad unit id gives an ad; show() reports shown, dismissed).
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdManagerInterstitialAd extends InterstitialAd {
    private AdManagerInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request, AdManagerInterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid request: missing ad unit id", "com.google.android.gms.ads"));
            } else {
                callback.onAdLoaded(new AdManagerInterstitialAd(adUnitId));
            }
        });
    }
}
