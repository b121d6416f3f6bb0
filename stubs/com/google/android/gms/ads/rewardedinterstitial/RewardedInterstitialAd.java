// Stand-in for Google Mobile Ads' RewardedInterstitialAd. A load with an ad unit id gives an ad
// (posted to the main looper); show() posts "shown", then the reward to the
// OnUserEarnedRewardListener, then "dismissed" to the FullScreenContentCallback set by then.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedInterstitialAd extends FullScreenAdStandIn {
    private RewardedInterstitialAd() {
    }

    /** Loads with an AdMob AdRequest or an AdManagerAdRequest (a subclass). */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        // Context and request are ignored here, whereas the real load fetches an ad with the
        // request.
        deliver(adUnitId, new RewardedInterstitialAd(), callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        present(rewardListener);
    }
}
