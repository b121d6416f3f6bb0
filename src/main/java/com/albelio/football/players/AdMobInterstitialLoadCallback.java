/*
 * Receives the AdMob interstitial load result for showInterstitialAd and keeps what is needed
 * afterwards: the loading dialog, the shared preferences, the activity and the next intent. On
 * load it closes the dialog, counts the display, raises the shared flag and shows the ad. It then
 * attaches an AdMobFullScreenCallback, which navigates later. On a failed load it only closes the
 * dialog and lowers the flag.
 */
package com.albelio.football.players;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.posts.Preferences;

class AdMobInterstitialLoadCallback extends InterstitialAdLoadCallback {
    final MyApplicationClass app;
    final Dialog dialog;
    final Preferences preferences;
    final Activity activity;
    final Intent intent;

    AdMobInterstitialLoadCallback(MyApplicationClass app, Dialog dialog, Preferences prefs, Activity activity, Intent intent) {
        this.app = app;
        this.dialog = dialog;
        this.preferences = prefs;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The count goes up when the ad loads, and this is the number the display cap in
        // showInterstitialAd compares against.
        MyApplicationClass.getInstance().adDisplayCount++;
        preferences.setSharedFlag(true);
        ad.show(activity);
        ad.setFullScreenContentCallback(new AdMobFullScreenCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        preferences.setSharedFlag(false);
    }
}
