/*
 * Applies the same full-screen handling as the AdMob variant, paired with InterstitialLoadCallback
 * for Ad Manager (AdX) interstitials. Showing the ad sets the shared flag true. A dismissal or a
 * failed show sets it false and calls startNextActivity with the stored activity and intent, so
 * the user moves on once the ad is gone.
 */
package com.albelio.football.players;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class InterstitialFullScreenCallback extends FullScreenContentCallback {
    final InterstitialLoadCallback loadCallback;

    InterstitialFullScreenCallback(InterstitialLoadCallback cb) {
        this.loadCallback = cb;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        loadCallback.preferences.setSharedFlag(false);
        Log.e("Ads: ", "AdX: FullScreen Ads: onAdDismissedFullScreenContent");
        loadCallback.app.startNextActivity(loadCallback.activity, loadCallback.intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        loadCallback.preferences.setSharedFlag(false);
        Log.e("Ads: ", "AdX: FullScreen Ads: onAdFailedToShowFullScreenContent");
        loadCallback.app.startNextActivity(loadCallback.activity, loadCallback.intent);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        loadCallback.preferences.setSharedFlag(true);
        Log.e("Ads: ", "AdX: FullScreen Ads: onAdShowedFullScreenContent");
        Log.d("TAG", "The ad was shown.");
    }
}
