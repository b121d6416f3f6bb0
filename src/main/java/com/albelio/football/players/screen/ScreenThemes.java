/*
 * Saves the chosen theme, sets AppCompat's default night mode to match, shows a short message and
 * then restarts into the main screen.
 */
package com.albelio.football.players.screen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.albelio.football.players.R;

import app.binding.ActivityThemeBinding;
import app.billing.BaseBillingActivity;
import app.posts.Preferences;

/**
 * Stores the theme chosen in the main screen's theme dialog (extra "themeMode": 1 light, 2 dark),
 * applies it and restarts the main screen in it.
 */
public class ScreenThemes extends BaseBillingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before this screen's own creation, so it opens in the new theme.
        int themeMode = getIntent().getIntExtra("themeMode", 1);
        Preferences.getInstance(this).setAppTheme(themeMode);
        AppCompatDelegate.setDefaultNightMode(themeMode == 2 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        ActivityThemeBinding binding = ActivityThemeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        binding.messageText.setText(R.string.theme_applying);
        // Posted instead of called directly, so the restart runs after onCreate has returned and
        // the message layout has been set.
        new Handler(Looper.getMainLooper()).post(this::restartToMain);
    }
}
