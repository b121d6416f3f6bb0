/*
 * Hosts a six-page ViewPager and a horizontal RecyclerView tab strip that stay in step. Tapping a
 * strip item switches the pager, and a page change highlights the strip item and scrolls to it.
 * onCreateView inflates the binding, then onViewCreated builds the pages, registers the page
 * listener and creates the strip adapter. The page fragments kept in TabPagerAdapter are also the
 * targets of refreshAds, removeAdItems and stopRingtonePlayback, which check each page's type and
 * call its hook.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.albelio.football.players.R;

import app.binding.MainTabsBinding;

import app.adapter.CategoryTabAdapter;

import java.util.ArrayList;
import java.util.List;

import app.model.IdTitlePair;

public class MainTabsFragment extends BaseRefreshFragment {

  /**
   * Only its length is read, to set the offscreen page limit; it has one entry per page.
   */
  private final String[] tabTitles =
      new String[] { "Home ", "Exclusive ", "Double ", "Ringtone ", "Live Wallpaper", "Category" };

  @Override public void loadData() {

    new Handler().postDelayed(MainTabsFragment::noOp, 2000);
  }

  MainTabsBinding binding;
  CategoryTabAdapter adapter;

  TabPagerAdapter pagerAdapter;

  private static void noOp() {
  }

  /**
   * This order must match the order in which setupTabs adds pages, because a strip position is
   * passed straight to the pager as a page index; for example, item 3 (Ringtone) selects the
   * RingToneFragment page.
   */
  private ArrayList<IdTitlePair> createTabs() {
    ArrayList<IdTitlePair> items = new ArrayList<>();

    items.add(new IdTitlePair(R.drawable.icon_drawer_home, "Home"));

    items.add(new IdTitlePair(R.drawable.icon_tab_exclusive, "Exclusive"));

    items.add(new IdTitlePair(R.drawable.icon_tab_double, "Double"));

    items.add(new IdTitlePair(R.drawable.icon_tab_ringtone, "Ringtone"));

    items.add(new IdTitlePair(R.drawable.icon_tab_live, "Live Wallpaper"));

    items.add(new IdTitlePair(R.drawable.icon_tab_category, "Category"));
    return items;
  }

  private void switchTab(int pos) {
    binding.viewPager.setCurrentItem(pos);
  }

  private void setupTabs() {

    // With six pages and a limit of six, every page other than the current one is within the
    // limit, so the pager keeps all of them created.
    binding.viewPager.setOffscreenPageLimit(tabTitles.length);

    pagerAdapter = new TabPagerAdapter(getChildFragmentManager());

    // Each page gets an argument Bundle with flags that its type reads; the two
    // WallpaperListFragment pages are told apart only by these arguments (isExclusive versus
    // isVideoWall).
    Fragment homeTab = new HomeFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("isHome", true);
    bundle.putString("screenType", "Home");
    bundle.putString("OFFLINE", "TAB_1");
    homeTab.setArguments(bundle);
    pagerAdapter.addFragment(homeTab, "Home");

    Fragment exclusiveTab = new WallpaperListFragment();
    Bundle bundleExclusive = new Bundle();
    bundleExclusive.putBoolean("isExclusive", true);
    bundleExclusive.putString("screenType", "Exclusive");
    bundleExclusive.putString("OFFLINE", "TAB_2");
    exclusiveTab.setArguments(bundleExclusive);

    pagerAdapter.addFragment(exclusiveTab, "Exclusive");

    Fragment doubleTab = new DoubleFragment();
    Bundle bundleDouble = new Bundle();
    bundleDouble.putBoolean("isDouble", true);
    bundleDouble.putString("OFFLINE", "TAB_2_1");
    doubleTab.setArguments(bundleDouble);

    pagerAdapter.addFragment(doubleTab, "Double");

    Fragment ringToneTab = new RingToneFragment();

    Bundle bundleRingTone = new Bundle();
    bundleRingTone.putString("screenType", "RingTone");
    bundleRingTone.putString("OFFLINE", "TAB_3");
    ringToneTab.setArguments(bundleRingTone);

    pagerAdapter.addFragment(ringToneTab, "RingTone");

    Fragment liveTab = new WallpaperListFragment();
    Bundle bundleLive = new Bundle();

    bundleLive.putBoolean("isVideoWall", true);
    bundleLive.putString("screenType", "Live");
    bundleLive.putString("OFFLINE", "TAB_4");
    liveTab.setArguments(bundleLive);

    pagerAdapter.addFragment(liveTab, "Live Wallpaper");

    // The category page is added without arguments.
    Fragment categoryTab = new CategoryFragment();
    pagerAdapter.addFragment(categoryTab, "Category");

    binding.viewPager.setOffscreenPageLimit(tabTitles.length);

    // The adapter is set only after all six pages are added, so the pager sees the full set.
    binding.viewPager.setAdapter(pagerAdapter);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // setupTabs has to run first, because the listener and the later setCurrentItem calls use the
    // pager adapter it installs.
    setupTabs();
    binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageScrollStateChanged(int position) {

      }

      // Stops ringtone playback first, then marks the position as selected in the strip.
      @Override public void onPageSelected(int position) {

        stopRingtonePlayback();

        adapter.setSelectedPosition(position);
        // The strip scrolls to the same index, which depends on strip items and pages sharing one
        // order.
        binding.recyclerView.smoothScrollToPosition(position);
      }
    });

    // A strip tap calls switchTab, which sets the pager item; when the page changes,
    // onPageSelected above updates the strip's selection.
    adapter = new CategoryTabAdapter(createTabs(), pos -> {
      switchTab(pos);
    });

    binding.recyclerView.setLayoutManager(
        new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    binding.recyclerView.setAdapter(adapter);

    // Both calls move the pager to page 0, the Home page.
    binding.viewPager.setCurrentItem(0);
    selectTab(0);
  }

  /**
   * Walks the page list in order and calls the ad-refresh hook for each page's type; the RingTone
   * page is notified through onAdLoaded instead.
   */
  public void refreshAds() {

    try {
      for (int i = 0; i < pagerAdapter.fragments.size(); i++) {

        if (pagerAdapter.fragments.get(i) instanceof WallpaperListFragment) {

          ((WallpaperListFragment) pagerAdapter.fragments.get(i)).refreshAds();
        }

        if (pagerAdapter.fragments.get(i) instanceof HomeFragment) {

          ((HomeFragment) pagerAdapter.fragments.get(i)).refreshAds();
        }

        if (pagerAdapter.fragments.get(i) instanceof DoubleFragment) {

          ((DoubleFragment) pagerAdapter.fragments.get(i)).refreshAds();
        }

        if (pagerAdapter.fragments.get(i) instanceof RingToneFragment) {

          ((RingToneFragment) pagerAdapter.fragments.get(i)).onAdLoaded();
        }
      }
    } catch (Exception e) {
      // Any exception, including a NullPointerException when pagerAdapter has not been created
      // yet, is printed and ends the loop, so later pages are skipped.
      e.printStackTrace();
    }
  }

  /**
   * Mirrors refreshAds with each type's removal hook. An exception likewise skips the remaining
   * pages.
   */
  public void removeAdItems() {

    try {
      for (int i = 0; i < pagerAdapter.fragments.size(); i++) {

        if (pagerAdapter.fragments.get(i) instanceof HomeFragment) {

          ((HomeFragment) pagerAdapter.fragments.get(i)).removeAdItems();
        }

        if (pagerAdapter.fragments.get(i) instanceof WallpaperListFragment) {

          ((WallpaperListFragment) pagerAdapter.fragments.get(i)).removeAdItems();
        }

        if (pagerAdapter.fragments.get(i) instanceof DoubleFragment) {

          ((DoubleFragment) pagerAdapter.fragments.get(i)).removeAdItems();
        }

        if (pagerAdapter.fragments.get(i) instanceof RingToneFragment) {

          ((RingToneFragment) pagerAdapter.fragments.get(i)).removeAdItems();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public void selectTab(int pos) {
    binding.viewPager.setCurrentItem(pos);
  }

  /**
   * Only RingToneFragment pages are touched; onPageSelected calls this on every page change.
   */
  public void stopRingtonePlayback() {

    try {
      for (int i = 0; i < pagerAdapter.fragments.size(); i++) {

        if (pagerAdapter.fragments.get(i) instanceof RingToneFragment) {

          ((RingToneFragment) pagerAdapter.fragments.get(i)).stopPlayback();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // attachToParent is false because the fragment manager adds the returned root view to the
    // container itself.
    binding = MainTabsBinding.inflate(inflater, container, false);

    return binding.getRootView();
  }

  /**
   * fragments and titles are parallel lists filled by addFragment; the outer class's loops read
   * fragments directly.
   */
  class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public int getCount() {
      return fragments.size();
    }

    @Override public Fragment getItem(int pagerSelectedPosition) {
      // Returns the instance built in setupTabs at that index rather than creating a new fragment.
      return fragments.get(pagerSelectedPosition);
    }

    public void addFragment(Fragment fragment, String title) {
      fragments.add(fragment);
      titles.add(title);
    }
  }
}
