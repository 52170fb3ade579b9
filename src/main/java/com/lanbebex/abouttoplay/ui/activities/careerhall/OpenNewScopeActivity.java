/*
 * Lists career scopes the user has not opened yet under a banner header, and lets a tap on an
 * item's child view open the qualification editor once a phone number is bound. initPresenter
 * creates the presenter, initView builds the banner header and the list, and initData sets the
 * title and calls mPresenter.initData; the presenter then fills the screen through showBannersList
 * and showCareerNoOpenedList. A ReloadCareerListEvent asks for the list again. bannerViewPager is
 * created inside getHeaderView, so initView must call that before any banner setup.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.ReloadCareerListEvent;
import com.lanbebex.abouttoplay.entity.vo.BannerInfo;
import com.lanbebex.abouttoplay.entity.vo.CareerInfoVo;
import com.lanbebex.abouttoplay.mvp.presenter.CareerOpenPresenter;
import com.lanbebex.abouttoplay.mvp.view.ICareerOpenView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.PhoneBindActivity;
import com.lanbebex.abouttoplay.ui.adapters.CareerNoOpenedListAdapter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * ————————————————————————————————
 * 开拓领域
 * ————————————————————————————————
 */
public class OpenNewScopeActivity extends BaseActivity implements ICareerOpenView {

    // title
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.list_recylerview)
    RecyclerView listRecylerview;
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;

    private CareerOpenPresenter mPresenter;

    private CareerNoOpenedListAdapter mAdapter;

    /**
     * Set only by getHeaderView and stays null until initView has called it.
     */
    private Banner bannerViewPager;

    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, OpenNewScopeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_open_new_career;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        mPresenter = new CareerOpenPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();

        // title bar
        titleContentBar.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // Must come before the banner calls below, since it is what assigns bannerViewPager.
        View headerView = getHeaderView();

        // banner
        bannerViewPager.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Passes this activity and the tapped banner's position to the presenter.
                mPresenter.bannerJump(OpenNewScopeActivity.this, position);
            }
        });
        bannerViewPager.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                loadImage(context, path, (ImageView) imageView);
            }
            private void loadImage(Context context, Object path, final ImageView imageView) {
                // Each entry the banner hands back is an element of the list given to setImages,
                // so the cast holds while only BannerInfo lists are set; its icon goes to
                // GlideUtil.glidePrimary.
                BannerInfo bannerInfo = (BannerInfo) path;
                GlideUtil.glidePrimary(OpenNewScopeActivity.this, bannerInfo.getIcon(), imageView);
            }
            @Override
            public ImageView createImageView(Context context) {
                return new ImageView(OpenNewScopeActivity.this);
            }
        });
        bannerViewPager.setBannerStyle(0);

        // list
        listRecylerview.setLayoutManager(new LinearLayoutManager(this));
        listRecylerview.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CareerNoOpenedListAdapter(null);
        listRecylerview.setAdapter(mAdapter);

        // The banner header belongs to the adapter, so it scrolls with the list above the rows.
        mAdapter.addHeaderView(headerView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CareerInfoVo item = mAdapter.getItem(position);
                if(item == null) return;
                // True only when the operator status is exactly "UN_CHECKED"; calling equals on
                // the constant turns a null status into false instead of throwing.
                boolean isOpeningOrUnOpened = "UN_CHECKED".equals(item.getOperatorStatus());
                openNewScope(item, isOpeningOrUnOpened);
            }
        });

    }

    @Override
    public void initData() {
        super.initData();

        // title
        titleTv.setText("开拓新领域");

        // Relies on the adapter and banner that initView built being there when the results come
        // back.
        mPresenter.initData();

    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showCareerNoOpenedList(List<CareerInfoVo> data) {
        mAdapter.setNewData(data);
    }

    @Override
    public void showBannersList(List<BannerInfo> data) {
        // A null or empty list clears the banner, stops auto-play and hides it, so no blank header
        // strip shows; otherwise the images are set, the banner starts with auto-play and is
        // shown.
        if(data == null || data.size() == 0) {
            bannerViewPager.setImages(new ArrayList<BannerInfo>());
            bannerViewPager.stopAutoPlay();
            bannerViewPager.setVisibility(View.GONE);
        } else {
            bannerViewPager.setImages(data);
            bannerViewPager.start();
            bannerViewPager.startAutoPlay();
            bannerViewPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by EventBus when a ReloadCareerListEvent is posted while this activity is registered;
     * it queries only the list again, not the banners.
     */
    @Subscribe
    public void onReloadCareerList(ReloadCareerListEvent event) {
        mPresenter.doQueryCareerNoOpenedList();
    }

    // 未绑定手机号时先提示去绑定，否则进入资料编辑
    private void openNewScope(CareerInfoVo vo, boolean isOpeningOrUnOpened) {
        // TextUtils.isEmpty treats both a null and an empty mobile as unbound, so the user gets a
        // confirm dialog whose second button hides it and opens PhoneBindActivity; the return
        // keeps the editor closed in that case.
        if(TextUtils.isEmpty(MainApplication.getInstance().getAccount().getMobile())) {
            mDialog = DialogUtil.popupConfirmDialog(this, "请先绑定手机号进行玩伴认证哦~", "取消", "去绑定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideDialog();
                    startActivity(new Intent(OpenNewScopeActivity.this, PhoneBindActivity.class));
                }
            }, true);
            mDialog.show();
            return;
        }
        // With a bound phone, the item and the UN_CHECKED flag go straight to
        // CareerQualiEditActivity.
        CareerQualiEditActivity.startActivity(this, vo, isOpeningOrUnOpened);
    }

    private View getHeaderView() {
        // The banner is taken from the inflated layout and put into a new LinearLayout that
        // becomes the list header, at full width and a height of CommonUtil.dp2px(this, 105.0F).
        LinearLayout rootView = new LinearLayout(this);
        View mView = LayoutInflater.from(this).inflate(R.layout.view_open_new_career_headerview, null);
        bannerViewPager = (Banner) mView.findViewById(R.id.banner_view_pager);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(this, 105.0F));
        bannerViewPager.setLayoutParams(params);
        rootView.addView(bannerViewPager);
        return rootView;
    }

}
