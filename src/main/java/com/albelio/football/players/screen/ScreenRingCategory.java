/*
 * Shows one ringtone category under a toolbar titled with that category and hands the list to a
 * RingToneFragment, which receives the launch extras unchanged as its arguments. The Up arrow
 * closes the screen.
 */
package com.albelio.football.players.screen;

import android.os.Bundle;
import android.view.MenuItem;

import com.albelio.football.players.R;

import app.billing.BaseBillingActivity;
import app.binding.CategoryRingtoneBinding;
import app.model.AdItem;
import app.ui.RingToneFragment;

/**
 * One ringtone category: hosts RingToneFragment with the launch extras as its arguments, so the
 * fragment reads the "category" AdItem and lists only that category's ringtones.
 */
public class ScreenRingCategory extends BaseBillingActivity {
    private CategoryRingtoneBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CategoryRingtoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar.getToolbar());

        // The extra may be missing, and then the title falls back to the generic ringtone string.
        AdItem category = (AdItem) getIntent().getSerializableExtra("category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(category != null ? category.getTitle() : getString(R.string.ringtone));

        // The fragment retains itself, so after a recreation the existing one is kept.
        if (savedInstanceState == null) {
            RingToneFragment fragment = new RingToneFragment();
            // The whole extras bundle is passed, so every extra the launcher sets reaches the
            // fragment, not only "category".
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameLayoutFrame, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this screen instead of navigating to a declared parent, which returns to
        // whichever screen launched it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
