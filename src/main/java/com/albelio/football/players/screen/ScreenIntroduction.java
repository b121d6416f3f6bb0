/*
 * Runs a six-page swipeable intro with a row of dot indicators and skip, next and done controls.
 * Each page change updates which controls are visible and which dot is lit. Done or skip ends the
 * intro the same way: it writes the "IsIntro" flag to the default shared preferences, then opens
 * the main screen with any extras this screen was started with. The launch screen reads that flag
 * to decide whether to show this intro again.
 */
package com.albelio.football.players.screen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.binding.ActivityIntroBinding;
import app.permissions.AppUtils;
import app.posts.Preferences;
import app.ui.AnimatedIntroFragment;
import app.ui.IntroFragmentFive;
import app.ui.IntroFragmentFour;
import fragments.IntroFragmentOne;
import app.ui.IntroFragmentSix;
import app.ui.VideoIntroFragment;

import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;

public class ScreenIntroduction extends FragmentActivity {

    /**
     * One indicator per page, in page order; dot i is lit when page i is selected, and every other
     * dot shows the inactive drawable.
     */
    public ImageView[] dots;
    /**
     * Copied from the adapter in onCreate and used as the bound when onPageSelected resets the
     * dots.
     */
    public int pageCount;
    private ActivityIntroBinding binding;
    private androidx.viewpager.widget.PagerAdapter pagerAdapter;

    private void goToNextPage(View view) {
        // The next button is hidden on the last page, so this normally runs from pages 0 to 4; for
        // example, page 2 moves to page 3.
        binding.introPager.setCurrentItem(binding.introPager.getCurrentItem() + 1);
    }

    private void onDoneClick(View view) {
        routeToNextScreen();
    }

    private void onSkipClick(View view) {
        routeToNextScreen();
    }
    /**
     * Marks the intro as seen and opens the main screen, passing on this screen's extras.
     */
    private void openMainActivity() {
        // The flag is written before the main screen starts, so any later launch that reads it
        // skips the intro.
        setIntroSeen(true);
        Intent intent = new Intent(this, ScreenMain.class);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // Forwards the extras the launch screen copied into this screen's intent, so they
            // reach the main screen.
            intent.putExtras(getIntent().getExtras());
        }

        startActivity(intent);
        // Finishing removes the intro from the back stack, so Back on the main screen does not
        // return here.
        finish();
    }

    /**
     * Opens the main screen.
     */
    private void launchMain() {
        openMainActivity();
    }

    /**
     * Leaves the intro for the main screen. The network and ad checks all lead to the same screen.
     */
    private void routeToNextScreen() {
        if (AppUtils.isNetworkAvailable(this) && !MyApplicationClass.getInstance().isAdFree()) {
            if (MyApplicationClass.getInstance().isAdEnabled()) {
                launchMain();
            } else {
                openMainActivity();
            }
        } else {
            openMainActivity();
        }
    }

    public void setIntroSeen(boolean isIntro) {

        // Stored under "IsIntro" in the default shared preferences, which is the key and store the
        // launch screen reads. apply() writes asynchronously.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean("IsIntro", isIntro);
        editor.apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityIntroBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Preferences.getInstance(this).setUserInSplashIntro(true);
        // Sets the controls for page 0 directly, because onPageSelected is not called for the page
        // shown first.
        binding.doneImage.setVisibility(View.GONE);
        binding.skipText.setVisibility(View.VISIBLE);
        binding.nextImage.setVisibility(View.VISIBLE);


        pagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());
        binding.introPager.setAdapter(pagerAdapter);

        pageCount = pagerAdapter.getCount();
        // Sized from the adapter count, which is six.
        dots = new ImageView[pageCount];

        for (int i = 0; i < 6; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, 8 on each side of every dot.
            params.setMargins(8, 0, 8, 0);
            binding.sliderDots.addView(dots[i], params);
        }

        // Lights the first dot for the same reason the controls are set by hand: the listener does
        // not fire for the starting page.
        dots[0].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.app_intro_dot));


        binding.introPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Shows the done button only on the last page and highlights the current page's dot.
            @Override
            public void onPageSelected(int position) {

                // With six pages, the last index is 5, and only that page shows done instead of
                // skip and next.
                if (position == pagerAdapter.getCount() - 1) {
                    binding.skipText.setVisibility(View.GONE);
                    binding.nextImage.setVisibility(View.GONE);
                    binding.doneImage.setVisibility(View.VISIBLE);
                } else {
                    binding.doneImage.setVisibility(View.GONE);
                    binding.skipText.setVisibility(View.VISIBLE);
                    binding.nextImage.setVisibility(View.VISIBLE);
                }

                // Clears every dot, then lights the selected one; moving from page 2 to page 3
                // turns dot 2 off and dot 3 on.
                for (int i = 0; i < pageCount; i++) {
                    dots[i].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }

                dots[position].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.app_intro_dot));
            }
        });


        binding.nextImage.setOnClickListener(this::goToNextPage);
        binding.doneImage.setOnClickListener(this::onDoneClick);
        binding.skipText.setOnClickListener(this::onSkipClick);

    }

    /**
     * FragmentStatePagerAdapter calls getItem to build pages as they are needed and may destroy
     * pages that are off screen, keeping their saved state.
     */
    private static class IntroPagerAdapter extends FragmentStatePagerAdapter {

        IntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment. Position 5, and any other value not matched above,
            // gets IntroFragmentSix.
            if (position == 0) {
                return new IntroFragmentOne();
            } else if (position == 1) {
                return new VideoIntroFragment();
            } else if (position == 2) {
                return new AnimatedIntroFragment();
            } else if (position == 3) {
                return new IntroFragmentFour();
            } else if (position == 4) {
                return new IntroFragmentFive();
            } else {
                return new IntroFragmentSix();
            }
        }

        @Override
        public int getCount() {
            // This count sizes the dot array and sets the last-page index checked in
            // onPageSelected.
            return 6;
        }
    }
}
