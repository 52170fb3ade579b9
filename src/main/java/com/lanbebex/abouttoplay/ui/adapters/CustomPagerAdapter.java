/*
 * Drives a ViewPager over a fixed list of ready-made views. Each page's key object is the view
 * itself, so isViewFromObject is an identity check, instantiateItem adds the list's view to the
 * container, and destroyItem removes it again. The constructor keeps the caller's list reference,
 * so later changes to that list must be followed by notifyDataSetChanged.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CustomPagerAdapter<T extends View> extends PagerAdapter {
    private List<T> mViewsList;

    public CustomPagerAdapter(List<T> viewList) {
        mViewsList = viewList;
    }

    @Override
    public int getCount() {
        return mViewsList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return (object == view);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(mViewsList.get(position));
        return mViewsList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mViewsList.get(position));
    }

}
