/*
 * Collects the settings for a super red packet and sends it to the server. The mode comes from
 * redType. In coin mode (0) the user types a K-coin amount, and any other value makes the user
 * pick a reward gift. Both modes also need a participation gift, picked through a
 * SuperRedBagGiftFragment child dialog. The gift choice callbacks, the text watcher and the send
 * handler share the selection fields below. Each of them re-checks whether the send button is
 * enabled. Tapping send builds the request in giveMoney, whose failure handler may replace the
 * server message with a recharge prompt.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class SuperBagChildrenFragment extends Fragment implements View.OnClickListener {

    private EditText et_input_coin;
    private int programId;
    /**
     * Read only in setArguments; when the key is absent it falls back to 1, so the fragment starts
     * in gift mode.
     */
    private int redType;// 红包类型: 0：K币 1：礼物
    private int anchorId;
    private int identity;//房间身份
    private TextView tv_give_money;
    private TextView tv_gif_choice;
    private TextView tv_join_gift;
    /**
     * The participation gift from the picker opened with giftChoiceType 1. These three stay 0
     * until a choice is made, and they are sent unchanged in both modes.
     */
    private long joinGiftPrice;
    private int joinGiftId;
    private int joinGiftNum;
    /**
     * The reward gift from the picker opened with giftChoiceType 0. It is sent only when redType
     * is not 0.
     */
    private int rewardGiftId;
    private int rewardGiftNum;
    /**
     * These flags gate the send button. Coin mode needs isChoiceGift and at least 50000 typed
     * coins; gift mode needs both flags true.
     */
    private boolean isChoiceGift = false;
    private boolean isChoiceAwardGift = false;
    /**
     * Kept in a field so the dialog's own confirm listener can dismiss it.
     */
    private Dialog dialog;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // Mode and ids are filled only here, so they must be supplied through setArguments before
        // onCreateView reads redType.
        if (args != null) {
            programId = args.getInt("programId", 0);
            redType = args.getInt("redType", 1);
            anchorId = args.getInt("anchorId", 0);
            identity = args.getInt("identity", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_fragment_super_children, container, false);
        ImageView iv_money_unit1 = (ImageView) view.findViewById(R.id.iv_money_unit1);
        TextView tv_money_unit1 = (TextView) view.findViewById(R.id.tv_money_unit1);
        et_input_coin = (EditText) view.findViewById(R.id.et_input_coin);
        View v_item_three = view.findViewById(R.id.v_item_three);
        tv_give_money = (TextView) view.findViewById(R.id.tv_give_money);
        tv_gif_choice = (TextView) view.findViewById(R.id.tv_gif_choice);
        tv_join_gift = (TextView) view.findViewById(R.id.tv_join_gift);
        ImageView iv_money_unit3 = (ImageView) view.findViewById(R.id.iv_money_unit3);

        // The unit icon 3 and item-three row open the participation picker. The unit icon 1 and
        // gift choice text open the reward picker. All of them route through onClick by view id.
        iv_money_unit3.setOnClickListener(this);
        v_item_three.setOnClickListener(this);
        tv_give_money.setOnClickListener(this);
        iv_money_unit1.setOnClickListener(this);
        tv_gif_choice.setOnClickListener(this);
        //如果是0是金币类型的，否则为礼券类型
        if (redType == 0) {
            if (tv_money_unit1.getVisibility() == View.GONE) {
                tv_money_unit1.setVisibility(View.VISIBLE);
            }
            et_input_coin.setVisibility(View.VISIBLE);
            tv_gif_choice.setVisibility(View.GONE);
            iv_money_unit1.setVisibility(View.GONE);
            et_input_coin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Re-checks the send button on every edit, and empty text counts as 0, so
                    // clearing the field disables it. Example: typing 60000 after a participation
                    // gift was picked enables it, while 49999, or no picked gift, disables it.
                    String inputCoin = s.toString();
                    long num = 0;
                    if (!TextUtils.isEmpty(inputCoin)) {
                        num = Long.valueOf(inputCoin);
                    }
                    if (num >= 50000 && isChoiceGift) {
                        tv_give_money.setEnabled(true);
                        tv_give_money.setBackgroundResource(R.drawable.kd_bg_red_give_money);
                    } else {
                        tv_give_money.setEnabled(false);
                        tv_give_money.setBackgroundResource(R.drawable.kd_bg_red_not_give_money);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        return view;
    }

    /**
     * Builds the superRedPacket request from the current form. In coin mode the typed amount goes
     * in rewardNum, with rewardGoodsId 0 and rewardType COIN. In gift mode the chosen reward gift
     * id and count go with GIFT. The sender id is the logged-in account's user id, read at call
     * time.
     */
    public void giveMoney(String objType, int participateGoodsId, int participateGoodsNum,
                          long participateGoodsPrice, long rewardGoodsId, long rewardNum, String rewardType) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "lottery/superRedPacket");//抽奖-发送超级红包
        params.put("anchorId", anchorId);
        params.put("objId", KDApplicationOptions.getInstance().getAccount().getUserId());//用户的id
        params.put("objType", objType);// 对象类型: 用户 PLAYER 主播 ANCHOR 官网 OFFICIAL
        params.put("participateGoodsId", participateGoodsId);
        params.put("participateGoodsNum", participateGoodsNum);
        params.put("participateGoodsPrice", participateGoodsPrice);
        params.put("programId", programId);
        params.put("rewardGoodsId", rewardGoodsId);
        params.put("rewardNum", rewardNum);
        params.put("rewardType", rewardType);
        // Success only shows a toast and leaves the form fields and selections as they are.
        ApiRequestManager.doSendSuperRedPacket(params).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<Object>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<Object> response) {
                super.onSuccessResponse(response);
                ToastUtil.showToast("发送超级红包成功");
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorString) {
                // On failure in coin mode, the input is re-read and compared with the locally
                // cached coin balance. If the balance is lower and the form is still attached, a
                // recharge prompt replaces the server message. The balance is not refreshed before
                // this check.
                if (redType == 0) {
                    String inputCoin = et_input_coin.getText().toString();
                    long num = 0;
                    if (!TextUtils.isEmpty(inputCoin)) {
                        num = Long.valueOf(et_input_coin.getText().toString());
                    }
                    long currentCoin = KDApplicationOptions.getInstance().getAccount().getWealth().getCoin();
                    if (getActivity() != null && currentCoin < num) {
                        // The cancel button gets a null listener. The confirm button opens
                        // recharge and then dismisses the dialog through the field.
                        dialog = DialogUtil.popupConfirmDialog(getActivity(), "温馨提示", "您的K币余额不足", "取消", "去充值", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                KDApplicationOptions.getInstance().openBiBiRecharge();
                                dialog.dismiss();
                            }
                        }, false);
                        dialog.show();
                    } else {
                        ToastUtil.showToast(errorString);
                    }
                } else {
                    ToastUtil.showToast(errorString);
                }
            }
        }));
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_money_unit3:
            case R.id.v_item_three:
                // A new picker dialog is built on each tap. giftChoiceType 1 asks for a
                // participation gift; the reward picker below uses 0.
                SuperRedBagGiftFragment superRedBagGiftFragment = new SuperRedBagGiftFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("giftChoiceType", 1);//参与礼物
                superRedBagGiftFragment.setArguments(bundle);
                superRedBagGiftFragment.setSuperRedGiftChoiceListener(new SuperRedBagGiftFragment.SuperRedGiftChoiceListener() {
                    @Override
                    public void choiceGift(int giftId, String giftName, long goodsPrice, int giftNum) {
                        // Stores the participation gift and closes the picker, then re-checks the
                        // button for the current mode.
                        tv_join_gift.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.login_333));
                        tv_join_gift.setText(giftName + giftNum + "个");
                        isChoiceGift = true;
                        joinGiftPrice = goodsPrice;
                        joinGiftId = giftId;
                        joinGiftNum = giftNum;
                        superRedBagGiftFragment.dismiss();
                        if (redType == 0) {//金币红包
                            String inputCoin = et_input_coin.getText().toString();
                            long num = 0;
                            if (!TextUtils.isEmpty(inputCoin)) {
                                num = Long.valueOf(et_input_coin.getText().toString());
                            }
                            // isChoiceGift was just set, so only the 50000-coin threshold decides
                            // here, the same rule the text watcher applies.
                            tv_give_money.setEnabled(num >= 50000);
                            tv_give_money.setBackgroundResource(num >= 50000 ? (R.drawable.kd_bg_red_give_money) : (R.drawable.kd_bg_red_not_give_money));
                        } else {//礼物红包
                            // In gift mode the participation gift is now chosen, so the reward
                            // gift flag alone decides.
                            tv_give_money.setEnabled(isChoiceAwardGift);
                            tv_give_money.setBackgroundResource(isChoiceAwardGift ? (R.drawable.kd_bg_red_give_money) : (R.drawable.kd_bg_red_not_give_money));
                        }
                    }
                });
                superRedBagGiftFragment.show(getChildFragmentManager(), "superRedJoinGift");
                break;
            case R.id.tv_give_money:
                // Room identity 10 is sent as ANCHOR, and every other value as PLAYER.
                String objType = identity == 10 ? "ANCHOR" : "PLAYER";
                if (redType == 0) {
                    // The amount is re-read from the field at send time rather than cached, so it
                    // matches what the watcher last checked.
                    long coinAmount = 0;
                    String inputCoin = et_input_coin.getText().toString();
                    if (!TextUtils.isEmpty(inputCoin)) {
                        coinAmount = Long.valueOf(et_input_coin.getText().toString());
                    }
                    giveMoney(objType, joinGiftId, joinGiftNum, joinGiftPrice, 0,
                            coinAmount, "COIN");
                } else {
                    giveMoney(objType, joinGiftId, joinGiftNum, joinGiftPrice,
                            rewardGiftId, rewardGiftNum, "GIFT");
                }
                break;
            case R.id.iv_money_unit1:
            case R.id.tv_gif_choice:
                SuperRedBagGiftFragment superRedBagAwardGiftFragment = new SuperRedBagGiftFragment();
                Bundle awardBundle = new Bundle();
                awardBundle.putInt("giftChoiceType", 0);
                superRedBagAwardGiftFragment.setArguments(awardBundle);
                superRedBagAwardGiftFragment.setSuperRedGiftChoiceListener(new SuperRedBagGiftFragment.SuperRedGiftChoiceListener() {
                    @Override
                    public void choiceGift(int giftId, String giftName, long goodsPrice, int giftNum) {
                        // An empty gift name clears the reward choice. The text reverts to the
                        // placeholder in grey regular type, and isChoiceAwardGift becomes false,
                        // which disables sending. The id and count are still stored from the
                        // callback.
                        rewardGiftId = giftId;
                        Resources resources = KDApplicationOptions.getInstance().getResources();
                        tv_gif_choice.setTextColor(resources.getColor(TextUtils.isEmpty(giftName) ? R.color.c9c9c9 : R.color.color_F835562));
                        tv_gif_choice.setText(TextUtils.isEmpty(giftName) ? "选择奖励礼物" : giftName + giftNum + "个");
                        tv_gif_choice.setTypeface(TextUtils.isEmpty(giftName) ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
                        rewardGiftNum = giftNum;
                        isChoiceAwardGift = !TextUtils.isEmpty(giftName);
                        // This picker's views are hidden in coin mode, so the gift-mode rule
                        // applies here: both gifts must be chosen.
                        tv_give_money.setEnabled(isChoiceGift && isChoiceAwardGift);
                        tv_give_money.setBackgroundResource(isChoiceGift && isChoiceAwardGift ? (R.drawable.kd_bg_red_give_money) : (R.drawable.kd_bg_red_not_give_money));
                        superRedBagAwardGiftFragment.dismiss();
                    }
                });
                superRedBagAwardGiftFragment.show(getChildFragmentManager(), "superRedGift");
                break;
        }
    }


}
