/*
 * Backs a ViewPager with a caller-supplied fragment list whose indexes are the page positions;
 * FragmentPagerAdapter keeps each fragment once it has been created.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments; a null list gives no pages.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public MainViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Unlike getCount there is no null check here; a null list gives a count of zero, so the
        // pager never asks for an item.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
