package com.albelio.football.players.screen;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;

import app.billing.BaseBillingActivity;
import app.binding.FavoriteBinding;
import app.ui.FavouritesFragment;

import ads.AdManager;

/**
 * Hosts FavouritesFragment with the launch extras as its arguments, plus a banner ad.
 */
public class ScreenFavorite extends BaseBillingActivity {
    FragmentManager fragmentManager;
    FavouritesFragment favoriteFragment;
    private AdManager favoriteManager;
    private FavoriteBinding binding;


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = FavoriteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initScreen(this);
        favoriteManager = AdManager.getInstance(this);
        setSupportActionBar(binding.toolbar.getRoot());
        getSupportActionBar().s(true);
        getSupportActionBar().r(true);
        getSupportActionBar().w("My Favorite");
        fragmentManager = getSupportFragmentManager();
        favoriteFragment = new FavouritesFragment();
        favoriteFragment.setArguments(getIntent().getExtras());
        fragmentManager.beginTransaction()
                .b(R.id.frame_layout, favoriteFragment)
                .n()
                .i();
        // Same shared counter as the other screens, bumped on every creation including recreation.
        MyApplicationClass.getInstance().adPlacement++;
        loadBannerAd(this, binding.adContainer);

    }

    /**
     * Removes the fragment after super.onDestroy. Any exception is printed and ignored, and the
     * references are cleared only if the removal succeeded.
     */
    protected void onDestroy() {
        super.onDestroy();
        try {
            fragmentManager.beginTransaction().p(favoriteFragment).i();
            fragmentManager = null;
            favoriteFragment = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
