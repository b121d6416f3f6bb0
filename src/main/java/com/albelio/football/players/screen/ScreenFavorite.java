/*
 * Hosts FavouritesFragment under the title "My Favorite", handing it the intent extras as
 * arguments, and loads a banner ad below it. Like the category screen it bumps the shared
 * adPlacement counter on each onCreate, and on destroy it removes the fragment and drops its
 * references.
 */
package com.albelio.football.players.screen;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;

import app.billing.BaseBillingActivity;
import app.binding.FavoriteBinding;
import app.ui.FavouritesFragment;

import app.ads.AdManager;

public class ScreenFavorite extends BaseBillingActivity {
    FragmentManager fragmentManager;
    FavouritesFragment favoriteFragment;
    private AdManager favoriteManager;
    private FavoriteBinding binding;


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = FavoriteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarStyle(this);
        favoriteManager = AdManager.getInstance(this);
        setSupportActionBar(binding.toolbar.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("My Favorite");
        fragmentManager = getSupportFragmentManager();
        favoriteFragment = new FavouritesFragment();
        favoriteFragment.setArguments(getIntent().getExtras());
        // Replaced without a back-stack entry, so back leaves the activity instead of popping the
        // fragment.
        fragmentManager.beginTransaction()
                .replace(R.id.frame_layout, favoriteFragment)
                .disallowAddToBackStack()
                .commitAllowingStateLoss();
        MyApplicationClass.getInstance().adPlacement++;
        loadBannerAd(this, binding.adContainer);

    }

    protected void onDestroy() {
        super.onDestroy();
        try {
            // Runs after super.onDestroy; a failure of the removal is printed rather than thrown,
            // and the nulling below is then skipped.
            fragmentManager.beginTransaction().remove(favoriteFragment).commitAllowingStateLoss();
            fragmentManager = null;
            favoriteFragment = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow enabled in onCreate finishes the activity.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
