/*
 * Shows one order's details and lets the current user act on it: pay, recharge, start or confirm
 * the service, cancel an appeal, evaluate, or open a chat with the other party. startActivity
 * packs the order id, session id, continue-pay flag and an extra object into the intent.
 * initPresenter hands these to an OrderDetailInfoPresenter, which holds the order state; initData
 * asks it to query the detail, and fillData fills the views from the result. Clicks, dialog
 * buttons and EventBus events all end in presenter calls, and status, action button and countdown
 * are redrawn through refreshOrderStatusAndTime.
 */
package com.lanbebex.abouttoplay.ui.activities.profile.money;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.OrderStatus;
import com.lanbebex.abouttoplay.entity.events.EvaluaitonEventFinishedEvent;
import com.lanbebex.abouttoplay.entity.events.PayResultEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadAccoutInfoEvent;
import com.lanbebex.abouttoplay.entity.vo.OrderMessageVo;
import com.lanbebex.abouttoplay.entity.vo.account.OrderDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.OrderHistoryVo;
import com.lanbebex.abouttoplay.mvp.presenter.OrderDetailInfoPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.OrderListPresenter;
import com.lanbebex.abouttoplay.mvp.view.IOrderDetailInfoView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server.ServerEvaluationPopupWindow;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailInfoActivity extends BaseActivity implements IOrderDetailInfoView {

    /**
     * Views injected by ButterKnife from activity_continue_pay; they are usable only after
     * binding, so every method below assumes initView has run.
     */
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.nickname_tv)
    TextView nickNameTv;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.expire_time_tv)
    TextView expireTimeTv;
    @BindView(R.id.order_status_cn_tv)
    TextView orderStatusCnTv;

    @BindView(R.id.order_id_tv)
    TextView orderIdTv;
    @BindView(R.id.service_scope_name_tv)
    TextView serviceScopeNameTv;
    @BindView(R.id.service_number_tv)
    TextView serviceNumberTv;
    @BindView(R.id.order_time_tv)
    TextView orderTimeTv;
    @BindView(R.id.service_price_tv)
    TextView servicePriceTv;
    @BindView(R.id.coupon_tv)
    TextView couponTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;

    @BindView(R.id.recharge_diamond_tv)
    TextView rechargeDiamondTv;
    @BindView(R.id.action_tv)
    TextView actionTv;
    @BindView(R.id.pay_channel_lly)
    LinearLayout payChannelLly;
    @BindView(R.id.agree_cbox)
    CheckBox agreeCbox;
    @BindView(R.id.user_protocol_tv)
    TextView userProtocolTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;

    /**
     * Created in initPresenter and used by every later callback; it owns the order detail, so a
     * null getOrderDetailInfo() means the query has not produced a result yet.
     */
    private OrderDetailInfoPresenter mPresenter;

    /**
     * The extras keys written here must match the ones read in initPresenter and initView;
     * extraInfo may be an OrderHistoryVo, an OrderMessageVo.OrderMessage or anything else, and
     * later branches test its type.
     */
    public static void startActivity(Context context, long orderId, boolean isContinuePay, String sessionId, Serializable extraInfo) {
        Intent intent = new Intent(context, OrderDetailInfoActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("isContinuePay", isContinuePay);
        intent.putExtra("extraInfo", extraInfo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_continue_pay;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // A missing orderId extra falls back to 0, which is passed to the presenter unchanged.
        mPresenter = new OrderDetailInfoPresenter(this, getIntent().getLongExtra("orderId", 0));
        mPresenter.setTaSessionId(getIntent().getStringExtra("sessionId"));
        mPresenter.setExtraInfo(getIntent().getSerializableExtra("extraInfo"));
    }

    @Override
    public void initView() {
        super.initView();

        boolean isContinuePay = getIntent().getBooleanExtra("isContinuePay", false);

        titleContentBar.setBackgroundColor(Color.TRANSPARENT);

        // The pay channel row stays in its layout default state unless the caller asked to
        // continue paying.
        if (isContinuePay) {
            payChannelLly.setVisibility(View.VISIBLE);
        }

        setUsedDiamonds();

        orderIdTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Before the detail has loaded there is nothing to copy; returning true still
                // consumes the long press.
                if (mPresenter.getOrderDetailInfo() == null) {
                    return true;
                }
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is the presenter's order id as a decimal string, e.g. 1024
                // becomes "1024".
                ClipData clipData = ClipData.newPlainText("orderId", mPresenter.getOrderId() + "");
                clipboardManager.setPrimaryClip(clipData);
                showToast("已复制");
                return true;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        titleTv.setText(mPresenter.getTitle());

        // The query runs asynchronously from the screen's point of view; the views are filled
        // later in fillData.
        mPresenter.doQueryOrderDetailInfo();

        SpannableString spannableString = new SpannableString(
                "我已阅读并同意 " +
                        "《充值须知》");
        // Offset 8 is the length of the seven-character prefix plus its trailing space, so both
        // spans cover exactly the bracketed notice title through the end of the text.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#54A0FF")), 8, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                DialogUtil.popupRechargeDiamondsDescDialog(OrderDetailInfoActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Setting only the color, without calling super, keeps the link colored like the
                // foreground span and leaves out the underline ClickableSpan would add by default.
                ds.setColor(Color.parseColor("#54A0FF"));
            }
        }, 8, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.user_protocol_tv)).setText(spannableString);
        ((TextView) findViewById(R.id.user_protocol_tv)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onViewClicked(view);
        }
    };

    @OnClick({R.id.back_iv, R.id.recharge_weixin_tv, R.id.recharge_alipay_tv, R.id.action_tv, R.id.avatar_iv, R.id.recharge_diamond_tv})
    public void onViewClicked(View view) {
        Object tag;
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.ok_tv:
                // The tag is set by payConfirmDialog: true means the balance covers the order and
                // it is paid with channel 90000, false sends the user to recharge first. A missing
                // or non-Boolean tag does nothing.
                tag = view.getTag();
                if (tag instanceof Boolean) {
                    boolean isContinuePay = (boolean) tag;
                    if (isContinuePay) {
                        mPresenter.doContinuePayOrder(90000);
                    } else {
                        RechargeActivity.startActivity(this);
                    }
                }
                break;
            case R.id.recharge_alipay_tv:
                // 跳转到支付宝支付
                mPresenter.doContinuePayOrder(10003);
                break;
            case R.id.recharge_weixin_tv:
                // 跳转到微信支付
                mPresenter.doContinuePayOrder(10004);
                break;
            case R.id.avatar_iv:
                // The chat screen gets the order history only when that is what the caller passed
                // in; otherwise it receives null. This screen closes after opening the chat.
                OrderHistoryVo orderHistoryVo = null;
                if (mPresenter.getExtraInfo() instanceof OrderHistoryVo) {
                    orderHistoryVo = (OrderHistoryVo) mPresenter.getExtraInfo();
                }
                P2PMessageActivity.startActivity(this, mPresenter.getTaSessionId(), orderHistoryVo);
                close();
                break;
            case R.id.action_tv:
                // 如果未付款，判断是否已经勾选充值须知
                if (null != mPresenter.getOrderDetailInfo() && OrderStatus.ORDER_STATUS_PAYING == mPresenter.getOrderDetailInfo().getMergeOrderStatus()) {
                    boolean isPlayerOrder = false;
                    boolean isPlayer = MainApplication.getInstance().getAccount().getUserId() == mPresenter.getOrderDetailInfo().getExtra().getPlayerUserId();
                    if (!isPlayer) {
                        isPlayerOrder = true;
                    }
                    if (false == isPlayerOrder && agreeCbox.getVisibility() == View.VISIBLE) {
                        if (!agreeCbox.isChecked()) {
                            showToast("请先勾选充值须知");
                            // Breaking out of the switch here skips processOrder, so nothing
                            // happens until the box is ticked.
                            break;
                        }
                    }
                }
                mPresenter.processOrder(this);
                break;
            case R.id.recharge_diamond_tv:
                payConfirmDialog();
                break;
        }
    }

    @Override
    public void fillData(Object t) {
        OrderDetailInfoVo orderDetailInfoVo = (OrderDetailInfoVo) t;
        OrderDetailInfoVo.ExtraBean extra = orderDetailInfoVo.getExtra();
        String avatar;
        String nickName;
        int userId = MainApplication.getInstance().getAccount().getUserId();
        // With an order history extra the screen shows whichever party is not the current user: a
        // player sees the playmate, anyone else sees the player. Without it the playmate fields of
        // the detail are used.
        if (mPresenter.getExtraInfo() instanceof OrderHistoryVo) {
            OrderHistoryVo extraInfo = (OrderHistoryVo) mPresenter.getExtraInfo();
            if (userId == extraInfo.getPlayerUserId()) {
                avatar = extraInfo.getPlaymateUserAvatar();
                nickName = extraInfo.getPlaymateUserNickname();
            } else {
                avatar = extraInfo.getPlayerUserAvatar();
                nickName = extraInfo.getPlayerUserNickname();
            }
        } else {
            avatar = orderDetailInfoVo.getPlaymateAvatar();
            nickName = orderDetailInfoVo.getPlaymateNickname();
        }
        GlideUtil.glidePrimary(this, avatar, avatarIv);
        nickNameTv.setText(nickName);

        // Order id, service name and count depend on the extra bean and are left untouched when it
        // is null.
        if (null != extra) {
            orderIdTv.setText(mPresenter.getOrderId() + "");
            serviceScopeNameTv.setText(extra.getCareerName());
            serviceNumberTv.setText(String.format("%1$s次", extra.getYwwServiceNum()));
        }
        orderTimeTv.setText(mPresenter.getDateStr(orderDetailInfoVo.getCreatedTime()));
        // All three amounts go through CommonUtil.fen2Yun before the yuan suffix is appended.
        servicePriceTv.setText(String.format("%1$s元", CommonUtil.fen2Yun(orderDetailInfoVo.getOrderTotalFeeNum()) + ""));
        couponTv.setText(String.format("%1$s元", CommonUtil.fen2Yun(orderDetailInfoVo.getOfferFeeNum()) + ""));
        totalPriceTv.setText(String.format("%1$s元", CommonUtil.fen2Yun(orderDetailInfoVo.getRealPayNum()) + ""));

        // The countdown timer is started only when the status asks for expiry and time is left;
        // the presenter keeps it running until onDestroy clears it.
        boolean needExpire = refreshOrderStatusAndTime();
        if (needExpire) {
            mPresenter.setTimer(needExpire);
        }

        if (OrderStatus.ORDER_STATUS_PAYING == orderDetailInfoVo.getMergeOrderStatus()) {
            boolean isPlayerOrder = false;
            // This reads the extra bean through the presenter rather than through the local extra
            // variable, so it expects the presenter to already hold this same detail with a
            // non-null extra.
            boolean isPlayer = MainApplication.getInstance().getAccount().getUserId() == mPresenter.getOrderDetailInfo().getExtra().getPlayerUserId();
            if (!isPlayer) {
                isPlayerOrder = true;
            }
            if (!isPlayerOrder) {
                findViewById(R.id.recharge_desc_lly).setVisibility(View.VISIBLE);
                boolean isAgree = AppDataManager.isAgreeRecharge();
                // The saved agreement state is restored before the listener is attached, so
                // restoring it does not save it again or log a statistics event.
                agreeCbox.setChecked(isAgree);
                agreeCbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Every toggle is saved, so the next unpaid order opens with the same
                        // choice.
                        AppDataManager.saveRechargeRecord(buttonView.isChecked());
                        if (buttonView.isChecked()) {
                            String eventName = "orderMessage";
                            if (mPresenter.getExtraInfo() instanceof OrderMessageVo.OrderMessage) {
                                // An OrderMessageVo.OrderMessage extra logs
                                // "myOrderPage_checkPayNotice"; any other extra logs
                                // "orderMessage_checkPayNotice".
                                eventName = "myOrderPage";
                            }
                            StatisticalUtil.onEvent(MainApplication.getInstance(), eventName + "_checkPayNotice",
                                    "checkPayNotice", "勾选充值须知");
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both presenter flags are cleared once the activity is gone, which stops the timer
        // started in fillData.
        mPresenter.setSystemMessage(false);
        mPresenter.setTimer(false);
    }

    /**
     * Default thread mode, so the presenter handles the pay result on whichever thread posted the
     * event.
     */
    @Subscribe
    public void payResult(PayResultEvent event) {
        mPresenter.doPayResult(event);
    }

    @Subscribe
    public void onReceivedReloadAccountInfo(ReloadAccoutInfoEvent event) {

        // Redraws the diamond balance whenever account info is reloaded.
        setUsedDiamonds();
    }

    /**
     * Delivered on the main thread because refreshOrderStatusAndTime updates views after the
     * presenter has applied the evaluation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedEvaluationFinishedEvent(EvaluaitonEventFinishedEvent event) {

        mPresenter.receivedEvaluationEvent(event);

        refreshOrderStatusAndTime();
    }

    @Override
    public void showEvaluationPopupWindow() {
        int userId = MainApplication.getInstance().getAccount().getUserId();
        OrderDetailInfoVo.ExtraBean extra = mPresenter.getOrderDetailInfo().getExtra();
        int receiverId = 0;
        // The evaluation goes to the other party. For example, if the current user 5 is the player
        // and the playmate is 9, receiverId is 9 and the key is "online_9".
        if (userId == extra.getPlayerUserId()) {
            receiverId = extra.getPlaymateUserId();
        } else {
            receiverId = extra.getPlayerUserId();
        }
        ServerEvaluationPopupWindow serverEvaluationPopupWindow = new ServerEvaluationPopupWindow(this);
        serverEvaluationPopupWindow.setEvaluationData(receiverId, mPresenter.getOrderDetailInfo(), "online_" + receiverId);
        serverEvaluationPopupWindow.showAtLocationCenter(getWindow().getDecorView());
    }

    @Override
    public void popupCancelAppealDialog() {

        // Only the confirming button gets an action; the first button has no listener and triggers
        // no presenter call.
        showDialog("确认撤销申诉？", "不撤销", "确认撤销", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doCancelAppealOrder();
            }
        });
    }

    @Override
    public boolean refreshOrderStatusAndTime() {

        // The three buffers act as out-parameters that the presenter fills; isExpire starts as
        // "false" so it stays false if the presenter leaves it alone.
        StringBuffer actionName = new StringBuffer();
        StringBuffer orderStatusCn = new StringBuffer();
        StringBuffer isExpire = new StringBuffer(false + "");

        // The return value decides only whether the action button shows; its text is the same
        // label written to the status view.
        boolean showActionBtn = mPresenter.getOrderStatusDesc(actionName, orderStatusCn, isExpire);

        statusTv.setText(actionName);
        actionTv.setText(actionName);
        actionTv.setVisibility(showActionBtn ? View.VISIBLE : View.GONE);

        // Boolean(String) yields true only for "true", ignoring case; any other text yields false.
        boolean needExpire = new Boolean(isExpire.toString());
        boolean used = CommonUtil.isUsedTime(mPresenter.getOrderDetailInfo().getExpireLeftSeconds());
        // The remaining time is formatted only when isUsedTime accepts it, and it is shown only if
        // expiry also applies.
        expireTimeTv.setText(used ? OrderListPresenter.secToTime(mPresenter.getOrderDetailInfo().getExpireLeftSeconds()) : "");
        expireTimeTv.setVisibility(needExpire && used ? View.VISIBLE : View.GONE);
        orderStatusCnTv.setText(orderStatusCn);

        OrderDetailInfoVo vo = mPresenter.getOrderDetailInfo();
        if (null != vo && OrderStatus.ORDER_STATUS_PAYING == mPresenter.getOrderDetailInfo().getMergeOrderStatus()) {
            boolean isPlayerOrder = false;
            boolean isPlayer = MainApplication.getInstance().getAccount().getUserId() == mPresenter.getOrderDetailInfo().getExtra().getPlayerUserId();
            if (!isPlayer) {
                isPlayerOrder = true;
            }
            if (!isPlayerOrder) {
                // Unpaid orders of a player keep the recharge notice visible after every refresh,
                // matching the check in onViewClicked.
                findViewById(R.id.recharge_desc_lly).setVisibility(View.VISIBLE);
            }
        }
        // This result is what fillData uses to decide whether to start the timer.
        return needExpire && used;
    }

    @Override
    public void showPayWayDialog() {
        // Any dialog already open is hidden first, because mDialog is replaced with the new pay
        // selector.
        hideDialog();
        // The selector shows the presenter's used amount, and its buttons report back through
        // mOnClickListener into onViewClicked.
        mDialog = DialogUtil.popupPaySelectDialog(this, mPresenter.getUsedAmount() + "", mOnClickListener, false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        mDialog.show();
    }

    @Override
    public void showConfirmDialog(boolean isStart) {
        // isStart picks between the start-service prompt and the finish prompt, which warns that
        // the money moves to the other account on confirm.
        showDialog(isStart ? "请先与用户协商开始时间，再点击【开始】" : "请确保服务结束后再点击【确认】，完成后\n\n钱款将进入对方账户",
                isStart ? "取消" : "点错了",
                isStart ? "确认开始" : "确认",
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same flag decides which presenter call the confirm button runs.
                        if (isStart) {
                            mPresenter.doStartOrderService();
                        } else {
                            mPresenter.doSureFinishOrderService();
                        }
                    }
                }
        );
    }

    private void setUsedDiamonds() {
        // Fake bold is turned off each time, because the method also runs again on every account
        // reload event.
        rechargeDiamondTv.getPaint().setFakeBoldText(false);
        rechargeDiamondTv.setText(mPresenter.getUsedDiamonds());
    }

    private void payConfirmDialog() {
        int payStatus = mPresenter.isPay();
        // A status of -1 means no dialog at all; 1 offers payment, and any other value offers
        // recharging.
        if (payStatus == -1) {
            return;
        }
        DialogUtil.popupPayConfirmDialog(this, mPresenter.getDialogTitle(payStatus), payStatus == 1 ? "确认支付" : "去充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Boolean tag carries the choice into onViewClicked, whose ok_tv case reads it
                // when the clicked view has that id.
                v.setTag(payStatus == 1);
                onViewClicked(v);
            }
        });
    }
}
