/*
 * Tracks the current activity through activity callbacks registered in the constructor and, when
 * onStart is called for the observed lifecycle's start, asks the application to show an
 * interstitial over that activity. Being a LifecycleObserver, it gets onStart only once added to a
 * lifecycle's observers elsewhere.
 */
package com.albelio.football.players.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.albelio.football.players.MyApplicationClass;

import app.posts.Preferences;

/**
 * Shows a full-screen ad when the app comes back to the foreground, through the application's
 * interstitial gate (which skips pro users, ad status "1", Key2 off and a reached cap). Nothing is
 * shown while the splash or intro is on screen, or while another full-screen ad is showing.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private final MyApplicationClass app;
    private Activity currentActivity;

    public AppOpenManager(MyApplicationClass app) {
        this.app = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Preferences prefs = Preferences.getInstance(app);
        // With no activity started, or the last one destroyed, there is nothing to show over, so
        // no ad is asked for.
        if (currentActivity == null || prefs.isUserInSplashIntro() || prefs.getSharedFlag()) {
            return;
        }
        app.showInterstitialAd(currentActivity, null, false);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume record the activity, so the ad goes over the one in front.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the one held, so it is not kept after
        // destruction and a newer activity is not forgotten.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
