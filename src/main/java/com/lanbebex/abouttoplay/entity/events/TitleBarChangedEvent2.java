/*
 * Holds a reference to a support-library Fragment, fixed at construction and returned unchanged by
 * getFragment.
 */
package com.lanbebex.abouttoplay.entity.events;

import android.support.v4.app.Fragment;

public class TitleBarChangedEvent2 {

    private Fragment fragment;

    public TitleBarChangedEvent2(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
