/*
 * Opens and tracks the dialogs and popups of the server-side private chat screen, such as
 * evaluation, report, appeal and recharge, all anchored on the activity held by BaseUIController.
 * The popups and the stop, report and reply dialogs are built lazily once and reused. The appeal,
 * recharge and gift naming dialogs are rebuilt on each call, and the recharge and gift naming
 * fields are reset to null when they dismiss. The activity must also implement
 * P2PMessageServerListener, which is handed to the more-actions popup and the stop dialog and
 * called back from the recharge dialog.
 */
package com.lanbebex.abouttoplay.mvp.uicontroll;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.career.OrderChatVo;
import com.lanbebex.abouttoplay.mvp.P2PMessageServerListener;
import com.lanbebex.abouttoplay.mvp.presenter.P2PMessagePresenter;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.RechargeActivity;
import com.lanbebex.abouttoplay.ui.views.dialog.CustomDialog;
import com.lanbebex.abouttoplay.ui.views.dialog.GiftNamingDialog;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server.ServerEvaluationPopupWindow;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server.ServerMessageMorePopupWindow;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server.ServerReplyDialog;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server.ServerReportDialog;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server.ServerStopDialog;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;

public class P2PMessageServerUIController extends BaseUIController {
    private P2PMessageServerListener listener;
    /**
     * 评价油猴的弹框
     */
    private ServerEvaluationPopupWindow serverEvaluationPopupWindow;
    /**
     * 更多的弹框
     */
    private ServerMessageMorePopupWindow serverMessageMorePopupWindow;
    /**
     * 服务中止确认框
     */
    private ServerStopDialog stopDialog;
    /**
     * 服务举报
     */
    private ServerReportDialog reportDialog;
    /**
     * 回复陪玩
     */
    private ServerReplyDialog replyDialog;
    /**
     * 申诉弹框
     */
    private CustomDialog appealDialog;
    /**
     * 充值
     */
    private Dialog rechargeDialog;

    /**
     * 抢先赠送 赠送前的下单弹框
     */
    private GiftNamingDialog giftNamingDialog;

    /**
     * The cast throws ClassCastException here if the activity does not implement
     * P2PMessageServerListener, so a wrong host fails at construction, not at first use.
     */
    public P2PMessageServerUIController(BaseActivity activity) {
        super(activity);
        listener = (P2PMessageServerListener) activity;
    }

    /**
     * While the popup is already showing, the call returns at once, so the second request is
     * ignored rather than replacing the visible data. Otherwise the single instance is refilled
     * with type, order and tip and centred on the decor view. The listener parameter shadows the
     * field, so the evaluation listener passed in is the one installed.
     */
    public void showEvaluationPopupWindow(int type, Object order, String tip, ServerEvaluationPopupWindow.ServerEvaluationListener listener) {
        if (serverEvaluationPopupWindow != null && serverEvaluationPopupWindow.isShowing()) {
            return;
        }
        if (null == serverEvaluationPopupWindow) {
            serverEvaluationPopupWindow = new ServerEvaluationPopupWindow(getActivity());
        }
        serverEvaluationPopupWindow.setEvaluationData(type, order, tip);
        serverEvaluationPopupWindow.setServerEvaluationListener(listener);
        serverEvaluationPopupWindow.showAtLocationCenter(getActivity().getWindow().getDecorView());
    }

    /**
     * The popup is built once with the screen listener; only its contact id changes between calls.
     */
    public void showServerMessageMoreWindow(String contactId) {
        if (null == serverMessageMorePopupWindow) {
            serverMessageMorePopupWindow = new ServerMessageMorePopupWindow(getActivity(), listener);
        }
        serverMessageMorePopupWindow.setContactId(contactId);
        serverMessageMorePopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void showServerStopWindow() {
        if (null == stopDialog) {
            stopDialog = new ServerStopDialog(getActivity(), listener);
        }
        stopDialog.show();
    }

    /**
     * The dialog is reused, but each call installs a fresh wrapper around callback, so only the
     * latest callback is invoked. With a null callback, the photo request does nothing.
     */
    public void showReportWindow(int userId, ServerReportDialog.OnAddReportShotPhotoListener callback) {
        if (null == reportDialog) {
            reportDialog = new ServerReportDialog(getActivity());
        }
        reportDialog.setUserId(userId);
        reportDialog.setListener(new ServerReportDialog.OnAddReportShotPhotoListener() {
            @Override
            public void onAddReportShotPhoto() {
                if (null != callback) {
                    callback.onAddReportShotPhoto();
                }
            }
        });
        reportDialog.show();
    }

    /**
     * The image is applied only while the report dialog is visible; a path that arrives after it
     * has closed is dropped.
     */
    public void setReportPhoto(Context context, String imagePath) {
        if (null != reportDialog && reportDialog.isShowing()) {
            reportDialog.setReportShotImage(context, imagePath);
        }
    }

    public void showReplyWindow() {
        if (null == replyDialog) {
            replyDialog = new ServerReplyDialog(getActivity());
        }
        replyDialog.show();
    }

    /**
     * Builds a new appeal dialog on every call and overwrites any earlier appealDialog reference.
     * The click handler clears the number field, closes the dialog, or passes the typed reason and
     * number with the order to presenter.appealSubmit. Submitting does not close the dialog here.
     */
    public void showAppealDialog(P2PMessagePresenter presenter, OrderChatVo order) {
        appealDialog = new CustomDialog(getActivity(), R.layout.dialog_order_appeal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.icon_clear_iv:
                        appealDialog.setTextView(R.id.number_et, "");
                        break;
                    case R.id.icon_close:
                        closeAppealDialog();
                        break;
                    case R.id.submit_tv:
                        String reason = ((EditText) appealDialog.findViewById(R.id.appeal_reason_et)).getText().toString();
                        String number = ((EditText) appealDialog.findViewById(R.id.number_et)).getText().toString();
                        presenter.appealSubmit(order, reason, number);
                        break;
                    default:
                        break;
                }
            }
        });

        // Shows the career name, two spaces, then the service count with 次; a count of 3 gives the
        // name followed by 3次.
        appealDialog.setTextView(R.id.career_name_tv, String.format("%1$s  %2$s次", order.getCareerName(), order.getServiceNum() + ""));
        appealDialog.setTextView(R.id.nickname_tv, order.getPlaymateUserNickname());

        // The number field is checked with instanceof, and its clear icon is shown only while the
        // field holds text.
        View noView = appealDialog.getView(R.id.number_et);
        if (noView instanceof EditText) {
            ((EditText) noView).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String no = editable.toString();
                    View v = appealDialog.findViewById(R.id.icon_clear_iv);
                    v.setVisibility(TextUtils.isEmpty(no) ? View.GONE : View.VISIBLE);
                }
            });
        }

        // Unlike the number field, this cast is unchecked, so the layout must provide an EditText
        // for appeal_reason_et.
        EditText reasonEt = (EditText) appealDialog.getView(R.id.appeal_reason_et);
        reasonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String reason = editable.toString();
                TextView textLenTv = (TextView) appealDialog.getView(R.id.text_len_tv);
                // Empty text shows 0/500 directly without calling getChineseNum.
                if (TextUtils.isEmpty(reason)) {
                    textLenTv.setText(String.format("%1$s/%2$s", "0", "500"));
                } else {
                    int len = reason.length();
                    int ch = CommonUtil.getChineseNum(reason);
                    // Chinese characters count as one, other characters as half
                    int lenVar = ch + ((len - ch) / 2);
                    textLenTv.setText(String.format("%1$s/%2$s", lenVar + "", "500"));
                }
            }
        });

        appealDialog.show();
    }

    /**
     * Only a dialog that is showing gets dismissed and forgotten; a hidden one keeps its reference
     * until showAppealDialog replaces it.
     */
    public void closeAppealDialog() {
        if (null != appealDialog && appealDialog.isShowing()) {
            appealDialog.dismiss();
            appealDialog = null;
        }
    }

    /**
     * A new recharge dialog is built on each call. The right button opens RechargeActivity when
     * type is 0; for any other type it asks the screen listener to open the gift naming window.
     */
    public void showRechargeDialog(P2PMessagePresenter presenter, int type) {

        rechargeDialog = DialogUtil.popupNamingRechargeDialog(getActivity(), type, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.right_tv:
                        if (type == 0) {
                            RechargeActivity.startActivity(getActivity());
                        } else {
                            if (null != listener) {
                                listener.onShowGiftGoodsNamingWindow();
                            }
                        }

                        break;
                    default:
                        break;
                }
            }
        });
        rechargeDialog.show();
        // The dismiss listener is attached after show. It clears the field, so nothing holds the
        // closed dialog and the next call starts fresh.
        rechargeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                rechargeDialog = null;
            }
        });
    }

    /**
     * Builds a new gift naming dialog from the presenter and the naming data on each call. Unlike
     * the recharge dialog, the dismiss listener is set before show.
     */
    public void showGiftNamingDialog(P2PMessagePresenter presenter, String playmateNickName, int userNamedId, String oldNamedName, String startTime, String endTime, String goodPic) {
        giftNamingDialog = new GiftNamingDialog(getActivity(), presenter, playmateNickName, userNamedId, oldNamedName, startTime, endTime, goodPic);
        giftNamingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                giftNamingDialog = null;
            }
        });
        giftNamingDialog.show();
    }
}
