/*
 * Shows a paged list of anchors for the list type given in the "type" argument, with
 * pull-to-refresh and load-more driven by MyAnchorPresenter. The presenter's results arrive in
 * fillData, which replaces the rows when the presenter is on page 1 and appends them otherwise. A
 * page with fewer than 10 items ends paging. Tapping a row opens that anchor's live room, and
 * tapping a child view passes the anchor to the presenter's doAttention.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.MyAnchorData;
import com.lanbebex.tadpolelive.entity.server.profile.AnchorItem;
import com.lanbebex.tadpolelive.presenter.MyAnchorPresenter;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.adapters.MyAnchorAdapter;
import com.lanbebex.tadpolelive.ui.viewInterface.IMyAnchorView;
import com.lanbebex.tadpolelive.ui.views.RecycleViewDivider;
import com.lanbebex.tadpolelive.utils.DimensionUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyAnchorFragment extends BaseFragment implements IMyAnchorView {
    private SmartRefreshLayout refreshLayout;
    private TextView emptyTv;

    private MyAnchorAdapter mAdapter;
    private MyAnchorPresenter mPresenter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_fragment_my_anchor;
    }


    @Override
    protected void initPresenter() {
        super.initPresenter();

        if (mPresenter == null) {
            // Created only once; the adapter and listeners built in initView use this instance, so
            // it must exist before initView runs.
            mPresenter = new MyAnchorPresenter(this, mArgs.getString("type"));
        }

    }

    @Override
    protected void initView() {
        super.initView();

        refreshLayout = rootContentView.findViewById(R.id.refreshLayout);
        RecyclerView rvList = rootContentView.findViewById(R.id.list_rv);
        emptyTv = rootContentView.findViewById(R.id.empty_tv);


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pulling down asks the presenter to start again from the first page.
                mPresenter.initData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks the presenter for the following page, and the results come back
                // through fillData.
                mPresenter.nextPage();
            }

        });
        // 从底部上拉加载更多功能
        refreshLayout.setEnableLoadMore(false);

        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MyAnchorAdapter(R.layout.kd_item_anchor, mPresenter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                AnchorItem anchorItem = mAdapter.getItem(position);

                // The program id comes from the presenter's program info for the tapped anchor,
                // and the last argument is an empty string.
                KDLivePlayRoomActivity.startActivity(
                        getActivity(), mPresenter.getProgramInfo(anchorItem).getProgramId(), "");
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                AnchorItem anchorItem = mAdapter.getItem(position);

                // A click on a child view of a row hands that row's anchor to the presenter's
                // doAttention.
                mPresenter.doAttention(anchorItem);
            }
        });

        rvList.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL,
                DimensionUtil.dp2px(getActivity(), 20), 2,
                Color.parseColor("#F0F0F0")));
        rvList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();

        // Loads the first page, using the same call as pull-to-refresh.
        mPresenter.initData();
    }

    @Override
    public void fillData(Object data, String msg) {
        super.fillData(data, msg);

        if (data instanceof MyAnchorData) {
            MyAnchorData anchorData = (MyAnchorData) data;
            // Page 1 means the data replaces the list, and any later page is appended.
            boolean isRefresh = mPresenter.getPage() == 1;
            List<AnchorItem> list = anchorData.getList();
            if (list == null) {
                list = new ArrayList<>();
            }
            if (isRefresh) {
                mAdapter.setNewData(list);
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);

                // Load-more is switched on only after a first page arrives, since initView starts
                // with it off.
                refreshLayout.setEnableLoadMore(true);
            } else {
                mAdapter.addData(list);
                refreshLayout.finishLoadMore();
            }

            // A page with fewer than 10 items is treated as the last one; a second page of 4 items
            // is appended, and then load-more is turned off.
            if (list.size() < 10) {
                refreshLayout.setNoMoreData(true);
                // 从底部上拉加载更多功能
                refreshLayout.setEnableLoadMore(false);
            }

            // The empty hint shows only when a first page comes back with no items, and its text
            // comes from the presenter.
            if (isRefresh && list.size() == 0) {
                emptyTv.setVisibility(View.VISIBLE);
                emptyTv.setText(mPresenter.getEmptyTip());
            } else {
                emptyTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshAnchorItem(AnchorItem anchorItem) {
        // The given item is not looked up; the whole list is redrawn instead.
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishRefreshAndMore() {
        // Stops both the refresh and load-more indicators, whichever one is running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
