/*
 * Adds nothing to FragmentAdapter: the constructor forwards the fragment manager and fragment
 * list, so paging follows that class.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages the career-category fragments.
 */
public class ScopeCategoryAdapter extends FragmentAdapter {

    public ScopeCategoryAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
