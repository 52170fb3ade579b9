/*
 * Shows a two-mode dialog in which the user either picks a coin amount to assist or picks how many
 * times to clear, and then sends one request for that choice. Tapping a mode tab relabels and
 * restyles the same option views. Option taps keep the selected value in coinNum or clearTimes,
 * depending on choiceTab. The action image sends that value through buyOrder. The views are bound
 * in onCreateView, so the tab and option methods can only run after it. The anchorId and programId
 * used by the request come from setArguments.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import java.util.HashMap;

public class Double11CardSecondFragment extends BaseTransparentDialogFragment implements View.OnClickListener {
    /**
     * The first three option views, plus tv_50_times, are shared by both modes; only their labels
     * and styles change when the tab switches.
     */
    private TextView tv_help_buy, tv_key_buy, tv_1w_coin, tv_5w_coin, tv_10w_coin, tv_50_times, tv_need_money, tv_buy_num, tv_buy_num_tip, tv_choice_tip, tv_question;
    /**
     * 0 means assist mode and 1 means clear mode; onClick reads it to decide what an option tap
     * sets and which request type the action image sends.
     */
    private int choiceTab = 0;// 选中标签
    private int programId;
    private int anchorId;
    /**
     * Only used while choiceTab is 0, where it becomes actionNum for an ASSIST request; the option
     * taps set 10000, 50000 or 100000.
     */
    private int coinNum = 10000;// 选中的K币数量
    /**
     * Only used while choiceTab is 1, where it becomes actionNum for a CLEAR request; the option
     * taps set 1, 5, 10 or 50.
     */
    private int clearTimes = 1;// 清空次数
    private ImageView iv_one_key_buy;


    /**
     * Reads the ids whenever arguments are attached; a missing key gives 0, and null args leave
     * both fields at their default of 0.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
            anchorId = args.getInt("anchorId", 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog style is set in onCreate, which runs before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.floatStyle2);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot returns the inflated view unattached, as onCreateView
        // expects.
        View inflate = inflater.inflate(R.layout.kd_fragment_11_card_second, container, false);
        // Kept local because it is only needed here to register the click listener; onClick later
        // recognises it by its id.
        ImageView iv_question = (ImageView) inflate.findViewById(R.id.iv_question);
        tv_help_buy = (TextView) inflate.findViewById(R.id.tv_help_buy);
        tv_key_buy = (TextView) inflate.findViewById(R.id.tv_key_buy);
        tv_buy_num = (TextView) inflate.findViewById(R.id.tv_buy_num);
        tv_buy_num_tip = (TextView) inflate.findViewById(R.id.tv_buy_num_tip);
        tv_choice_tip = (TextView) inflate.findViewById(R.id.tv_choice_tip);
        tv_1w_coin = (TextView) inflate.findViewById(R.id.tv_1w_coin);
        tv_5w_coin = (TextView) inflate.findViewById(R.id.tv_5w_coin);
        tv_10w_coin = (TextView) inflate.findViewById(R.id.tv_10w_coin);
        tv_50_times = (TextView) inflate.findViewById(R.id.tv_50_times);
        tv_need_money = (TextView) inflate.findViewById(R.id.tv_need_money);
        iv_one_key_buy = (ImageView) inflate.findViewById(R.id.iv_one_key_buy);
        tv_question = (TextView) inflate.findViewById(R.id.tv_question);
        // Every clickable view routes to this fragment's onClick, which tells them apart by view
        // id.
        tv_help_buy.setOnClickListener(this);
        tv_key_buy.setOnClickListener(this);
        tv_1w_coin.setOnClickListener(this);
        tv_5w_coin.setOnClickListener(this);
        tv_10w_coin.setOnClickListener(this);
        tv_50_times.setOnClickListener(this);
        iv_one_key_buy.setOnClickListener(this);
        iv_question.setOnClickListener(this);
        return inflate;
    }

    /**
     * 开始购买or助力
     */
    private void buyOrder(String type, int num) {
        // The same endpoint serves both modes: num is a coin amount when type is ASSIST and a
        // clear count when type is CLEAR.
        HashMap<String, Object> params = new HashMap<>();//请求参数
        params.put("action", "activity/checkCart");
        params.put("anchorId", anchorId);// 主播ID
        params.put("actionNum", num);//购买or助力数量
        params.put("actionType", type);//操作类型
        // The user id is read from the application account at the moment the request is built.
        params.put("fromUserId", KDApplicationOptions.getInstance().getAccount().getUserId());//用户ID
        params.put("programId", programId);
        ApiRequestManager.doDouble11Buy(params).subscribe(new ApiSubscriberObserver<ApiResponse<Object>>(new OnResponseListener<ApiResponse<Object>>() {
            @Override
            public void onSuccessResponse(ApiResponse<Object> response) {
                super.onSuccessResponse(response);
                try {

                    // The toast text depends on choiceTab as read when the response arrives.
                    ToastUtil.showToast(choiceTab == 0 ? "助力成功" : "买单成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures go to this callback, whose body is empty, so no toast is shown here.
            @Override
            public void onMergeFailedResponse(int code, String errorMsg) {
            }
        }));

    }


    /**
     * 切换助力数据变化
     */
    private void exchangeToHelp() {
        // Switching to assist resets the selection to the first option so that coinNum matches the
        // highlighted view.
        choiceTab = 0;
        // 选中状态重置为第一项，所选数量同步重置
        coinNum = 10000;
        // After the reset this shows "所需K币:10000".
        tv_need_money.setText("所需K币:" + coinNum);
        Resources resources = KDApplicationOptions.getInstance().getResources();
        // Passing empty text keeps the tab's own label, because setTextViewView skips empty
        // strings.
        setTextViewView(tv_help_buy, R.drawable.kd_bg_card_choice_item, resources.getColor(R.color.color_B82326), "", Typeface.DEFAULT_BOLD);
        setTextViewView(tv_key_buy, 0, resources.getColor(R.color.color_FFFCC5), "", Typeface.DEFAULT);
        tv_choice_tip.setText("选择金额");
        setTextViewView(tv_1w_coin, R.drawable.kd_bg_card_choice_item, resources.getColor(R.color.color_B82326), "10000K币", Typeface.DEFAULT_BOLD);
        setTextViewView(tv_5w_coin, R.drawable.kd_bg_card_choice_kuang, resources.getColor(R.color.color_FFFCC5), "50000K币", Typeface.DEFAULT);
        setTextViewView(tv_10w_coin, R.drawable.kd_bg_card_choice_kuang, resources.getColor(R.color.color_FFFCC5), "100000K币", Typeface.DEFAULT);
        // Assist mode offers three amounts, so the fourth option is hidden.
        tv_50_times.setVisibility(View.GONE);
        tv_buy_num.setText("50000K币");
        tv_buy_num_tip.setText("单次助力 50000 K币及以上可触发 助力时刻特效");
        iv_one_key_buy.setImageResource(R.drawable.kd_icon_help_buy);
    }

    /**
     * 切换购买数据变化
     */
    private void exchangeToKey() {
        // Switching to clear mode resets to one clear to match the first highlighted option.
        choiceTab = 1;
        // 选中状态重置为第一项，所选次数同步重置
        clearTimes = 1;
        // This is the cost shown for one clear; the other choices in onClick show 111000 times the
        // count, for example 5 clears gives 555000.
        tv_need_money.setText("所需K币:111000");
        Resources resources = KDApplicationOptions.getInstance().getResources();
        setTextViewView(tv_key_buy, R.drawable.kd_bg_card_choice_item, resources.getColor(R.color.color_B82326), "", Typeface.DEFAULT_BOLD);
        setTextViewView(tv_help_buy, 0, resources.getColor(R.color.color_FFFCC5), "", Typeface.DEFAULT);
        tv_choice_tip.setText("选择数量");
        setTextViewView(tv_1w_coin, R.drawable.kd_bg_card_choice_item, resources.getColor(R.color.color_B82326), "清空1次", Typeface.DEFAULT_BOLD);
        setTextViewView(tv_5w_coin, R.drawable.kd_bg_card_choice_kuang, resources.getColor(R.color.color_FFFCC5), "清空5次", Typeface.DEFAULT);
        setTextViewView(tv_10w_coin, R.drawable.kd_bg_card_choice_kuang, resources.getColor(R.color.color_FFFCC5), "清空10次", Typeface.DEFAULT);
        tv_50_times.setVisibility(View.VISIBLE);
        // The fourth option only exists in clear mode, so it is made visible and styled as
        // unselected here.
        setTextViewView(tv_50_times, R.drawable.kd_bg_card_choice_kuang, resources.getColor(R.color.color_FFFCC5), "清空50次", Typeface.DEFAULT);
        tv_buy_num.setText("111000K币");
        tv_buy_num_tip.setText("完成一键买单可触发 买买买特效 及 全站飞屏");
        iv_one_key_buy.setImageResource(R.drawable.kd_icon_one_key_buy);
    }

    /**
     * Highlights tv1 and unstyles the others. Empty text keeps the current labels. tv4 is only
     * touched in clear mode, because it is hidden in assist mode.
     */
    private void changeView(TextView tv1, TextView tv2, TextView tv3, TextView tv4) {
        Resources resources = KDApplicationOptions.getInstance().getResources();
        setTextViewView(tv1, R.drawable.kd_bg_card_choice_item, resources.getColor(R.color.color_B82326), "", Typeface.DEFAULT_BOLD);
        setTextViewView(tv2, R.drawable.kd_bg_card_choice_kuang, resources.getColor(R.color.color_FFFCC5), "", Typeface.DEFAULT);
        setTextViewView(tv3, R.drawable.kd_bg_card_choice_kuang, resources.getColor(R.color.color_FFFCC5), "", Typeface.DEFAULT);
        if (choiceTab == 1) {
            setTextViewView(tv4, R.drawable.kd_bg_card_choice_kuang, resources.getColor(R.color.color_FFFCC5), "", Typeface.DEFAULT);
        }
    }

    /**
     * 改变选项的选中状态
     */
    private void setTextViewView(TextView textView, int resId, int color, String text, Typeface typeface) {
        // A resId of 0 clears the background, which is how the unselected tab is drawn.
        textView.setTextColor(color);
        textView.setBackgroundResource(resId);
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        textView.setTypeface(typeface);
    }

    /**
     * Stores a listener of the onIntentListener type declared on Double11CardFirstFragment, not
     * the one nested in this class.
     */
    public void setOnInterListener(Double11CardFirstFragment.onIntentListener listener) {
        mOnIntentListener = listener;
    }

    private Double11CardFirstFragment.onIntentListener mOnIntentListener;

    public interface onIntentListener {
        void onShowJoinUser(String userSetSupp);
    }

    @Override
    public void onClick(View view) {
        // Each case handles one of the views registered in onCreateView.
        switch (view.getId()) {
            case R.id.tv_help_buy://切换助力
                exchangeToHelp();
                break;
            case R.id.tv_key_buy://切换购买
                exchangeToKey();
                break;
            case R.id.tv_1w_coin://第一项
                // The first option means 10000 coins in assist mode and one clear in clear mode.
                if (choiceTab == 0) {//助力
                    coinNum = 10000;
                    tv_need_money.setText("所需K币:" + coinNum);
                } else {
                    clearTimes = 1;
                    tv_need_money.setText("所需K币:111000");
                }
                // The first argument is the newly selected view; the order of the remaining three
                // does not matter.
                changeView(tv_1w_coin, tv_5w_coin, tv_10w_coin, tv_50_times);
                break;
            case R.id.tv_5w_coin://第二项
                if (choiceTab == 0) {//助力
                    coinNum = 50000;
                    tv_need_money.setText("所需K币:" + coinNum);
                } else {
                    clearTimes = 5;
                    tv_need_money.setText("所需K币:555000");
                }
                changeView(tv_5w_coin, tv_1w_coin, tv_10w_coin, tv_50_times);
                break;
            case R.id.tv_10w_coin://第三项
                if (choiceTab == 0) {//助力
                    coinNum = 100000;
                    tv_need_money.setText("所需K币:" + coinNum);
                } else {
                    clearTimes = 10;
                    tv_need_money.setText("所需K币:1110000");
                }
                changeView(tv_10w_coin, tv_5w_coin, tv_1w_coin, tv_50_times);
                break;
            case R.id.tv_50_times://50次
                // In assist mode this view is hidden, and a tap here changes nothing.
                if (choiceTab == 1) {
                    clearTimes = 50;
                    tv_need_money.setText("所需K币:5550000");
                    changeView(tv_50_times, tv_1w_coin, tv_5w_coin, tv_10w_coin);
                }
                break;
            case R.id.iv_one_key_buy://一键购买or助力
                // For example, in clear mode after tapping the 5-times option, this sends
                // buyOrder("CLEAR", 5).
                if (choiceTab == 0)// 助力
                    buyOrder("ASSIST", coinNum);
                else {
                    buyOrder("CLEAR", clearTimes);
                }
                break;
            case R.id.iv_question://问号
                // Tapping the question icon toggles the explanation text between shown and gone.
                if (tv_question.getVisibility() == View.VISIBLE) {
                    tv_question.setVisibility(View.GONE);
                } else {
                    tv_question.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
