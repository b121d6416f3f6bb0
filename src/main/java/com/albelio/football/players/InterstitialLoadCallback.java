/*
 * Receives the result of an Ad Manager interstitial load started by showInterstitialAd, keeping
 * the loading dialog, preferences, activity and next intent for later use. A loaded ad closes the
 * dialog, adds one to adDisplayCount, sets the shared flag and is shown. It then gets an
 * InterstitialFullScreenCallback, which handles navigation. A failed load closes the dialog and
 * clears the flag without navigating.
 */
package com.albelio.football.players;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import app.posts.Preferences;

class InterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {
    final MyApplicationClass app;
    final Dialog dialog;
    final Preferences preferences;
    final Activity activity;
    final Intent intent;

    InterstitialLoadCallback(MyApplicationClass app, Dialog dialog, Preferences prefs, Activity activity, Intent intent) {
        this.app = app;
        this.dialog = dialog;
        this.preferences = prefs;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdLoaded(AdManagerInterstitialAd ad) {
        // The isShowing check guards the dismiss, since the dialog may already be closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        MyApplicationClass.getInstance().adDisplayCount++;
        preferences.setSharedFlag(true);
        ad.show(activity);
        ad.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        preferences.setSharedFlag(false);
    }
}
