/*
 * Shows the withdrawal record list with pull-to-refresh and load-more, fetching pages through
 * WithDrawPresenter. initData requests a fresh load, while refresh and scroll-to-end call
 * doQueryWithDrawRecord with true or false. Results come back through fillData, which uses the
 * presenter's current page to decide whether to replace or append the list. It also turns off
 * load-more when a page returns fewer rows than the page size.
 */
package com.lanbebex.abouttoplay.ui.activities.profile.money;

import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawRecordItemVo;
import com.lanbebex.abouttoplay.mvp.presenter.WithDrawPresenter;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.adapters.WithDrawRecordAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class WithDrawRecordActivity extends BaseActivity<WithDrawPresenter> {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_recylerview)
    RecyclerView listRecyclerView;
    private WithDrawRecordAdapter mAdapter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_with_draw_record;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        mPresenter = new WithDrawPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doQueryWithDrawRecord(false);
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doQueryWithDrawRecord(true);
            }
        });

        listRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        listRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with null data; rows arrive later through setNewData or addData in
        // fillData.
        mAdapter=new WithDrawRecordAdapter(R.layout.view_withdraw_record_list_item, null);
        listRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("提现记录");
       mPresenter.doQueryWithDrawRecord(true);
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
        // A single WithDrawRecordItemVo, rather than a list, only stops the indicators and leaves
        // the list untouched.
        if(data instanceof WithDrawRecordItemVo){
            finishRefresh();
        }else {
            boolean suc=false;
            // Page 1 means a fresh load, so the list is replaced and load-more is re-enabled,
            // clearing any no-more-data state left from an earlier listing. Any other page is
            // appended.
            if(mPresenter.getPage()==1){
                suc=true;
            }
            // All other data is cast to a list without a check, so a non-list value throws
            // ClassCastException.
            List<WithDrawRecordItemVo> resultData = (List<WithDrawRecordItemVo>) data;
            if(suc) {
                mAdapter.setNewData(resultData);
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);
            }else {
                mAdapter.addData(resultData);
                refreshLayout.finishLoadMore();
            }

            // A short page marks the end. With a page size of 10, a first page of 4 records is
            // shown and load-more is switched off at once, while a full page of 10 leaves it on
            // for the next request.
            if(resultData.size() < mPresenter.getPageSize()){
                refreshLayout.setNoMoreData(true);
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Both indicators are stopped because this path does not check which one is running.
     */
    private void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
