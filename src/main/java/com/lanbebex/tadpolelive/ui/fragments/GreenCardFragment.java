/*
 * Loads the current user's green card data once the view is set up, then fills a card panel, a
 * list of three benefits and an open or renew button from it. The request result is copied into
 * fields, then passed through cardInfo, cardPower and openButton in that order. cardInfo sets the
 * isOpen flag that openButton and the click handler read afterwards. A click either shows a
 * customer service dialog, when the card is active, or launches the confirm-open screen with the
 * stored price and goods. If the server sent an error message, that click shows the message as a
 * toast instead.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.profile.GreenCardInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.KDConfirmOpenCardActivity;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import java.util.HashMap;

public class GreenCardFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_green_open_tip;
    private TextView tv_green_content_1,tv_green_content_2,tv_green_content_3,tv_card_title_1,tv_card_title_2,tv_card_title_3,tv_card_title_4;
    /**
     * Set by cardInfo, and true only when the server reports remaining days above zero; it gates
     * the service dialog and chooses the renew text on the button.
     */
    private boolean isOpen = false;
    private TextView tv_open_card;
    private TextView tv_old_price;
    private ImageView iv_activity;
    /**
     * Taken from the response; for an inactive card it shows the promotion image and the
     * struck-through original price.
     */
    private boolean isActivity = false;
    /**
     * Assigned only in the active branch of cardInfo, so showServicePeople shows nothing for an
     * inactive card.
     */
    private GreenCardInfo.CustomerServiceBean customerServiceBean;
    /**
     * payMoney, openDay, goodsId and goodsName hold the last response and are handed to
     * KDConfirmOpenCardActivity on click; until a response arrives they keep their default zero or
     * null values.
     */
    private int payMoney;
    private int openDay;
    /**
     * A non-empty message blocks opening the card and is toasted instead; TextUtils.isEmpty treats
     * a null from the server the same as an empty string.
     */
    private String errMsg = "";
    private int goodsId;
    private String goodsName;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_fragment_green_card;
    }

    @Override
    protected void initView() {
        super.initView();

        tv_green_open_tip = (TextView) rootContentView.findViewById(R.id.tv_green_open_tip);
        tv_green_content_1 = (TextView) rootContentView.findViewById(R.id.tv_green_content_1);
        tv_green_content_3 = (TextView) rootContentView.findViewById(R.id.tv_green_content_3);
        tv_green_content_2 = (TextView) rootContentView.findViewById(R.id.tv_green_content_2);
        tv_card_title_4 = (TextView) rootContentView.findViewById(R.id.tv_card_title_4);
        tv_card_title_3 = (TextView) rootContentView.findViewById(R.id.tv_card_title_3);
        tv_card_title_2 = (TextView) rootContentView.findViewById(R.id.tv_card_title_2);
        tv_card_title_1 = (TextView) rootContentView.findViewById(R.id.tv_card_title_1);
        LinearLayout ll_open_green = (LinearLayout) rootContentView.findViewById(R.id.ll_open_green);
        View v_bottom_green = rootContentView.findViewById(R.id.v_bottom_green);
        tv_open_card = (TextView) rootContentView.findViewById(R.id.tv_open_card);
        tv_old_price = (TextView) rootContentView.findViewById(R.id.tv_old_price);
        iv_activity = (ImageView) rootContentView.findViewById(R.id.iv_activity);

        // Only these three views react to clicks, and the tip only acts while isOpen is true.
        tv_green_open_tip.setOnClickListener(this);
        v_bottom_green.setOnClickListener(this);
        ll_open_green.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * 展示绿卡专属客服的弹窗
     */
    private void showServicePeople() {
        try {
            if (customerServiceBean != null) {
                // A new dialog and view are built on every tap, and the know button just dismisses
                // it; any failure while building is caught and printed, so no dialog appears.
                final Dialog dialog = new Dialog(getActivity(), R.style.Theme_CustomDialog);
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View serviceView = inflater.inflate(R.layout.kd_dialog_green_service_people, null, false);
                TextView tv_green_qq_content = (TextView) serviceView.findViewById(R.id.tv_green_qq_content);
                TextView tv_green_wx_content = (TextView) serviceView.findViewById(R.id.tv_green_wx_content);
                ImageView iv_green_code = (ImageView) serviceView.findViewById(R.id.iv_green_code);
                TextView tv_green_know = (TextView) serviceView.findViewById(R.id.tv_green_know);

                // Each contact is shown as number followed by name in parentheses, such as
                // 12345(name).
                tv_green_qq_content.setText(customerServiceBean.getQqNo()+"("+customerServiceBean.getQqName()+")");
                tv_green_wx_content.setText(customerServiceBean.getWeChatNo()+"("+customerServiceBean.getWeChatName()+")");
                GlideUtil.glidePrimary(getActivity(), customerServiceBean.getWeChatQrCode(), iv_green_code);
                tv_green_know.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.setContentView(serviceView);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("action", "mall/greenCardInfo");
        // The user id comes from the account held by the application singleton, so an account must
        // exist before this fragment loads data.
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        ApiRequestManager.doGetGreenCardInfo(params)
                .subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<GreenCardInfo>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<GreenCardInfo> response) {
                        try{
                            GreenCardInfo greenCardInfo = response.getData();

                            // Fields are stored before the view helpers run because openButton
                            // reads isActivity, and the click handler reads the others later.
                            isActivity = greenCardInfo.isActivity();
                            payMoney = greenCardInfo.getCurPrice();
                            openDay = greenCardInfo.getDays();
                            goodsId = greenCardInfo.getGoodsId();
                            goodsName = greenCardInfo.getGoodsName();
                            errMsg = greenCardInfo.getErrMsg();
                            // cardInfo must run before openButton, since it sets isOpen, which
                            // selects between the renew and open texts.
                            cardInfo(greenCardInfo);

                            cardPower(greenCardInfo);

                            openButton(greenCardInfo.getCurPrice(),greenCardInfo.getPrice());

                        }catch (Exception e){
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onMergeFailedResponse(int code, String msg) {

                    }
                }));
    }

    /**
     *  绿卡卡片信息设置
     */
    private void cardInfo(GreenCardInfo greenCardInfo){
        try{
            // An active card has surplus days above zero; zero or negative days take the
            // promotional layout.
            if (greenCardInfo.getSurplusDays()>0){
                isOpen = true;
                tv_green_open_tip.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_green));
                // If getCustomerService() returns null this line throws, and the catch below
                // absorbs it before customerServiceBean is stored.
                tv_green_open_tip.setText("专属客服："+greenCardInfo.getCustomerService().getQqName());
                tv_green_open_tip.setTypeface(Typeface.DEFAULT_BOLD);
                customerServiceBean = greenCardInfo.getCustomerService();

                tv_card_title_1.setText(KDApplicationOptions.getInstance().getAccount().getNickname());
                tv_card_title_2.setText("绿卡有效期：剩余"+greenCardInfo.getSurplusDays()+"天");
                tv_card_title_3.setText("我的靓号："+greenCardInfo.getPrettyNum());
                tv_card_title_4.setText("开卡日期："+greenCardInfo.getOpenDay());
            }else{
                isOpen = false;
                tv_green_open_tip.setText("专属客服：开通后可获得");

                tv_card_title_3.setVisibility(View.GONE);

                // The prefix 每月获赠 is four characters long, so the span from index 4 to the end
                // colors only the monthly present.
                SpannableString st2 = new SpannableString("每月获赠"+greenCardInfo.getMonthPresent());
                st2.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF89C")), 4, st2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_card_title_4.setText(st2);

                String coin = CommonUtil.convertFormat(greenCardInfo.getRebateCoin(),",");
                // The highlight covers exactly the formatted coins after the four-character
                // prefix; for coin "1,000" it colors indices 4 up to 9.
                SpannableString str = new SpannableString("开通即返"+coin+"K币");
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF89C")), 4, 4+coin.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tv_card_title_2.setText(str);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tv_card_title_2.getLayoutParams();
                // This margin is in pixels, not density-independent units.
                lp.bottomMargin = 12;
                tv_card_title_2.setLayoutParams(lp);

                // Shows the lower of the current and list prices; current 88 and list 128 give
                // "88元".
                long payPrice = (greenCardInfo.getCurPrice()<=greenCardInfo.getPrice()?greenCardInfo.getCurPrice():greenCardInfo.getPrice());
                tv_card_title_1.setText(payPrice+"元");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *  绿卡权益设置
     * @param greenCardInfo
     */
    private void cardPower(GreenCardInfo greenCardInfo){

        try{
            // The amount is formatted with comma grouping, and its length sets where both
            // highlights below begin and end.
            String halfCoin = CommonUtil.convertFormat(greenCardInfo.getHalfRebateCoin(),",");
           SpannableString spn = new SpannableString("每次续费即返"+halfCoin+"K币，增加有效期"+greenCardInfo.getDays()+"天");
            spn.setSpan(new ForegroundColorSpan(Color.parseColor("#FF690E")), 6, 6+halfCoin.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The second span starts five characters past the amount, at 有 in 有效期, and runs to the
            // end; halfCoin "1,000" gives spans 6 to 11 and 16 to the end.
            spn.setSpan(new ForegroundColorSpan(Color.parseColor("#FF690E")), 6+halfCoin.length()+5, spn.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_green_content_1.setText(spn);

            SpannableString spn2 = new SpannableString("开通后联系绿卡专属客服，定制独一无二的专属4位靓号");
            // Index 19 is where 专属4位靓号 begins, so only that closing phrase is colored.
            spn2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF690E")), 19, spn2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_green_content_2.setText(spn2);

            SpannableString spn3 = new SpannableString("每月获赠"+greenCardInfo.getMonthPresent());
            spn3.setSpan(new ForegroundColorSpan(Color.parseColor("#FF690E")), 4, spn3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_green_content_3.setText(spn3);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 开通按钮设置
     * @param payMoney
     */
    private void openButton(int payMoney,int oldMoney){

        String openText = "";
        // Active cards only get the renew label; the activity image and old price are left as they
        // are in this branch.
        if (isOpen){
            openText = "半价续费："+payMoney+"元";
        } else {
            if (isActivity){
                iv_activity.setVisibility(View.VISIBLE);
                tv_old_price.setVisibility(View.VISIBLE);
                // The strike-through flag makes the original price read as crossed out beside the
                // current price.
                tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_old_price.setText("原价"+oldMoney);
            }else{
                iv_activity.setVisibility(View.GONE);
                tv_old_price.setVisibility(View.GONE);
            }

            openText = "立即开卡: "+payMoney+"元";
        }

        tv_open_card.setText(openText);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_green_open_tip:
                if (isOpen){
                    showServicePeople();
                }
                break;
            case R.id.ll_open_green:
            case R.id.v_bottom_green:
                // The bottom area and the open row both lead here; without a server error the
                // confirm screen receives the stored price, days and goods.
                if (TextUtils.isEmpty(errMsg)){
                    KDConfirmOpenCardActivity.startActivity(getActivity(), payMoney, openDay, goodsId, goodsName);
                }else{
                    ToastUtil.showToast(errMsg);
                }
                break;
        }
    }
}
