/*
 * Shows one page per career in a ViewPager with a TabLayout strip above it, and keeps the two in
 * step. The presenter is built from the "careerId" intent extra and loads the career list.
 * fillData then adds one tab and one ScopeCategoryFragment per career, styles the tabs, installs
 * the adapter and moves to the default career's page. Swiping selects the matching tab and tapping
 * a tab moves the pager. Login events, jump-to-career events and the category dialog re-query or
 * jump through the same presenter, which initData expects initPresenter to have created.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.JumpCareerEvent;
import com.lanbebex.abouttoplay.entity.events.LoginedEvent;
import com.lanbebex.abouttoplay.entity.vo.career.CareerBasicInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.ScopeCategoryPresenter;
import com.lanbebex.abouttoplay.mvp.view.IScopeCategoryView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.adapters.ScopeCategoryAdapter;
import com.lanbebex.abouttoplay.ui.fragments.ScopeCategoryFragment;
import com.lanbebex.abouttoplay.ui.views.chatroom.VoiceChannelTabItemView2;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CategoryCareerActivity extends BaseActivity implements IScopeCategoryView {
    @BindView(R.id.title_bar)
    TabLayout titleBar;

    @BindView(R.id.titles_vp)
    ViewPager viewPager;
    
    private ScopeCategoryAdapter mAdapter;

    private ScopeCategoryPresenter mPresenter;

    /**
     * The career id travels under the "careerId" extra, and initPresenter reads it back with 0 as
     * the default when it is missing.
     */
    public static void startActivity(Context context, int careerId) {
        Intent intent = new Intent(context, CategoryCareerActivity.class);
        intent.putExtra("careerId", careerId);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        // The null check keeps a presenter that already exists, so the extra is read only when the
        // presenter is first created.
        if (null == mPresenter) mPresenter = new ScopeCategoryPresenter(this, this.getIntent().getIntExtra("careerId", 0));
    }

    @Override
    public void initView() {
        super.initView();

        // The status bar height becomes the header's top margin so the header sits below it; the
        // cast needs header_title_cl's layout params to be RelativeLayout params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.header_title_cl).getLayoutParams();
        params.topMargin = StatusBarUtil.getStatusBarHeight(this);
        findViewById(R.id.header_title_cl).setLayoutParams(params);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab fires the listener set in initChannelTitleBar. That listener
                // calls setCurrentItem only when the index differs, so the pager and tabs do not
                // keep driving each other.
                CategoryCareerActivity.this.titleBar.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Up to 3 pages on each side of the current one stay alive, so their fragments are not
        // rebuilt when switching between nearby tabs.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void initData() {
        super.initData();

        mPresenter.doQueryAllCareerList();
    }

    @Override
    public void fillData(Object data) {
        // Tabs and fragments are added in the same loop, so tab i and page i both stand for career
        // i.
        List fragments = new ArrayList<>();
        if (CheckParamUtil.checkParam(mPresenter.getCareerInfoList())) {
            for (CareerBasicInfoVo item : mPresenter.getCareerInfoList()) {
                titleBar.addTab(titleBar.newTab());

                Bundle bundle = new Bundle();
                bundle.putSerializable("careerInfo", item);

                fragments.add(ScopeCategoryFragment.newInstance(ScopeCategoryFragment.class, this, bundle));
            }
        }
        // initChannelTitleBar looks up tab i for each career in the same list, so it relies on the
        // tabs added in the loop above.
        initChannelTitleBar(mPresenter.getCareerInfoList());
        mAdapter = new ScopeCategoryAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mAdapter);

        // The presenter maps the default career id, as a string, to a page index. For example, 2
        // moves the pager there at once and selects tab 2 after the delay. An index of 0 or below
        // leaves page 0 and selects tab 0.
        final int jumpToCareer = mPresenter.jumpToCareer("" + mPresenter.getDefaultCareerId());  //默认职业所在的页
        if (jumpToCareer > 0) {  //跳转到默认职业对应的fragment
            setDefaultItem(jumpToCareer);
        }

        //延迟选中对应的标签页
        new Handler().postDelayed(() -> {
            // After 500 ms the tab is selected again and, for a default page, the pager is moved
            // without animation. By then the tabs and pages added above are in place.
            titleBar.getTabAt(jumpToCareer > 0 ? jumpToCareer : 0).select();
            if (jumpToCareer > 0) viewPager.setCurrentItem(jumpToCareer, false);
        }, 500);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_category_career;
    }

    @OnClick({R.id.back_iv, R.id.more_iv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back_iv:   //返回按钮
                close();
                break;
            case R.id.more_iv:   //更多按钮
                // Opens the full category list, passing null as the second argument.
                AllCategoryCareeresActivity.startActivity(this, null);
                break;
            // These two ids are not in the @OnClick list. They reach this method through
            // onNetEmptyViewClicked, and both run the career list query again.
            case R.id.disnetwork_reload_tip_tv:
            case R.id.reload_tip_tv:
                mPresenter.doQueryAllCareerList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNetEmptyViewClicked(View v) {
        onViewClicked(v);
    }

    /**
     * 打开类目选择框
     */
    @Override
    public void showCareerCategoryInfoList() {
        showOrHidePopupWindow();
    }

    @Override
    public void jumpToCareer(int position) {
        this.viewPager.setCurrentItem(position, true);
    }

    /**
     * After login the list is queried again only while the allExceptionEmptyHiddenLly view is
     * visible, so a list that has already loaded is not reloaded.
     */
    @Subscribe
    public void onLogined(LoginedEvent event) {
        //异常视图显示时重新请求
        if (null != allExceptionEmptyHiddenLly && allExceptionEmptyHiddenLly.getVisibility() == View.VISIBLE) mPresenter.doQueryAllCareerList();
    }

    @Subscribe
    public void onReceivedJumpCareerEvent(JumpCareerEvent event) {
        // The presenter turns the event's message into a page index. A negative index means no
        // match, and the pager stays where it is.
        int index = mPresenter.jumpToCareer(event.getMessage());
        if (index >= 0) {
            viewPager.setCurrentItem(index, true);
        }
    }

    private void showOrHidePopupWindow() {
        // Shows the dialog with the presenter's category list. A chosen ListBean is passed to the
        // presenter's jumpToCareer, and a null choice is ignored.
        DialogUtil.popupCareerCategoryDialog(this, mPresenter.getCareerCategoryInfos(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                jumpToSelectedCareer((CareerCategoryInfo.ListBean) o);
            }

            public void jumpToSelectedCareer(CareerCategoryInfo.ListBean careerCategory) {
                if (null != careerCategory) mPresenter.jumpToCareer(careerCategory);
            }
        });
    }

    /**
     * Each tab gets the custom layout, the career name and an icon 70 dp wide. Tab 0 is styled as
     * selected here because the selection listener is attached only after this loop.
     */
    private void initChannelTitleBar(List<CareerBasicInfoVo> careerBasicInfoVos) {
        for (int i = 0; i < careerBasicInfoVos.size(); i++) {
            TabLayout.Tab channelTab = titleBar.getTabAt(i);
            channelTab.setCustomView(R.layout.view_careerhall_category_channel_tab);
            VoiceChannelTabItemView2 channelTabItem = new VoiceChannelTabItemView2(channelTab.getCustomView());

            channelTabItem.mTabItemName.setText(careerBasicInfoVos.get(i).getCareerName());

            ViewGroup.LayoutParams params = channelTabItem.mTabItemIcon.getLayoutParams();
            params.width = CommonUtil.dp2px(this, 70);
            channelTabItem.mTabItemIcon.setLayoutParams(params);
            if (i == 0) {
                setChannelTabTitleSelected(channelTab.getCustomView(), true);
            }
        }

        titleBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is styled, and the pager moves only if it is not already on that page,
                // which ends the loop with onPageSelected.
                setChannelTabTitleSelected(tab.getCustomView(), true);
                int selectedIndex = titleBar.getSelectedTabPosition();
                if (CategoryCareerActivity.this.viewPager.getCurrentItem() != selectedIndex) {
                    CategoryCareerActivity.this.viewPager.setCurrentItem(selectedIndex, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setChannelTabTitleSelected(tab.getCustomView(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Switches a tab between two looks. Selected means 17 sp, the darker color, fake bold, no
     * bottom padding and the icon shown. Unselected means 15 sp, the lighter color, 2 dp bottom
     * padding and the icon gone.
     */
    private void setChannelTabTitleSelected(View itemView, boolean selected) {
        VoiceChannelTabItemView2 channelTabItem = new VoiceChannelTabItemView2(itemView);
        channelTabItem.mTabItemName.setSelected(selected);
        channelTabItem.mTabItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 17 : 15);
        channelTabItem.mTabItemName.setTextColor(Color.parseColor(selected ? "#2A2A2A" : "#6E6E6E"));
        channelTabItem.mTabItemName.getPaint().setFakeBoldText(selected);
        channelTabItem.mTabItemName.setPadding(0, 0, 0, selected ? 0 : CommonUtil.dp2px(this, 2));
        channelTabItem.mTabItemIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    /**
     * The ViewPager's private mCurItem field is set by reflection before the adapter is notified,
     * so the pager already holds position as current when it rebuilds its pages. If the reflection
     * throws, the trace is printed and only the setCurrentItem call below moves the page.
     */
    private void setDefaultItem(int position) {
        //通过反射控制ViewPager跳转至指定的页
        try {
            Class<?> aClass = Class.forName("android.support.v4.view.ViewPager");
            Field mCurItem = aClass.getDeclaredField("mCurItem");
            mCurItem.setAccessible(true);
            mCurItem.setInt(viewPager, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position);
    }
}
