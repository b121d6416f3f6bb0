/*
 * Hosts two tabs, CategoryFragment then RecentFragment, in a ViewPager backed by a
 * CategoryPagerAdapter on the child fragment manager. The TabLayout takes its titles from that
 * adapter. onCreateView sets the pager adapter before setupWithViewPager links the tabs, then
 * selects the first tab.
 */
package com.albelio.football.players.c;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albelio.football.players.R;
import com.albelio.football.players.adapter.CategoryPagerAdapter;
import com.albelio.football.players.act.ActHomeScreen;

import java.util.ArrayList;

public class MainFragment extends BaseFragment {
    View rootView;
    private ViewPager viewPager;
    FragmentManager fragmentManager;
    private TabLayout tabLayout;
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_new, container, false);
        // The child manager is used because the pages are nested inside this fragment.
        fragmentManager = getChildFragmentManager();
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpagerLike);
        setupViewPager();
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabsLike);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d(true);
    }

    /**
     * fragments is a field, so each call appends two more entries, while the adapter always
     * receives the entries at indices 0 and 1.
     */
    public void setupViewPager() {
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(fragmentManager);
        fragments.add(new CategoryFragment());
        fragments.add(new RecentFragment());

        adapter.addFragment(fragments.get(0), getString(R.string.txt_category));
        adapter.addFragment(fragments.get(1), getString(R.string.txt_recent));

        viewPager.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (activity != null)
            ((ActHomeScreen) activity).setTitle(getString(R.string.app_name));
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
