/*
 * Lists wallet flow records for one money type and one order type, which arrive as serializable
 * intent extras and are handed to a WalletRecordDetailPresenter. The presenter loads pages of
 * records and supplies the title and the page size. Results come back through fillData, which
 * either replaces or appends the adapter's data and turns SmartRefreshLayout's load-more on or
 * off. Pull-to-refresh queries again with true, and load-more calls doNext. initPresenter has to
 * run before initView and initData, because both use mPresenter.
 */
package com.lanbebex.abouttoplay.ui.activities.profile.money;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.OrderRecordType;
import com.lanbebex.abouttoplay.entity.listeners.MenuItemClickListener;
import com.lanbebex.abouttoplay.entity.vo.account.WalletFlowRecordVo;
import com.lanbebex.abouttoplay.mvp.presenter.WalletRecordDetailPresenter;
import com.lanbebex.abouttoplay.mvp.view.IWalletRecordDetailView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.adapters.WalletRecordDetailListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class WalletRecordDetailActivity extends BaseActivity implements IWalletRecordDetailView {

    /**
     * Intent extra keys; startActivity writes them and initPresenter reads them.
     */
    public static final String ORDER_TYPE = "order_type";
    public static final String MONEY_TYPE = "money_type";

    private MenuItemClickListener mListener;
    private WalletRecordDetailPresenter mPresenter;
    private WalletRecordDetailListAdapter mWalletRecordDetailListAdapter;
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.detail_list_recylerview)
    RecyclerView detailListRecylerview;
    @BindView(R.id.title_tv)
    TextView titleTv;

    public static void startActivity(Context context, MoneyType moneyType, OrderRecordType orderType) {
        Intent intent = new Intent(context, WalletRecordDetailActivity.class);
        intent.putExtra(MONEY_TYPE, moneyType);
        intent.putExtra(ORDER_TYPE, orderType);
        context.startActivity(intent);
    }


    @Override
    public void initPresenter() {
        super.initPresenter();
        // getSerializableExtra returns null when a key is missing, so an intent without extras
        // gives the presenter null types.
        MoneyType moneyType = (MoneyType) getIntent().getSerializableExtra(MONEY_TYPE);
        OrderRecordType orderType = (OrderRecordType) getIntent().getSerializableExtra(ORDER_TYPE);

        mPresenter = new WalletRecordDetailPresenter(this, moneyType, orderType);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_wallet_record_detail;
    }

    @Override
    public void initView() {
        super.initView();
        titleContentBar.setBackgroundColor(Color.WHITE);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doNext();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doQueryWalletRecordDetail(true);
            }
        });
        detailListRecylerview.setLayoutManager(new LinearLayoutManager(this));
        detailListRecylerview.setItemAnimator(new DefaultItemAnimator());

        mWalletRecordDetailListAdapter = new WalletRecordDetailListAdapter(R.layout.view_wallet_record_detail_item, null);
        detailListRecylerview.setAdapter(mWalletRecordDetailListAdapter);
        // The adapter gets the same presenter instance the activity uses.
        mWalletRecordDetailListAdapter.setPresenter(mPresenter);

        // The first page is requested with false, while pull-to-refresh below passes true.
        mPresenter.doQueryWalletRecordDetail(false);
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText(mPresenter.getTitle());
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
    public void fillData(List<WalletFlowRecordVo> list, boolean isRefresh) {
        if (isRefresh) {
            // A refresh replaces the list and turns load-more back on, undoing a previous "no more
            // data" state.
            mWalletRecordDetailListAdapter.setNewData(list);
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        } else {
            // A load-more page is appended after the rows already shown.
            mWalletRecordDetailListAdapter.addData(list);
            refreshLayout.finishLoadMore();
        }
        // A short page ends paging. Example: with a page size of 20, a page of 7 or of 0 records
        // sets no-more-data and disables load-more, while a page of exactly 20 leaves load-more
        // on.
        if (list.size() < mPresenter.getPageSize()) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void fillData(Object o) {
        // The cast needs o to be a list of WalletFlowRecordVo, or it throws ClassCastException.
        // The whole list is shown at once and paging is turned off.
        mWalletRecordDetailListAdapter.setNewData((List<WalletFlowRecordVo>) o);
        refreshLayout.setNoMoreData(true);
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void finishRefresh() {
        // Ends both indicators, since the caller does not say which of them is running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
