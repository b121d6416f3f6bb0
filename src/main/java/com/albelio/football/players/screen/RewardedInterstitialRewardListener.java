/*
 * Records an earned reward on the screen when a rewarded interstitial loaded by
 * RewardedInterstitialLoadCallback grants it, so RewardedInterstitialFullScreenCallback applies
 * the tone on dismissal.
 */
package com.albelio.football.players.screen;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

class RewardedInterstitialRewardListener implements OnUserEarnedRewardListener {
    private final RewardedInterstitialLoadCallback parent;

    RewardedInterstitialRewardListener(RewardedInterstitialLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        parent.screen.rewardEarned = true;
    }
}
