/*
 * Picks a title and an HTML string resource from the launching intent's boolean extras, shows the
 * title in the toolbar with an up arrow, renders the HTML in the WebView and loads a banner ad
 * into the ad container below it.
 */
package com.albelio.football.players.screen;

import android.os.Bundle;
import android.view.MenuItem;

import com.albelio.football.players.R;

import app.binding.ActivityTermsBinding;
import app.billing.BaseBillingActivity;

/**
 * Shows the terms of use, the privacy policy (extra "privacy") or the auto wallpaper help (extra
 * "auto_wallpaper") in a WebView.
 */
public class ScreenPolicy extends BaseBillingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTermsBinding binding = ActivityTermsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        setSupportActionBar(binding.toolbar.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Terms of use show when neither extra is true; auto_wallpaper is checked first, so it
        // wins when both are set.
        int title = R.string.terms_of_use;
        int text = R.string.policy_terms_html;
        if (getIntent().getBooleanExtra("auto_wallpaper", false)) {
            title = R.string.policy_auto_wallpaper_title;
            text = R.string.policy_auto_wallpaper_html;
        } else if (getIntent().getBooleanExtra("privacy", false)) {
            title = R.string.privacy_policy;
            text = R.string.policy_privacy_html;
        }
        getSupportActionBar().setTitle(title);
        // A null base URL loads the HTML as plain data with no page address, decoded as UTF-8.
        binding.webView.loadDataWithBaseURL(null, getString(text), "text/html", "UTF-8", null);
        loadBannerAd(this, binding.adContainer);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Up finishes this screen instead of navigating to a parent activity.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
