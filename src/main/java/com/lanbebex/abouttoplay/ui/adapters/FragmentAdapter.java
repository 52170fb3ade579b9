package com.lanbebex.abouttoplay.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lanbebex.tadpolelive.ui.adapters.MainViewPagerAdapter;

import java.util.List;

/**
 * Pages a list of fragments (the live module's MainViewPagerAdapter, for lists of any Fragment
 * subtype).
 */
public class FragmentAdapter extends MainViewPagerAdapter {

    @SuppressWarnings("unchecked")
    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, (List<Fragment>) fragments);
    }
}
