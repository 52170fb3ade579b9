/*
 * Shows a paged list of order messages for one account, fetched by MergedOfficeMessagePresenter
 * and drawn by OrderMessageAdapter. initPresenter builds the presenter from the intent extras.
 * initView sets up the list, and initData sets a fixed title and requests the first page. The
 * presenter calls back through the list form of fillData for pages, receivedNewMessage for pushed
 * items and the single-object fillData for an order to evaluate. The single-object fillData opens
 * a rating dialog whose success marks the order closed and syncs that status through the
 * presenter.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.OrderStatus;
import com.lanbebex.abouttoplay.entity.vo.InteractiveMessageVo;
import com.lanbebex.abouttoplay.entity.vo.OrderMessageVo;
import com.lanbebex.abouttoplay.mvp.presenter.MergedOfficeMessagePresenter;
import com.lanbebex.abouttoplay.mvp.view.IMergedOfficeMessageView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.adapters.OrderMessageAdapter;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server.ServerEvaluationPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Collection;
import java.util.List;

public class OrderMessageActivity extends BaseActivity<MergedOfficeMessagePresenter> implements IMergedOfficeMessageView {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.list_recylerview)
    RecyclerView listRecylerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private OrderMessageAdapter mAdapter;

    /**
     * The extra keys must match those read in initPresenter, and a missing count reads as 0.
     */
    public static void startActivity(Context context, String accountId, int unReadedCount) {
        Intent intent = new Intent(context, OrderMessageActivity.class);
        intent.putExtra("accountId", accountId);
        intent.putExtra("unReadedCount", unReadedCount);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        String accountId = getIntent().getStringExtra("accountId");
        int unReadCount = getIntent().getIntExtra("unReadedCount", 0);

        // mPresenter is used by initView's listeners, so it has to be set before they can fire.
        mPresenter = new MergedOfficeMessagePresenter(this, accountId);
        mPresenter.setUnReadCount(unReadCount);
    }

    @Override
    public void initView() {
        super.initView();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passes the rows already shown. The false flag is the opposite of the true used
                // for the first page in initData.
                mPresenter.doQueryOrderMessage(false, mAdapter.getData());
            }
        });
        // Only load-more gestures reach the listener, because refresh is switched off here.
        refreshLayout.setEnableRefresh(false);

        listRecylerview.setLayoutManager(new LinearLayoutManager(this));
        listRecylerview.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new OrderMessageAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row tap goes to the presenter with the item at that position. The
                // presenter's reply may arrive as the single-object fillData.
                mPresenter.processOrderMessage(OrderMessageActivity.this, mAdapter.getItem(position));
            }
        });
        listRecylerview.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();

        titleTv.setText("订单消息");

        // true with a null list asks for the first page, which replaces the list through fillData.
        mPresenter.doQueryOrderMessage(true, null);
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_iv) {
            close();
        }
    }

    @Override
    public int getLayoutResourceId() {
        // This layout must contain title_tv, list_recylerview, refreshLayout and back_iv, because
        // the binder looks up all four and fails if one is missing.
        return R.layout.activity_interactive_message;
    }

    @Override
    public void fillData(List<?> data, boolean isEmpty) {
        // A true isEmpty replaces the rows and resets the no-more-data flag and load-more. false
        // appends the page and stops the load-more spinner.
        if (isEmpty) {
            mAdapter.setNewData((List<OrderMessageVo>) data);

            refreshLayout.finishRefresh();

            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        } else {
            mAdapter.addData((Collection<? extends OrderMessageVo>) data);

            refreshLayout.finishLoadMore();
        }

        // A short page means there is nothing more to load
        if (data.size() < MergedOfficeMessagePresenter.PAGE_SIZE) {
            // A page exactly PAGE_SIZE long keeps load-more on, so the next request may come back
            // empty and disable it here.
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void fillData(Object data) {
        super.fillData(data);

        // Only an OrderMessage opens the evaluation dialog. Any other object goes only to the base
        // handling.
        if (data instanceof OrderMessageVo.OrderMessage) {
            popupEvalualtionDialog((OrderMessageVo.OrderMessage) data);
        }
    }

    @Override
    public void receivedNewMessage(Object data) {
        if (data instanceof OrderMessageVo) {
            List<OrderMessageVo> orderMessages = mAdapter.getData();

            // With no unread messages and no history row yet, a history marker is inserted first.
            // For example, rows [A, B] become [marker, A, B], and then the new message N is placed
            // above it, giving [N, marker, A, B].
            if (mPresenter.getUnReadCount() == 0 && !mPresenter.existOrderMessageHistoryRecord(mAdapter.getData())) {
                OrderMessageVo messageHistoryVo = new OrderMessageVo();
                messageHistoryVo.setType(OrderMessageVo.ITEM_TYPE_HISTORY);
                orderMessages.add(0, messageHistoryVo);
            }

            orderMessages.add(0, (OrderMessageVo) data);
            // The list was changed directly, so the adapter is told to redraw everything.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();

        refreshLayout.finishLoadMore();
    }

    @Override
    protected void onDestroy() {
        // The presenter's message listener is removed before the base class tears the activity
        // down.
        mPresenter.registerMessageListener(false);

        super.onDestroy();
    }

    private void popupEvalualtionDialog(OrderMessageVo.OrderMessage orderMessage) {
        // The rating goes to the other party in the order. For example, with player 5 and playmate
        // 9, user 5 rates 9 and user 9 rates 5. A user who is neither rates the player.
        int myUserId = MainApplication.getInstance().getAccount().getUserId();
        int destUserId;
        if (orderMessage.getPlayerUserId() == myUserId) {
            destUserId = orderMessage.getPlaymateUserId();
        } else {
            destUserId = orderMessage.getPlayerUserId();
        }

        // The account id is the user id with an "online_" prefix, so user 9 becomes "online_9".
        String destAccountId = "online_" + destUserId;

        ServerEvaluationPopupWindow evaluationDialog = new ServerEvaluationPopupWindow(this);
        evaluationDialog.setEvaluationData(destUserId, orderMessage, destAccountId);
        evaluationDialog.setServerEvaluationListener(new ServerEvaluationPopupWindow.ServerEvaluationListener() {
            @Override
            public void onServerEvaluationSuccess() {
                // On success the tapped message is marked closed, and the presenter is given the
                // current rows, the order id and the closed status to sync.
                orderMessage.setEventCode(OrderStatus.ORDER_STATUS_CLOSED.getEnValue());
                mPresenter.syncOrderStatus(mAdapter.getData(), orderMessage.getOrderId(), OrderStatus.ORDER_STATUS_CLOSED.getEnValue());
            }
        });

        // The dialog is centred over the activity's decor view.
        evaluationDialog.showAtLocationCenter(getWindow().getDecorView());
    }
}
