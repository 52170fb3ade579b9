/*
 * Shows a confirmation screen for opening a card, built from the amount and day count that the
 * static startActivity puts into the intent, plus the logged-in account's nickname and user ID.
 * initData fetches the payment channels in the background and stores them in mChannelsList.
 * doRecharge later looks up the channel chosen by choiceWxPay in that list by its flag, then
 * checks the amount. Because the list is filled asynchronously, a recharge tapped before the
 * response arrives finds no channel and shows the channel toast.
 */
package com.lanbebex.tadpolelive.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.profile.RechargeChannelList;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KDConfirmOpenCardActivity extends KDBaseActivity implements  View.OnClickListener {
    private ImageView wx_selected_iv,ali_selected_iv;
    /**
     * Picks both the channel flag that doRecharge searches for and the icon that
     * changeSelectedView shows; false selects the second flag and the ali icon.
     */
    private boolean choiceWxPay = false;
    private TextView recharge_tv;
    /**
     * Filled from the "money" extra. It stays 0 when the extra is missing, and doRecharge rejects
     * that value.
     */
    private int rechargeMoney = 0;
    /**
     * Null until the channel request succeeds; a failed request leaves it null, so findChannel
     * returns null.
     */
    private RechargeChannelList mChannelsList;

    @Override
    public int getLayoutResourceId() {
        return R.layout.kd_activity_confirm_open_card;
    }

    @Override
    protected void initView() {
        TextView title_tv = findViewById(R.id.title_tv);
        TextView account_tip_tv = findViewById(R.id.account_tip_tv);
        TextView id_tv = findViewById(R.id.id_tv);
        TextView coin_tv = findViewById(R.id.coin_tv);
        TextView recharge_time_tv = findViewById(R.id.recharge_time_tv);
        wx_selected_iv = findViewById(R.id.wx_selected_iv);
        ali_selected_iv = findViewById(R.id.ali_selected_iv);
        recharge_tv = findViewById(R.id.recharge_tv);
        rechargeMoney = getIntent().getIntExtra("money",0);
        String rechargeMoneyTip = String.valueOf(rechargeMoney) + "元";
        title_tv.setText("确认开卡信息");
        account_tip_tv.setText(String.format("开通用户：%1$s",KDApplicationOptions.getInstance().getAccount().getNickname()));
        id_tv.setText("(ID:"+KDApplicationOptions.getInstance().getAccount().getUserId()+")");
        coin_tv.setText(rechargeMoneyTip);
        recharge_tv.setText("立即开卡："+rechargeMoneyTip);
        // The "openDay" extra defaults to 0, so a launch without it shows "0天".
        recharge_time_tv.setText(getIntent().getIntExtra("openDay",0)+"天");

    }

    @Override
    protected void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "mall/getGoodsChannel");
        ApiRequestManager.doGetGoodsChannel(params)
                .subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<RechargeChannelList>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<RechargeChannelList> response) {
                        // Replaces any earlier list with the response data, which may itself be
                        // null; findChannel handles both cases.
                        mChannelsList = response.getData();
                    }
                }));
    }

    public void doRecharge(Activity activity) {
        // The channel check runs before the amount check, so a missing channel is reported even
        // when the amount is also invalid.
        RechargeChannelList.RechargeChannel channel = findChannel(choiceWxPay?"WeixinMobileGoods":"AlipayMobileGoods");
        if (channel == null) {
            ToastUtil.showToast("请选择充值渠道");
            return;
        }

        if (rechargeMoney <= 0) {
            ToastUtil.showToast("充值金额无效");
            return;
        }
    }

    /**
     * Scans in list order and returns the first channel whose flag matches exactly, case included.
     * It returns null for a null or empty list or when nothing matches. TextUtils.equals accepts
     * null on either side without throwing.
     */
    private RechargeChannelList.RechargeChannel findChannel(String channelFlag) {
        if (mChannelsList == null || mChannelsList.getList() == null || mChannelsList.getList().size() == 0) {
            return null;
        }

        List<RechargeChannelList.RechargeChannel> list = mChannelsList.getList();
        for (RechargeChannelList.RechargeChannel channel : list) {
            if (TextUtils.equals(channel.getChannelFlag(), channelFlag)) {
                return channel;
            }
        }

        return null;
    }

    /**
     * Keeps exactly one of the two selection icons visible, matching choiceWxPay.
     */
    private void changeSelectedView() {
        ali_selected_iv.setVisibility(choiceWxPay?View.GONE:View.VISIBLE);
        wx_selected_iv.setVisibility(choiceWxPay?View.VISIBLE:View.GONE);
    }

    /**
     * The "money" and "openDay" keys written here must match the ones initView reads; missing keys
     * fall back to 0 there.
     */
    public static void startActivity(Context context,int money,int openDay,int goodsId,String goodsName) {
        Intent intent = new Intent(context,KDConfirmOpenCardActivity.class);
        intent.putExtra("money",money);
        intent.putExtra("openDay",openDay);
        intent.putExtra("goodsId",goodsId);
        intent.putExtra("goodsName",goodsName);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.recharge_tv) {
            doRecharge(this);
        } else if (id == R.id.back_iv) {
            finish();
        }
    }
}
