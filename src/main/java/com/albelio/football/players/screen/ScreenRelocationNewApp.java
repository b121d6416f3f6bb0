/*
 * Shows the relocation layout and, on a tap on the download area, opens the link from the
 * launching intent with ACTION_VIEW.
 */
package com.albelio.football.players.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.binding.DownloadAppBinding;
import app.billing.BaseBillingActivity;

/**
 * Tells the user the app has moved; Download opens the new app's link (extra "link").
 */
public class ScreenRelocationNewApp extends BaseBillingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DownloadAppBinding binding = DownloadAppBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String link = getIntent().getStringExtra("link");
        // The link is read once in onCreate; any installed app that handles its scheme can answer
        // the view intent.
        binding.downloadLayout.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
    }
}
