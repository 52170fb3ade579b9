/*
 * Shows a paged list of notice items for one account: MergedOfficeMessagePresenter fetches the
 * pages and OfficeNotifyAdapter draws them. The extras written by startActivity reach the
 * presenter in initPresenter. initView then builds the list and its click handlers, and initData
 * sets the title and asks for the first page. The presenter calls back through fillData for each
 * page, receivedNewMessage for a pushed item and finishRefresh to stop the loading indicators.
 * Tapping an item opens a screen chosen by its event code, and onDestroy tells the presenter to
 * stop listening.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.OfficeNotifyVo;
import com.lanbebex.abouttoplay.mvp.presenter.MergedOfficeMessagePresenter;
import com.lanbebex.abouttoplay.mvp.view.IMergedOfficeMessageView;
import com.lanbebex.abouttoplay.ui.activities.careerhall.CareerPriceSettingActivity;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.common.WebPageActivity;
import com.lanbebex.abouttoplay.ui.adapters.OfficeNotifyAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Collection;
import java.util.List;

public class OfficeNotifyActivity extends BaseActivity<MergedOfficeMessagePresenter> implements IMergedOfficeMessageView {
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.list_recylerview)
    RecyclerView listRecylerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private OfficeNotifyAdapter mAdapter;

    /**
     * The extra keys "accountId" and "unReadedCount" must match the keys read in initPresenter, or
     * the presenter gets a null account and a count of 0.
     */
    public static void startActivity(Context context, String accountId, int unReadedCount) {
        Intent intent = new Intent(context, OfficeNotifyActivity.class);
        intent.putExtra("accountId", accountId);
        intent.putExtra("unReadedCount", unReadedCount);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        String acctId = getIntent().getStringExtra("accountId");
        // A missing count extra falls back to 0.
        int unreadCount = getIntent().getIntExtra("unReadedCount", 0);

        // initView passes mPresenter into the adapter and its listeners, so this assignment must
        // happen before initView runs.
        mPresenter = new MergedOfficeMessagePresenter(this, acctId);

        mPresenter.setUnReadCount(unreadCount);
    }

    @Override
    public void initView() {
        super.initView();

        titleContentBar.setBackgroundColor(getResources().getColor(R.color.white));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passes the items already shown. The false flag is the opposite of the true that
                // initData uses for the first page.
                mPresenter.doQueryOfficeNotifyList(false, mAdapter.getData());
            }
        });
        // Pull-to-refresh is turned off, so load-more is the only gesture that reaches this
        // listener, and the empty onRefresh never runs.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);

        listRecylerview.setLayoutManager(new LinearLayoutManager(this));
        listRecylerview.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with no data and keeps a reference to the presenter. Rows arrive
        // later through fillData.
        mAdapter = new OfficeNotifyAdapter(R.layout.view_office_notify_list_item, null, mPresenter);
        mAdapter.bindToRecyclerView(listRecylerview);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OfficeNotifyVo officeNotifyVo = mAdapter.getItem(position);
                OfficeNotifyVo.OfficeNotify officeMessage = officeNotifyVo.getOfficeNotify();

                // An item with no OfficeNotify payload has nothing to open, so the tap is ignored.
                if (officeMessage == null) {
                    return;
                }

                // Only two event codes open a screen, and taps on any other code do nothing. A
                // career upgrade opens price settings with the career id and verify serial.
                if (TextUtils.equals(officeMessage.getEventCode(), "CAREER_LEVEL_UPGRADE")) {
                    CareerPriceSettingActivity.startActivity(OfficeNotifyActivity.this, officeMessage.getCareerId(), officeMessage.getVerifySn());
                } else if (TextUtils.equals(officeMessage.getEventCode(), "GUILD_JOIN_INVITE")) {
                    // A guild invite opens a web page only when it carries a non-empty URI.
                    if (TextUtils.isEmpty(officeMessage.getUri())) {
                        return;
                    }

                    WebPageActivity.startActivity(OfficeNotifyActivity.this, officeMessage.getTitle(), officeMessage.getUri());
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on a row's child views go to the presenter with this activity, the tapped
                // view and that row's item.
                mPresenter.doProcessNotifyMessage(OfficeNotifyActivity.this, view, mAdapter.getItem(position));
            }
        });

        listRecylerview.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();

        // The title is one of two fixed strings, chosen by the presenter's isSystemBroadcast.
        titleTv.setText(mPresenter.isSystemBroadcast() ? "官方推送" : "系统通知");

        // true with a null list asks for the first page. Its result replaces the list through
        // fillData.
        mPresenter.doQueryOfficeNotifyList(true, null);
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_iv) {
            close();
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_office_notify;
    }

    @Override
    public void fillData(List<?> data, boolean isEmpty) {
        // When isEmpty is true, the page replaces the whole list. The no-more-data flag and
        // load-more are then reset, so a new first page can be followed by more pages. Otherwise
        // the page is appended and only the load-more spinner stops.
        if (isEmpty) {
            mAdapter.setNewData((List<OfficeNotifyVo>) data);

            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        } else {
            mAdapter.addData((Collection<? extends OfficeNotifyVo>) data);

            refreshLayout.finishLoadMore();
        }

        // A short page means there is nothing more to load
        if (data.size() < MergedOfficeMessagePresenter.PAGE_SIZE) {
            // A page exactly PAGE_SIZE long keeps load-more enabled, so the next request may
            // return zero items, and that empty page then disables it here.
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the base teardown, so pushed messages stop reaching this
        // activity.
        mPresenter.registerMessageListener(false);

        super.onDestroy();
    }

    @Override
    public void receivedNewMessage(Object message) {
        if (message instanceof OfficeNotifyVo) {
            OfficeNotifyVo officeNotifyVo = (OfficeNotifyVo) message;
            // A pushed item goes in at index 0 so the newest appears on top. notifyDataSetChanged
            // redraws every row because the list was changed directly.
            mAdapter.getData().add(0, officeNotifyVo);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishRefresh() {
        // Both indicators are stopped because either a refresh or a load-more may be in progress.
        refreshLayout.finishRefresh();

        refreshLayout.finishLoadMore();
    }
}
