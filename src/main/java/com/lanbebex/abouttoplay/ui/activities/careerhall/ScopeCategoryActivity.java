/*
 * Shows one page per career, with a tab strip whose titles and count come from the presenter's
 * career list, and lets the user jump to a career from a category popup. initPresenter reads the
 * careerId extra, and initView wires the strip and the pager while the list is still empty.
 * initData then asks the presenter to query careers, and fillData refreshes the strip, builds one
 * ScopeCategoryFragment per career and opens the requested career's page. Page changes are posted
 * through EventBus, and TitleBarChangedEvent switches the title bar between a transparent style
 * and a white style.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.TitleBarChangedEvent;
import com.lanbebex.abouttoplay.entity.events.TitleBarChangedEvent2;
import com.lanbebex.abouttoplay.entity.vo.career.CareerBasicInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.ScopeCategoryPresenter;
import com.lanbebex.abouttoplay.mvp.view.IScopeCategoryView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.adapters.ScopeCategoryAdapter;
import com.lanbebex.abouttoplay.ui.fragments.ScopeCategoryFragment;
import com.lanbebex.abouttoplay.ui.views.scrollbar.MagicIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.ViewPagerHelper;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.CommonNavigator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.IPagerIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.IPagerTitleView;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScopeCategoryActivity extends BaseActivity<ScopeCategoryPresenter> implements IScopeCategoryView {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.title_indicator)
    MagicIndicator titleIndicator;
    @BindView(R.id.scopes_grid_list_iv)
    ImageView scopesGridListIv;
    /**
     * Kept as a field so fillData can refresh its tabs and changeTitleBar can recolor them after
     * initView.
     */
    private CommonNavigator commonNavigator;

    /**
     * careerId picks the page shown first once careers load; a value of 0 leaves the first page
     * selected.
     */
    public static void startActivity(Context context, int careerId) {
        Intent intent = new Intent(context, ScopeCategoryActivity.class);
        intent.putExtra("careerId", careerId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_scope_category;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // A missing extra gives 0, which fillData treats as no default career.
        int careerId = getIntent().getIntExtra("careerId", 0);
        mPresenter = new ScopeCategoryPresenter(this, careerId);
    }

    @Override
    public void initView() {
        super.initView();
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 before the career list arrives, so the strip has no tabs until
                // fillData calls notifyDataSetChanged.
                return mPresenter.getCareerInfoList() == null ? 0 : mPresenter.getCareerInfoList().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Each title is read from the presenter at the same index as the fragment that
                // fillData builds for that career.
                simplePagerTitleView.setText(mPresenter.getCareerInfoList().get(index).getCareerName());
                // Normal and selected colors are the same, so only the yellow rounded line marks
                // the selection until changeTitleBar recolors the titles.
                simplePagerTitleView.setNormalColor(Color.parseColor("#FFFFFF"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                indicator.setRoundRadius(CommonUtil.dp2px(context, 5));
                indicator.setColors(Color.parseColor("#FFE666"));
                return indicator;
            }
        });
        titleIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(titleIndicator, viewPager);

        // A limit of 5 keeps up to five pages on each side of the current one alive instead of
        // rebuilding them.
        viewPager.setOffscreenPageLimit(5);
        // Only onPageSelected does anything; the scroll callbacks are left empty.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Asks the pager's adapter for the fragment at this page position. Positions outside
                // it are ignored and non-fragment items are skipped.
                PagerAdapter adapter = viewPager.getAdapter();
                if(adapter == null || position < 0 || position >= adapter.getCount()){
                    return;
                }
                Object fragment = adapter.instantiateItem(viewPager, position);
                if(fragment instanceof Fragment){
                    // Passes the selected fragment on in a TitleBarChangedEvent2 through EventBus.getDefault().post.
                    EventBus.getDefault().post(new TitleBarChangedEvent2((Fragment) fragment));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the career query that the tab strip and the pages depend on.
        mPresenter.doQueryAllCareerList();
    }

    @OnClick({R.id.back_iv, R.id.scopes_grid_list_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            // The reload ids are not listed in @OnClick; clicks on them arrive through
            // onNetEmptyViewClicked and retry the career query.
            case R.id.reload_tip_tv:
            case R.id.disnetwork_reload_tip_tv:
                mPresenter.doQueryAllCareerList();
                break;
            case R.id.scopes_grid_list_iv:
                // The first tap loads the categories, and showCareerCategoryInfoList opens the
                // popup after that. Once the categories are loaded, later taps open the popup
                // directly.
                if(mPresenter.getCareerCategoryInfos() == null || mPresenter.getCareerCategoryInfos().size() == 0){
                    mPresenter.doQueryCareerCategoryList();
                }else{
                    showOrHidePopupWindow();
                }
                break;
        }
    }

    @Override
    protected void onNetEmptyViewClicked(View view) {
        onViewClicked(view);
    }

    @Override
    public void fillData(Object obj) {
        // Runs first so the strip reads getCount and the titles again from the list that has now
        // loaded.
        commonNavigator.notifyDataSetChanged();

        List<Fragment> fragmentList = new ArrayList<>();
        int defaultIndex = 0;
        if(mPresenter.getCareerInfoList() != null && mPresenter.getCareerInfoList().size() > 0){
            int index = -1;
            for (CareerBasicInfoVo careerBasicInfoVo : mPresenter.getCareerInfoList()) {
                index++;
                // careerId is a string in the list, so the int default is converted to text before
                // comparing. With a default of 12 and ids "5", "12", "7", defaultIndex becomes 1.
                // A default of 0 never matches, and if several ids match, the last one wins.
                if(mPresenter.getDefaultCareerId() != 0 && TextUtils.equals(careerBasicInfoVo.getCareerId() , "" + mPresenter.getDefaultCareerId())){
                    defaultIndex = index;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("careerInfo", careerBasicInfoVo);
                fragmentList.add(ScopeCategoryFragment.newInstance(ScopeCategoryFragment.class, this, bundle));
            }
        }
        // Each fillData call replaces all pages with a new adapter; an empty list still gives an
        // adapter, just with no pages.
        ScopeCategoryAdapter fragmentAdapter = new ScopeCategoryAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // A new adapter already starts at page 0, so only a nonzero index needs a move, which is
        // done with smooth scrolling.
        if(defaultIndex != 0){
            viewPager.setCurrentItem(defaultIndex,true);
        }
    }

    @Override
    public void showEmpty(boolean isEmpty , boolean isNetworkError){
        super.showEmpty(isEmpty , isNetworkError);
        // In the empty state the category button is hidden, the bar turns white and the back icon
        // turns black. With content, the bar is transparent and the back icon is white.
        scopesGridListIv.setVisibility(isEmpty ? View.GONE:View.VISIBLE);
        findViewById(R.id.title_bar).setBackgroundColor(Color.parseColor(isEmpty ?"#FFFFFF":"#00000000"));
        ImageView backIv = findViewById(R.id.back_iv);
        backIv.setImageResource(isEmpty ?R.drawable.icon_black_back:R.drawable.icon_white_back);
    }

    /**
     * Handles TitleBarChangedEvent from EventBus. When isNormal is true it sets a transparent bar,
     * white icons and StatusBarUtil.setDarkMode; otherwise it sets a white bar, dark icons and
     * setLightMode.
     */
    @Subscribe
    public void changeTitleBar(TitleBarChangedEvent titleBarChangedEvent){
        findViewById(R.id.title_bar).setBackgroundColor(Color.parseColor(titleBarChangedEvent.isNormal() ?"#00000000":"#FFFFFF"));
        ImageView backIv = findViewById(R.id.back_iv);
        backIv.setImageResource(titleBarChangedEvent.isNormal() ? R.drawable.icon_white_back : R.drawable.icon_black_back);
        scopesGridListIv.setImageResource(titleBarChangedEvent.isNormal() ? R.drawable.icon_more_white : R.drawable.icon_message_more);
        commonNavigator.setTitleColor(titleBarChangedEvent.isNormal());
        if(titleBarChangedEvent.isNormal()){
            StatusBarUtil.setDarkMode(getWindow());
        }else{
            StatusBarUtil.setLightMode(getWindow());
        }
    }

    /**
     * Opens the category dialog over the presenter's loaded categories. The chosen item arrives in
     * onSuccessResponse as an Object and is cast to CareerCategoryInfo.ListBean.
     */
    private void showOrHidePopupWindow(){
        DialogUtil.popupCareerCategoryDialog(this, mPresenter.getCareerCategoryInfos(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                selectCategory((CareerCategoryInfo.ListBean) o);
            }

            public void selectCategory(CareerCategoryInfo.ListBean category){
                // A null selection is ignored; any other selection is handed to the presenter's
                // jumpToCareer.
                if(category != null) {
                    mPresenter.jumpToCareer(category);
                }
            }
        });
    }

    @Override
    public void showCareerCategoryInfoList() {
        showOrHidePopupWindow();
    }

    @Override
    public void jumpToCareer(int position) {
        viewPager.setCurrentItem(position , true);
    }
}
