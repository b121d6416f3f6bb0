/*
 * Hosts CategoryFragment for one category, passing the launching intent's extras unchanged as the
 * fragment's arguments. The title is the "category" extra, or the app name when that extra or the
 * whole extras bundle is missing or empty, and the ad container stays hidden.
 */
package com.albelio.football.players.screen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;

import app.binding.FavoriteBinding;
import app.billing.BaseBillingActivity;
import ui.CategoryFragment;

public class ScreenCatDetails extends BaseBillingActivity {
    private FavoriteBinding binding;

    FragmentManager fragmentManager;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = FavoriteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarStyle(this);
        setSupportActionBar(binding.toolbar.getToolbar());

        String categoryName = null;
        if (getIntent().getExtras() != null) {
            categoryName = getIntent().getExtras().getString("category");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (TextUtils.isEmpty(categoryName)) {
            getSupportActionBar().setTitle(getString(R.string.app_name));
        } else {
            getSupportActionBar().setTitle(categoryName);
        }

        fragmentManager = getSupportFragmentManager();
        CategoryFragment categoryFragment = new CategoryFragment();
        categoryFragment.setArguments(getIntent().getExtras());
        // The fragment is not put on the back stack, so back closes the activity;
        // commitAllowingStateLoss lets the commit run even after state is saved, at the cost of
        // the change being lost on restore.
        fragmentManager.beginTransaction()
                .replace(R.id.frame_layout, categoryFragment)
                .disallowAddToBackStack()
                .commitAllowingStateLoss();
        // Each onCreate, including one after a configuration change, bumps the application-wide
        // adPlacement counter.
        MyApplicationClass.getInstance().adPlacement++;

        binding.adContainer.setVisibility(View.GONE);
    }

    protected void onDestroy() {
        super.onDestroy();
        try {
            // Drops the FragmentManager reference once the activity is destroyed.
            fragmentManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
