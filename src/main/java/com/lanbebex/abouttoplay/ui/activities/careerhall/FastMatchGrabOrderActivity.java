/*
 * Shows a paged list of dispatch match orders to players, and a no-permission panel to everyone
 * else. The CareerHallPresenter drives the data. Pull to refresh calls doRefresh and load more
 * calls doNext, and the results come back through fillData or finishRefreshLoadMore. Pushed orders
 * are inserted at the top by receivedNewOrder, and refreshData redraws rows after an order
 * changes. CareerHallPresenter.isPlayer() picks the panel on create, on resume, after each load
 * and on account events. Login and logout clear the rows and register or unregister order message
 * listening.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.ActivityManager;
import com.lanbebex.abouttoplay.business.manager.im.MessageHelper;
import com.lanbebex.abouttoplay.entity.events.ChangeMatchOrderEvent;
import com.lanbebex.abouttoplay.entity.events.LoginedEvent;
import com.lanbebex.abouttoplay.entity.events.LogoutEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadAccoutInfoEvent;
import com.lanbebex.abouttoplay.entity.vo.career.DispatchMatchOrderInfo;
import com.lanbebex.abouttoplay.mvp.presenter.CareerHallPresenter;
import com.lanbebex.abouttoplay.mvp.view.ICareerHallView;
import com.lanbebex.abouttoplay.ui.activities.chatroom.VoiceChatRoomActivity;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.PhoneBindActivity;
import com.lanbebex.abouttoplay.ui.adapters.CareerHallOrderInfoListAdapter;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 闪电约派单
 */
public class FastMatchGrabOrderActivity extends BaseActivity implements ICareerHallView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.list_rv)
    RecyclerView listRv;

    @BindView(R.id.has_permission_lly)
    LinearLayout hasPermissionLly;

    @BindView(R.id.no_permission_lly)
    LinearLayout noPermissionLly;

    @BindView(R.id.no_orders_lly)
    LinearLayout noOrdersLly;

    /**
     * Holds the most recent bind prompt; each call of jump2Page with hasBind false replaces it.
     */
    private Dialog mPhoneBindDialog;

    private CareerHallPresenter mPresenter;

    private CareerHallOrderInfoListAdapter mAdapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FastMatchGrabOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        // The presenter is created once; later calls keep the existing one.
        if (null == mPresenter) mPresenter = new CareerHallPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();

        StatusBarUtil.immersive(this);

        // Pulling down reloads through doRefresh and pulling up requests more through doNext. The
        // presenter answers through fillData or finishRefreshLoadMore, which end the spinners.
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

        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new CareerHallOrderInfoListAdapter(R.layout.view_match_grab_order_item);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // isDispatchMatch is false only when the event code equals "BIBI_DISPATCH". In
                // that case both the avatar and the action button open the voice chat room for the
                // item's user id. For any other code the avatar does nothing and the action button
                // hands the item to processOrderInfo.
                boolean isDispatchMatch = !TextUtils.equals(mAdapter.getItem(position).getEventCode(), "BIBI_DISPATCH");

                switch (view.getId()) {
                    case R.id.avatar_iv:
                        if (!isDispatchMatch) VoiceChatRoomActivity.startActivity(FastMatchGrabOrderActivity.this, mAdapter.getItem(position).getData().getUserId());
                        break;
                    case R.id.action_tv:
                        if (isDispatchMatch) {
                            mPresenter.processOrderInfo(FastMatchGrabOrderActivity.this, mAdapter.getItem(position));
                        } else  {
                            VoiceChatRoomActivity.startActivity(FastMatchGrabOrderActivity.this, mAdapter.getItem(position).getData().getUserId());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        listRv.setAdapter(mAdapter);

        // Picks the panel before any data has arrived.
        showQualificationView();
    }

    @Override
    public void initData() {
        super.initData();

        // Starts a refresh in code with zero delay and duration and a drag rate of 1.75. This
        // fires onRefresh and so doRefresh.
        refreshLayout.autoRefresh(0, 0, 1.75f);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_fastmatch_grab;
    }

    @OnClick({R.id.back_iv, R.id.open_career_quali_tv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.open_career_quali_tv:
                // The button does not open the next screen itself. The presenter checks the phone
                // binding and replies through jump2Page.
                mPresenter.doQueryPhoneBind();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checks isPlayer() again on every resume, so the panel matches it when the user comes
        // back from another screen.
        showQualificationView();
    }

    @Override
    public void fillData(List<DispatchMatchOrderInfo> dataList, boolean isRefresh) {
        // A refresh replaces the rows and turns load more back on. A short page can switch it off
        // again just below.
        if (isRefresh) {
            mAdapter.setNewData(dataList);

            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        } else {
            mAdapter.addData(dataList);
            refreshLayout.finishLoadMore();
        }
        // A page shorter than getPageSize() counts as the last one. For example, with a page size
        // of 20, a page of 12 items turns load more off, while exactly 20 leaves it on, so the
        // next request may come back empty.
        if (dataList.size() < mPresenter.getPageSize()) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
        showQualificationView();

        // The empty panel follows the adapter's whole list, not this page. An empty load-more page
        // after earlier rows keeps the list shown.
        boolean hasData = CheckParamUtil.checkParam(mAdapter.getData());
        if (hasData && View.VISIBLE != listRv.getVisibility()) {
            listRv.setVisibility(View.VISIBLE);
        }
        noOrdersLly.setVisibility(hasData ? View.GONE: View.VISIBLE);
    }

    @Override
    public void finishRefreshLoadMore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showToast(String msg) {
        CommonUtil.showToast(msg);
    }

    @Override
    public void showLoading() {
        ActivityManager.getInstance().showLoading(this);
    }

    @Override
    public void showQualificationView() {
        //初始化权限状态
        if (CareerHallPresenter.isPlayer()) {
            if (View.VISIBLE != hasPermissionLly.getVisibility()) {
                hasPermissionLly.setVisibility(View.VISIBLE);
                noPermissionLly.setVisibility(View.GONE);
            }
        } else {
            noPermissionLly.setVisibility(View.VISIBLE);
            hasPermissionLly.setVisibility(View.GONE);
        }
    }

    @Override
    public void receivedNewOrder(DispatchMatchOrderInfo orderInfo) {
        // A pushed order shows the list panel, hides the empty panel and shows the list, whatever
        // isPlayer() returns. It then inserts the order at index 0 and scrolls to it.
        if (View.VISIBLE != hasPermissionLly.getVisibility()) {
            hasPermissionLly.setVisibility(View.VISIBLE);
            noPermissionLly.setVisibility(View.GONE);
        }
        if (View.VISIBLE == noOrdersLly.getVisibility()) {
            noOrdersLly.setVisibility(View.GONE);
        }

        if (View.VISIBLE != listRv.getVisibility()) {
            listRv.setVisibility(View.VISIBLE);
        }
        mAdapter.addData(0, orderInfo);   // 插入到第一个

        listRv.scrollToPosition(0);
    }

    @Override
    public void refreshData(boolean clearAll, int position) {
        // With clearAll the whole list is redrawn; otherwise the adapter's refreshRobbedOrRevoke
        // redraws only the row at position.
        if (clearAll) mAdapter.notifyDataSetChanged();
        else mAdapter.refreshRobbedOrRevoke(position);
    }

    @Override
    public List<DispatchMatchOrderInfo> getDataList() {
        // Returns the adapter's own list, so the presenter works on the rows currently shown.
        return mAdapter.getData();
    }

    @Override
    public void jumpP2PMessageService(String custormerUserId, String nickName, String officialName) {
        // When a P2PMessageActivity is already on top, the method returns before any tip message
        // is created or a screen is opened.
        if (CommonUtil.isActivityTop(this, P2PMessageActivity.class)) {
            return;
        }

        // Before the chat opens, three tip messages are added to the customer's conversation: the
        // booking title, then the title with officialName, then the received-orders tip with
        // nickName.
        MessageHelper.getInstance().onCreateTipMessage(custormerUserId, getString(R.string.server_booking_title), false);
        MessageHelper.getInstance().onCreateTipMessage(custormerUserId, String.format(getString(R.string.server_booking_offical_title), officialName), false);
        MessageHelper.getInstance().onCreateTipMessage(custormerUserId, String.format(getString(R.string.server_booking_received_orders_tip), nickName), false);

        P2PMessageActivity.startActivity(this, custormerUserId, "");
    }

    @Subscribe
    public void onReloadAccountInfoEvent(ReloadAccoutInfoEvent event) {
        showQualificationView();
    }

    /**
     * 用户登录接收消息
     */
    @Subscribe
    public void onLoginedEvent(LoginedEvent event) {
        // After login the panel is picked again, the rows are emptied so no earlier rows stay
        // while the new refresh runs, and order message listening is registered.
        showQualificationView();

        //清除数据，并重新刷新列表
        if (null != mAdapter) mAdapter.setNewData(new ArrayList<>());
        mPresenter.doRefresh();

        //注册通知监听
        mPresenter.registerOrderReceiveMessage();
    }

    /**
     * 登出时注销消息监听事件
     */
    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        // Logout stops order message listening first, then empties the rows and shows the panel
        // for the new account state.
        mPresenter.unRegisterOrderReceiveMessage();

        //清空数据
        if (null != mAdapter) mAdapter.setNewData(new ArrayList<>());

        showQualificationView();
    }

    /**
     * MAIN thread mode delivers the event on the main thread, so the presenter's changeMatchOrder
     * can update the list from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedChangeMatchOrderEvent(ChangeMatchOrderEvent event) {
        mPresenter.changeMatchOrder(event);
    }

    @Override
    public void jump2Page(boolean hasBind) {
        // With a bound phone, OpenNewScopeActivity opens. Otherwise a confirm dialog appears, and
        // its confirm button dismisses the dialog stored in mPhoneBindDialog and opens
        // PhoneBindActivity.
        if (hasBind) {
            OpenNewScopeActivity.startActivity(this);
        } else {
            mPhoneBindDialog = DialogUtil.popupConfirmDialog(this, "请先绑定手机号进行玩伴认证哦~", "取消", "去绑定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mPhoneBindDialog && mPhoneBindDialog.isShowing()) {
                        mPhoneBindDialog.dismiss();
                    }
                    FastMatchGrabOrderActivity.this.startActivity(PhoneBindActivity.class);
                }
            }, true);
            mPhoneBindDialog.show();
        }
    }
}
