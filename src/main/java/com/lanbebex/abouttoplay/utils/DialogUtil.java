/*
 * Builds the app's pop-up dialogs, plus one custom toast, as static factory methods that share no
 * state. Most methods inflate a layout, attach it to a new Dialog with a fixed or screen-derived
 * size, fill in texts and click handlers, then either show the dialog or return it unshown for the
 * caller to show. Many callers pass one View.OnClickListener for several buttons and must tell the
 * buttons apart by view id or by a tag the dialog sets before calling back. Whether a click also
 * dismisses the dialog differs from method to method, so each method's handlers below state who
 * closes it.
 */
package com.lanbebex.abouttoplay.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.ui.adapters.ScopesGridListAdapter;
import com.lanbebex.abouttoplay.ui.views.dialog.CustomDialog;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

import java.util.List;

/**
 * 对话框工具类
 **/
public class DialogUtil {

    /**
     * 不带标题弹出确认对话框
     *
     * @param context
     * @param message
     * @param leftText
     * @param rightText
     * @param leftListener
     * @param rightListener
     * @param cancelable
     * @return
     */
    public static Dialog popupConfirmDialog(Context context, String message, String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener, boolean cancelable) {
        // Passes a null title, so the full overload hides the title view and gives the message the
        // larger top margin. Null button texts fall back to "取消" and "确定" there.
        return popupConfirmDialog(context, null, message, leftText, rightText, leftListener, rightListener, cancelable);
    }

    /**
     * 带有标题弹出确认对话框
     *
     * @param context
     * @param title
     * @param message
     * @param listener
     * @param cancelable
     * @return
     */
    public static Dialog popupConfirmDialog(Context context, String title, String message, View.OnClickListener listener, boolean cancelable) {
        // Only the right button gets the caller's listener. The left text, right text and left
        // listener are null, so the left button reads "取消" and only dismisses. The right button
        // reads "确定", and its listener replaces dismissal, so the caller must close the dialog.
        return popupConfirmDialog(context, title, message, null, null, null, listener, cancelable);
    }

    /**
     * 不带标题弹出确认对话框
     *
     * @param context
     * @param message
     * @param listener
     * @param cancelable
     * @return
     */
    public static Dialog popupConfirmDialog(Context context, String message, View.OnClickListener listener, boolean cancelable) {
        // Same as the titled single-listener form but with a null title, which sets the title view
        // to GONE.
        return popupConfirmDialog(context, null, message, null, null, null, listener, cancelable);
    }

    /**
     * 不带标题弹出确认对话框
     *
     * @param context
     * @param message
     * @param listener
     * @param cancelable
     * @return
     */
    public static Dialog popupConfirmDialog(Context context, String message, String leftBtnTxt, String rightBtnTxt, View.OnClickListener listener, boolean cancelable) {
        // Both button labels are customizable, but only the right button calls back. The left
        // button keeps its dismiss-only handler because leftListener is passed as null.
        return popupConfirmDialog(context, null, message, leftBtnTxt, rightBtnTxt, null, listener, cancelable);
    }

    /**
     * 带标题弹出确认对话框
     *
     * @param context
     * @param title
     * @param message
     * @param leftText
     * @param rightText
     * @param leftListener
     * @param rightListener
     * @param cancelable
     * @return
     */
    public static Dialog popupConfirmDialog(Context context, String title, String message,
                                            String leftText, String rightText, View.OnClickListener leftListener,
                                            View.OnClickListener rightListener, boolean cancelable) {
        // The dialog is built but not shown here; callers must call show() on the returned Dialog.
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvMessage = view.findViewById(R.id.message);
        TextView tvLeft = view.findViewById(R.id.left_tv);
        TextView tvRight = view.findViewById(R.id.right_tv);
        // The title is set even when empty. The visibility branch below decides whether the title
        // takes up space.
        tvTitle.setText(title);
        tvMessage.setText(message);
        // TextUtils.isEmpty treats null and "" alike, so either one yields the default label.
        tvLeft.setText(TextUtils.isEmpty(leftText) ? "取消" : leftText);
        tvRight.setText(TextUtils.isEmpty(rightText) ? "确定" : rightText);
        // The cast requires the message view's layout params to be ConstraintLayout.LayoutParams,
        // meaning its parent in dialog_confirm must be a ConstraintLayout; otherwise this throws
        // ClassCastException. The same params object is edited and set back so the view is laid
        // out again.
        ConstraintLayout.LayoutParams mesageLp = (ConstraintLayout.LayoutParams) tvMessage.getLayoutParams();
        // With no title, GONE removes the title from the layout and the message gets a top margin
        // of dp2px(context, 40). With a title, the margin is dp2px(context, 20) because the title
        // sits above the message.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            mesageLp.topMargin = CommonUtil.dp2px(context, 40);
            tvMessage.setLayoutParams(mesageLp);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            mesageLp.topMargin = CommonUtil.dp2px(context, 20);
            tvMessage.setLayoutParams(mesageLp);
        }

        // A null listener gives a button that only dismisses. A supplied listener replaces that
        // handler entirely, so after the click the dialog stays open unless the listener dismisses
        // it.
        if (leftListener == null) {
            tvLeft.setOnClickListener(v -> dialog.dismiss());
        } else {
            tvLeft.setOnClickListener(leftListener);
        }
        if (rightListener == null) {
            tvRight.setOnClickListener(v -> dialog.dismiss());
        } else {
            tvRight.setOnClickListener(rightListener);
        }
        // One flag drives both the back key and outside touches: cancelable true lets either close
        // the dialog, and false blocks both.
        if (cancelable) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        } else {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }


    /**
     * 弹出星币兑换对话框
     */
    public static Dialog popupCoinExchangeDialog(Activity activity, String title, String inputTip, String accountTip,
                                                 String coinRateTip, boolean isHongbao, View.OnClickListener listener) {
        // The content size is fixed at dp2px(345) by dp2px(257), whatever the screen width.
        Dialog dialog = new Dialog(activity, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_coin_exchange, null);
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(CommonUtil.dp2px(activity, 345),
                CommonUtil.dp2px(activity, 257));
        dialog.addContentView(view, ll);
        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvInputTip = view.findViewById(R.id.input_tip_tv);
        TextView tvAccountTip = view.findViewById(R.id.account_used_tip);
        TextView tvRateTip = view.findViewById(R.id.coin_exchange_rate_tip);
        tvTitle.setText(title);
        tvInputTip.setText(inputTip);
        // Colors the account tip from index 11 to its end. accountTip must be at least 11
        // characters long, or setSpan throws IndexOutOfBoundsException; for a 15-character tip,
        // characters 11 to 14 are colored.
        SpannableString ssTip = new SpannableString(accountTip);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF5572"));
        int startIndex = 11;//开始位置
        int endInedx = ssTip.length();//结束位置
        ssTip.setSpan(colorSpan, startIndex, endInedx, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAccountTip.setText(ssTip);

        // Only the first character of coinRateTip (index 0 up to 1) is colored, so coinRateTip
        // must not be empty.
        SpannableString ssRate = new SpannableString(coinRateTip);
        ForegroundColorSpan colorRate = new ForegroundColorSpan(Color.parseColor("#FF5572"));
        int startInd = 0;//开始位置
        int endInd = 1;//结束位置
        ssRate.setSpan(colorRate, startInd, endInd, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRateTip.setText(ssRate);

        // Closing clears the amount field before dismissing, so a dialog instance that is shown
        // again starts with an empty input.
        View ivClose = view.findViewById(R.id.close_iv);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView editText = view.findViewById(R.id.exchange_coin_value_et);
                editText.setText("");
                dialog.dismiss();
            }
        });
        // Confirm hands the input field itself to the listener, which reads the entered amount
        // from it. Confirm does not dismiss, so the listener decides whether to close.
        view.findViewById(R.id.coin_exchange_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(view.findViewById(R.id.exchange_coin_value_et));
            }
        });
        //可输入并拉起键盘
        EditText editText = view.findViewById(R.id.exchange_coin_value_et);
        // The amount field is made focusable with a visible cursor so it can take typed input.
        editText.setFocusable(true);
        editText.setCursorVisible(true);
        //单位： 是否为红包
        if (isHongbao) {
            TextView unit = view.findViewById(R.id.unit_tv);
            unit.setText("饭票");
        }
        // The back key closes this dialog; touches outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * 弹出是否跳转进入陪玩主播的对话框
     *
     * @param context
     * @param title
     * @param message
     * @param leftText
     * @param rightText
     * @param leftListener
     * @param rightListener
     * @param cancelable
     * @return
     */
    public static Dialog popupJumpActivityDialog(Context context, String title, String message,
                                                 String leftText, String rightText, View.OnClickListener leftListener,
                                                 View.OnClickListener rightListener, boolean cancelable) {
        // Builds the same confirm pattern as popupConfirmDialog but from dialog_jump_activity with
        // ConstraintLayout params. The dialog is returned unshown.
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_jump_activity, null);
        dialog.addContentView(view, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvLeft = view.findViewById(R.id.tv_cancel);
        TextView tvRight = view.findViewById(R.id.tv_confirm);
        tvTitle.setText(title);
        tvMessage.setText(message);
        // Null or empty button texts fall back to "取消" and "确定".
        tvLeft.setText(TextUtils.isEmpty(leftText) ? "取消" : leftText);
        tvRight.setText(TextUtils.isEmpty(rightText) ? "确定" : rightText);

        // As in popupConfirmDialog, the cast needs a ConstraintLayout parent for tv_message. The
        // margin is dp2px(40) without a title and dp2px(20) with one.
        ConstraintLayout.LayoutParams mesageLp = (ConstraintLayout.LayoutParams) tvMessage.getLayoutParams();
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            mesageLp.topMargin = CommonUtil.dp2px(context, 40);
            tvMessage.setLayoutParams(mesageLp);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            mesageLp.topMargin = CommonUtil.dp2px(context, 20);
            tvMessage.setLayoutParams(mesageLp);
        }

        // A null left listener gives a button that only dismisses. A supplied one replaces that,
        // leaving dismissal to the caller.
        if (leftListener == null) {
            tvLeft.setOnClickListener(v -> dialog.dismiss());
        } else {
            tvLeft.setOnClickListener(leftListener);
        }
        // A null right listener gives a dismiss-only button; otherwise the caller's listener is
        // attached to tv_confirm.
        if (rightListener == null) {
            tvRight.setOnClickListener(v -> dialog.dismiss());
        } else {
            tvRight.setOnClickListener(rightListener);
            dialog.dismiss();
        }
        // cancelable sets both back-key and outside-touch cancellation together.
        if (cancelable) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        } else {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }

    /**
     * 弹出证件对话框
     *
     * @param context
     * @param listener
     * @return
     */

    public static Dialog popupIdTypeDialog(Activity context, View.OnClickListener listener) {
        // Content is MATCH_PARENT wide and a fixed dp2px(230) tall.
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_id_type, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(context, 230));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dialog.addContentView(view, lp);
        // The three document-type options share one listener, which must branch on the clicked
        // view's id (id_card_tv, id_passport_tv, id_soldier_tv). None of them dismisses here, so
        // the listener must close the dialog.
        view.findViewById(R.id.id_card_tv).setOnClickListener(listener);
        view.findViewById(R.id.id_passport_tv).setOnClickListener(listener);
        view.findViewById(R.id.id_soldier_tv).setOnClickListener(listener);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    /**
     * 弹出充值对话框
     *
     * @param context
     * @param listener
     * @return
     */

    public static Dialog popupRechargeDialog(Activity context, View.OnClickListener listener) {
        // Content is MATCH_PARENT wide and dp2px(180) tall, aligned to the parent's bottom through
        // the RelativeLayout rule.
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recharge_type, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(context, 180));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dialog.addContentView(view, lp);
        // The Alipay and WeChat options share the listener, which must tell them apart by view id
        // and dismiss the dialog itself.
        view.findViewById(R.id.recharge_alipay).setOnClickListener(listener);
        view.findViewById(R.id.recharge_weixin).setOnClickListener(listener);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    /**
     * 弹出开通冠名充值功能对话框
     *
     * @param context
     * @param listener
     * @return
     */
    public static Dialog popupNamingRechargeDialog(Activity context, int type, View.OnClickListener listener) {
        // Content is a fixed dp2px(290) by dp2px(158).
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recharge_confirm, null);
        dialog.addContentView(view, new LinearLayout.LayoutParams(CommonUtil.dp2px(context, 290), CommonUtil.dp2px(context, 158)));
        // type 1 only relabels the right button. type 2 also replaces the message and the left
        // label. Any other type keeps all texts from dialog_recharge_confirm.
        if (type == 1) {
            TextView textViewl = view.findViewById(R.id.right_tv);
            textViewl.setText("继续冠名");
        } else if (type == 2) {
            TextView textView = view.findViewById(R.id.message_tv);
            textView.setText("冠名已过期，是否需要继续维持冠名？");
            TextView textViewl = view.findViewById(R.id.left_tv);
            textViewl.setText("不要了");
            TextView textViewr = view.findViewById(R.id.right_tv);
            textViewr.setText("继续冠名");
        }
        // The left button blanks its own label and then dismisses; this handler does not call the
        // listener.
        view.findViewById(R.id.left_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView editText = view.findViewById(R.id.left_tv);
                editText.setText("");
                dialog.dismiss();
            }
        });
        // The right button passes itself to the listener and then dismisses, so the listener runs
        // while the dialog is still showing.
        view.findViewById(R.id.right_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(view.findViewById(R.id.right_tv));
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    /**
     * 弹出照片选择对话框
     *
     * @param context
     * @param listener
     * @return
     */
    public static Dialog popupPhotosSelectDialog(Activity context, String txt, View.OnClickListener listener) {
        // Uses the bottomToUpDialog style. Width is the ScreenUtil.getScreenWidth result minus
        // dp2px(20), and height is dp2px(175).
        Dialog dialog = new Dialog(context, R.style.bottomToUpDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pic_select, null);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context) - CommonUtil.dp2px(context, 20), CommonUtil.dp2px(context, 175));
        // All three rows, including cancel, go to the same listener, and none dismisses here. The
        // listener must dismiss the dialog even when cancel_tv is clicked.
        view.findViewById(R.id.take_photo_tv).setOnClickListener(listener);
        view.findViewById(R.id.choose_photo_tv).setOnClickListener(listener);
        view.findViewById(R.id.cancel_tv).setOnClickListener(listener);
        // A non-empty txt replaces the take-photo label; a null or empty txt keeps the layout's
        // text.
        if (!TextUtils.isEmpty(txt)) {
            TextView textView = view.findViewById(R.id.take_photo_tv);
            textView.setText(txt);
        }
        // setContentView replaces the dialog's content with this view, laid out with the size
        // computed above.
        dialog.setContentView(view, ll);
        Window window = dialog.getWindow();
        // BOTTOM gravity with a y offset of 0 places the window against the bottom edge of the
        // screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.y = 0;
        window.setAttributes(wl);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    /**
     * 弹出技能介绍对话框
     *
     * @param context
     * @param listener
     * @return
     */
    public static Dialog popupCareerIntroduceDialog(Activity context, String text, View.OnClickListener listener) {
        // Content is a fixed dp2px(335) by dp2px(292).
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_career_intro_text, null);
        dialog.addContentView(view, new RelativeLayout.LayoutParams(CommonUtil.dp2px(context, 335), CommonUtil.dp2px(context, 292)));
        //关闭
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            // The close icon dismisses without calling the listener.
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //取消
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            // Cancel writes the original text back into the editor and reports the editor to the
            // listener, but leaves the dialog open.
            @Override
            public void onClick(View v) {
                TextView textView = view.findViewById(R.id.text_tv);
                textView.setText(text);
                listener.onClick(view.findViewById(R.id.text_tv));
            }
        });
        //确定
        view.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            // OK passes the editor view so the listener can read the edited text; closing is left
            // to the listener.
            @Override
            public void onClick(View v) {
                listener.onClick(view.findViewById(R.id.text_tv));
            }
        });
        // text_tv is handled as an EditText here, so the layout must declare it as one or this
        // assignment fails at runtime. The cancel and OK handlers look it up again by id on each
        // click.
        EditText editText = view.findViewById(R.id.text_tv);
        editText.setText(text);
        // Moves the cursor after the last character. The check skips null or empty text, since
        // calling text.length() on null would throw.
        if (!TextUtils.isEmpty(text)) {
            ((EditText) view.findViewById(R.id.text_tv)).setSelection(text.length());
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 技能价格填写对话框
     *
     * @param context
     * @param listener
     * @return
     */

    public static Dialog popupCareerServicePriceDialog(Activity context, String price, String desc, String unit, View.OnClickListener listener) {
        // Content is a fixed dp2px(335) by dp2px(266).
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_career_serice_price, null);
        dialog.addContentView(view, new RelativeLayout.LayoutParams(CommonUtil.dp2px(context, 335), CommonUtil.dp2px(context, 266)));
        //关闭
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            // The close icon only dismisses. Unlike cancel, it keeps whatever was typed in the
            // price field.
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //取消
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            // Cancel clears the price field and then dismisses, without notifying the listener.
            @Override
            public void onClick(View v) {
                TextView textView = view.findViewById(R.id.price_et);
                textView.setText("");
                dialog.dismiss();
            }
        });
        //确定
        view.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            // OK passes the price field to the listener and does not dismiss, so the listener can
            // validate the value and close the dialog when it accepts it.
            @Override
            public void onClick(View v) {
                listener.onClick(view.findViewById(R.id.price_et));
            }
        });

        EditText editText = view.findViewById(R.id.price_et);
        editText.setText(price);

        // Puts the cursor at the end of a prefilled price. For an empty or null price the field is
        // left empty and no selection is set.
        if (!TextUtils.isEmpty(price)) {
            ((EditText) view.findViewById(R.id.price_et)).setSelection(price.length());
        }
        // A null or empty unit keeps the unit label from the layout.
        if (!TextUtils.isEmpty(unit)) {
            TextView unitTv = view.findViewById(R.id.unit_tv);
            unitTv.setText(unit);
        }
        TextView descTv = view.findViewById(R.id.desc_tv);
        // desc is set without a check, so null gives an empty description.
        descTv.setText(desc);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 弹出订单服务保障-申请理由对话框
     *
     * @param context
     * @param listener
     * @return
     */
    public static Dialog popupOrderServiceProtectionDialog(Activity context, View.OnClickListener listener) {
        // Same bottom sheet as the photo picker: screen width minus dp2px(20) wide and dp2px(175)
        // tall.
        Dialog dialog = new Dialog(context, R.style.bottomToUpDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_service_protection, null);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context) - CommonUtil.dp2px(context, 20), CommonUtil.dp2px(context, 175));
        // The two reasons and cancel share the listener, and none dismisses here. The listener
        // must branch on no_tv, refund_tv or cancel_tv and close the dialog.
        view.findViewById(R.id.no_tv).setOnClickListener(listener);
        view.findViewById(R.id.refund_tv).setOnClickListener(listener);
        view.findViewById(R.id.cancel_tv).setOnClickListener(listener);
        //设置show的位置
        dialog.setContentView(view, ll);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Gravity is set through the window attributes rather than Window.setGravity. Both end in
        // the same attributes field, so the window sits at the bottom edge.
        wl.gravity = Gravity.BOTTOM;
        wl.y = 0;
        window.setAttributes(wl);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    /**
     * IM会话中确认弹出对话框
     */
    public static Dialog popupIMConfirmDialog(Context context, @Nullable String title, String message, String confirmText, View.OnClickListener listener) {
        // Uses dialog_float, filling the width and wrapping its height.
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_float, null);
        dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvMessage = view.findViewById(R.id.message);
        TextView tvRight = view.findViewById(R.id.ok_tv);
        // The title text is replaced only when non-empty, but the title view is made visible below
        // in every case. An empty title therefore shows whatever text the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        // A null or empty confirmText falls back to "确定".
        tvRight.setText(TextUtils.isEmpty(confirmText) ? "确定" : confirmText);

        //动态修改Message位置
        ConstraintLayout.LayoutParams mesageLp = (ConstraintLayout.LayoutParams) tvMessage.getLayoutParams();
        // The title always stays visible, so the message always gets the dp2px(20) top margin. The
        // cast needs a ConstraintLayout parent, as in popupConfirmDialog.
        tvTitle.setVisibility(View.VISIBLE);
        mesageLp.topMargin = CommonUtil.dp2px(context, 20);
        tvMessage.setLayoutParams(mesageLp);

        // The listener is optional and receives the button; the dialog is dismissed after it
        // returns.
        tvRight.setOnClickListener(v -> {
            if (null != listener) {
                listener.onClick(tvRight);
            }
            dialog.dismiss();
        });
        // Neither the back key nor an outside touch cancels, so the button is the only way to
        // close. Unlike the confirm overloads, this dialog is shown before it is returned.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }


    /**
     * 分享窗口
     *
     * @param context
     * @return
     */
    public static Dialog popupShareDialog(Activity context, View.OnClickListener listener) {
        // A bottomToUpDialog whose content is MATCH_PARENT wide and dp2px(180) tall.
        Dialog dialog = new Dialog(context, R.style.bottomToUpDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(context, 180)));
        // Five share targets use one listener, which must branch on view id; none dismisses, so
        // the listener closes the sheet.
        view.findViewById(R.id.share_to_wx_friends_lly).setOnClickListener(listener);
        view.findViewById(R.id.share_to_wx_friend_lly).setOnClickListener(listener);
        view.findViewById(R.id.share_to_qq_friend_lly).setOnClickListener(listener);
        view.findViewById(R.id.share_to_qzone_lly).setOnClickListener(listener);
        view.findViewById(R.id.share_to_link_lly).setOnClickListener(listener);
        //设置show的位置
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The window width is forced to the display width so the sheet spans the screen. With
        // BOTTOM gravity and y 0, it sits on the bottom edge. The dialog is returned unshown.
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();   //设置宽为全屏
        wl.gravity = Gravity.BOTTOM;
        wl.y = 0;
        window.setAttributes(wl);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    /**
     * 首页开播前的引导提示
     *
     * @param context
     * @return
     */
    public static Dialog popupFirstSetupTipDialog(Activity context) {
        // Content is a fixed dp2px(284) by dp2px(372), and the dialog is shown before returning.
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_first_setup, null);
        dialog.addContentView(view, new LinearLayout.LayoutParams(CommonUtil.dp2px(context, 284), CommonUtil.dp2px(context, 372)));

        // The get_iv button only dismisses; there is no callback.
        view.findViewById(R.id.get_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The back key cancels it, but outside touches do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }


    /**
     * 新人信件对话框
     *
     * @param context
     * @return
     */
    public static Dialog popupNewPeopleLetter(Activity context) {
        // The content height is the screen height minus dp2px(75), so the letter covers nearly the
        // whole screen from the bottom.
        Dialog dialog = new Dialog(context, R.style.bottomToUpDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_to_newpeople_letter, null);
        dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight(context) - CommonUtil.dp2px(context, 75)));
        view.findViewById(R.id.get_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The greeting is rendered through Html.fromHtml so the markup wrapped around it is
        // applied.
        TextView tvNickTip = view.findViewById(R.id.nick_tip_tv);
        String str = "亲爱的玩家：";
        tvNickTip.setText(Html.fromHtml("<u'>" + str + "</u>"));
        //设置show的位置
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full display width with BOTTOM gravity and y 0 anchors the letter to the bottom. Back
        // cancels it, outside touches do not, and it is shown immediately.
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();   //设置宽为全屏
        wl.gravity = Gravity.BOTTOM;
        wl.y = 0;
        window.setAttributes(wl);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }


    /**
     * 选择安卓和IOS
     *
     * @param context
     * @return
     */
    public static Dialog popupPlatformSelectDialog(Activity context, View.OnClickListener listener) {
        // Same bottom sheet as the photo picker: screen width minus dp2px(20) wide and dp2px(175)
        // tall.
        Dialog dialog = new Dialog(context, R.style.bottomToUpDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_platform_select, null);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context) - CommonUtil.dp2px(context, 20), CommonUtil.dp2px(context, 175));
        // The Android, iOS and cancel rows share the listener, and none dismisses here. The
        // listener must branch on view id and close the sheet.
        view.findViewById(R.id.android_tv).setOnClickListener(listener);
        view.findViewById(R.id.ios_tv).setOnClickListener(listener);
        view.findViewById(R.id.cancel_tv).setOnClickListener(listener);
        dialog.setContentView(view, ll);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.y = 0;
        window.setAttributes(wl);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 应用更新对话框
     *
     * @param context
     * @return
     */
    public static Dialog popupAppUpdateDialog(Activity context, String message, boolean forcibly, String versionName, View.OnClickListener listener) {
        // Content is a fixed dp2px(260) by dp2px(324). The dialog is returned unshown.
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_appupdate_confirm, null);
        RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams(CommonUtil.dp2px(context, 260), CommonUtil.dp2px(context, 324));
        dialog.addContentView(view, relp);
        // The cancel button only dismisses; the listener is not told.
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A forced update hides both the cancel button and the divider line. Together with
        // setCancelable(!forcibly) below, this leaves OK as the only control, because the back key
        // is blocked too.
        if (forcibly) {
            view.findViewById(R.id.cancel_tv).setVisibility(View.GONE);
            view.findViewById(R.id.line).setVisibility(View.GONE);
        }
        // OK hands desc_tv to the listener and does not dismiss, so a forced-update dialog stays
        // on screen after the click.
        view.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(view.findViewById(R.id.desc_tv));
            }
        });

        TextView version = view.findViewById(R.id.version_tv);
        // versionName is substituted into the R.string.version_tip2 format string; that resource
        // must contain a matching format specifier.
        version.setText(String.format(context.getResources().getString(R.string.version_tip2), versionName));
        TextView descTv = view.findViewById(R.id.desc_tv);
        descTv.setText(message);
        // Back cancels only when the update is optional. Outside touches are ignored in both
        // cases.
        dialog.setCancelable(!forcibly);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * 点赞弹出浮层
     *
     * @param context
     */
    public static void showGiveWaterToast(Context context) {
        // Inflates the custom layout into a Toast, centered with zero offsets, and shows it for
        // LENGTH_LONG. No reference is kept, so it cannot be cancelled early.
        final View toastRoot = LayoutInflater.from(context).inflate(R.layout.view_give_water_toast, null);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 支付方式选择对话框
     *
     * @param context
     * @param balance
     * @param payListener
     * @return
     */
    public static Dialog popupPaySelectDialog(Activity context, String balance, View.OnClickListener payListener, boolean isDismiss) {
        // A bottom sheet whose content is MATCH_PARENT wide and dp2px(266) tall.
        Dialog dialog = new Dialog(context, R.style.bottomToUpDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_type, null);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(context, 266));
        // Wraps payListener, which may be null. When isDismiss is true, the sheet closes after the
        // callback; when it is false, it stays open and the caller must dismiss it.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != payListener) {
                    payListener.onClick(v);
                }
                if (isDismiss) {
                    dialog.dismiss();
                }
            }
        };
        // The Alipay, WeChat and diamond options share the wrapped listener and are told apart by
        // view id.
        view.findViewById(R.id.recharge_alipay_tv).setOnClickListener(listener);
        view.findViewById(R.id.recharge_weixin_tv).setOnClickListener(listener);
        view.findViewById(R.id.recharge_diamond_tv).setOnClickListener(listener);
        // The tip opens the diamond recharge rules dialog on top of this sheet, which stays open
        // underneath.
        view.findViewById(R.id.recharge_tip_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupRechargeDiamondsDescDialog(context);
            }
        });

        TextView tvBalance = view.findViewById(R.id.recharge_diamond_tv);
        // For example, with a two-character currency name and a balance of "12", str1 is 4
        // characters and str2 is "（剩余12" plus the name plus "）", 8 characters. The text is then 12
        // characters long.
        String str1 = MoneyType.DIAMOND.getName() + "支付";
        String str2 = String.format("（剩余%1$s%2$s）", balance, MoneyType.DIAMOND.getName());
        SpannableString spannableString = new SpannableString(str1 + str2);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);//小字体
        // Continuing the example, characters 4 to 11 (the balance part) are drawn at 0.7 size, and
        // characters 0 to 3 (the label) are bold.
        spannableString.setSpan(sizeSpan, str1.length(), str1.length() + str2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, str1.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        // Turning off fake bold on the paint makes the StyleSpan the only source of bold, so the
        // balance part stays regular weight.
        tvBalance.getPaint().setFakeBoldText(false);
        tvBalance.setText(spannableString);

        // setContentView replaces the dialog content with this view at the size chosen above.
        dialog.setContentView(view, ll);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full display width, BOTTOM gravity and y 0 put the sheet against the bottom edge. The
        // dialog is returned unshown.
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();  // 设置宽为全屏
        wl.gravity = Gravity.BOTTOM;
        wl.y = 0;
        window.setAttributes(wl);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    /**
     * 提现账户绑定提示对话框
     *
     * @param context
     * @param desc
     * @param listener
     * @return
     */
    public static Dialog popupWithDrawBindFaildDialog(Activity context, String desc, View.OnClickListener listener) {
        // Content is a fixed dp2px(297) by dp2px(193).
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_bind_failed, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonUtil.dp2px(context, 297), CommonUtil.dp2px(context, 193));
        dialog.addContentView(view, lp);

        // Clicking back_tv dismisses first and then calls the listener. The listener receives the
        // view with id back_iv, not the clicked back_tv.
        view.findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(view.findViewById(R.id.back_iv));
            }
        });
        // desc is shown as given; null gives an empty description.
        TextView descTv = view.findViewById(R.id.desc_tv);
        descTv.setText(desc);
        // Neither back nor outside touch cancels, so back_tv is the only way to close. The dialog
        // is shown before it is returned.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }


    /**
     * 填写邀请码对话框
     *
     * @param context
     * @param listener
     * @return
     */
    public static Dialog popupInviteTokenDialog(Activity context, View.OnClickListener listener) {
        // Uses the same dp2px(345) by dp2px(257) size as the coin exchange dialog. Its layout
        // reuses the ids exchange_coin_value_et and coin_exchange_confirm.
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invite_token, null);
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(CommonUtil.dp2px(context, 345),
                CommonUtil.dp2px(context, 257));
        dialog.addContentView(view, ll);
        // Closing clears the code field and then dismisses, without calling the listener.
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView editText = view.findViewById(R.id.exchange_coin_value_et);
                editText.setText("");
                dialog.dismiss();
            }
        });
        // Confirm passes the input field to the listener, which reads the code from it; dismissal
        // is left to the listener.
        view.findViewById(R.id.coin_exchange_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(view.findViewById(R.id.exchange_coin_value_et));
            }
        });
        ((EditText) view.findViewById(R.id.exchange_coin_value_et)).setCursorVisible(true);
        // The cursor is made visible in the code field. Both back and outside touch close the
        // dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    /**
     * 提现信息确认对话框
     *
     * @param context
     * @param name
     * @param phone
     * @param idNo
     * @param channel
     * @param account
     * @return
     */
    public static Dialog popupWithDrawInfoConfirmDialog(Activity context, String name, String phone, String idNo, String channel, String account) {
        // Content is a fixed dp2px(345) by dp2px(315).
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_confirm_info, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonUtil.dp2px(context, 345), CommonUtil.dp2px(context, 315));
        dialog.addContentView(view, lp);

        // OK only dismisses. This dialog takes no listener, so confirming has no callback.
        view.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Name, phone, ID number, channel and account are shown verbatim, with no masking or
        // formatting.
        TextView tvName = view.findViewById(R.id.name_tv);
        tvName.setText(name);
        TextView tvPhone = view.findViewById(R.id.phone_tv);
        tvPhone.setText(phone);
        TextView tvId = view.findViewById(R.id.id_tv);
        tvId.setText(idNo);
        TextView tvChannel = view.findViewById(R.id.channel_tip_tv);
        tvChannel.setText(channel);
        TextView tvAccount = view.findViewById(R.id.channel_account_tv);
        tvAccount.setText(account);

        // Only index 0 up to 1, the leading asterisk, is colored; the rest of the warning keeps
        // the view's text color.
        SpannableString ssTip = new SpannableString("* 以上信息用于提现，请务必保证信息的准确性，否则可能导致提现失败；");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF5572"));
        int startIndex = 0;//开始位置
        int endInedx = 1;//结束位置
        ssTip.setSpan(colorSpan, startIndex, endInedx, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView descTv = view.findViewById(R.id.desc_tv);
        descTv.setText(ssTip);

        // Back cancels, outside touch does not, and the dialog is shown before returning.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }


    /**
     * Shows immediately with content fixed at dp2px(300) by dp2px(180). Cancel and close both
     * dismiss and finish the host Activity, so leaving the dialog also leaves the screen. OK only
     * passes ok_tv to the listener and leaves the dialog open. An empty title falls back to
     * "接单啦！".
     */
    public static Dialog popupReceivedOrderDialog(Activity context, String title, String text, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_process, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonUtil.dp2px(context, 300), CommonUtil.dp2px(context, 180));
        dialog.addContentView(view, lp);

        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                context.finish();
            }
        });
        view.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(view.findViewById(R.id.ok_tv));
            }
        });
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                context.finish();
            }
        });
        TextView tvTitle = view.findViewById(R.id.title_tv);
        tvTitle.setText(TextUtils.isEmpty(title) ? "接单啦！" : title);
        TextView tvText = view.findViewById(R.id.text_tv);
        tvText.setText(text);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }


    /**
     * Shows immediately with content fixed at dp2px(300) by dp2px(162). Title and OK label are
     * replaced only when non-empty. OK calls the listener without dismissing, while the close icon
     * dismisses and finishes the host Activity. Back cancels only the dialog, leaving the Activity
     * running.
     */
    public static Dialog popupReceivedOrderDialog2(Activity context, String title, String text, String ok,
                                                   View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_process2, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonUtil.dp2px(context, 300), CommonUtil.dp2px(context, 162));
        dialog.addContentView(view, lp);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) view.findViewById(R.id.title_tv)).setText(title);
        }
        if (!TextUtils.isEmpty(ok)) {
            TextView tvOk = view.findViewById(R.id.ok_tv);
            tvOk.setText(ok);
        }

        view.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(view.findViewById(R.id.ok_tv));
            }
        });
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                context.finish();
            }
        });

        TextView tvText = view.findViewById(R.id.tip_tv);
        tvText.setText(text);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }


    /**
     * 授权登录对话框
     */
    public static Dialog popupAuthDialog(Activity context, View.OnClickListener listener) {
        // Shows immediately with fixed size dp2px(297) by dp2px(193). The auth button passes
        // itself to the listener and then dismisses; back and outside touch also close it, without
        // a callback.
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_auth, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonUtil.dp2px(context, 297), CommonUtil.dp2px(context, 193));
        dialog.addContentView(view, lp);
        view.findViewById(R.id.auth_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(view.findViewById(R.id.auth_tv));
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * 技能类目选择对话框
     */
    public static Dialog popupCareerCategoryDialog(Activity context, List<CareerCategoryInfo.ListBean> list,
                                                   OnResponseListener<CareerCategoryInfo.ListBean> listener) {
        // Uses the upToBottomDialog style, with content the screen width wide and dp2px(384) tall.
        Dialog dialog = new Dialog(context, R.style.upToBottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.view_scope_grid_list_popup_window, null);
        dialog.addContentView(view, new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context), CommonUtil.dp2px(context, 384)));

        Window window = dialog.getWindow();
        // The window is sized to the full display, aligned to the top, and FLAG_FULLSCREEN hides
        // the status bar while it shows.
        WindowManager.LayoutParams wl = window.getAttributes();  // 设置全屏
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();   //设置宽为全屏
        wl.height = window.getWindowManager().getDefaultDisplay().getHeight();
        wl.gravity = Gravity.TOP;
        wl.y = 0;
        window.setAttributes(wl);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //申请技能类目列表
        RecyclerView recyclerView = view.findViewById(R.id.list_recylerview);//设置为网格布局
        // Categories are laid out in a vertical staggered grid of three columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // The adapter starts with null data. The list is supplied by setNewData after the click
        // listener is attached.
        ScopesGridListAdapter scopesAdapter = new ScopesGridListAdapter(null);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(scopesAdapter);
        // A click on a child view inside an item, not on the item itself, picks a category. The
        // item at that position goes to onSuccessResponse, then the dialog closes.
        scopesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CareerCategoryInfo.ListBean categoryInfo = scopesAdapter.getItem(position);
                listener.onSuccessResponse(categoryInfo);
                dialog.dismiss();
            }
        });
        scopesAdapter.setNewData(list);
        // The shrink icon dismisses without reporting a choice.
        view.findViewById(R.id.shrink_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back or outside touch also closes it without a callback. The dialog is shown before
        // returning.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }


    /**
     * 提现规则提示对话框
     */
    public static Dialog popupWithDrawRuleTipDialog(Activity context, String text) {
        // A bottom sheet whose content fills the width and wraps its height.
        Dialog dialog = new Dialog(context, R.style.bottomToUpDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_rule_tip, null);
        dialog.addContentView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The close icon only dismisses. The rule text is read-only, so there is no callback.
        view.findViewById(R.id.icon_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView info = view.findViewById(R.id.withdraw_rule_tv);
        info.setText(text);
        //设置show的位置   全屏
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wpl = window.getAttributes();
        // Full display width, BOTTOM gravity and y 0 anchor the sheet to the bottom edge. It is
        // shown before returning.
        wpl.width = window.getWindowManager().getDefaultDisplay().getWidth();   //设置宽为全屏
        wpl.gravity = Gravity.BOTTOM;
        wpl.y = 0;
        window.setAttributes(wpl);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }


    /**
     * 继续支付-付款对话框
     *
     * @param context
     * @return
     */
    public static Dialog popupPayConfirmDialog(Activity context, SpannableString title, String okText, View.OnClickListener listener) {
        // Content is a fixed dp2px(300) by dp2px(177). The title is a SpannableString, so the
        // caller supplies any coloring or sizing.
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_pay, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonUtil.dp2px(context, 300), CommonUtil.dp2px(context, 177));
        dialog.addContentView(view, lp);
        // Cancel and the close icon only dismiss. Only OK reaches the listener, passing ok_tv and
        // then dismissing.
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(view.findViewById(R.id.ok_tv));
                dialog.dismiss();
            }
        });
        TextView tvOk = view.findViewById(R.id.ok_tv);
        // okText is applied without an empty check, so a null value leaves the button blank.
        tvOk.setText(okText);
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tvTitle = view.findViewById(R.id.title_tv);
        tvTitle.setText(title);
        // Both back and outside touch close it, and the dialog is shown before returning.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }


    /**
     * 技能申请对话框
     *
     * @param context
     * @param listener
     * @return
     */

    public static Dialog pouponCareerSubmitDialog(Activity context, View.OnClickListener listener) {
        // Content is a fixed dp2px(300) by dp2px(247).
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_career_submit, null);
        dialog.addContentView(view, new RelativeLayout.LayoutParams(CommonUtil.dp2px(context, 300), CommonUtil.dp2px(context, 247)));

        // OK passes the clicked view to the listener and then dismisses.
        view.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });

        // Before calling back, this copies tip_tv's tag onto the clicked view, so the listener can
        // read it with v.getTag(). It then dismisses.
        view.findViewById(R.id.settings_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(view.findViewById(R.id.tip_tv).getTag());
                listener.onClick(v);
                dialog.dismiss();
            }
        });

        // The copy button passes itself to the listener and then dismisses, so the listener must
        // branch on view id.
        view.findViewById(R.id.copy_qq_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });

        // Clicking the tip calls the listener but does not dismiss, so the dialog stays open.
        view.findViewById(R.id.tip_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });

        StringBuilder sb = new StringBuilder();
        // The prefix "请务必添加官方审核QQ群：" is 13 characters long (indices 0 to 12). The appended
        // nine-character number occupies indices 13 to 21.
        sb.append("请务必添加官方审核QQ群：").append("123456789").append("，快速过审！现在还差一张封面图就可以接单了！");
        SpannableString tvString = new SpannableString(sb.toString());
        // The span range 13 to 22 enlarges and bolds exactly that number. Any change to the prefix
        // or number length shifts these fixed indices.
        tvString.setSpan(new RelativeSizeSpan(1.2f), 13, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//1.2倍
        tvString.setSpan(new StyleSpan(Typeface.BOLD), 13, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //加粗
        TextView tvText = view.findViewById(R.id.text_tv);
        tvText.setText(tvString);
        dialog.setCancelable(true);
        // Back cancels, outside touch does not, and the dialog is shown before returning.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }


    /**
     * Shows immediately with content fixed at dp2px(300) by dp2px(162). Both buttons pass
     * themselves to the listener and then dismiss, so the listener tells ok_tv from close_tv by
     * id. Title, cancel label and OK label replace the layout's texts only when non-empty.
     */
    public static Dialog popupOrderFinishedDialog(Activity context, String title, String cancelText, String okText,
                                                  View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_finished, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonUtil.dp2px(context, 300), CommonUtil.dp2px(context, 162));
        dialog.addContentView(view, lp);
        view.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(view.findViewById(R.id.ok_tv));
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(view.findViewById(R.id.close_tv));
                dialog.dismiss();
            }
        });

        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = view.findViewById(R.id.title_tv);
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            TextView tvcancelText = view.findViewById(R.id.close_tv);
            tvcancelText.setText(cancelText);
        }
        if (!TextUtils.isEmpty(okText)) {
            TextView tvOkText = view.findViewById(R.id.ok_tv);
            tvOkText.setText(okText);
        }

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }


    /**
     * Shows immediately with fixed texts for the early-finish prompt. Only the confirm button
     * passes ok_tv to the listener before dismissing; the cancel button just dismisses. Both back
     * and outside touch also close the dialog without a callback.
     */
    public static Dialog popupOrderFinishConfirmDialog(Activity context, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_finish_confirm, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonUtil.dp2px(context, 300), CommonUtil.dp2px(context, 162));
        dialog.addContentView(view, lp);

        TextView tvTitle = view.findViewById(R.id.title_tv);
        tvTitle.setText("提示");
        TextView tvTip = view.findViewById(R.id.tip_tv);
        tvTip.setText("服务时间还没到达，是否确认结束！");

        TextView tvcancelText = view.findViewById(R.id.close_tv);
        tvcancelText.setText("取消");

        TextView tvOkText = view.findViewById(R.id.ok_tv);
        tvOkText.setText("确认结束");

        view.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(view.findViewById(R.id.ok_tv));
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * Shows immediately. Both buttons pass themselves to the listener and then dismiss. When
     * isLongTime is true, the ok_tv button is hidden and close_tv reads "好的，知道了". Otherwise
     * close_tv reads "继续下单" and ok_tv reads "我不玩了".
     */
    public static Dialog popupOrderWillFinishDialog(Activity context, boolean isLongTime, String title, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_retaintime_confirm, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonUtil.dp2px(context, 300), CommonUtil.dp2px(context, 162));
        dialog.addContentView(view, lp);

        TextView tvTitle = view.findViewById(R.id.title_tv);
        tvTitle.setText(title);
        view.findViewById(R.id.close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(view.findViewById(R.id.close_tv));
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(view.findViewById(R.id.ok_tv));
                dialog.dismiss();
            }
        });
        if (isLongTime) {
            view.findViewById(R.id.ok_tv).setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.close_tv)).setText(isLongTime ? "好的，知道了" : "继续下单");
        ((TextView) view.findViewById(R.id.ok_tv)).setText(isLongTime ? "确认" : "我不玩了");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }


    /**
     * 用户隐私协议弹窗
     */
    public static Dialog popupUserServicePriacyInfoDialog(Activity context, View.OnClickListener listener) {
        // Content is a fixed dp2px(300) by dp2px(422).
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_service_privacyinfo, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonUtil.dp2px(context, 300), CommonUtil.dp2px(context, 422));
        dialog.addContentView(view, lp);

        // Disagree and agree both pass the clicked view to the listener and then dismiss. The
        // listener tells them apart by id (no_agree_tv or ok_tv).
        view.findViewById(R.id.no_agree_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });

        // The lead-in "更多详细信息，欢迎您点击查看" is 14 characters long, so the agreement title occupies
        // indices 14 to 23. "与" sits at index 24, and the policy title occupies indices 25 to 34.
        SpannableString ssTip = new SpannableString("更多详细信息，欢迎您点击查看" + "蝌蚪语音用户使用协议" + "与" + "蝌蚪语音用户隐私政策" + "，感谢您的信任！");
        int startIndex = 14;//开始位置
        int endInedx = 24;//结束位置
        // 用户协议链接：tag为true
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // For the agreement link, the listener receives the protocol TextView tagged true.
                widget.setTag(true);
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the color is set, and super.updateDrawState is not called, so the link is
                // drawn without the default underline.
                ds.setColor(Color.parseColor("#6699FF"));

            }
        };
        // The end index 24 is exclusive, so the clickable range stops before "与".
        ssTip.setSpan(clickableSpan, startIndex, endInedx, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 隐私政策链接：tag为false
        ssTip.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // For the privacy-policy link, the same TextView is tagged false, so the listener
                // reads the tag to pick which document to open.
                widget.setTag(false);
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#6699FF"));

            }
        }, 25, 35, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvUserProtocal = view.findViewById(R.id.user_protocal_tv);
        tvUserProtocal.setText(ssTip);
        // Without LinkMovementMethod, the TextView would not forward taps to the ClickableSpans.
        tvUserProtocal.setMovementMethod(LinkMovementMethod.getInstance());
        // Neither back nor outside touch closes it, so the user must choose one of the two
        // buttons. The dialog is shown before returning.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }


    /**
     * 房间公告提示对话框
     *
     * @param context
     * @param tip
     * @param notifyTitle
     * @param notifyText
     * @param listener
     * @return
     */
    public static Dialog popupRoomNotifyDialog(Activity context, String tip, String notifyTitle, String notifyText, View.OnClickListener listener) {
        // Content is dp2px(300) wide and wraps its height.
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_voice_room_notify, null);
        dialog.addContentView(view, new RelativeLayout.LayoutParams(CommonUtil.dp2px(context, 300),
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        TextView tvTip = view.findViewById(R.id.tip_tv);
        tvTip.setText(tip);
        TextView tvTitle = view.findViewById(R.id.room_notify_title_tv);
        tvTitle.setText(notifyTitle);
        TextView tvNotifyText = view.findViewById(R.id.room_notify_text_tv);
        tvNotifyText.setText(notifyText);
        // ScrollingMovementMethod lets the announcement text scroll within the view's bounds when
        // it is longer than they allow.
        tvNotifyText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // 公告内容过长时切换背景
        tvNotifyText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so its check runs once, on the first layout
                // pass after the text has been measured.
                tvNotifyText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // When the measured text is taller than dp2px(110), the root view's background is
                // swapped for the long-announcement drawable.
                if (tvNotifyText.getMeasuredHeight() > CommonUtil.dp2px(context, 110)) {
                    view.setBackgroundResource(R.drawable.drawable_voice_room_notify_bg);
                }
            }
        });

        // Back or outside touch closes it; the dialog is shown before returning.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }


    /**
     * 房主发送房间公告提示对话框
     *
     * @param context
     * @param tip
     * @param notifyTitle
     * @param notifyText
     * @param listener
     * @return
     */
    public static Dialog popupRoomSendNotifyDialog(Activity context, String tip, String notifyTitle, String notifyText, View.OnClickListener listener) {
        // A bottom sheet, MATCH_PARENT wide and dp2px(371) tall.
        Dialog dialog = new Dialog(context, R.style.bottomToUpDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_voice_room_send_notify, null);
        dialog.addContentView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                CommonUtil.dp2px(context, 371)));
        TextView tvTip = view.findViewById(R.id.tip_tv);
        tvTip.setText(tip);
        EditText etNotifyTitle = view.findViewById(R.id.send_notify_title_et);
        // The title field is prefilled only when non-empty, with the cursor placed at its end.
        if (!TextUtils.isEmpty(notifyTitle)) {
            etNotifyTitle.setText(notifyTitle);
            etNotifyTitle.setSelection(notifyTitle.length());
        }
        EditText etNotifyText = view.findViewById(R.id.send_notify_text_et);
        // The body is set without a check, so a null notifyText leaves the field empty.
        etNotifyText.setText(notifyText);
        view.findViewById(R.id.submit_notify_text_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current title and body are stored on the submit view under resource-id keys;
                // setTag with a key needs a resource id, which R.id values are. The listener reads
                // them with v.getTag(R.id.send_notify_title_et) and
                // v.getTag(R.id.send_notify_text_et).
                v.setTag(R.id.send_notify_title_et, etNotifyTitle.getText().toString());
                v.setTag(R.id.send_notify_text_et, etNotifyText.getText().toString());
                // Submitting does not dismiss, so the listener can reject the input and keep the
                // sheet open.
                listener.onClick(v);
            }
        });

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full display width with BOTTOM gravity and y 0 anchors the sheet to the bottom edge. It
        // is shown before returning.
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();   //设置宽为全屏
        wl.y = 0;
        window.setAttributes(wl);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }


    /**
     * Shows immediately, dp2px(330) wide with wrapped height. Empty left or right labels fall back
     * to "取消" and "确定". Both buttons share the listener, which must branch on left_tv or right_tv
     * and dismiss the dialog itself, since neither button dismisses here.
     */
    public static Dialog popupVoiceRoomConfirmDialog(Activity context, String text, String leftText, String rightText,
                                                     View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_voice_room_confirm, null);
        dialog.addContentView(view, new RelativeLayout.LayoutParams(CommonUtil.dp2px(context, 330),
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        TextView tvText = view.findViewById(R.id.text_tv);
        TextView tvLeft = view.findViewById(R.id.left_tv);
        TextView tvRight = view.findViewById(R.id.right_tv);
        tvText.setText(text);
        tvLeft.setText(TextUtils.isEmpty(leftText) ? "取消" : leftText);
        tvRight.setText(TextUtils.isEmpty(rightText) ? "确定" : rightText);
        view.findViewById(R.id.left_tv).setOnClickListener(listener);
        view.findViewById(R.id.right_tv).setOnClickListener(listener);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }


    /**
     * 我的界面分享对话框
     *
     * @param context
     * @return
     */
    public static Dialog popupMyProfileShareDialog(Activity context, View.OnClickListener listener) {
        // A bottom sheet, MATCH_PARENT wide and dp2px(180) tall.
        Dialog dialog = new Dialog(context, R.style.bottomToUpDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_myprofile_share, null);
        dialog.addContentView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(context, 180)));
        // The four share targets share one listener, which must branch on view id and dismiss the
        // sheet.
        view.findViewById(R.id.home_share_to_qq_friend_lly).setOnClickListener(listener);
        view.findViewById(R.id.home_share_to_wx_friend_lly).setOnClickListener(listener);
        view.findViewById(R.id.home_share_to_wx_friends_lly).setOnClickListener(listener);
        view.findViewById(R.id.home_share_to_link_lly).setOnClickListener(listener);

        //设置show的位置   全屏
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Full display width, BOTTOM gravity and y 0 anchor it to the bottom edge. The dialog is
        // returned unshown.
        wlp.width = window.getWindowManager().getDefaultDisplay().getWidth();   //设置宽为全屏
        wlp.gravity = Gravity.BOTTOM;
        wlp.y = 0;
        window.setAttributes(wlp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    /**
     * 新人红包邀请对话框
     *
     * @param context
     * @return
     */
    public static Dialog popupBeginnerDialog(Activity context, View.OnClickListener acceptListener) {

        // Unlike the other methods, this one builds a CustomDialog from the layout id and reaches
        // its views through getView instead of inflating them here.
        final CustomDialog dialog = new CustomDialog(context, R.layout.dialog_beginner,
                Gravity.CENTER, true, null);
        // A transparent window background lets the layout's own shape show, and the backdrop is
        // dimmed to 0.3.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setDimAmount(0.3f);// 在0.0f到1.0f之间
        // The close icon only dismisses.
        dialog.getView(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getView(R.id.accept_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accept dismisses first and then calls the optional listener with the clicked
                // view.
                dialog.dismiss();
                if (null != acceptListener) {
                    acceptListener.onClick(view);
                }
            }
        });
        // The dialog is shown before returning.
        dialog.show();
        return dialog;
    }


    /**
     * 关于钻石充值规则对话框
     *
     * @param context
     * @return
     */
    public static Dialog popupRechargeDiamondsDescDialog(Activity context) {
        // Content is a fixed dp2px(300) by dp2px(276).
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recharge_diamonds_desc, null);
        dialog.addContentView(view, new RelativeLayout.LayoutParams(CommonUtil.dp2px(context, 300),
                CommonUtil.dp2px(context, 276)));
        // dialog.findViewById can find ok_tv only because addContentView has already attached the
        // inflated view to the dialog's window. Moving this lookup above that call would make it
        // return null.
        View tvOk = dialog.findViewById(R.id.ok_tv);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK button only dismisses.
                dialog.dismiss();
            }
        });
        // Back or outside touch also closes it. The dialog is shown before returning and can open
        // on top of the payment sheet.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }


}
