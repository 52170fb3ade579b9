/*
 * Pages a list of fragments with FragmentAdapter's behavior unchanged; the constructor passes the
 * manager and list straight through.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages the friends / attention / fans fragments.
 */
public class MessageFriendsAdapter extends FragmentAdapter {

    public MessageFriendsAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
