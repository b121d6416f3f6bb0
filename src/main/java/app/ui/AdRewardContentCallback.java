/*
 * Full-screen callback for a rewarded AdMob ad loaded by AdRewardCallback; it works through the
 * parent's fields rather than its own. The shared flag in prefs follows the ad on screen: set when
 * shown, cleared when dismissed or failed. Dismissal after an earned reward continues to the
 * item's download, and a failed show resets the reward and shows a try-again toast.
 */
package app.ui;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.albelio.football.players.R;

class AdRewardContentCallback extends FullScreenContentCallback {
    private final AdRewardCallback parent;

    AdRewardContentCallback(AdRewardCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        parent.prefs.setSharedFlag(false);
        // Called when fullscreen content is dismissed.
        Log.e("Ads: ", "AdX: Reward Ads:  onAdDismissedFullScreenContent");
        // No reward, as when the ad is closed before it pays out, means no download.
        if (parent.fragment.adRewarded) {
            if (parent.fragment.needsPermissionCheck) {
                parent.fragment.checkStoragePermission(parent.item);
            } else {
                parent.fragment.downloadWallpaper(parent.item);
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        parent.prefs.setSharedFlag(false);
        // Called when fullscreen content failed to show.
        Log.e("Ads: ", "AdX: Reward Ads:  onAdFailedToShowFullScreenContent");
        parent.fragment.adRewarded = false;
        Toast.makeText(parent.fragment.activity, R.string.ad_not_load_try_again, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        parent.prefs.setSharedFlag(true);
        // Called when fullscreen content is shown.
        Log.e("Ads: ", "AdX: Reward Ads:  onAdShowedFullScreenContent");
    }
}
