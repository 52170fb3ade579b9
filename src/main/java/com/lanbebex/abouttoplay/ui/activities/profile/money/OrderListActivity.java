/*
 * Shows a paged, refreshable list of orders and hands each user action to an OrderListPresenter,
 * built with the is_received_order flag from the starting intent. Pull-to-refresh and load-more
 * ask the presenter for data, which comes back through fillData(List, boolean) or finishRefresh.
 * For each row update, whether from a dialog or an event-bus event posted elsewhere, the adapter's
 * row list is passed to the presenter and the whole list is then redrawn. Dialogs are built here,
 * but their buttons call back into the presenter to start, finish, stop or cancel an appeal on an
 * order.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.CancelAppealEvent;
import com.lanbebex.abouttoplay.entity.events.EvaluaitonEventFinishedEvent;
import com.lanbebex.abouttoplay.entity.events.OrderStatusChangedEvent;
import com.lanbebex.abouttoplay.entity.events.PlaymateAcceptOrderEvent;
import com.lanbebex.abouttoplay.entity.vo.account.ContinuePayOrderSuccessEvent;
import com.lanbebex.abouttoplay.entity.vo.career.OrderHistoryVo;
import com.lanbebex.abouttoplay.mvp.presenter.OrderListPresenter;
import com.lanbebex.abouttoplay.mvp.view.IOrderListView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.adapters.OrderListAdapter;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server.ServerEvaluationPopupWindow;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseActivity implements IOrderListView {

    /**
     * The extra key must match the one read in initPresenter.
     */
    public static void startActivity(Context context, boolean isReceivedOrder) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("is_received_order", isReceivedOrder);
        context.startActivity(intent);
    }

    @BindView(R.id.list_recylerview)
    RecyclerView listRecylerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;
    @BindView(R.id.title_tv)
    TextView titleTv;
    private OrderListAdapter mAdapter;
    private OrderListPresenter mPresenter;

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Defaults to false when the extra is missing. onNewIntent swaps the intent but keeps this
        // presenter, so a different flag only takes effect in a new instance.
        boolean isReceivedOrder = getIntent().getBooleanExtra("is_received_order", false);
        mPresenter = new OrderListPresenter(this, isReceivedOrder);
    }

    @Override
    public void initView() {

        super.initView();

        titleContentBar.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // Pull-down requests the first page again and pull-up the next one; results return through
        // fillData, or through finishRefresh to stop the spinners.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doNext();
            }
        });

        // Both gestures start enabled; fillData turns load-more off once a short page arrives and
        // back on after each refresh.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        // The adapter starts with no rows and shares the presenter. The 40dp blank view from
        // getFooterView is added as a footer, so it sits after the last order.
        mAdapter = new OrderListAdapter(R.layout.view_order_list_item, null, mPresenter);
        mAdapter.addFooterView(getFooterView());
        listRecylerview.setLayoutManager(new LinearLayoutManager(this));
        listRecylerview.setItemAnimator(new DefaultItemAnimator());

        listRecylerview.setAdapter(mAdapter);
        // Tells the presenter whether the list is at rest: idle is true only in SCROLL_STATE_IDLE,
        // and false while dragging or settling.
        listRecylerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mPresenter.setIsIdle(true);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mPresenter.setIsIdle(false);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        mPresenter.setIsIdle(false);
                        break;
                }
            }
        });

        // A tap on the row itself passes false for both flags.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                OrderHistoryVo orderHistoryVo = mAdapter.getItem(position);
                mPresenter.processOrder(OrderListActivity.this, orderHistoryVo, false, false);
            }
        });

        // For a child-view click, the fourth argument is always true, and the third is true only
        // for avatar_iv. A tap on avatar_iv gives (true, true); any other child the adapter
        // registers gives (false, true).
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderHistoryVo orderHistoryVo = mAdapter.getItem(position);
                mPresenter.processOrder(OrderListActivity.this, orderHistoryVo, view.getId() == R.id.avatar_iv, true);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The title comes from the presenter, and the first page is requested at once.
        titleTv.setText(mPresenter.getTitle());

        mPresenter.doRefresh();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras before the list is reloaded.
        setIntent(intent);

        mPresenter.doRefresh();
    }

    @Override
    public void fillData(List<OrderHistoryVo> data, boolean isRefresh) {
        // A refresh replaces all rows and re-enables load-more; a next page is appended to the
        // existing rows.
        if (isRefresh) {
            mAdapter.setNewData(data);
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        } else {
            mAdapter.addData(data);
            refreshLayout.finishLoadMore();
        }

        // A page shorter than the page size is taken as the last one. With a page size of 10, a
        // page of 7 turns load-more off. A page of exactly 10 leaves it on, so one more request
        // can return 0 rows and then turn it off. An empty refresh also turns it off.
        if (data.size() < mPresenter.getPageSize()) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void fillData(Object data) {
        super.fillData(data);
        // Only an OrderHistoryVo opens the evaluation popup; other results go to the base class
        // alone.
        if (data instanceof OrderHistoryVo) {
            showEvaluationPopupWindow((OrderHistoryVo) data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.setSystemMessage(false);
    }

    @Override
    public void finishRefresh() {
        // Both spinners are stopped because this is called without saying whether a refresh or a
        // load-more was in progress.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public OrderHistoryVo findOrderHistory(long orderId) {
        // Returns null before initView has created the adapter; otherwise the presenter searches
        // the current rows by id.
        return mAdapter == null ? null : mPresenter.findOrder(mAdapter.getData(), orderId);
    }

    @Override
    public void refreshData(OrderHistoryVo orderHistoryVo) {
        if (mAdapter == null) {
            return;
        }

        // The given order is not used to find a row; the whole list is redrawn.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void popupCancelAppealDialog(OrderHistoryVo order) {
        showDialog("撤销申诉将无法再次进行申诉，请谨慎确认", "不撤销", "确认撤销", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.doCancelAppealOrder(order);
                    }
                });
    }

    @Override
    public void popupFreeOrderDialog(OrderHistoryVo order, boolean isAccept) {
        // Either dialog can stop the order: close_tv in the finished dialog, ok_tv in the confirm
        // dialog.
        if (isAccept) {
            popupOrderFinishedDialog(order);
        } else {
            popupOrderFinishConfirmDialog(order);
        }
    }

    @Override
    public void popupConfirmDialog(boolean isStart, OrderHistoryVo order) {
        // isStart picks the text, the button labels and the action, so the confirm button either
        // starts the service or confirms that it has finished.
        showDialog(isStart ? "请先与用户协商开始时间，再点击【开始】" : "请确保服务结束后再点击【确认】，完成后\n\n钱款将进入对方账户", isStart ? "取消" : "点错了", isStart ? "确认开始" : "确认", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isStart) {
                            mPresenter.doStartOrderService(order);
                        } else {
                            mPresenter.doSureFinishOrderService(order);
                        }
                    }
                });
    }

    /**
     * refreshOrderStatus returns -1 when no shown row matched, and the list is redrawn only when
     * one did.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRececivedContinuePayOrderEvent(ContinuePayOrderSuccessEvent continuePayOrderSuccessEvent) {
        int orderId = mPresenter.refreshOrderStatus(mAdapter.getData(), continuePayOrderSuccessEvent);
        if (orderId != -1) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * ThreadMode.MAIN keeps the adapter update and redraw on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedEvaluationFinishedEvent(EvaluaitonEventFinishedEvent evaluaitonEventFinishedEvent) {
        mPresenter.receivedEvaluationEvent(evaluaitonEventFinishedEvent, mAdapter.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedOrderStatusChangedEvent(OrderStatusChangedEvent orderStatusChangedEvent) {
        mPresenter.changeOrderStatus(mAdapter.getData(), orderStatusChangedEvent);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread, unlike the MAIN
     * subscribers above.
     */
    @Subscribe
    public void onReceivedPlaymateAcceptOrderEvent(PlaymateAcceptOrderEvent acceptEvent) {
        mPresenter.playmateAcceptOrder(mAdapter.getData(), acceptEvent.getOrderId());
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onReceivedCancelAppealEvent(CancelAppealEvent cancelAppealEvent) {
        mPresenter.cancelAppeal(mAdapter.getData(), cancelAppealEvent);
    }

    public void showEvaluationPopupWindow(OrderHistoryVo orderHistoryVo) {
        int userId;
        // The user to rate is the other party. With account 5, player 5 and playmate 9, user 9 is
        // rated; with account 9, user 5 is rated.
        if (MainApplication.getInstance().getAccount().getUserId() == orderHistoryVo.getPlayerUserId()) {
            userId = orderHistoryVo.getPlaymateUserId();
        } else {
            userId = orderHistoryVo.getPlayerUserId();
        }
        ServerEvaluationPopupWindow serverEvaluationPopupWindow = new ServerEvaluationPopupWindow(this);
        // The third argument is "online_" followed by the rated user's id, for example "online_9".
        serverEvaluationPopupWindow.setEvaluationData(userId, orderHistoryVo, "online_" + userId);
        serverEvaluationPopupWindow.setServerEvaluationListener(new ServerEvaluationPopupWindow.ServerEvaluationListener() {
            @Override
            public void onServerEvaluationSuccess() {

            }
        });
        // The popup is centred over the activity's decor view.
        serverEvaluationPopupWindow.showAtLocationCenter(getWindow().getDecorView());
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        close();
    }

    /**
     * A 40dp blank strip in colour bg3.
     */
    private View getFooterView() {
        TextView headerTv = new TextView(this);
        // 40dp is converted to pixels for the current display before use as the height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(this, 40));
        headerTv.setLayoutParams(layoutParams);
        headerTv.setBackgroundColor(getResources().getColor(R.color.bg3));
        return headerTv;
    }

    private void popupOrderFinishedDialog(OrderHistoryVo orderHistoryVo) {
        // The three texts are passed empty. close_tv stops the order, and ok_tv processes it with
        // both flags true, the same call an avatar_iv child click makes.
        DialogUtil.popupOrderFinishedDialog(this, "", "", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int vId = v.getId();

                switch (vId) {
                    case R.id.close_tv:
                        mPresenter.doStopOrderService(orderHistoryVo);
                        break;
                    case R.id.ok_tv:
                        mPresenter.processOrder(OrderListActivity.this, orderHistoryVo, true, true);
                        break;
                }
            }
        });
    }

    private void popupOrderFinishConfirmDialog(OrderHistoryVo orderHistoryVo) {
        // Only ok_tv triggers an action; any other button leaves the order unchanged.
        DialogUtil.popupOrderFinishConfirmDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int vId = v.getId();

                switch (vId) {
                    case R.id.ok_tv:
                        mPresenter.doStopOrderService(orderHistoryVo);
                        break;
                    case R.id.close_tv:
                }
            }
        });
    }
}
