/*
 * Receives the Ad Manager load result for showTimedInterstitialAd and keeps the app, preferences,
 * activity, timer, intent and finish choice for later. A loaded ad raises the shared flag, is
 * shown and gets a TimedInterstitialFullScreenCallback, which navigates when the ad ends. A failed
 * load only lowers the flag and logs, so no navigation starts from here. adDisplayCount is not
 * changed.
 */
package com.albelio.football.players;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import app.posts.Preferences;

class TimedInterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {
    final MyApplicationClass app;
    final Preferences preferences;
    final Activity activity;
    final CountDownTimer timer;
    final Intent intent;
    final boolean finishAfter;

    TimedInterstitialLoadCallback(MyApplicationClass app, Preferences prefs, Activity activity, CountDownTimer timer, Intent intent, boolean finishAfter) {
        this.app = app;
        this.preferences = prefs;
        this.activity = activity;
        this.timer = timer;
        this.intent = intent;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onAdLoaded(AdManagerInterstitialAd ad) {
        preferences.setSharedFlag(true);
        ad.show(activity);
        Log.e("FullAds ::", "show ads");
        ad.setFullScreenContentCallback(new TimedInterstitialFullScreenCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        preferences.setSharedFlag(false);
        Log.e("timer:: ", "onAdFailedToLoad");
    }
}
