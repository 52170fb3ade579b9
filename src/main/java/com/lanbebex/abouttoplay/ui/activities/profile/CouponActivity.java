/*
 * Shows the user's deduction coupons in one of two modes, chosen by the boolean "isSelected"
 * intent extra that the presenter keeps. In selection mode a single RecyclerView lists coupons
 * taken from a Serializable "dataList" extra. Tapping a coupon makes it the only selected one,
 * stores it in the presenter and closes the screen, and setResult then returns it under "data". In
 * list mode a two-tab ViewPager holds one CouponFragment for usable coupons and one for expired
 * coupons, kept in sync with a MagicIndicator title bar. Coming back from MyTokenActivity with
 * request code 102 reloads both lists.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.mvp.presenter.CouponPresenter;
import com.lanbebex.abouttoplay.mvp.view.IOperationView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.adapters.CouponAdapter;
import com.lanbebex.abouttoplay.ui.adapters.FragmentAdapter;
import com.lanbebex.abouttoplay.ui.fragments.CouponFragment;
import com.lanbebex.abouttoplay.ui.views.scrollbar.MagicIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.ViewPagerHelper;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.CommonNavigator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.IPagerIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.IPagerTitleView;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 抵扣卷卷
 */
public class CouponActivity extends BaseActivity implements IOperationView {

    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.list_recylerview)
    RecyclerView listRecylerView;
    @BindView(R.id.title_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.coupon_list_lly)
    LinearLayout couponListLly;
    @BindView(R.id.empty_lly)
    LinearLayout emptyLly;


    /**
     * Created in initPresenter; initView, initData and the click handlers all dereference it, so
     * it must exist before they run.
     */
    private CouponPresenter mPresenter;

    /**
     * Built only by initCouponSelect, so it exists only in selection mode; fillData and the item
     * click listener rely on it.
     */
    private CouponAdapter mAdapter;


    /**
     * The isSelected flag picks the mode: true opens the single-list picker, false the two-tab
     * browser. This helper never sets the "dataList" extra, so a caller that needs a preloaded
     * coupon list must build its own intent.
     */
    public static void startActivity(Context context, boolean isSelected) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("isSelected", isSelected);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        // Defaults to false, so an intent without the extra opens list mode.
        boolean isSelected = getIntent().getBooleanExtra("isSelected", false);
        mPresenter = new CouponPresenter(this, isSelected);
    }

    @Override
    public void initView() {
        super.initView();

        // Resource id 0 removes the title bar's background.
        titleContentBar.setBackgroundResource(0);
        if(mPresenter.isSelected()) {
            initCouponSelect();
        } else {
            initCouponList();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The title follows the mode: "选择抵扣券" when picking, "抵扣券" when browsing.
        titleTv.setText(mPresenter.isSelected() ? "选择抵扣券" : "抵扣券");
    }


    @OnClick({R.id.back_iv, R.id.get_coupon_tv,R.id.icon_invite_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.get_coupon_tv:
                // Started for a result with request code 102 so that onActivityResult can reload
                // the lists when the user returns; the invite-friend case opens the same screen
                // without a result.
                startActivityForResult(new Intent(this,MyTokenActivity.class),102);
                break;
            case R.id.icon_invite_friend:
                MyTokenActivity.startActivity(this);
                break;
        }
    }

    @Override
    public void fillData(Object data) {
        super.fillData(data);

        // Unchecked cast: data must be a List of CouponItemVo. An empty list only swaps in the
        // empty view and leaves the adapter's previous items in place.
        List<CouponItemVo> dataList = (List<CouponItemVo>) data;
        if(dataList.size() > 0) {
            listRecylerView.setVisibility(View.VISIBLE);
            emptyLly.setVisibility(View.GONE);
            mAdapter.setNewData(dataList);
        } else {
            listRecylerView.setVisibility(View.GONE);
            emptyLly.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code triggers the reload, a cancel included; only the request code and list
        // mode are checked. The true call reloads usable coupons and the false call reloads
        // expired ones.
        if(requestCode == 102 && !mPresenter.isSelected()){
            getCouponInfoList(true);
            getCouponInfoList(false);
        }
    }
    @Override
    protected void setResult() {
        // When no coupon is chosen, for example after the user deselects the current one, no
        // result is set here.
        if(mPresenter.getCouponItemVo() != null) {
            Intent intent = new Intent();
            intent.putExtra("data", mPresenter.getCouponItemVo());
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * The flag follows the tabs in initCouponList: true is the "可使用" page and false is the "已失效"
     * page.
     */
    public void getCouponInfoList(boolean available) {
        mPresenter.doQueryAccountCouponList(available);
    }

    private void initCouponSelect() {
        listRecylerView.setVisibility(View.VISIBLE);
        couponListLly.setVisibility(View.GONE);

        listRecylerView.setLayoutManager(new LinearLayoutManager(this));
        listRecylerView.setItemAnimator(new DefaultItemAnimator());
        // Starts with no data; items come later from the "dataList" extra or from fillData.
        mAdapter = new CouponAdapter(R.layout.view_coupon_list_item, null);
        listRecylerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(mPresenter.isSelected()) {
                    CouponItemVo couponItemVo = mAdapter.getItem(position);
                    // Read before setAllNonSelected clears every item, so the tap toggles. An
                    // unselected coupon becomes the only selected one and goes to the presenter.
                    // Tapping the already selected coupon leaves none selected and sets the
                    // presenter's choice to null. Either way the screen closes.
                    boolean isSlected = couponItemVo.isSelected();
                    mAdapter.setAllNonSelected();

                    if (!isSlected) {
                        couponItemVo.setSelected(!isSlected);
                        mPresenter.setCouponItemVo(couponItemVo);
                    } else {
                        couponItemVo.setSelected(false);
                        mPresenter.setCouponItemVo(null);
                    }
                    mAdapter.notifyDataSetChanged();

                    // 关闭并返回到上界面
                    CouponActivity.this.close();
                }
            }
        });
        mAdapter.setSelect(true);

        // Adds a 15dp transparent spacer above the first coupon.
        mAdapter.addHeaderView(getHeaderView());
        Serializable data = getIntent().getSerializableExtra("dataList");
        if(data != null) {
            List<CouponItemVo> dataList = (List<CouponItemVo>) data;
            mAdapter.setNewData(dataList);
            // data was already checked for null, so only an empty list shows the empty view.
            emptyLly.setVisibility(dataList == null || dataList.size() == 0 ? View.VISIBLE : View.GONE);
        } else {
            emptyLly.setVisibility(View.GONE);
        }
    }

    private void initCouponList() {
        // Tab order matters: index 0 must match the first fragment (available=true) and index 1
        // the second.
        final String[] titles = new String[] {"可使用", "已失效"};
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setTextSize(16);
                // Each title is half the screen width, so the two tabs fill the bar between them.
                simplePagerTitleView.setWidth(ScreenUtil.getScreenWidth(CouponActivity.this) / 2);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 点击标题跳转到相应页面
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setYOffset(CommonUtil.dp2px(context, 0));
                indicator.setColors(Color.parseColor("#FFD800"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        Bundle args = new Bundle();
        args.putBoolean("available", true);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(CouponFragment.newInstance(CouponFragment.class, this, args));

        // A new Bundle is built instead of reusing the first, so the two pages never share an args
        // object.
        args = new Bundle();
        args.putBoolean("available", false);
        fragmentList.add(CouponFragment.newInstance(CouponFragment.class, this, args));

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // Binding both ways keeps the highlighted title in step with swipes on the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private View getHeaderView() {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(this, 15f));
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundColor(Color.parseColor("#00000000"));
        // The fully transparent colour makes this view pure spacing.
        return textView;
    }

    @Override
    public int getLayoutResourceId() {
        // The layout must contain every id bound above, including both the selection and list
        // containers.
        return R.layout.activity_coupon;
    }
}
