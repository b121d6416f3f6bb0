/*
 * Sets the screen's rewardEarned flag when a rewarded ad loaded by AdManagerRewardedLoadCallback
 * grants its reward, which AdManagerFullScreenCallback checks on dismissal.
 */
package com.albelio.football.players.screen;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

class AdManagerRewardListener implements OnUserEarnedRewardListener {
    private final AdManagerRewardedLoadCallback parent;

    AdManagerRewardListener(AdManagerRewardedLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        parent.screen.rewardEarned = true;
    }
}
