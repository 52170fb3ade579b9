/*
 * Shows a paged list of system push messages that supports both pull-to-refresh and load more.
 * initData sets the title and asks the presenter for the first page. Pulling down or up calls
 * doQuerySystemPushMessage with true or false. Results come back through fillData, which replaces
 * or appends rows and stops paging once a page is short of MergedOfficeMessagePresenter.PAGE_SIZE;
 * finishRefresh stops both indicators.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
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

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.SystemPushMessageVo;
import com.lanbebex.abouttoplay.mvp.presenter.MergedOfficeMessagePresenter;
import com.lanbebex.abouttoplay.mvp.view.IMergedOfficeMessageView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.adapters.SystemPushMessageAdapter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Collection;
import java.util.List;

/**
 * 系统消息
 */
public class SystemPushMessageActivity extends BaseActivity<MergedOfficeMessagePresenter> implements IMergedOfficeMessageView {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;
    @BindView(R.id.list_recylerview)
    RecyclerView listRecylerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.back_tv)
    TextView backTv;

    private SystemPushMessageAdapter mAdapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SystemPushMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        mPresenter = new MergedOfficeMessagePresenter(this, "");
    }

    @Override
    public void initView() {
        super.initView();
        titleContentBar.setBackgroundColor(Color.WHITE);

        // true asks for a fresh first page, false asks for the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doQuerySystemPushMessage(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doQuerySystemPushMessage(true);
            }
        });
        listRecylerview.setLayoutManager(new LinearLayoutManager(this));
        listRecylerview.setItemAnimator(new DefaultItemAnimator());
        // Starts with no data; rows arrive only through fillData.
        mAdapter = new SystemPushMessageAdapter(null);
        // Header and footer come from two separate calls, so they are two distinct blank views,
        // since one view cannot sit in both places; each adds 37 dp of space above and below the
        // messages.
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.addFooterView(getHeaderView());
        listRecylerview.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("官方推送");
        mPresenter.doQuerySystemPushMessage(true);
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
        }
    }

    @Override
    public void fillData(List<?> list, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setNewData((List<SystemPushMessageVo>) list);
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        } else {
            mAdapter.addData((Collection<? extends SystemPushMessageVo>) list);
            refreshLayout.finishLoadMore();
        }
        // Example: if PAGE_SIZE is 10 and 4 messages arrive, load more is switched off; a full
        // page of 10 leaves it on.
        if (list.size() < MergedOfficeMessagePresenter.PAGE_SIZE) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_system_push_message;
    }

    @Override
    public void receivedNewMessage(Object message) {

    }

    /**
     * Empty full-width TextView used only as spacing.
     */
    private View getHeaderView() {
        TextView tv = new TextView(this);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                CommonUtil.dp2px(this, 37)));
        return tv;
    }
}
