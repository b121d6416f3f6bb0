/*
 * Handles the full-screen events of an Ad Manager (AdX) interstitial started by
 * showTimedInterstitialAd, using the state held by its TimedInterstitialLoadCallback. Every event
 * cancels the caller's timer when one was given. Showing the ad sets the shared flag true. A
 * dismissal or a failed show sets the flag false and navigates through startNextActivityAndFinish,
 * finishing the activity only if finishAfter is set.
 */
package com.albelio.football.players;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class TimedInterstitialFullScreenCallback extends FullScreenContentCallback {
    final TimedInterstitialLoadCallback loadCallback;

    TimedInterstitialFullScreenCallback(TimedInterstitialLoadCallback cb) {
        this.loadCallback = cb;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        loadCallback.preferences.setSharedFlag(false);
        Log.e("Ads: ", "AdX: FullScreen Ads: onAdDismissedFullScreenContent");
        if (loadCallback.timer != null) {
            loadCallback.timer.cancel();
        }
        loadCallback.app.startNextActivityAndFinish(loadCallback.activity, loadCallback.intent, loadCallback.finishAfter);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        loadCallback.preferences.setSharedFlag(false);
        Log.e("Ads: ", "AdX: FullScreen Ads: onAdFailedToShowFullScreenContent");
        if (loadCallback.timer != null) {
            loadCallback.timer.cancel();
        }
        loadCallback.app.startNextActivityAndFinish(loadCallback.activity, loadCallback.intent, loadCallback.finishAfter);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        loadCallback.preferences.setSharedFlag(true);
        Log.e("Ads: ", "AdX: FullScreen Ads: onAdShowedFullScreenContent");
        Log.d("TAG", "The ad was shown.");
        // Cancelling on show stops the timer's callbacks while the ad is on screen.
        if (loadCallback.timer != null) {
            loadCallback.timer.cancel();
        }
    }
}
