/*
 * Marks the screen's reward as earned when a rewarded interstitial loaded by
 * AdManagerRewardedInterstitialLoadCallback grants it, so AdManagerInterstitialFullScreenCallback
 * applies the tone once the ad is dismissed.
 */
package com.albelio.football.players.screen;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

class AdManagerInterstitialRewardListener implements OnUserEarnedRewardListener {
    private final AdManagerRewardedInterstitialLoadCallback parent;

    AdManagerInterstitialRewardListener(AdManagerRewardedInterstitialLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        parent.screen.rewardEarned = true;
    }
}
