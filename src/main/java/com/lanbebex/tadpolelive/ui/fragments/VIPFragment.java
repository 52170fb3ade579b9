/*
 * Shows the current account's VIP status and monthly price and lets the user buy or renew VIP with
 * in-app coins. Each onResume fetches the VIP info. The result stores the goods and price ids,
 * sets the icon, button label and remaining-day text, and colours the formatted fee. Tapping the
 * button opens a confirm dialog, and confirming calls buyVip with the stored ids. A successful
 * purchase fetches the info again so the screen shows the new state.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.MallBuyInfo;
import com.lanbebex.tadpolelive.entity.server.profile.VIPInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DialogUtil;

import java.util.HashMap;

public class VIPFragment extends BaseFragment implements View.OnClickListener{
    private TextView tv_vip_buy, tv_vip_price, tv_vip_time;
    /**
     * Holds the most recent dialog; each button listener dismisses it through this field when
     * clicked.
     */
    private Dialog dialog;
    /**
     * The formatted fee from the last successful fetch, used in both the price text and the
     * confirm message; null until then.
     */
    private String openMoney;
    /**
     * Filled by getData and sent by buyVip; both are 0 until the first fetch succeeds.
     */
    private int vipPriceId, vipGoodsId;
    private ImageView iv_vip;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_layout_fragment_vip;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches on every resume, for example after returning from the recharge screen.
        getData();
    }

    @Override
    protected void initView() {
        super.initView();

        iv_vip = rootContentView.findViewById(R.id.iv_vip);
        tv_vip_time = rootContentView.findViewById(R.id.tv_vip_time);
        tv_vip_price = rootContentView.findViewById(R.id.tv_vip_price);
        tv_vip_buy = rootContentView.findViewById(R.id.tv_vip_buy);
        tv_vip_buy.setOnClickListener(this);

    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "user/getVipInfo");
        map.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());

        ApiRequestManager.doGetVIPInfo(map).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<VIPInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<VIPInfo> response) {
                try {
                    // If the response has no data, the first getter throws; the catch below skips
                    // every update.
                    VIPInfo vip = response.getData();

                    vipPriceId = vip.getPriceId();
                    vipGoodsId = vip.getGoodsId();

                    // Only 1 counts as VIP; any other value shows the not-VIP state.
                    if (vip.getIsVip() == 1) {      //是vip
                        iv_vip.setImageResource(R.drawable.kd_ic_shop_vip_light);
                        tv_vip_buy.setText("续费");
                        tv_vip_time.setText("剩余" + vip.getSurplusDay() + "天");
                    } else {     //不是vip
                        iv_vip.setImageResource(R.drawable.kd_ic_shop_vip_gray);
                        tv_vip_buy.setText("开通");
                        tv_vip_time.setText("您还不是VIP哦～");
                    }
                    openMoney = CommonUtil.convertFormat(vip.getFee(), ",");
                    SpannableString spanStr =
                            new SpannableString(openMoney+"K币/月");
                    // Only the amount is coloured, not the "K币/月" suffix. INCLUSIVE_EXCLUSIVE
                    // means text inserted at the start would take the colour and text at the end
                    // would not.
                    spanStr.setSpan(new ForegroundColorSpan(KDApplicationOptions.getInstance().getResources().getColor(R.color.app_main_color)), 0, openMoney.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_vip_price.setText(spanStr);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMessage) {
            }
        }));
    }

    /**
     * Buys one unit of the VIP goods at the price id from the last fetch.
     */
    private void buyVip() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "consume/mallBuy");
        map.put("count", 1);
        map.put("goodsId", vipGoodsId);
        map.put("priceId", vipPriceId);
        map.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());

        ApiRequestManager.doMallBuy(map).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<MallBuyInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<MallBuyInfo> response) {
                try {
                    // Reloads the VIP info so the label, days left and icon reflect the purchase.
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMessage) {
            }
        }));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_vip_buy) {
            // The balance is compared with the fixed 30000; the fetched fee appears only in the
            // dialog text.
            if (KDApplicationOptions.getInstance().getAccount().getWealth().getCoin() >= 30000) {
                dialog = DialogUtil.popupConfirmDialog(getActivity(), "温馨提示",
                        "确定消耗" + openMoney + "K币开通30天VIP吗？", "", "", null,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                buyVip();
                                // The dialog closes right away; the purchase result arrives later
                                // in buyVip's callback.
                                dialog.dismiss();
                            }
                        }, false);
                dialog.show();
            } else {
                dialog = DialogUtil.popupConfirmDialog(getActivity(), "温馨提示",
                        "您的K币余额不足，请先充值", "稍后再说", "去充值", null,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // With too few coins, the confirm button opens recharge instead of
                                // buying.
                                KDApplicationOptions.getInstance().openBiBiRecharge();
                                dialog.dismiss();
                            }
                        }, false);
                dialog.show();
            }
        }
    }

}
