/*
 * Shows the guards of the user whose id arrives in the "user_id" extra. The presenter queries the
 * list when the screen opens and again on each pull-to-refresh. fillData receives a
 * GuardContribution and puts its first three guards into fixed rank slots, each with an avatar,
 * nickname, converted contribution and optional level badge. Any further guards go to the
 * RecyclerView adapter. The refresh animation ends after each GuardContribution is handled.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.account.GuardContribution;
import com.lanbebex.abouttoplay.entity.vo.career.GuardInfo;
import com.lanbebex.abouttoplay.mvp.presenter.GuardListPresenter;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.adapters.GuardListAdapter;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GuardListActivity extends BaseActivity<GuardListPresenter> {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.list_recylerview)
    RecyclerView listRecylerview;

    /**
     * The three slot groups hold the first, second and third guard in list order.
     */
    @BindView(R.id.rank1_rtly)
    RelativeLayout rank1Rtly;
    @BindView(R.id.avatar1_iv)
    ImageView avatar1Iv;
    @BindView(R.id.nick1_name_tv)
    TextView nick1NameTv;
    @BindView(R.id.contribution1_tv)
    TextView contribution1Tv;

    @BindView(R.id.rank2_rtly)
    RelativeLayout rank2Rtly;
    @BindView(R.id.avatar2_iv)
    ImageView avatar2Iv;
    @BindView(R.id.nick2_name_tv)
    TextView nick2NameTv;
    @BindView(R.id.contribution2_tv)
    TextView contribution2Tv;

    @BindView(R.id.rank3_rtly)
    RelativeLayout rank3Rtly;
    @BindView(R.id.avatar3_iv)
    ImageView avatar3Iv;
    @BindView(R.id.nick3_name_tv)
    TextView nick3NameTv;
    @BindView(R.id.contribution3_tv)
    TextView contribution3Tv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private GuardListAdapter mAdapter;


    public static void startActivity(Context context, int userId) {
        Intent intent = new Intent(context, GuardListActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Falls back to 0 when the extra is missing.
        mPresenter = new GuardListPresenter(this, getIntent().getIntExtra("user_id", 0));
    }

    @Override
    public void initView() {
        super.initView();

        // Pull-to-refresh sends the same query again; fillData ends the refresh animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                mPresenter.doQueryGuardList();
            }
        });
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is enabled; this screen does not page the list.
        refreshLayout.setEnableLoadMore(false);

        mAdapter = new GuardListAdapter(R.layout.item_guard2);
        listRecylerview.setLayoutManager(new LinearLayoutManager(this));
        listRecylerview.setItemAnimator(new DefaultItemAnimator());
        listRecylerview.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();

        titleTv.setText("TA的守护者");
        // Initial load; its result arrives in fillData.
        mPresenter.doQueryGuardList();
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
        }
    }

    @Override
    public void fillData(Object data) {
        super.fillData(data);

        // Any other data type is ignored, and in that case finishRefresh is not called.
        if(data instanceof GuardContribution) {
            List<GuardInfo> guardInfoList = ((GuardContribution) data).getList();
            // A null list leaves the slots and the adapter as they were, but the refresh still
            // ends.
            if (guardInfoList != null) {
                // Each rank slot is made visible only when the list has that many entries. All
                // slots are hidden first.
                rank1Rtly.setVisibility(View.INVISIBLE);
                rank2Rtly.setVisibility(View.INVISIBLE);
                rank3Rtly.setVisibility(View.INVISIBLE);
                if (guardInfoList.size() >= 1) {
                    rank1Rtly.setVisibility(View.VISIBLE);
                    GlideUtil.glidePrimary(this, guardInfoList.get(0).getAvatar(), avatar1Iv);
                    nick1NameTv.setText(guardInfoList.get(0).getNickname());
                    contribution1Tv.setText(GuardListPresenter.getConvertGuardContribution(guardInfoList.get(0).getContribution()));
                    // Each slot has its own badge id, so the lookup is made inside that slot's
                    // layout.
                    ImageView userLevelIv1 = rank1Rtly.findViewById(R.id.user_level_iv1);
                    // TextUtils.equals handles null, so a missing levelActive counts as inactive
                    // and only the exact value "T" shows the badge.
                    setLevel(userLevelIv1, guardInfoList.get(0).getLevelPic(), TextUtils.equals("T", guardInfoList.get(0).getLevelActive()));
                }

                if (guardInfoList.size() >= 2) {
                    rank2Rtly.setVisibility(View.VISIBLE);
                    GlideUtil.glidePrimary(this, guardInfoList.get(1).getAvatar(), avatar2Iv);
                    nick2NameTv.setText(guardInfoList.get(1).getNickname());
                    contribution2Tv.setText(GuardListPresenter.getConvertGuardContribution(guardInfoList.get(1).getContribution()));
                    ImageView userLevelIv2 = rank2Rtly.findViewById(R.id.user_level_iv2);
                    setLevel(userLevelIv2, guardInfoList.get(1).getLevelPic(), TextUtils.equals("T", guardInfoList.get(1).getLevelActive()));
                }

                if (guardInfoList.size() >= 3) {
                    rank3Rtly.setVisibility(View.VISIBLE);
                    GlideUtil.glidePrimary(this, guardInfoList.get(2).getAvatar(), avatar3Iv);
                    nick3NameTv.setText(guardInfoList.get(2).getNickname());
                    contribution3Tv.setText(GuardListPresenter.getConvertGuardContribution(guardInfoList.get(2).getContribution()));
                    ImageView userLevelIv3 = rank3Rtly.findViewById(R.id.user_level_iv3);
                    setLevel(userLevelIv3, guardInfoList.get(2).getLevelPic(), TextUtils.equals("T", guardInfoList.get(2).getLevelActive()));
                }

                // Guards past the first three go to the list. For example, 5 guards gives
                // subList(3, 5), holding the 4th and 5th. With 3 or fewer, the adapter is
                // emptied.
                if (guardInfoList.size() > 3) {
                    // subList returns a view backed by guardInfoList, not a copy.
                    mAdapter.setNewData(guardInfoList.subList(3, guardInfoList.size()));
                } else {
                    mAdapter.setNewData(new ArrayList<GuardInfo>());
                }
            }
            refreshLayout.finishRefresh();
        }
    }

    /**
     * The badge is hidden when the guard is inactive or the picture URL is null or empty. For
     * example, isActive true with levelPic "" gives GONE; otherwise the image loads and the view
     * is shown.
     */
    private void setLevel(ImageView imageView, String levelPic, boolean isActive) {
        if(!isActive || TextUtils.isEmpty(levelPic)) {
            imageView.setVisibility(View.GONE);
        } else {
            GlideUtil.glidePrimary(this, levelPic, imageView);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutResourceId() {
        // The layout must contain the three rank slots, the list, the refresh layout and the back
        // button.
        return R.layout.activity_guard_list;
    }
}
