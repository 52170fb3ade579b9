/*
 * Shows three ranking lists as swipeable pages with a tab strip above them. initView builds the
 * strip from a navigator adapter that supplies three fixed titles and a transparent underline. It
 * then creates one RankFragment per page with a "type" of "god", "charm" or "rich", and
 * ViewPagerHelper keeps the strip and the pager in step. Titles and fragments line up by position,
 * so the title array, getCount and the fragment list must keep the same order and length.
 * startActivity opens the screen, and the back button closes it.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.adapters.FragmentAdapter;
import com.lanbebex.abouttoplay.ui.fragments.RankFragment;
import com.lanbebex.abouttoplay.ui.views.scrollbar.MagicIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.ViewPagerHelper;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.CommonNavigator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.IPagerIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.IPagerTitleView;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity {
    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.title_indicator)
    MagicIndicator titleIndicator;

    /**
     * Launches the screen with no extras, because each page's content comes from its fixed
     * fragment type.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context , RankActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_rank;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        // Title i labels page i of the fragment list built below, so the order here must match the
        // buildFragment calls.
        final String[] titles = {"大神榜","魅力榜","富豪榜"};
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // This must equal both titles.length and the number of fragments added below; a
                // larger value would index past the title array in getTitleView.
                return 3;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setTextSize(17);
                // The three tabs split 282dp evenly by integer division after conversion. For
                // example, at a density of 2, 564px / 3 gives 188px per tab.
                simplePagerTitleView.setWidth(CommonUtil.dp2px(RankActivity.this , 282)/3);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager, and ViewPagerHelper then updates the
                        // strip to follow the pager.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(CommonUtil.dp2px(context, 0));
                // The color is fully transparent, so the indicator line is laid out but not seen;
                // only the title colors show the selected tab.
                indicator.setColors(Color.parseColor("#00000000"));
                return indicator;
            }
        });
        titleIndicator.setNavigator(commonNavigator);

        List<Fragment> list = new ArrayList<>();
        list.add(buildFragment("god"));
        list.add(buildFragment("charm"));
        list.add(buildFragment("rich"));
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),list);
        viewPager.setAdapter(fragmentAdapter);
        // There are only three pages and the limit is 3, so every fragment stays alive once
        // created and switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        ViewPagerHelper.bind(titleIndicator, viewPager);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Only the back button is bound to this handler.
     */
    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
        }
    }

    /**
     * Wraps the ranking type in a Bundle under "type" and passes it to RankFragment.newInstance
     * together with this activity.
     */
    private Fragment buildFragment(String type){
        Bundle bundle = new Bundle();
        bundle.putString("type" , type);
        return RankFragment.newInstance(RankFragment.class, this, bundle);
    }
}
