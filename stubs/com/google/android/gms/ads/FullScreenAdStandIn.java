// Part of the Google Mobile Ads stand-in (no class of the real SDK): what its full-screen ads share.
// A load with an ad unit id gives the ad, posted to the main looper; show() posts "shown", then the
// reward (rewarded kinds), then "dismissed" to the FullScreenContentCallback set by then. Nothing is
// fetched or drawn.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardedAd;

public abstract class FullScreenAdStandIn {
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    /** Posts the ad to the callback, or the invalid-request error when there is no ad unit id. */
    protected static <T> void deliver(String adUnitId, T ad, AdLoadCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid request: missing ad unit id", MobileAds.ERROR_DOMAIN));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Shows the ad once; a rewardListener, when given, gets the reward between shown and dismissed. */
    protected void present(OnUserEarnedRewardListener rewardListener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (shown) {
            main.post(() -> {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", MobileAds.ERROR_DOMAIN));
                }
            });
            return;
        }
        shown = true;
        // The shown, reward and dismissed callbacks are posted back to back, so the ad closes with
        // no user action; in the library, dismissal waits until the user closes the ad.
        main.post(() -> {
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
        });
        if (rewardListener != null) {
            main.post(() -> rewardListener.onUserEarnedReward(new RewardedAd.Reward(1, "reward")));
        }
        main.post(() -> {
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
        });
    }
}
