/*
 * Receives the result of a rewarded interstitial load that
 * ScreenRingOptions.loadRewardedInterstitialAd starts for the ADMOB network with a plain
 * AdRequest. It hands the screen, preferences, dialog, item and type to
 * RewardedInterstitialRewardListener and RewardedInterstitialFullScreenCallback. A loaded ad is
 * shown if the dialog is still open. A failed load closes the dialog, clears rewardEarned and
 * shows a retry toast.
 */
package com.albelio.football.players.screen;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.albelio.football.players.R;

import app.model.RingtoneItem;
import app.posts.Preferences;

class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    final ScreenRingOptions screen;
    final Preferences preferences;
    final Dialog dialog;
    final RingtoneItem item;
    final String type;

    RewardedInterstitialLoadCallback(ScreenRingOptions screen, Preferences mPrefs, Dialog dialog, RingtoneItem item, String type) {
        this.screen = screen;
        this.preferences = mPrefs;
        this.dialog = dialog;
        this.item = item;
        this.type = type;
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
        // The flag is set on every successful load, before the dialog check, so it is set even
        // when the ad is not shown.
        preferences.setSharedFlag(true);
        Log.e("Ads: ", "AdX: Reward Ads:  onAdLoaded");

        // A closed watch-ad dialog means the user backed out during loading, and the ad is not
        // shown.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            rewardedInterstitialAd.show(screen, new RewardedInterstitialRewardListener(this));
            rewardedInterstitialAd.setFullScreenContentCallback(new RewardedInterstitialFullScreenCallback(this));
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        preferences.setSharedFlag(false);
        Log.e("Ads: ", "AdX: Reward Ads: onAdFailedToLoad Code: " + adError.getMessage() + " " + adError.getCode());
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        screen.rewardEarned = false;
        Toast.makeText(screen, R.string.ad_not_load_try_again, Toast.LENGTH_SHORT).show();
    }
}
