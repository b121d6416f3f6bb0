/*
 * Shows the contact screen: a toolbar with an up arrow, a user-ID row that copies a Base64 form of
 * the stored user ID, and terms and policy links that both open ScreenPolicy, the policy link
 * adding the boolean extra "privacy" set to true. A banner ad is loaded into adContainer, and the
 * up arrow finishes the activity.
 */
package com.albelio.football.players.screen;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.albelio.football.players.R;

import app.binding.ContactUsBinding;
import app.billing.BaseBillingActivity;
import app.posts.Preferences;

public class ScreenAbout extends BaseBillingActivity {

    private ContactUsBinding binding;

    /**
     * Puts encodedId on the clipboard under the label "UserID". The toast is shown before the clip is
     * set, so it still appears if setPrimaryClip throws.
     */
    private void copyUserId(String encodedId, View view) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("UserID", encodedId);
        Toast.makeText(ScreenAbout.this,
            getString(R.string.txt_user_id_copied),
            Toast.LENGTH_SHORT).show();
        clipboardManager.setPrimaryClip(clip);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ContactUsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarStyle(this);
        setSupportActionBar(binding.toolbar.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.txtcontact));
        // Base64.DEFAULT wraps long output and ends it with a newline, so the copied text carries
        // that newline; getBytes() uses the platform default charset. Example: a user ID "abc"
        // becomes "YWJj" followed by a newline.
        byte[] encoded = Base64.encode(Preferences.getInstance(this).getUserId().getBytes(), Base64.DEFAULT);
        String encodedUserId = new String(encoded);
        // The encoded value is computed once here, so a user ID changed later in Preferences is
        // not picked up until the activity is created again.
        binding.tvUserId.setOnClickListener(v -> copyUserId(encodedUserId, v));
        binding.tvTerms.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(ScreenAbout.this, ScreenPolicy.class);
                startActivity(intent);
            }
        });
        binding.tvPolicy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(ScreenAbout.this, ScreenPolicy.class);
                intent.putExtra("privacy", true);
                startActivity(intent);
            }
        });


        try {
            getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        loadBannerAd(this, binding.adContainer);
        binding.linUserId.setVisibility(View.GONE);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow, enabled in onCreate, closes this screen; other items go to the
        // base class.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }


}
