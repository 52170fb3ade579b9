/*
 * Pages through a caller-supplied list of SmallLotteryFragment instances. The list is read live on
 * each call, so changes the caller makes appear after notifyDataSetChanged.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanbebex.abouttoplay.ui.fragments.SmallLotteryFragment;

import java.util.ArrayList;

public class LotteryFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Stored by reference; getItem and getCount read it on every call.
     */
    private ArrayList<SmallLotteryFragment> smallLotteryList;

    public LotteryFragmentPagerAdapter(FragmentManager fm, ArrayList<SmallLotteryFragment> smallLotteryList) {
        super(fm);
        this.smallLotteryList = smallLotteryList;
    }

    @Override
    public Fragment getItem(int position) {
        return smallLotteryList.get(position);
    }

    @Override
    public int getCount() {
        return smallLotteryList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged, so
        // all pages are rebuilt from the current list.
        return POSITION_NONE;
    }
}
