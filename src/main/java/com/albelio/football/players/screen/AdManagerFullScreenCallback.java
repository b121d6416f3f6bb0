/*
 * Handles the on-screen phase of a rewarded ad loaded through AdManagerRewardedLoadCallback,
 * reading the screen, preferences, tone item and type stored on that parent. When the ad shows,
 * the shared preferences flag is set, and both a dismissal and a failure to show clear it. A
 * dismissal applies the tone only if AdManagerRewardListener set the screen's rewardEarned flag
 * while the ad was open. A failure to show clears that flag and asks the user to try again.
 */
package com.albelio.football.players.screen;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.albelio.football.players.R;

class AdManagerFullScreenCallback extends FullScreenContentCallback {
    private final AdManagerRewardedLoadCallback parent;

    AdManagerFullScreenCallback(AdManagerRewardedLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        parent.preferences.setSharedFlag(false);
        Log.e("Ads: ", "AdX: Reward Ads:  onAdDismissedFullScreenContent");
        // loadRewardedAd clears rewardEarned before every load, so closing the ad before the
        // reward is granted applies nothing.
        if (parent.screen.rewardEarned) {
            // With fromAdFlow the storage permission is checked before applying. Otherwise the
            // type string, matched ignoring case, picks the setter, and any other type does
            // nothing.
            if (parent.screen.fromAdFlow) {
                parent.screen.applyToneWithPermissionCheck(parent.item, parent.type);
            } else {
                if (parent.type.equalsIgnoreCase("Alarm")) {
                    parent.screen.setAsAlarm(parent.item);
                } else if (parent.type.equalsIgnoreCase("Ringtone")) {
                    parent.screen.setAsRingtone(parent.item);
                } else if (parent.type.equalsIgnoreCase("Contact")) {
                    parent.screen.setAsContactRingtone(parent.item);
                } else if (parent.type.equalsIgnoreCase("SMSNOTIF")) {
                    parent.screen.setAsNotification(parent.item);
                }
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        parent.preferences.setSharedFlag(false);
        Log.e("Ads: ", "AdX: Reward Ads:  onAdFailedToShowFullScreenContent");
        parent.screen.rewardEarned = false;
        Toast.makeText(parent.screen, R.string.ad_not_load_try_again, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        parent.preferences.setSharedFlag(true);
        Log.e("Ads: ", "AdX: Reward Ads:  onAdShowedFullScreenContent");
    }
}
