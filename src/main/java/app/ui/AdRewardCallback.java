package app.ui;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.albelio.football.players.R;

import app.model.MatchItem;
import app.posts.Preferences;

/**
 * Load callback for a rewarded AdMob ad. The shared flag in prefs is true from the loaded ad's
 * showing until it is dismissed or fails.
 */
class AdRewardCallback extends RewardedAdLoadCallback {
    final DoubleFragment fragment;
    final Preferences prefs;
    final Dialog dialog;
    final MatchItem item;

    AdRewardCallback(DoubleFragment fragment, Preferences prefs, Dialog dialog, MatchItem item) {
        this.fragment = fragment;
        this.prefs = prefs;
        this.dialog = dialog;
        this.item = item;
    }

    /**
     * Earning the reward only sets the flag; the download waits for dismissal.
     */
    private void onRewardEarned(RewardItem rewardItem) {
        fragment.adRewarded = true;
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        Log.e("Ads: ", "AdX: Reward Ads:  onAdLoaded");
        // Shown only if the fragment is attached and the watch dialog is still open; closing the
        // dialog first discards the loaded ad, and the flag stays as it was.
        if (fragment.isAdded()) {
            if (dialog != null && dialog.isShowing()) {
                prefs.setSharedFlag(true);
                dialog.dismiss();
                rewardedAd.show(fragment.activity, this::onRewardEarned);
                // The content callback decides the download once the ad closes.
                rewardedAd.setFullScreenContentCallback(new AdRewardContentCallback(this));
            }
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        prefs.setSharedFlag(false);
        Log.e("Ads: ", "AdX: Reward Ads: onAdFailedToLoad Code: " + loadAdError.getMessage() + " " + loadAdError.getCode());
        if (fragment.isAdded()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            fragment.adRewarded = false;
            Toast.makeText(fragment.activity, R.string.ad_not_load_try_again, Toast.LENGTH_SHORT).show();
        }
    }
}
