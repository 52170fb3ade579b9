/*
 * Bottom dialog for sending a gift that earns exploration tickets. Every onResume, getData loads
 * the gift's picture, name, unit price and ticket reward and stores its id and price. The amount,
 * giftNum, comes from the 10/500/1000 presets or from the typed field, and the handlers restyle
 * all four so one looks selected. Sending posts the gift id, amount, total price and the programId
 * and anchorId taken from the arguments. On success the dialog updates the shown and cached coin
 * balance and posts an UpdateExploreTicketEvent on the default EventBus.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.ExploreGiftInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.SendGiftInfo;
import com.lanbebex.tadpolelive.entity.events.UpdateExploreTicketEvent;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class GetTicketFragment extends BaseTransparentDialogFragment implements View.OnClickListener {
    private ImageView iv_gift_img;
    private TextView tv_gift_name;
    private TextView tv_gift_value;
    private TextView tv_gift_sp;
    private TextView tv_gift_tips;
    private TextView tv_num_send;
    private EditText et_num_self;
    private TextView tv_num_10;
    private TextView tv_num_500;
    private TextView tv_num_1000;
    private TextView tv_money;
    /**
     * Starts at 10, the same amount the 10 preset sets.
     */
    private int giftNum = 10;//礼物数量
    /**
     * Zero until getData succeeds; sent as giftId.
     */
    private int goodsId;
    /**
     * Unit price of the gift; getData replaces the 1000 default with the server's rent, and the
     * sent price is this times giftNum.
     */
    private int value = 1000;
    /**
     * Read from the arguments in setArguments; 0 when the key is missing.
     */
    private int programId;
    private int anchorId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog style before the dialog is built, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.floatStyle2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pins the dialog to the bottom, full width and only as tall as its content.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        // Overridden so the ids are captured when arguments are attached, before any view exists.
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
            anchorId = args.getInt("anchorId", 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying on every resume refreshes the gift details each time the dialog returns to the
        // foreground.
        getData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_layout_get_ticket_fragment, container, false);
        iv_gift_img = view.findViewById(R.id.iv_gift_img);
        tv_gift_name = view.findViewById(R.id.tv_gift_name);
        tv_gift_value = view.findViewById(R.id.tv_gift_value);
        tv_gift_sp = view.findViewById(R.id.tv_gift_sp);
        tv_gift_tips = view.findViewById(R.id.tv_gift_tips);
        tv_num_send = view.findViewById(R.id.tv_num_send);
        tv_money = view.findViewById(R.id.tv_money);
        et_num_self = view.findViewById(R.id.et_num_self);
        tv_num_10 = view.findViewById(R.id.tv_num_10);
        tv_num_500 = view.findViewById(R.id.tv_num_500);
        tv_num_1000 = view.findViewById(R.id.tv_num_1000);
        ImageView iv_close = view.findViewById(R.id.iv_close);

        tv_num_send.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_num_10.setOnClickListener(this);
        tv_num_500.setOnClickListener(this);
        tv_num_1000.setOnClickListener(this);
        // Clicks on the field go to onClick, which selects it and reads its value.
        et_num_self.setOnClickListener(this);
        et_num_self.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A positive number selects the field and clears the presets; zero or a negative
                // number is kept in giftNum but styled unselected, so giveGift refuses it. Text
                // that Integer.valueOf rejects, such as a value beyond int range, throws and is
                // caught, leaving giftNum at its previous value. Clearing the field sets giftNum
                // to 0, e.g. typing "25" then deleting it moves giftNum from 25 to 0.
                try {
                    if (!TextUtils.isEmpty(s.toString())) {
                        giftNum = Integer.valueOf(s.toString());
                        if (giftNum > 0) {
                            et_num_self.setBackgroundResource(R.drawable.kd_bg_explore_gift_choice);
                            et_num_self.setTextColor(KDApplicationOptions.getInstance().getApplicationContext().getResources().getColor(R.color.black));
                            defaultOtherCount();
                            et_num_self.setCursorVisible(true);
                        } else {
                            et_num_self.setBackgroundResource(R.drawable.kd_bg_explore_gift_unchoice);
                            et_num_self.setTextColor(KDApplicationOptions.getInstance().getApplicationContext().getResources().getColor(R.color.white));
                            et_num_self.setCursorVisible(false);
                        }
                    } else {
                        giftNum = 0;
                        et_num_self.setBackgroundResource(R.drawable.kd_bg_explore_gift_unchoice);
                        et_num_self.setTextColor(KDApplicationOptions.getInstance().getApplicationContext().getResources().getColor(R.color.white));
                        et_num_self.setCursorVisible(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        et_num_self.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // The starting balance comes from the cached account and is formatted by
        // CommonUtil.convertFormat with "," as the separator argument.
        tv_money.setText(CommonUtil.convertFormat(KDApplicationOptions.getInstance().getAccount().getWealth().getCoin(), ","));
        return view;
    }

    /**
     * 切换礼物数量的选中状态
     *
     * @param t1 选中的tv
     * @param t2 其他的tv
     * @param t3 其他的tv
     */
    private void changeExploreNumBgImage(TextView t1, TextView t2, TextView t3, EditText editText) {
        // The chosen preset gets the selected background and dark text; the other two presets and
        // the typed field get the unselected look.
        t1.setBackgroundResource(R.drawable.kd_bg_explore_gift_choice);
        Context context = KDApplicationOptions.getInstance().getApplicationContext();
        t1.setTextColor(context.getResources().getColor(R.color.login_333));
        t2.setBackgroundResource(R.drawable.kd_bg_explore_gift_unchoice);
        t2.setTextColor(context.getResources().getColor(R.color.white));
        t3.setBackgroundResource(R.drawable.kd_bg_explore_gift_unchoice);
        t3.setTextColor(context.getResources().getColor(R.color.white));
        editText.setBackgroundResource(R.drawable.kd_bg_explore_gift_unchoice);
        editText.setTextColor(context.getResources().getColor(R.color.white));
        et_num_self.setCursorVisible(true);
    }

    /**
     * 取消10 500 1000
     */
    private void defaultOtherCount() {
        // Used when the typed field takes over, so no preset still looks chosen.
        Context context = KDApplicationOptions.getInstance().getApplicationContext();
        tv_num_10.setBackgroundResource(R.drawable.kd_bg_explore_gift_unchoice);
        tv_num_10.setTextColor(context.getResources().getColor(R.color.white));
        tv_num_500.setBackgroundResource(R.drawable.kd_bg_explore_gift_unchoice);
        tv_num_500.setTextColor(context.getResources().getColor(R.color.white));
        tv_num_1000.setBackgroundResource(R.drawable.kd_bg_explore_gift_unchoice);
        tv_num_1000.setTextColor(context.getResources().getColor(R.color.white));
    }

    /**
     * 获取礼物信息
     */
    private void getData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", "lottery/queryExploreGift");
        ApiRequestManager.doQueryExploreGift(hashMap).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<ExploreGiftInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<ExploreGiftInfo> response) {
                try {
                    ExploreGiftInfo data = response.getData();
                    // Fields are filled in order, so an exception partway leaves earlier views
                    // updated and goodsId and value unchanged.
                    GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), data.getPic(), iv_gift_img);
                    tv_gift_name.setText(data.getGoodsName());
                    tv_gift_value.setText(data.getRent() + "K币");
                    // Stores the unit price that giveGift multiplies by the amount.
                    value = data.getRent();
                    tv_gift_sp.setText("(" + data.getReturnExpValue() + "经验值)");
                    StringBuilder tips = new StringBuilder();
                    // Builds the ticket tip from the gift name and the exchange count, i.e. how
                    // many tickets one gift earns.
                    tips.append("赠送1个");
                    tips.append(data.getGoodsName());
                    tips.append("可获赠");
                    tips.append(data.getExchangeNum());
                    tips.append("张探险券");
                    tv_gift_tips.setText(tips);
                    goodsId = (data.getGoodsId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed query leaves the previous or default gift values in place.
            @Override
            public void onMergeFailedResponse(int error, String msg) {

            }
        }));
    }

    /**
     * 赠送礼物
     */
    private void giveGift() {
        // The guard rejects zero and negative amounts, including the 0 set by an empty field.
        if (giftNum > 0) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("action", "consume/sendGift");
            hashMap.put("fromUserId", KDApplicationOptions.getInstance().getAccount().getUserId());
            hashMap.put("giftId", goodsId);
            hashMap.put("giftNum", giftNum);
            hashMap.put("giftType", "common");
            // Total price is unit price times amount, e.g. rent 1000 and 10 gifts give 10000.
            hashMap.put("price", value * giftNum);
            hashMap.put("programId", programId);
            hashMap.put("runwayShowMark", 1);
            hashMap.put("targetId", anchorId);
            hashMap.put("targetType", "user");
            ApiRequestManager.doSendGift(hashMap).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<SendGiftInfo>>() {
                @Override
                public void onSuccessResponse(ApiResponse<SendGiftInfo> response) {
                    super.onSuccessResponse(response);
                    try {
                        // The response carries the new coin balance, shown in place of the one
                        // read at view creation.
                        tv_money.setText(CommonUtil.convertFormat(response.getData().getCoin(), ","));
                        UpdateExploreTicketEvent ticketEvent = new UpdateExploreTicketEvent();
                        ticketEvent.setUpdate(true);
                        // Signals other subscribers that the ticket count changed after a
                        // successful send.
                        EventBus.getDefault().post(ticketEvent);
                        // Writes the new balance back to the cached account so the next
                        // onCreateView shows it.
                        KDApplicationOptions.getInstance().getAccount().getWealth().setCoin(response.getData().getCoin());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMergeFailedResponse(int error, String msg) {
                }
            }));
        } else {
            // Shown instead of sending when the amount is not positive.
            ToastUtil.showToast("礼物数量不可以小于等于0");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_num_send:
                giveGift();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_num_10:
                // Each preset restyles itself as selected, sets its fixed amount and hides the
                // keyboard opened by the typed field.
                changeExploreNumBgImage(tv_num_10, tv_num_500, tv_num_1000, et_num_self);
                giftNum = 10;
                CommonUtil.hideKeyboard(et_num_self);
                break;
            case R.id.tv_num_500:
                changeExploreNumBgImage(tv_num_500, tv_num_10, tv_num_1000, et_num_self);
                giftNum = 500;
                CommonUtil.hideKeyboard(et_num_self);
                break;
            case R.id.tv_num_1000:
                changeExploreNumBgImage(tv_num_1000, tv_num_500, tv_num_10, et_num_self);
                giftNum = 1000;
                CommonUtil.hideKeyboard(et_num_self);
                break;
            case R.id.et_num_self:
                // Tapping the field restyles it and takes its number, if any, as giftNum. An
                // empty field keeps the last preset or typed value until the text changes.
                String selfNum = et_num_self.getText().toString();
                if (!TextUtils.isEmpty(selfNum)) {
                    try {
                        giftNum = Integer.valueOf(selfNum);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                et_num_self.setBackgroundResource(R.drawable.kd_bg_explore_gift_choice);
                et_num_self.setTextColor(KDApplicationOptions.getInstance().getApplicationContext().getResources().getColor(R.color.black));
                defaultOtherCount();
                et_num_self.setCursorVisible(true);
                break;
        }
    }
}
