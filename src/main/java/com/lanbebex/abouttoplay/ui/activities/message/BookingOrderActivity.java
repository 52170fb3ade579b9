/*
 * Runs the "book a playmate" call screen. It reads an order type and an optional career entry from
 * the launching intent and shows a name label. It then starts a call at once, and the server
 * request for that call is posted to the main-thread handler to run 3 seconds later. Most
 * IBookingOrderView callbacks forward to a BookingOrderUIController built over the content layout,
 * while BookingOrderPresenter holds the order itself. serchType is written only in
 * changeSerchStatus, and it decides what the bottom button, the back key and the back icon do.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.im.MessageHelper;
import com.lanbebex.abouttoplay.entity.events.PayResultEvent;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.entity.vo.server.CareerInfo;
import com.lanbebex.abouttoplay.entity.vo.server.DispatchResultInfo;
import com.lanbebex.abouttoplay.entity.vo.server.DispatchServiceInfo;
import com.lanbebex.abouttoplay.entity.vo.system.PlaymateConfirInfo;
import com.lanbebex.abouttoplay.mvp.presenter.BookingOrderPresenter;
import com.lanbebex.abouttoplay.mvp.uicontroll.BookingOrderUIController;
import com.lanbebex.abouttoplay.mvp.view.IBookingOrderView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;

/**
 * 预约陪玩
 */
public class BookingOrderActivity extends BaseActivity<BookingOrderPresenter> implements IBookingOrderView {

    @BindView(R.id.cl_content)
    ConstraintLayout clContent;
    @BindView(R.id.title_content_bar)
    RelativeLayout titleBar;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.btn_booking)
    TextView btnBooking;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;

    private BookingOrderUIController mController;

    private static final String TYPE_NAME = "type_name";
    private static final String INFO = "info";

    /**
     * Values for the TYPE_NAME extra; when the extra is missing, orderType stays 0, which is
     * TYPE_CHAT.
     */
    public static final int TYPE_CHAT = 0;
    public static final int TYPE_GAME = 1;

    /**
     * Call states that changeSerchStatus stores in serchType; the field starts at 0, which matches
     * none of them, until the first changeSerchStatus call.
     */
    public static final int SERCH_TYPE_START = 1;
    public static final int SERCH_TYPE_START_AGAIN = 2;
    public static final int SERCH_TYPE_STOP = 3;
    public static final int SERCH_TYPE_OUT_TIME = 4;
    private int serchType;
    private int orderType;

    /**
     * Bound to the main looper, so the delayed presenter call runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reads mPresenter when it runs, not when the field is set up, so it sees the presenter
     * created later in initPresenter.
     */
    private Runnable runnable = () -> mPresenter.startCallOrder(orderType);

    /**
     * type should be TYPE_CHAT or TYPE_GAME; info is read back with getSerializable and may be
     * null, in which case the name label falls back to a text chosen by type.
     */
    public static void startActivity(Context context, int type, CareerInfo.CareerBean info) {
        Intent intent = new Intent(context, BookingOrderActivity.class);
        intent.putExtra(TYPE_NAME, type);
        intent.putExtra(INFO, info);
        context.startActivity(intent);
    }

    /**
     * Does not call super, so the back key never closes the screen directly; it follows the same
     * state rules as the back icon.
     */
    @Override
    public void onBackPressed() {
        stopCallOrder();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_booking_order;
    }

    public int getSerchType() {
        return serchType;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setBackgroundResource(0);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        mPresenter = new BookingOrderPresenter(this);
        mController = new BookingOrderUIController(this, clContent, mPresenter);
        // orderType keeps its default, TYPE_CHAT, when the intent carries no TYPE_NAME.
        if (getIntent().hasExtra(TYPE_NAME)) {
            orderType = getIntent().getExtras().getInt(TYPE_NAME);
        }
    }

    @Override
    public void initData() {
        super.initData();
        CareerInfo.CareerBean careerBean = null;
        String name = "";
        // The launching intent must carry extras here, as startActivity always gives it; INFO
        // itself may be null.
        Serializable extras = getIntent().getExtras().getSerializable(INFO);
        if (extras != null) {
            careerBean = (CareerInfo.CareerBean) extras;
            name = careerBean.getCareerName();

            if (!TextUtils.isEmpty("")) {
                name = name + ",";
            }

            if (!TextUtils.isEmpty("")) {
                name = name + ",";
            }

            mPresenter.setCareerInfo(careerBean);
        }
        // A non-empty career name wins; otherwise the label is picked from orderType.
        if (!TextUtils.isEmpty(name)) {
            tvOrderName.setText(name);
        } else {
            if (orderType == TYPE_CHAT) {
                tvOrderName.setText("聊聊天，" + "");
            } else {
                tvOrderName.setText("线上游戏，" + "");
            }
        }
        // The call starts as soon as the data is loaded, with no user action.
        startCallOrder(orderType);
    }

    @OnClick({R.id.back_iv, R.id.btn_booking})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                stopCallOrder();
                break;
            case R.id.btn_booking:
                // SERCH_TYPE_START restarts the call and SERCH_TYPE_START_AGAIN does nothing here.
                // Every other state, including SERCH_TYPE_OUT_TIME and the initial 0, goes to
                // stopCallOrder, which for OUT_TIME closes the screen at once.
                switch (serchType) {
                    case SERCH_TYPE_START:
                        startCallOrder(orderType);
                        break;
                    case SERCH_TYPE_START_AGAIN:
                        break;
                    case SERCH_TYPE_STOP:
                        stopCallOrder();
                        break;
                    default:
                        stopCallOrder();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A coupon is taken only when request code 136 returns an Intent with a non-null "data"
        // extra, mDialog is set and the coupon has extra details. The presenter's coupon is then
        // replaced and the order dialog redrawn; the cast assumes "data" holds a CouponItemVo.
        if (requestCode == 136 && data != null) {
            if (data.getSerializableExtra("data") == null) return;
            if (mDialog != null) {
                CouponItemVo couponItemVo = (CouponItemVo) data.getSerializableExtra("data");

                if (couponItemVo.getExtraDTO() != null) {
                    mPresenter.setOrderCouponItem(couponItemVo);
                    mController.refreshOrderDialog();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before teardown so that a pending presenter call cannot fire after the activity
        // is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
        mPresenter.unRegisterListener();
    }

    @Override
    public void startCallOrder(int orderType) {
        // The animation and timer start, the controller's clearAndHide runs, and the server call
        // is scheduled 3000 ms later. The button switches to its stop state right away, so a stop
        // tap during those 3 seconds still asks for confirmation.
        mController.setLottieAnimationStatus(true);
        mController.startOrderTimer();
        clearAndHide();
        handler.postDelayed(runnable, 3000);
        changeSerchStatus(SERCH_TYPE_STOP);
    }

    @Override
    public void startCallAgainOrder() {
        mController.setLottieAnimationStatus(true);
        mPresenter.startCallAgainOrder();
    }

    @Override
    public void stopCallOrder() {
        // START has already stopped the timer and OUT_TIME has already told the presenter to stop,
        // so these two close without asking; in any other state the user confirms first.
        if (serchType == SERCH_TYPE_START || serchType == SERCH_TYPE_OUT_TIME) {
            finish();
        } else {
            showDialog("是否结束呼叫?", "取消", "确定", null, view -> {
//      取消倒计时
                handler.removeCallbacks(runnable);
                // Stopping the presenter covers a call already sent, while removing the runnable
                // covers one still in its 3-second wait.
                mPresenter.stopCallOrder();
                mController.stopCountTimer();
                finish();
            });
        }
    }

    @Override
    public void startIMServer(PlaymateConfirInfo info, DispatchServiceInfo dispatchServiceInfo) {
        // Two tip messages go into the conversation with the accepted playmate's IM account, the
        // second filled with the current user's nickname. Only then does the chat screen open and
        // this one close.
        MessageHelper.getInstance().onCreateTipMessage(info.getImAccountId(), getString(R.string.server_booking_title), false);
        MessageHelper.getInstance().onCreateTipMessage(info.getImAccountId(), String.format(getString(R.string.server_booking_received_orders_tip), MainApplication.getInstance().getAccount().getNickname()), false);
        P2PMessageActivity.startActivity(this, info.getImAccountId(), null);
        finish();
    }

    @Override
    public void changeSerchStatus(int serchType) {
        // START stops the animation and timer, while START_AGAIN and STOP only restyle the button.
        // Any other value is treated as a timeout, which also calls setEmptyOrder and stops the
        // presenter's call.
        if (serchType == SERCH_TYPE_START) {
            mController.setLottieAnimationStatus(false);
            mController.stopOrderTimer();
            btnBooking.setText(R.string.server_booking_start);
            btnBooking.setTextAppearance(this, R.style.text_booking_start);
            btnBooking.setBackgroundResource(R.drawable.bg_server_booking_start);
        } else if (serchType == SERCH_TYPE_START_AGAIN) {
            btnBooking.setText(R.string.server_booking_start_again);
            btnBooking.setTextAppearance(this, R.style.text_booking_start);
            btnBooking.setBackgroundResource(R.drawable.bg_server_booking_start);
        } else if (serchType == SERCH_TYPE_STOP) {
            btnBooking.setText(R.string.server_booking_stop);
            btnBooking.setTextAppearance(this, R.style.text_booking_stop);
            btnBooking.setBackgroundResource(R.drawable.bg_server_booking_stop);
        } else {
            btnBooking.setText(R.string.server_booking_out_time);
            btnBooking.setTextAppearance(this, R.style.text_booking_stop);
            btnBooking.setBackgroundResource(R.drawable.bg_server_booking_stop);
            mController.setLottieAnimationStatus(false);
            mController.setEmptyOrder();
            mPresenter.stopCallOrder();
        }
        // Stored after the UI changes, so getSerchType still returns the old state while they run.
        this.serchType = serchType;
    }

    @Override
    public void addOrderInfo(PlaymateConfirInfo info) {
        // Entries whose userId is -1 are added only when checkUnCancelOrder reports 0; every other
        // entry is always added.
        if (info.getUserId() == -1) {
//  若有未取消订单则不处理
            if (mController.checkUnCancelOrder() == 0) {
                mController.addOrderInfo(info);
            }
        } else {
            mController.addOrderInfo(info);
        }
    }

    @Override
    public void removeByDispatchRecordId(long id) {
        mController.removeByDispatchRecordId(id);
    }

    @Override
    public void setDispatchResultInfo(DispatchResultInfo info) {
        mController.setDispatchResultInfo(info);
    }

    @Override
    public void clearAndHide() {
        mController.clearAndHide();
    }

    @Override
    public void showPayChannelDialog(boolean isRissAlipay) {
        mController.popupPaySelectDialog(isRissAlipay);
    }

    /**
     * Receives PayResultEvent objects posted on EventBus and passes them to the presenter
     * unchanged.
     */
    @Subscribe
    public void payResult(PayResultEvent event) {
        mPresenter.doPayResult(event);
    }
}
