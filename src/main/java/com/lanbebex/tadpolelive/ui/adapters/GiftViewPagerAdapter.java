/*
 * Supplies the gift panel's ViewPager with a list of ready-made gift pages. The page view doubles
 * as the key, so isViewFromObject is an identity check.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanbebex.tadpolelive.ui.views.GiftPageLayout;

import java.util.List;

public class GiftViewPagerAdapter extends PagerAdapter {

    /**
     * Held by reference; getCount reads its size live, so changes to it need notifyDataSetChanged
     * on this adapter.
     */
    private List<GiftPageLayout> mViewList;

    public GiftViewPagerAdapter(List<GiftPageLayout> mViewList) {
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
        container.addView(view);
        return view;    
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Detaching here is what lets instantiateItem add the same view back later without a
        // parent conflict.
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page is treated as changed, so a data-set change rebuilds all visible pages.
        return POSITION_NONE;
    }

    @Override                                                                                                                               
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
