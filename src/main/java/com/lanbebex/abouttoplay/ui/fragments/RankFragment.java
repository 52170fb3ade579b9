/*
 * Shows a three-tab ranking screen: a title strip on top and a ViewPager of RankDisplayFragment
 * pages, kept in step by ViewPagerHelper.bind. initView reads the "type" argument once and uses it
 * twice: to pick the title set and to choose which time ranges get pages, so titles[i] labels the
 * page at index i. Each page gets the same type plus its own time value through buildFragment.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.adapters.FragmentAdapter;
import com.lanbebex.abouttoplay.ui.views.scrollbar.MagicIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.ViewPagerHelper;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.CommonNavigator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.IPagerIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.IPagerTitleView;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends BaseFragment {

    @BindView(R.id.title_indicator)
    MagicIndicator titleIndicator;
    @BindView(R.id.vp)
    ViewPager viewPager;

    /**
     * Default labels, used unless type is "rich"; their order matches the DAY, WEEK, MONTH pages
     * built below.
     */
    private String[] titles = new String[]{"日榜", "周榜", "月榜"};

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.immersive(getActivity());
        String type = mArgs.getString("type");
        // TextUtils.equals accepts a null type, which falls through to the default titles and the
        // DAY/WEEK/MONTH pages.
        if (TextUtils.equals(type, "rich")) {
            // Replacement labels for the rich list, in the same order as the WEEK, MONTH, ALL
            // pages added below.
            titles = new String[]{"周榜", "月榜", "总榜"};
        }
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Fixed at 3; both title arrays and both page lists hold exactly three entries, so
                // indexes 0 to 2 stay in range.
                return 3;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setNormalTextSize(13);
                simplePagerTitleView.setSelectedTextSize(15);
                // Each title takes a third of the screen width, e.g. a 1080 px screen gives 360 px
                // per title, so the three fill the strip.
                simplePagerTitleView.setWidth(ScreenUtil.getScreenWidth(getActivity()) / 3);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final so the listener can capture it; tapping a title moves the
                        // pager to the page at that index.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setYOffset(CommonUtil.dp2px(context, 5));
                linePagerIndicator.setLineWidth(CommonUtil.dp2px(context, 30));
                linePagerIndicator.setColors(Color.parseColor("#333333"));
                return linePagerIndicator;
            }
        });
        titleIndicator.setNavigator(commonNavigator);
        List<Fragment> list = new ArrayList<>();
        // The rich list has no daily page but gains an ALL page at the end, so there are three
        // pages either way.
        if(!TextUtils.equals(type, "rich")) {
            list.add(buildFragment(type, "DAY"));
        }
        list.add(buildFragment(type, "WEEK"));
        list.add(buildFragment(type, "MONTH"));
        if(TextUtils.equals(type, "rich")) {
            list.add(buildFragment(type, "ALL"));
        }

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 3 keeps all three pages alive while swiping, so revisiting a page does not
        // recreate it.
        viewPager.setOffscreenPageLimit(3);
        // Bound after both the navigator and the adapter are set, so the indicator follows the
        // pager's scrolling and selection.
        ViewPagerHelper.bind(titleIndicator, viewPager);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void fillData(Object o) {
        super.fillData(o);
    }

    /**
     * Packs the shared type and this page's time value into the arguments passed to
     * RankDisplayFragment.newInstance.
     */
    private Fragment buildFragment(String type, String time) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("time", time);
        return RankDisplayFragment.newInstance(RankDisplayFragment.class, getActivity(), bundle);
    }
}
