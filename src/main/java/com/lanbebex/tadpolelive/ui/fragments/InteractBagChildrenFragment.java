/*
 * Builds the form for one kind of red packet and sends it to the server; the interactBagType
 * argument picks between a packet split by luck and one with equal shares. Two text watchers
 * recompute the shown total from the amount and count fields, and they enable the send button only
 * when both fields hold usable values. The password mode chosen in ChoiceCommandFragment is kept
 * in fields, along with the text returned by InputRedMessageFragment for the custom mode, and the
 * send button passes these fields to giveMoney. giveMoney checks the minimum amount and the 5 to
 * 50 count range before posting the request, and on failure it may offer a recharge dialog.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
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

public class InteractBagChildrenFragment extends Fragment implements View.OnClickListener {

    private TextView tv_set_command;
    private TextView tv_money_message;
    private EditText et_input_coin;
    private EditText et_bag_count;
    private TextView tv_money;
    private TextView tv_give_money;
    private ConstraintLayout cl_item_four;
    private TextView tv_set_command_tip;
    /**
     * Kept as a field so that the recharge button's listener, which is created before the dialog
     * object is returned, can dismiss it.
     */
    private Dialog dialog;
    /**
     * Mode sent with the request: empty for no password, ATTENTION, or PASSWORD. It is set only by
     * the choice callback in onClick.
     */
    private String passwordType = "";
    /**
     * Password text sent with the request. Mode 0 clears it, mode 1 sets a fixed text, and
     * InputRedMessageFragment fills it for the custom mode.
     */
    private String password = "";
    private int programId;
    /**
     * 0：拼手气红包
     * 1：普通红包
     */
    private int interactBagType;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            interactBagType = args.getInt("interactBagType", 0);
            programId = args.getInt("programId", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_fragment_interact_children, container, false);
        TextView tv_get_money_tip = (TextView) view.findViewById(R.id.tv_get_money_tip);
        TextView tv_money_title = view.findViewById(R.id.tv_money_title);
        et_input_coin = (EditText) view.findViewById(R.id.et_input_coin);
        et_bag_count = (EditText) view.findViewById(R.id.et_bag_count);
        tv_set_command = (TextView) view.findViewById(R.id.tv_set_command);
        tv_money_message = (TextView) view.findViewById(R.id.tv_money_message);
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        tv_give_money = (TextView) view.findViewById(R.id.tv_give_money);
        cl_item_four = (ConstraintLayout) view.findViewById(R.id.v_item_four);
        tv_set_command_tip = (TextView) view.findViewById(R.id.tv_set_command_tip);
        ImageView iv_money_unit3 = (ImageView) view.findViewById(R.id.iv_money_unit3);
        tv_set_command.setOnClickListener(this);
        iv_money_unit3.setOnClickListener(this);
        tv_give_money.setOnClickListener(this);
        cl_item_four.setOnClickListener(this);
        // The layout texts describe the luck packet. For the equal type this swaps in labels
        // saying each share is the same, a 2000 minimum hint and a per-packet amount title.
        if (interactBagType == 1) {
            tv_get_money_tip.setText("抢到金额相同");
            et_input_coin.setHint("不低于2000K币");
            tv_money_title.setText("单个金额");
        }
        et_input_coin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recalculation runs only when the amount field has text. An empty count field is
                // read as 0.
                if (!charSequence.toString().isEmpty()) {
                    int bagCount = 0;
                    if (!TextUtils.isEmpty(et_bag_count.getText().toString())) {
                        bagCount = Integer.valueOf(et_bag_count.getText().toString());
                    }
                    // The shown figure is 90 percent of the entered amount, truncated. For the
                    // equal type the amount is per packet, so it is multiplied by the count: 2000
                    // with 5 packets shows 1800 times 5 = 9000, while the luck type with 10000
                    // shows 9000.
                    long money = (long) (Integer.valueOf(charSequence.toString()) * 0.9);
                    if (interactBagType == 1) {
                        money = money * bagCount;
                    }
                    tv_money.setText(String.valueOf(money));
                    long inputCount = TextUtils.isEmpty(charSequence.toString()) ? 0 : Integer.valueOf(charSequence.toString());
                    // The button turns on only with a positive amount and at least 5 packets. The
                    // upper bound of 50 and the minimum amount are checked later, in giveMoney.
                    if (inputCount > 0 && bagCount >= 5) {
                        tv_give_money.setEnabled(true);
                        tv_give_money.setBackgroundResource(R.drawable.kd_bg_red_give_money);
                    } else {
                        tv_give_money.setEnabled(false);
                        tv_give_money.setBackgroundResource(R.drawable.kd_bg_red_not_give_money);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_bag_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirrors the amount watcher but reacts to count edits, reading the amount field
                // and treating either empty field as 0. Clearing the count therefore shows 0 for
                // the equal type and disables the button.
                int inputCount = 0;
                if (!TextUtils.isEmpty(et_input_coin.getText().toString())) {
                    inputCount = Integer.valueOf(et_input_coin.getText().toString());
                }
                int bagCount = 0;
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    bagCount = Integer.valueOf(charSequence.toString());
                }
                long money = (long) (inputCount * 0.9);
                if (interactBagType == 1) {
                    money = money * bagCount;
                }
                tv_money.setText(String.valueOf(money));
                if (bagCount >= 5 && inputCount > 0) {
                    tv_give_money.setEnabled(true);
                    tv_give_money.setBackgroundResource(R.drawable.kd_bg_red_give_money);
                } else {
                    tv_give_money.setEnabled(false);
                    tv_give_money.setBackgroundResource(R.drawable.kd_bg_red_not_give_money);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return view;
    }

    /**
     * Validates and sends one packet. price is the raw entered amount, not the 90 percent figure
     * shown, and must reach 10000 for the luck type or 2000 for the equal type. quantity must lie
     * between 5 and 50 inclusive, and each failing check shows a toast and sends nothing.
     */
    public void giveMoney(long price, String password, String passwordType, int quantity, String redPacketType) {
        int priceNumber = 10000;
        if (interactBagType == 1) {
            priceNumber = 2000;
        }
        if (price < priceNumber) {
            ToastUtil.showToast("请输入不低于" + priceNumber + "K币");
            return;
        }
        if (quantity <= 50 && quantity >= 5) {
            // The map carries the endpoint under the action key, alongside the form values and the
            // current account's user id.
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "activity/sendRedPacket");
            params.put("amount", price);
            params.put("password", password);
            params.put("passwordType", passwordType);
            params.put("programId", programId);
            params.put("quantity", quantity);
            params.put("redPacketType", redPacketType);
            params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
            // On success this only shows a toast, and the form keeps its values.
            ApiRequestManager.doSendRedPacket(params).subscribe(new ApiSubscriberObserver<ApiResponse<Object>>(new OnResponseListener<ApiResponse<Object>>() {
                @Override
                public void onSuccessResponse(ApiResponse<Object> apiResponse) {
                    super.onSuccessResponse(apiResponse);
                    ToastUtil.showToast("发送红包成功");
                }

                @Override
                public void onMergeFailedResponse(int result, String message) {
                    super.onMergeFailedResponse(result, message);
                    // The amount field is read again at failure time, so the balance is compared
                    // with its current text rather than with the price argument.
                    long inputCoin = TextUtils.isEmpty(et_input_coin.getText().toString()) ? 0 : Long.valueOf(et_input_coin.getText().toString());
                    // The recharge prompt shows only when the coin balance is below the entered
                    // amount and the form is still attached. Any other failure gets no dialog here.
                    if (getActivity() != null && KDApplicationOptions.getInstance().getAccount().getWealth().getCoin() < inputCoin) {
                        // The listener passed here opens the recharge screen and then closes the
                        // dialog through the dialog field, which is assigned before any tap can
                        // reach it.
                        dialog = DialogUtil.popupConfirmDialog(getActivity(), "温馨提示", "您的K币余额不足", "取消", "去充值", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KDApplicationOptions.getInstance().openBiBiRecharge();
                                dialog.dismiss();
                            }
                        }, false);
                        dialog.show();
                    }
                }
            }));
        } else {
            ToastUtil.showToast("请输入5-50个红包个数");
        }
    }

    /**
     * Opens the text-entry dialog for the custom password mode. The callback stores the returned
     * text as password, shows it in bold dark text in the message row and closes the dialog, but
     * it leaves passwordType as the choice callback set it.
     */
    private void showInputFragment() {
        InputRedMessageFragment inputRedMessageFragment = new InputRedMessageFragment();
        inputRedMessageFragment.setCommandMessageListener(new InputRedMessageFragment.CommandMessageListener() {
            @Override
            public void message(String message) {
                password = message;
                tv_money_message.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.login_333));
                tv_money_message.setText(message);
                tv_money_message.setTypeface(Typeface.DEFAULT_BOLD);
                inputRedMessageFragment.dismiss();
            }
        });
        inputRedMessageFragment.show(getChildFragmentManager(), "inputCommand");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_set_command || id == R.id.iv_money_unit3) {
            ChoiceCommandFragment choiceCommandFragment = new ChoiceCommandFragment();
            choiceCommandFragment.setCommandChoiceFragmentListener(new ChoiceCommandFragment.CommandChoiceFragmentListener() {
                @Override
                public void choiceType(int type) {
                    // Type 0 clears both password fields, and type 1 sets a fixed text with
                    // ATTENTION; both hide the custom-text row and show the tip. Type 2 only sets
                    // PASSWORD and reveals the row, leaving the actual text to showInputFragment,
                    // and any other value changes nothing.
                    if (type == 0) {
                        tv_set_command.setText("不设置口令");
                        passwordType = "";
                        password = "";
                        cl_item_four.setVisibility(View.GONE);
                        tv_set_command_tip.setVisibility(View.VISIBLE);
                    } else if (type == 1) {
                        password = "关注主播";
                        tv_set_command.setText(password);
                        passwordType = "ATTENTION";
                        cl_item_four.setVisibility(View.GONE);
                        tv_set_command_tip.setVisibility(View.VISIBLE);
                    } else if (type == 2) {
                        tv_set_command.setText("输入指定文字");
                        cl_item_four.setVisibility(View.VISIBLE);
                        tv_set_command_tip.setVisibility(View.GONE);
                        passwordType = "PASSWORD";
                    }
                }
            });
            choiceCommandFragment.show(getChildFragmentManager(), "setCommand");
        } else if (id == R.id.tv_give_money) {
            // Empty fields become 0, which giveMoney then rejects through its range checks.
            long price = TextUtils.isEmpty(et_input_coin.getText().toString()) ? 0 : Long.valueOf(et_input_coin.getText().toString());
            int quantity = TextUtils.isEmpty(et_bag_count.getText().toString()) ? 0 : Integer.valueOf(et_bag_count.getText().toString());
            // interactBagType 1 maps to NORMAL, and any other value maps to RANDOM.
            String redPacketType = interactBagType == 1 ? "NORMAL" : "RANDOM";
            giveMoney(price, password, passwordType, quantity, redPacketType);
        } else if (id == R.id.v_item_four) {
            showInputFragment();
        }
    }
}
