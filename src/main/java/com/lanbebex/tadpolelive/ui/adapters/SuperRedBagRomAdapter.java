/*
 * Pages a caller-owned list of SmallSuperRedBagFragment instances in a ViewPager, so the pager
 * shows the instances held in that list. getItemPosition forces every page to be rebuilt on
 * notifyDataSetChanged. instantiateItem and destroyItem then swap in or drop fragments that no
 * longer match the list.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.lanbebex.tadpolelive.ui.fragments.SmallSuperRedBagFragment;

import java.util.ArrayList;

public class SuperRedBagRomAdapter extends FragmentStatePagerAdapter {
    private FragmentManager mFragmentManager;
    private ArrayList<SmallSuperRedBagFragment> smallSuperRedList;

    public SuperRedBagRomAdapter(FragmentManager fm, ArrayList<SmallSuperRedBagFragment> fragments) {
        super(fm);
        mFragmentManager = fm;
        smallSuperRedList = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return smallSuperRedList.get(position);
    }

    @Override
    public int getCount() {
        return smallSuperRedList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class can return the fragment it cached for this position. When that is not the
        // list's current element, it is replaced with the list's instance in an immediate
        // transaction so the page shows that instance.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Fragment realItem = smallSuperRedList.get(position);
        if (fragment == realItem) {
            return fragment;
        } else {
            mFragmentManager.beginTransaction().remove(fragment).add(container.getId(), realItem).commitNowAllowingStateLoss();
            return realItem;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragmentToRemove = (Fragment) object;
        // Fragments still in the list go through the base class, which keeps their saved state;
        // fragments dropped from the list are removed at once without it.
        if (smallSuperRedList.contains(fragmentToRemove)) {
            super.destroyItem(container, position, object);
        } else {
            mFragmentManager.beginTransaction().remove(fragmentToRemove).commitNowAllowingStateLoss();
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reports every page as gone on each data change, so the pager destroys and re-creates all
        // pages.
        return POSITION_NONE;
    }
}
