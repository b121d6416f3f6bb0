// Stand-in for Google Mobile Ads' RewardedAd. A load with an ad unit id gives an ad (posted to the
// main looper); show() posts "shown", then the reward to the OnUserEarnedRewardListener, then
// "dismissed" to the FullScreenContentCallback set by then. Nothing is fetched or drawn.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAdStandIn {
    private RewardedAd() {
    }

    /** Loads with an AdMob AdRequest or an AdManagerAdRequest (a subclass). */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        // Context and request are ignored here; the real load sends the request to fetch an ad.
        deliver(adUnitId, new RewardedAd(), callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        present(rewardListener);
    }

    /** The reward a shown rewarded (or rewarded interstitial) ad grants. */
    public static final class Reward implements RewardItem {
        private final int amount;
        private final String type;

        public Reward(int amount, String type) {
            this.amount = amount;
            this.type = type;
        }

        @Override
        public int getAmount() {
            return amount;
        }

        @Override
        public String getType() {
            return type;
        }
    }
}
