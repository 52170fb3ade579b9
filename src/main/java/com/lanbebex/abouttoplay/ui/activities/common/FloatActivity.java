/*
 * Shows one popup dialog over the app, chosen by the "type" string extra of the launching intent.
 * onCreate sends each known type to its own show method, and each method reads its data
 * ("message", "order", "im_account" or "career_level_up") from that same intent. Most of these
 * methods build the dialog through DialogUtil or a grab-order dialog class and keep it in the
 * inherited mDialog. Event-bus subscribers close the activity when an event refers to the order or
 * match being shown. Several dialogs call finish from a dismiss listener, so closing the dialog
 * also ends the activity.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.CareerLevelManager;
import com.lanbebex.abouttoplay.business.manager.im.SWIMSDKHelper;
import com.lanbebex.abouttoplay.entity.events.ChangeMatchOrderEvent;
import com.lanbebex.abouttoplay.entity.events.OnOfflineNotifyEvent;
import com.lanbebex.abouttoplay.entity.events.OrderCloseEvent;
import com.lanbebex.abouttoplay.entity.events.PlaymateAcceptOrderEvent;
import com.lanbebex.abouttoplay.entity.events.VoiceRoomInterceptOrderInfoEvent;
import com.lanbebex.abouttoplay.entity.vo.OfficeNotifyVo;
import com.lanbebex.abouttoplay.entity.vo.OrderMessageVo;
import com.lanbebex.abouttoplay.entity.vo.career.DispatchMatchOrderInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomDispatchMatchOrderInfo;
import com.lanbebex.abouttoplay.entity.vo.message.CustomOrderStatusNotification;
import com.lanbebex.abouttoplay.ui.activities.careerhall.CareerPriceSettingActivity;
import com.lanbebex.abouttoplay.ui.activities.careerhall.PayOrderActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.ui.views.dialog.GrabMatchOrderDialog;
import com.lanbebex.abouttoplay.ui.views.dialog.VoiceRoomGrabMatchOrderDialog;
import com.lanbebex.abouttoplay.utils.DialogUtil;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 悬浮窗Activity
 */

public class FloatActivity extends BaseActivity {
    /**
     * TYPE is the intent extra key, and the other constants are its values; onCreate matches each
     * value to exactly one show method.
     */
    public static final String TYPE = "type";
    public static final String TYPE_OFFLINE = "type_offline";
    public static final String TYPE_ACCEPT_ORDER = "type_accept_order";
    public static final String TYPE_ORDER = "type_order";
    public static final String TYPE_CAREER_LEVEL_UP = "type_career_level_up";
    public static final String TYPE_ORDER_REMAINING_TIME_REMIND = "order_remaining_time_remind";
    public static final String TYPE_GRAB_MATCH_ORDER = "type_grab_match_order";
    public static final String TYPE_GRAB_VOICE_ROOM_MATCH_ORDER = "type_grab_voice_room_match_order";

    /**
     * Kept apart from mDialog so the level-up click handler can dismiss this dialog by its own
     * reference.
     */
    private Dialog careerLevelUpDialog;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_float;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or unrecognised type matches no branch, so no dialog is built and finish is
        // not called here.
        String type = getIntent().getStringExtra(TYPE);
        if (TextUtils.equals(TYPE_ORDER, type)) {
            showOrderProcessDialog();
        } else if (TextUtils.equals(TYPE_OFFLINE, type)) {
            // The offline branch reuses the showDialog override, which ignores its title and
            // listener arguments and takes the message from the intent.
            showDialog("", null);
        } else if (TextUtils.equals(TYPE_ACCEPT_ORDER, type)) {
            showAcceptOrderDialog();
        } else if (TextUtils.equals(TYPE_CAREER_LEVEL_UP, type)) {
            showCareerLevelUpDialog();
        } else if (TextUtils.equals(TYPE_ORDER_REMAINING_TIME_REMIND, type)) {
            showOrderRemainingTimeDialog();
        } else if (TextUtils.equals(TYPE_GRAB_MATCH_ORDER, type)) {
            showGrabMatchOrderDialog();
        } else if (TextUtils.equals(TYPE_GRAB_VOICE_ROOM_MATCH_ORDER, type)) {
            showVoiceRoomDispatchMatchOrderDialog();
        }
    }

    @Override
    public void showDialog(String title, View.OnClickListener listener) {
        String message = getIntent().getStringExtra("message");
        // Every show method that assigns mDialog calls hideDialog first, before the reference is
        // replaced.
        hideDialog();

        mDialog = DialogUtil.popupIMConfirmDialog(this, "下线通知", message, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On confirm this calls setAccountVisiter and opens MainActivity with jump_type 4;
                // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity.
                // The activity finishes before the IM logout, account refresh and account query
                // calls are made. OnOfflineNotifyEvent is posted last, after those calls.
                MainApplication.getInstance().setAccountVisiter();
                Intent intent = new Intent(FloatActivity.this, MainActivity.class);
                intent.putExtra("jump_type", 4);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                FloatActivity.this.finish();

                SWIMSDKHelper.getInstance().doLogout();
                MainApplication.getInstance().refreshKedouAccount();
                AppDataManager.getInstance().doQueryBibiAccountInfo();
                EventBus.getDefault().post(new OnOfflineNotifyEvent());
            }
        });
        mDialog.show();
    }

    /**
     * Handles the result of doAcceptOrder from showAcceptOrderDialog and is delivered on the
     * posting thread. If the intent's order extra is not a CustomOrderStatusNotification, the
     * method returns early. Events for other order ids are ignored. On success the dialog is
     * hidden and the activity finishes. On failure a retry toast appears and the dialog stays, so
     * the user can tap accept again.
     */
    @Subscribe
    public void onReceivedPlaymateAcceptOrderEvent(PlaymateAcceptOrderEvent event) {
        CustomOrderStatusNotification order = getReceivedOrder();
        if (order == null) return;

        if (event.getOrderId() == order.getOrderId()) {
            if (event.isState()) {
                hideDialog();
                finish();
            } else {
                showToast("接单失败，请重试！");
            }
        }
    }

    /**
     * Acts only in accept-order mode: when the order being shown is closed, the dialog is hidden,
     * a toast appears and the activity finishes.
     */
    @Subscribe
    public void onReceivedOrderCloseEvent(OrderCloseEvent event) {
        String type = getIntent().getStringExtra(TYPE);
        if (TextUtils.equals(type, TYPE_ACCEPT_ORDER)) {
            CustomOrderStatusNotification order = getReceivedOrder();
            if (order == null) return;
            if (event.getOrderId() == order.getOrderId()) {
                hideDialog();
                showToast("已退单");
                finish();
            }
        }
    }

    /**
     * Runs on the main thread. Only the ROBBED and CANCEL statuses can close the dialog. For
     * example, status ROBBED with matchId 42 while the dialog holds 42 hides it and finishes; any
     * other status returns early. A matchId of 0 never closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedMatchOrderChangedStatusEvent(ChangeMatchOrderEvent event) {
        String type = getIntent().getStringExtra(TYPE);
        if (TextUtils.equals(type, TYPE_GRAB_MATCH_ORDER)) {
            if (mDialog != null && mDialog.isShowing() && mDialog instanceof GrabMatchOrderDialog) {
                if (!TextUtils.equals("ROBBED", event.getMatchStatus()) && !TextUtils.equals("CANCEL", event.getMatchStatus())) {
                    return;
                }
                if (mDialog instanceof GrabMatchOrderDialog) {
                    GrabMatchOrderDialog grabMatchOrderDialog = (GrabMatchOrderDialog) mDialog;

                    if (event.getMatchId() == grabMatchOrderDialog.getMatchId() && event.getMatchId() != 0) {
                        hideDialog();
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Delivered on the posting thread. There is no type check; the instanceof test passes only
     * when showVoiceRoomDispatchMatchOrderDialog set mDialog. The event's dispatch id is compared
     * with the dialog's match id, and a dispatch id of 0 is ignored.
     */
    @Subscribe
    public void onReceivedVoiceRoomOrderEndEvent(VoiceRoomInterceptOrderInfoEvent event) {
        if (mDialog != null && mDialog.isShowing() && mDialog instanceof VoiceRoomGrabMatchOrderDialog) {
            if (mDialog instanceof VoiceRoomGrabMatchOrderDialog) {
                VoiceRoomGrabMatchOrderDialog grabMatchOrderDialog = (VoiceRoomGrabMatchOrderDialog) mDialog;

                if (event.getDispatchId() == grabMatchOrderDialog.getMatchId() && event.getDispatchId() != 0) {
                    hideDialog();
                    finish();
                }
            }
        }
    }

    /**
     * This dialog has no dismiss listener. The activity finishes from the button's click handler,
     * after it opens the P2P chat.
     */
    public void showOrderProcessDialog() {
        String message = getIntent().getStringExtra("message");
        hideDialog();
        mDialog = DialogUtil.popupReceivedOrderDialog(this, "", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The IM account is read from the intent when the button is tapped, not when the
                // dialog is built.
                String account = getIntent().getStringExtra("im_account");
                P2PMessageActivity.startActivity(FloatActivity.this, account, null);
                hideDialog();
                FloatActivity.this.finish();
            }
        });
        mDialog.show();
    }

    /**
     * Returns before building anything if the order extra is missing or of another class. Tapping
     * the button only sends doAcceptOrder. Closing on success is left to
     * onReceivedPlaymateAcceptOrderEvent, and the dismiss listener finishes the activity.
     */
    private void showAcceptOrderDialog() {
        CustomOrderStatusNotification order = getReceivedOrder();
        if (order == null) return;

        hideDialog();
        mDialog = DialogUtil.popupReceivedOrderDialog2(this, "", order.getContent(), "立即接单", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDataManager.getInstance().doAcceptOrder(order.getOrderId());
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        mDialog.show();
        // Called after show, so the prompt closes 10 s after it appears whether or not the user
        // acted.
        autoDelayClose();
    }

    /**
     * Clicking opens price settings for the notice's career id and verify sn, then dismisses the
     * dialog and finishes the activity.
     */
    private void showCareerLevelUpDialog() {
        Serializable serializable = getIntent().getSerializableExtra("career_level_up");
        if (!(serializable instanceof OfficeNotifyVo.OfficeNotify)) return;

        final OfficeNotifyVo.OfficeNotify officeNotify = (OfficeNotifyVo.OfficeNotify) serializable;
        careerLevelUpDialog = DialogUtil.popupReceivedOrderDialog2(this, "领域升级成功", officeNotify.getContent(), "立即就去", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CareerPriceSettingActivity.startActivity(FloatActivity.this, officeNotify.getCareerId(), officeNotify.getVerifySn());
                careerLevelUpDialog.dismiss();
                finish();
            }
        });

        careerLevelUpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Handler() binds to the current thread's looper; dismiss callbacks arrive on the
                // main thread, so the Runnable runs there 200 ms later. It then resets the
                // CareerLevelManager show flag and asks that manager to pop its level dialog with
                // this activity as context.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CareerLevelManager.getInstance().setShow(false);
                        CareerLevelManager.getInstance().popupCareerLevelDialog(FloatActivity.this);
                    }
                }, 200);
            }
        });
    }

    /**
     * Returns null when the "order" extra is absent, because instanceof is false for null, or when
     * it holds another class. Callers therefore check for null.
     */
    private CustomOrderStatusNotification getReceivedOrder() {
        Serializable serializable = getIntent().getSerializableExtra("order");
        if (!(serializable instanceof CustomOrderStatusNotification)) return null;

        return (CustomOrderStatusNotification) serializable;
    }

    /**
     * 10 * 1000 = 10 000 ms. The Runnable calls hideDialog and then finish.
     */
    private void autoDelayClose() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialog();
                finish();
            }
        }, 10 * 1000);
    }

    /**
     * Returns early unless the "order" extra is an OrderMessageVo.OrderMessage.
     */
    private void showOrderRemainingTimeDialog() {
        Serializable serializable = getIntent().getSerializableExtra("order");
        if (!(serializable instanceof OrderMessageVo.OrderMessage)) return;

        final OrderMessageVo.OrderMessage orderMessage = (OrderMessageVo.OrderMessage) serializable;
        // The event code SERVICE_FINISH_PLAYMATE_REMIND selects the playmate variant. The flag
        // decides both the click behaviour and the timed close below.
        boolean isPlaymateRemind = TextUtils.equals(orderMessage.getEventCode(), "SERVICE_FINISH_PLAYMATE_REMIND");
        hideDialog();
        mDialog = DialogUtil.popupOrderWillFinishDialog(this, isPlaymateRemind, orderMessage.getContent(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the close_tv click is handled. It opens PayOrderActivity for the
                // non-playmate variant and does nothing for the playmate one.
                switch (view.getId()) {
                    case R.id.close_tv:
                        if (!isPlaymateRemind) {
                            PayOrderActivity.startActivity(FloatActivity.this, orderMessage);
                        }
                        break;
                }
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        if (isPlaymateRemind) {
            // Only the playmate variant calls hideDialog on its own, 6000 ms after setup.
            new Handler().postDelayed(() -> hideDialog(), 6000);
        }
    }

    /**
     * Builds a dialog only when the order extra is a DispatchMatchOrderInfo. The dialog's match id
     * is what onReceivedMatchOrderChangedStatusEvent compares against.
     */
    private void showGrabMatchOrderDialog() {
        Serializable serializable = getIntent().getSerializableExtra("order");
        if (serializable instanceof DispatchMatchOrderInfo) {
            DispatchMatchOrderInfo orderInfo = (DispatchMatchOrderInfo) serializable;

            hideDialog();
            mDialog = new GrabMatchOrderDialog(this, orderInfo);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            mDialog.show();
        }
    }

    /**
     * Same pattern for voice-room dispatches. The VoiceRoomGrabMatchOrderDialog's match id is
     * checked by onReceivedVoiceRoomOrderEndEvent, and dismissing the dialog finishes the
     * activity.
     */
    private void showVoiceRoomDispatchMatchOrderDialog() {
        Serializable serializable = getIntent().getSerializableExtra("order");
        if (serializable instanceof VoiceRoomDispatchMatchOrderInfo) {
            VoiceRoomDispatchMatchOrderInfo orderInfo = (VoiceRoomDispatchMatchOrderInfo) serializable;

            hideDialog();
            mDialog = new VoiceRoomGrabMatchOrderDialog(this, orderInfo);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            mDialog.show();
        }
    }

}
