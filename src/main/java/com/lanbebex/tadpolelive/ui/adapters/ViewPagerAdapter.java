/*
 * Pages a list of ready-made Views: a page is added to the container when the pager needs it and
 * removed when it leaves, with the View itself serving as the page key. A page's title is its tag
 * when that tag is a String.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter{

    private List<View> mViewList;

    public ViewPagerAdapter(List mViewList) {
        this.mViewList = mViewList;
    }

    public View getView(int position) {
        // Returns null for a position at or past the end, and for any position when the list is
        // empty or null.
        return position < getCount() && getCount() > 0 ?
                mViewList.get(position) : null;
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // This works because instantiateItem returns the View itself as the key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        View v = getView(position);

        if (v != null && v.getTag() instanceof String) {
            return (String) v.getTag();
        }

        // Views without a String tag fall back to the base class title.
        return super.getPageTitle(position);
    }
}
