/*
 * Feeds a ViewPager with a fixed list of prebuilt expression pages, using each page view itself as
 * the key object the pager tracks.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanbebex.tadpolelive.ui.views.ExpressionPageLayout;

import java.util.List;

public class ExpressionChoiceAdapter extends PagerAdapter {

    private List<ExpressionPageLayout> mViewList;

    public ExpressionChoiceAdapter(List<ExpressionPageLayout> mViewList) {
        this.mViewList = mViewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViewList.get(position);
        // The same view instances are reused, so a page must be removed by destroyItem before it
        // is added again, because adding a view that still has a parent throws.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager destroy and re-instantiate every page on
        // notifyDataSetChanged, so list changes always show.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
