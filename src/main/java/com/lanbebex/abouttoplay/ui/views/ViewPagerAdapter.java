/*
 * Adapts a list of ready-made views to a ViewPager. The page at each position is the list element
 * itself: it is added to the container when the pager instantiates it and removed when it is
 * destroyed, so the page key object and the view are the same instance. refresh swaps the list.
 * When refreshAll is set, every page reports POSITION_NONE, so the pager rebuilds all pages after
 * notifyDataSetChanged.
 */
package com.lanbebex.abouttoplay.ui.views;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    /**
     * Held by reference rather than copied; may be null, in which case getCount reports zero
     * pages.
     */
    private List<View> mViewList;
    private boolean refreshAll;

    public ViewPagerAdapter(List vl) {
        this.mViewList = vl;
    }


    public ViewPagerAdapter(List vl, boolean refreshAll) {
        this.mViewList = vl;
        this.refreshAll = refreshAll;
    }

    public View getView(int position) {
        // Positions at or past the end give null, so getPageTitle falls back to the base title.
        if (position < getCount() && getCount() > 0) {
            return mViewList.get(position);
        }

        return null;
    }

    public void refresh(List vl) {
        mViewList = vl;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View vv = mViewList.get(position);
        container.addView(vv);
        return vv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The title is taken from a String tag set on the page view; any other tag, or none, uses
        // the base title.
        View view = getView(position);
        if (view != null && view.getTag() instanceof String)
            return (String) view.getTag();
        return super.getPageTitle(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // When refreshAll is off, the base behaviour reports pages as unchanged, so views replaced
        // through refresh are not redrawn.
        if (refreshAll)
            // 需要更新的情况：
            // POSITION_UNCHANGED：表示条目位置没有发生改变
            // POSITION_NONE：表示当前条目已经不存在
            // 其他正数值：表示条目更新到了新的位置
            return POSITION_NONE;
        else
            return super.getItemPosition(object);
    }
}
