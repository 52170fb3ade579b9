/*
 * Runs the booking-order screen. It lists playmate responses in a RecyclerView and marks entries
 * added or cancelled by dispatch record id. After the first real response it runs a two-minute
 * countdown. When a playmate is chosen it opens a bottom pay-order dialog, where the service
 * quantity and any coupon set the yuan and diamond totals. Those methods share dialogContentView
 * and a diamond amount kept as a tag on pay_tv, which the diamond payment confirmation reads back,
 * so popupOrderDialog must run before refreshOrderDialog, popupSecondSelectDialog or
 * payConfirmDialog.
 */
package com.lanbebex.abouttoplay.mvp.uicontroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.AudioManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.entity.vo.server.DispatchResultInfo;
import com.lanbebex.abouttoplay.entity.vo.system.PlaymateConfirInfo;
import com.lanbebex.abouttoplay.mvp.presenter.BookingOrderPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.message.BookingOrderActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.CouponActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.RechargeActivity;
import com.lanbebex.abouttoplay.ui.adapters.BookingOrderInfoAdapter;
import com.lanbebex.abouttoplay.ui.views.BookingOrderView;
import com.lanbebex.abouttoplay.ui.views.dialog.OptionSelectDialog2;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.order.BookingOrderDetailDialog;
import com.lanbebex.abouttoplay.ui.views.recyclerview.SpaceItemDecoration;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for the detail dialog, so choosing a playmate there arrives in onChoose and
 * leads into the payment flow.
 */
public class BookingOrderUIController extends BaseUIController implements BookingOrderDetailDialog.BookingOrderChooseListener {
    /**
     * Shared by the per-row voice preview and the new-order sound in addOrderInfo.
     */
    private AudioManager audioManager = new AudioManager();
    private BookingOrderPresenter mPresenter;

    @BindView(R.id.bookingOrderView)
    BookingOrderView bookingOrderView;
    @BindView(R.id.btn_timer)
    RadiusTextView btnTimer; // 倒计时按钮
    @BindView(R.id.iv_timer_tip)
    ImageView ivTimerTip; // 提示图片
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.call_number_tip_tv)
    TextView callNumberTipTv;

    private LinearLayoutManager mLayoutManager;
    private BookingOrderInfoAdapter mAdapter;
    private OptionSelectDialog2 mOptionSelectDialog;
    private Dialog payOrderDialog;
    private Dialog payChannelDialog;
    /**
     * Content view of the most recent pay-order dialog; the quantity, coupon, refresh and confirm
     * code all look views up in it, and only showCustomNumberPannel checks it for null.
     */
    private View dialogContentView;

    private BookingOrderDetailDialog bookingOrderDetailDialog;
    /**
     * Kept from setDispatchResultInfo and passed to the detail dialog when a row is tapped.
     */
    private DispatchResultInfo dispatchResultInfo;
    private CountDownTimer timer;
    /**
     * 2 * 60 * 1000 = 120000 ms, so the countdown button first reads "120".
     */
    private long totalTime = 2 * 60 * 1000; // 总时长，2 分钟


    public BookingOrderUIController(BaseActivity activity,
                                    View itemView,
                                    BookingOrderPresenter presenter) {
        super(activity);

        // Views must be bound before initOrderList, which uses rvOrder.
        ButterKnife.bind(this, itemView);
        this.mPresenter = presenter;

        initOrderList();
    }

    public void setDispatchResultInfo(DispatchResultInfo dispatchResultInfo) {
        this.dispatchResultInfo = dispatchResultInfo;
        // Shows the "calling N playmates" tip with the count from the dispatch result;
        // addOrderInfo hides it again once a response arrives.
        showCallPlayerNumber(dispatchResultInfo.getPlaymateNum(), true);
    }

    public void showOrderDetailPopupWindow(PlaymateConfirInfo item, DispatchResultInfo dispatchResultInfo) {
        // The dialog is created once and reused; each later call only shows it again and loads it
        // with the new playmate and dispatch data.
        if (bookingOrderDetailDialog == null) {
            bookingOrderDetailDialog = new BookingOrderDetailDialog(getActivity());
        }
        bookingOrderDetailDialog.show();
        bookingOrderDetailDialog.setBookingOrderInfo(item, dispatchResultInfo);
        bookingOrderDetailDialog.setBookingOrderChooseListener(this);
    }

    private void initOrderList() {
        mAdapter = new BookingOrderInfoAdapter(R.layout.item_booking_order_detail);

        mLayoutManager = new LinearLayoutManager(rvOrder.getContext());

        ((SimpleItemAnimator) rvOrder.getItemAnimator()).setSupportsChangeAnimations(false);
        rvOrder.setAdapter(mAdapter);
        rvOrder.setLayoutManager(mLayoutManager);
        rvOrder.addItemDecoration(new SpaceItemDecoration(0,
                CommonUtil.dp2px(rvOrder.getContext(), 12), false));

        // 设置子 View 点击事件
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PlaymateConfirInfo item = mAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.rl_voice:
                    // A userId of -1 marks the placeholder row that is still waiting for a match,
                    // so it plays the bundled default clip instead of a playmate's voice
                    // introduction URL.
                    if (item.getUserId() == -1) {
                        audioManager.addAudioPlayerFilePath("music_default_order.wav", false, null);
                    } else {
                        audioManager.addAudioPlayerUrl(item.getCareer().getVoiceIntroduce());
                    }
                    break;
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            PlaymateConfirInfo item = mAdapter.getItem(position);

            // 如果是等待匹配中，不响应点击事件
            if (item.getUserId() == -1) return;

            // 如果是取消掉的玩伴信息，则不响应点击事件
            if (item.isCancel() ) return;

            // The cast requires the host activity to be a BookingOrderActivity; any other host
            // throws ClassCastException on the first row tap.
            BookingOrderActivity activity = (BookingOrderActivity)getActivity();
            if (activity.getSerchType() == 4) {
                // 超时，不让打开订单列表 item 详情
                return;
            }

            // 展示玩伴详情pop
            showOrderDetailPopupWindow(item, dispatchResultInfo);
        });
    }

    /**
     * Matches the incoming entry by dispatch record id. If the entry is already in the list it is
     * un-cancelled and that one row is redrawn; otherwise it is inserted at the top. The list
     * therefore holds at most one entry per dispatch record id.
     */
    public void addOrderInfo(PlaymateConfirInfo info) {
        setBookingOrderViewStatus(true);

        // The notification sound plays only when the global audio switch is on.
        if (AppDataManager.audioOn) {
            audioManager.addAudioPlayerFilePath("music_order.wav", false, null);
        }

        if (mAdapter != null) {
            int changeIndex = -1;
            for (int index = 0; index < mAdapter.getData().size(); index++) {
                if (mAdapter.getData().get(index).getDispatchRecordId() == info.getDispatchRecordId()) {
                    changeIndex = index;
                    mAdapter.getData().get(changeIndex).setCancel(false);
                    break;
                }
            }
            if (changeIndex != -1 ) {
                mAdapter.notifyItemRangeChanged(changeIndex, 1);
            } else {
                // 添加到第一个位置
                mAdapter.addData(0, info);
            }
        }

        // The placeholder (userId -1) does not update the found count or start the countdown.
        if ( info.getUserId() != -1 ) {
            showOrderInfoTip();
        }
        // 更新等待数量提示文字
        showCallPlayerNumber(0, false);
    }

    /**
     * Cancelling does not remove the row; it only flags it as cancelled so the adapter can draw it
     * that way, and checkUnCancelOrder drops flagged rows later. An open detail dialog for the
     * same record is closed first so the user can't act on a cancelled entry.
     */
    public void removeByDispatchRecordId(long dispatchRecordId) {
        if (bookingOrderDetailDialog != null && bookingOrderDetailDialog.isShowing()
                && bookingOrderDetailDialog.getDispatchRecordId() == dispatchRecordId) {
            bookingOrderDetailDialog.dismiss();
        }

        if (mAdapter.getData().size() > 0) {
            int changeIndex = -1;
            for (int index = 0; index < mAdapter.getData().size(); index++) {
                if (mAdapter.getData().get(index).getDispatchRecordId() == dispatchRecordId) {
                    changeIndex = index;
                    mAdapter.getData().get(changeIndex).setCancel(true);
                    break;
                }
            }
            // When no row has that id, nothing is redrawn and no toast is shown.
            if (changeIndex != -1) {
                PlaymateConfirInfo item = mAdapter.getData().get(changeIndex);
                mPresenter.showToast(item.getNickName() + "取消了" + item.getCareer().getCareerName() + "的订单");
                mAdapter.notifyItemRangeChanged(changeIndex, 1);
            }
        }
    }

    public void clearAndHide() {
        setBookingOrderViewStatus(false);

        if (mAdapter != null) {
            mAdapter.replaceData(new ArrayList<>());
        }
    }

    /**
     * Rebuilds the list from the rows not flagged as cancelled and returns how many remain. The
     * adapter data is replaced only when at least one row was dropped. For example, 3 rows with 1
     * cancelled become 2 rows and the method returns 2.
     */
    public int checkUnCancelOrder() {
        List<PlaymateConfirInfo> result = new ArrayList<>();
        for (int index = 0; index < mAdapter.getData().size(); index++) {
            if (!mAdapter.getData().get(index).isCancel()) {
                result.add(mAdapter.getData().get(index));
            }
        }
        if (mAdapter.getData().size() != result.size()) {
            mAdapter.replaceData(result);
        }
        return result.size();
    }

    private void setBookingOrderViewStatus(boolean isShow) {
        // Edits the existing LayoutParams object in place: when shown, the bottom constraint is
        // cleared; when hidden, the view's bottom is anchored above btn_booking.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bookingOrderView.getLayoutParams();
        if (isShow) {
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
        } else {
            params.bottomToTop = R.id.btn_booking;
        }
    }

    public void startOrderTimer() {
        bookingOrderView.startTimer();
    }

    public void stopOrderTimer() {
        bookingOrderView.stopTimer();
        bookingOrderView.setOrderTips("呼叫中");
    }

    /**
     * The order matters here. The countdown stops first, cancelled rows are purged, and only then
     * are the rows counted, so the "found" text counts only live responses.
     */
    public void setEmptyOrder() {
        stopCountTimer();

        // 移除已取消的订单
        checkUnCancelOrder();

        bookingOrderView.stopTimer();
        // A list holding nothing but the waiting placeholder counts as empty.
        if (mAdapter.getData().size() == 0
                || (mAdapter.getData().size() == 1 && mAdapter.getData().get(0).getUserId() == -1)) {
            bookingOrderView.setOrderTips("毛都没找到");
        } else {
            bookingOrderView.setOrderTips("找到" + (mAdapter.getData().size()) + "个");
        }

        if (bookingOrderDetailDialog != null && bookingOrderDetailDialog.isShowing()) {
            bookingOrderDetailDialog.dismiss();
        }

        // 置为超时状态
        for (int index = 0; index < mAdapter.getData().size(); index++) {
            // Every remaining row is marked as timed out, and a full refresh redraws them in that
            // state.
            mAdapter.getData().get(index).setOutTime(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void showOrderInfoTip() {
        final int orderCounts = mAdapter.getData().size();
        bookingOrderView.setOrderTips("找到" + orderCounts + "个");
        // The countdown starts only for the first entry, while the timer button is still hidden.
        // Later entries only update the count text.
        if (orderCounts == 1 && btnTimer.getVisibility() == View.GONE) {
            showTipAnimation();
            startCountTimer();
        }
    }

    /**
     * Any running timer is cancelled first, so calling this twice never leaves two timers updating
     * the button. This also hides the button; showTipAnimation makes it visible again when its
     * fade-out ends.
     */
    public void startCountTimer() {
        stopCountTimer();

        btnTimer.setText(String.valueOf(totalTime / 1000));
        timer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the seconds, so 119999 ms remaining shows "119".
                btnTimer.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                ((BookingOrderActivity)getActivity()).changeSerchStatus(4);
                btnTimer.setText(String.valueOf(0));
                stopCountTimer();
            }
        };
        timer.start();
    }

    public void stopCountTimer() {
        // The timer field is kept after cancel, so repeated calls are harmless; cancel on an
        // already finished timer does nothing.
        btnTimer.setVisibility(View.GONE);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The tip fades in over 300 ms. A main-thread post 3000 ms later fades it out over 300 ms and
     * then swaps it for the countdown button, about 3.3 s after the start in total.
     */
    private void showTipAnimation() {
        ivTimerTip.setVisibility(View.VISIBLE);
        ivTimerTip.setAlpha(0f);
        ivTimerTip.animate()
                .alpha(1f)
                .setDuration(300)
                .start();

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(() -> {
            ivTimerTip.setAlpha(1f);
            ivTimerTip.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ivTimerTip.setVisibility(View.GONE);
                            btnTimer.setVisibility(View.VISIBLE);
                        }
                    })
                    .start();
        }, 3000);
    }

    public void setLottieAnimationStatus(boolean isPlay) {
        bookingOrderView.setLottieAnimationStatus(isPlay);
    }

    @Override
    public void onChoose(PlaymateConfirInfo playmateConfirInfo, DispatchResultInfo dispatchResultInfo) {
        // The presenter's order state is reset before the new playmate is set, so a quantity,
        // coupon or order id left over from an earlier choice does not carry into this dialog.
        mPresenter.resetOrderInfo();
        mPresenter.setOrderPlaymateConfirInfo(playmateConfirInfo);
        popupOrderDialog(playmateConfirInfo, dispatchResultInfo);

    }

    private void showCallPlayerNumber(int playmateNumber, boolean isShow) {
        // Uses the application context only to read the format string resource; the count is
        // passed as a string to fill its placeholder.
        Context context = MainApplication.getInstance();
        String tip = context.getResources().getString(R.string.server_booking_call_number_tip);
        callNumberTipTv.setText(String.format(tip, "" + playmateNumber));
        callNumberTipTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void popupOrderDialog(
            PlaymateConfirInfo playmateConfirInfo,
            DispatchResultInfo dispatchResultInfo
            ) {
        // A new dialog and content view are built on every call and replace the previous
        // references.
        payOrderDialog = new Dialog(getActivity(), R.style.bottomToUpDialog);

        dialogContentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order, null);
        // Content is fixed at 314 dp high and full width; below, the window is pinned to the
        // bottom edge and stretched to the display width.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                CommonUtil.dp2px(getActivity(), 314));

        dialogContentView.findViewById(R.id.service_number_lly).setOnClickListener(mOnClickListener);
        dialogContentView.findViewById(R.id.coupon_lly).setOnClickListener(mOnClickListener);
        dialogContentView.findViewById(R.id.pay_tv).setOnClickListener(mOnClickListener);

        payOrderDialog.setContentView(dialogContentView, params);

        // 对话框显示在屏幕最下方
        Window window = payOrderDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        lp.y = 0;
        window.setAttributes(lp);

        // Keeps the chosen playmate on the content view itself.
        dialogContentView.setTag(playmateConfirInfo);
        ((TextView) dialogContentView.findViewById(R.id.service_scope_name_tv)).setText(playmateConfirInfo.getCareer().getCareerName()); // 玩伴服务范围名称

        ((TextView) dialogContentView.findViewById(R.id.pay_tip_tv)).getPaint().setFakeBoldText(true); // 设置文字加粗

        ((TextView) dialogContentView.findViewById(R.id.service_number_tv)).setText("" + mPresenter.getOrderServiceNumber()); // 服务数量
        final int feeFen = playmateConfirInfo.getCareer().getFee();
        ((TextView) dialogContentView.findViewById(R.id.service_price_tv)).setText(CommonUtil.fen2Yun(feeFen) + "元"); // 服务价格

        // The level returned by the presenter picks the coupon text colour below: 1 gives #FF5572,
        // 0 gives #999999, and any other value keeps #333333.
        int couponLevel = mPresenter.getCouponType(
                mPresenter.getCouponType(playmateConfirInfo.getCareer().getCareerId()));
        // 折扣券文字
        ((TextView) dialogContentView.findViewById(R.id.coupon_tv)).setText(
                mPresenter.getCouponText(
                        couponLevel,
                        playmateConfirInfo.getCareer().getCareerId()));
        String colorStr = "#333333";
        if (couponLevel == 1) {
            colorStr = "#FF5572";
        } else if (couponLevel == 0) {
            colorStr = "#999999";
        }
        ((TextView) dialogContentView.findViewById(R.id.coupon_tv)).setTextColor(Color.parseColor(colorStr)); // 折扣券颜色

        // 支付按钮
        final int payDiamondAmount = (int) ((long) feeFen * mPresenter.getOrderServiceNumber() * mPresenter.getExchangeRate());
        ((TextView) dialogContentView.findViewById(R.id.pay_tv)).setText(String.format(
                        "共支付%1$s元/%2$s%3$s",
                        "" + CommonUtil.fen2Yun(feeFen * mPresenter.getOrderServiceNumber()),
                        "" + payDiamondAmount,
                        MoneyType.DIAMOND.getName()));
        // Stored as an Integer here, while refreshOrderDialog stores a Long under the same key;
        // payConfirmDialog reads it as a Number, so either type works.
        dialogContentView.findViewById(R.id.pay_tv).setTag(R.id.pay_tv, payDiamondAmount);

        payOrderDialog.setCancelable(true);
        payOrderDialog.setCanceledOnTouchOutside(true);

        payOrderDialog.show();
    }

    private void popupSecondSelectDialog() {
        // The option dialog gets dialogContentView as its anchor, so it depends on
        // popupOrderDialog having run.
        mOptionSelectDialog = new OptionSelectDialog2(getActivity(), dialogContentView);
        mOptionSelectDialog.setOnOptionItemClickListener(new OptionSelectDialog2.OnOptionItemClickListener(){
            @Override
            public void onOption(String type, int orderCount) {
                // 刷新订单界面
                ((TextView) dialogContentView.findViewById(R.id.service_number_tv)).setText("" + orderCount);
                // The presenter's quantity is updated before the refresh because
                // refreshOrderDialog reads the quantity back from the presenter.
                mPresenter.setOrderServiceNumber(orderCount);
                refreshOrderDialog();
                mOptionSelectDialog.dismissDialog();
            }
        });
        mOptionSelectDialog.showServiceNumbersOptions(mPresenter.getOrderServiceNumber());
    }

    /**
     * When flag is true, the order panel is swapped for the custom-quantity panel. The editor and
     * OK listeners are installed again on each opening, replacing the earlier ones, and the
     * keyboard is shown. When flag is false, the panel is swapped back and the keyboard is hidden.
     */
    private void showCustomNumberPannel(boolean flag, boolean isInit) {
        if (dialogContentView == null) {
            return;
        }
        dialogContentView.findViewById(R.id.order_lly).setVisibility(flag ? View.GONE : View.VISIBLE);
        dialogContentView.findViewById(R.id.gift_custom_number_lly).setVisibility(flag ? View.VISIBLE : View.GONE);
        EditText giftNumberEt = dialogContentView.findViewById(R.id.gift_number_et);
        if (flag) {
                giftNumberEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the keyboard's Done action is consumed. Returning false for other
                        // actions leaves them to the default handling.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            String giftNumberStr = giftNumberEt.getText().toString();
                            checkGiftNumberValid(giftNumberStr);

                            return true;
                        }
                        return false;
                    }
                });

                giftNumberEt.requestFocus();
                InputMethodManager imm = (InputMethodManager) MainApplication.getInstance()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(giftNumberEt, 0);

                // 设置礼物自定义数量确认点击事件
                dialogContentView.findViewById(R.id.ok_number_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String giftNumberStr = giftNumberEt.getText().toString();
                        checkGiftNumberValid(giftNumberStr);
                    }
                });
            } else {
                giftNumberEt.clearFocus();
                InputMethodManager imm = (InputMethodManager) MainApplication.getInstance()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(giftNumberEt.getWindowToken(), 0);
            }
    }

    private void checkGiftNumberValid(String giftNumberStr) {
        // Empty input only shows a prompt and leaves the panel open.
        if (TextUtils.isEmpty(giftNumberStr)) {
            CommonUtil.showToast("请输入订单数量");
            return;
        }

        // The || checks short-circuit, so Long.valueOf only parses strings that passed
        // isAllNumeric and are at most 4 characters long. "10000" is rejected by length, while "0"
        // passes these checks.
        if (!CommonUtil.isAllNumeric(giftNumberStr) ||
                (giftNumberStr.length() > 4
                        || (Long.valueOf(giftNumberStr)) > 9999l)) {
            CommonUtil.showToast("订单数量最多9999哦");
            return;
        }

        ((TextView) dialogContentView.findViewById(R.id.service_number_tv)).setText("" + giftNumberStr);
        // Integer.valueOf cannot overflow here because the checks above cap the text at 4 digits.
        mPresenter.setOrderServiceNumber(Integer.valueOf(giftNumberStr));

        // 刷新当前订单
        refreshOrderDialog();

        // 隐藏自定义数量面板，显示订单面板
        showCustomNumberPannel(false, false);
    }
    /**
     * One listener serves both the pay-order dialog and the payment-channel dialog built in
     * popupPaySelectDialog, so its ids cover views from both layouts.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.service_number_lly:
                    showCustomNumberPannel(true, false);
                    break;
                case R.id.recharge_diamond_tv:
                    payConfirmDialog();
                    break;
                case R.id.recharge_alipay_tv:
                    // The payment channel is passed to the presenter as a numeric code.
                    mPresenter.payOrder(10003);
                    break;
                case R.id.recharge_weixin_tv:
                    mPresenter.payOrder(10004);
                    break;
                case R.id.coupon_lly:
                    List<CouponItemVo> couponList =
                            mPresenter.getCouponListByCareer(
                                    mPresenter.getOrderPlaymateConfirInfo().getCareer().getCareerId(),
                                    true);
                    // The coupon picker opens only when at least one coupon applies to this
                    // playmate's career.
                    if (couponList == null || couponList.size() == 0) {
                        return;
                    }

                    Intent intent = new Intent(getActivity(), CouponActivity.class);
                    intent.putExtra("isSelected", true);
                    intent.putExtra("dataList", (Serializable) couponList);
                    // The picked coupon comes back through the host activity's onActivityResult
                    // under request code 136.
                    getActivity().startActivityForResult(intent, 136);
                    break;
                case R.id.pay_tv:
                    // Creating the order is left to the presenter; this controller takes no
                    // further step here.
                    mPresenter.createYWOrder();
                    break;
            }
        }
    };

    /**
     * Passing true builds a new channel dialog showing the used-diamond amount. Closing it in any
     * way clears the presenter's order id. Passing false closes both the pay-order and channel
     * dialogs and drops the references, so the next order builds fresh ones.
     */
    public void popupPaySelectDialog(boolean show) {
        if (show) {
            payChannelDialog = DialogUtil.popupPaySelectDialog(
                    getActivity(),
                    MyMainIntroductionPresenter.getUsedDiamondsAmount(),
                    mOnClickListener,
                    false);
            payChannelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mPresenter.resetOrderId();
                }
            });
            payChannelDialog.show();
        } else {
            if (payOrderDialog != null && payOrderDialog.isShowing()) {
                payOrderDialog.dismiss();
                payOrderDialog = null;
            }

            if (payChannelDialog != null && payChannelDialog.isShowing()) {
                payChannelDialog.dismiss();
                payChannelDialog = null;
            }
        }
    }

    /**
     * Rebuilds the quantity, price, coupon and pay-button texts from the presenter's current order
     * state. It has three cases: coupons exist and one is selected, coupons exist but none is
     * selected, or there are no coupons. In each case the diamond total is stored on pay_tv for
     * payConfirmDialog.
     */
    synchronized public void refreshOrderDialog() {
        PlaymateConfirInfo confirInfo = mPresenter.getOrderPlaymateConfirInfo();
        // Without a playmate and career the totals can't be computed, so only a toast is shown.
        if (confirInfo == null || confirInfo.getCareer() == null) {
            mPresenter.showToast("玩伴数据出错，请重试");
            return;
        }
        ((TextView) dialogContentView.findViewById(R.id.service_number_tv)).setText("" + mPresenter.getOrderServiceNumber());

        // price tv
        final int feeFen = confirInfo.getCareer().getFee();
        ((TextView) dialogContentView.findViewById(R.id.service_price_tv)).setText(CommonUtil.fen2Yun(feeFen) + "元"); // 服务价格

        // 按钮
        // 获取优惠券
        List<CouponItemVo> couponList = mPresenter.getCouponListByCareer(confirInfo.getCareer().getCareerId(), false);
        // BigDecimal keeps fee × quantity × rate exact until it is converted to long.
        BigDecimal feeObj = new BigDecimal(feeFen);
        if (couponList != null && couponList.size() != 0) {
            // 如果有选中，则使用选中的
            if (mPresenter.getOrderCouponItem() != null) {
                // 折扣多少
                String couponPriceStr = CommonUtil.fen2Yun(mPresenter.getOrderCouponItem().getExtraDTO().getDiscountAssetNum());

                // 支付分数
                BigDecimal payPrice = feeObj.multiply(new BigDecimal(mPresenter.getOrderServiceNumber()));
                // The yuan total is the string from fen2Yun of fee × quantity, parsed as a float;
                // the coupon value is subtracted from it and floored at zero.
                float priceFloat = Float.valueOf(CommonUtil.fen2Yun(payPrice));
                BigDecimal realPayPrice = new BigDecimal(priceFloat)
                        .subtract(new BigDecimal(couponPriceStr));

                if (priceFloat - Float.valueOf(couponPriceStr) < 0) {
                    realPayPrice = new BigDecimal(0);
                }

                // 计算得到钻石数量
                BigDecimal payDiamond = payPrice.multiply(new BigDecimal(mPresenter.getExchangeRate()));
                // The coupon's parsed value × rate × 100 is subtracted from fee × quantity × rate,
                // then clamped at zero. For example, a fee of 1000, 2 services, a rate of 1 and a
                // coupon string parsing to 5 give 2000 − 500 = 1500.
                long payDiamondLong = (long) (Float.valueOf(couponPriceStr) * mPresenter.getExchangeRate() * 100) ;
                payDiamondLong = payDiamond.longValue() - payDiamondLong;
                if (payDiamondLong < 0) {
                    payDiamondLong = 0;
                }

                // 折扣券文案
                ((TextView) dialogContentView.findViewById(R.id.coupon_tv)).setText(String.format(
                        "%1$s元抵扣券",
                        couponPriceStr));
                ((TextView) dialogContentView.findViewById(R.id.coupon_tv)).setTextColor(Color.parseColor("#333333"));

                // 支付按钮
                ((TextView) dialogContentView.findViewById(R.id.pay_tv)).setText(String.format(
                        "共支付%1$s元/%2$s%3$s",
                        "" + CommonUtil.convert2dot(realPayPrice),
                        "" + payDiamondLong,
                        MoneyType.DIAMOND.getName()));
                ((TextView) dialogContentView.findViewById(R.id.pay_tv)).setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        (payDiamondLong > 10000000 ? 16f : 18f));
                dialogContentView.findViewById(R.id.pay_tv).setTag(
                        R.id.pay_tv,
                        payDiamondLong);
            } else {
                // 折扣券文案
                ((TextView) dialogContentView.findViewById(R.id.coupon_tv)).setText(String.format(
                        "你有%1$s张抵扣券可以使用",
                        couponList.size()));
                ((TextView) dialogContentView.findViewById(R.id.coupon_tv)).setTextColor(Color.parseColor("#FF5572"));

                // 支付按钮
                BigDecimal payPrice = feeObj.multiply(new BigDecimal(mPresenter.getOrderServiceNumber()));
                BigDecimal payDiamond = payPrice.multiply(new BigDecimal(mPresenter.getExchangeRate()));
                final String realPayPrice = CommonUtil.fen2Yun(payPrice.floatValue());
                final long payDiamondLong = payDiamond.longValue();
                ((TextView) dialogContentView.findViewById(R.id.pay_tv)).setText(String.format(
                        "共支付%1$s元/%2$s%3$s",
                        "" + realPayPrice,
                        "" + payDiamondLong,
                        MoneyType.DIAMOND.getName()));
                ((TextView) dialogContentView.findViewById(R.id.pay_tv)).setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        (payDiamondLong > 10000000 ? 16f : 18f));

                dialogContentView.findViewById(R.id.coupon_more_tv).setVisibility(View.VISIBLE); // 显示更多优惠券箭头
                dialogContentView.findViewById(R.id.pay_tv).setTag(R.id.pay_tv, payDiamondLong);
            }
        } else {
            // A null result triggers a second lookup with the true flag, as the coupon_lly click
            // does.
            if (couponList == null) {
                couponList = mPresenter.getCouponListByCareer(confirInfo.getCareer().getCareerId(), true);
            }
            BigDecimal payPrice = feeObj.multiply(new BigDecimal(mPresenter.getOrderServiceNumber()));
            BigDecimal payDiamond = payPrice.multiply(new BigDecimal(mPresenter.getExchangeRate()));
            // The diamond product × 100 goes through fen2Yun, is parsed as a float and is
            // truncated to long for display and the tag.
            long payDiamondLong = (long) Float.valueOf(CommonUtil.fen2Yun(payDiamond.multiply(new BigDecimal(100)))).floatValue();
            ((TextView) dialogContentView.findViewById(R.id.pay_tv)).setText(String.format(
                    "共支付%1$s元/%2$s%3$s",
                    "" + CommonUtil.fen2Yun(payPrice),
                    "" + payDiamondLong,
                    MoneyType.DIAMOND.getName()));
            ((TextView) dialogContentView.findViewById(R.id.pay_tv)).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    (payDiamondLong > 10000000 ? 16f : 18f));

            ((TextView) dialogContentView.findViewById(R.id.coupon_tv)).setText(mPresenter.getCouponText(0, confirInfo.getCareer().getCareerId()));
            ((TextView) dialogContentView.findViewById(R.id.coupon_tv)).setTextColor(Color.parseColor("#999999"));
            // The arrow pointing to more coupons is hidden because there is nothing to pick.
            dialogContentView.findViewById(R.id.coupon_more_tv).setVisibility(View.GONE);
            dialogContentView.findViewById(R.id.pay_tv).setTag(R.id.pay_tv, payDiamondLong);
        }
    }

    /**
     * Reads the diamond amount stored on pay_tv; with no tag it checks a price of 0. The
     * presenter's result then chooses between a payment confirmation and a top-up prompt.
     */
    private void payConfirmDialog() {
        int usePrice = 0;
        Object usePriceObj =
                dialogContentView.findViewById(R.id.pay_tv).getTag(R.id.pay_tv); // 需要使用的钻石数量
        if (usePriceObj != null) {
            // Reading through Number accepts both the Integer from popupOrderDialog and the Long
            // from refreshOrderDialog; a Long is truncated to int.
            usePrice = ((Number) usePriceObj).intValue();
        }
        // 1 进行支付，-1 不处理，其他为余额不足
        final int payState = mPresenter.isPay(usePrice);

        // Per the presenter's contract, -1 means no dialog is shown at all.
        if (payState == -1) {
            return;
        }

        String usePriceStr = usePriceObj == null ? "" : "" + usePriceObj;

        SpannableString contentSpan;
        if (payState == 1) {
            contentSpan = new SpannableString("支付金额： " + usePriceStr + "  " + MoneyType.DIAMOND.getName());
            // The prefix is 6 characters, so an amount of "1500" gets colour and double size over
            // characters 6 to 10, leaving the currency name unstyled.
            int separator = "支付金额： ".length();
            contentSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7d00")),
                    separator,
                    separator + usePriceStr.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            contentSpan.setSpan(
                    new RelativeSizeSpan(2.0f),
                    separator,
                    separator + usePriceStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else { // 去充值
            String name = MoneyType.DIAMOND.getName();
            contentSpan = new SpannableString("账户中" + name + "余额不足，请先充值。");
        }
        String sureStr = payState == 1 ? "确认支付" : "去充值";
        DialogUtil.popupPayConfirmDialog(
                getActivity(),
                contentSpan,
                sureStr,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 清空 tag
                        dialogContentView.findViewById(R.id.pay_tv).setTag(R.id.pay_tv, null);
                        if (payState == 1) {
                            // A diamond payment goes to the presenter under its own channel code,
                            // like the two other channels in the shared click listener.
                            mPresenter.payOrder(90000);
                        } else {
                            RechargeActivity.startActivity(getActivity());
                        }
                    }
                });
    }
}
