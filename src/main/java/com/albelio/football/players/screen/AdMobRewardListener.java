/*
 * Sets the screen's rewardEarned flag when a rewarded ad loaded by AdMobRewardedLoadCallback
 * grants its reward, which AdMobFullScreenCallback reads on dismissal.
 */
package com.albelio.football.players.screen;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

class AdMobRewardListener implements OnUserEarnedRewardListener {
    private final AdMobRewardedLoadCallback parent;

    AdMobRewardListener(AdMobRewardedLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        parent.screen.rewardEarned = true;
    }
}
