/*
 * Shows the outcome of a super red packet draw in a transparent dialog, built from the JSON string
 * passed as the contentString argument. onCreateView starts a countdown that dismisses the dialog
 * after five seconds. It then fills the views from the JSON: the sender, the participation gift,
 * and the first luckyUsers entry with its coin or gift reward and avatar. The lotteryId from the
 * same JSON goes to the listener when the participant link is tapped. onDestroyView cancels the
 * countdown so it does not fire after the view is gone.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperBagResultFragment extends BaseTransparentDialogFragment implements View.OnClickListener {


    private CountDownTimer timer;
    private String contentString;
    /**
     * Must be set through setOnInterListener before the participant link is tapped.
     */
    private onIntentListener onIntentListener;
    /**
     * Stays null when parsing throws before the lottery id is read.
     */
    private String lotteryId;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            contentString = args.getString("contentString", "");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.floatStyle2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_fragment_super_result, container, false);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        ImageView iv_award = (ImageView) view.findViewById(R.id.iv_award);
        TextView tv_award_name = (TextView) view.findViewById(R.id.tv_award_name);
        ImageView iv_join_gift = (ImageView) view.findViewById(R.id.iv_join_gift);
        TextView tv_join_condition = (TextView) view.findViewById(R.id.tv_join_condition);
        TextView tv_result_nickname = (TextView) view.findViewById(R.id.tv_result_nickname);
        RoundedImageView riv_result_avatar = (RoundedImageView) view.findViewById(R.id.riv_result_avatar);
        TextView tv_join_user = (TextView) view.findViewById(R.id.tv_join_user);

        iv_close.setOnClickListener(this);
        tv_join_user.setOnClickListener(this);
        // Underlines the participant link text so it reads as a link.
        tv_join_user.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        try {
            // Started before parsing, so the dialog still closes after 5000 ms even if the JSON
            // fails. onTick is empty because only the end of the countdown is used.
            timer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    dismiss();
                }
            }.start();
            JSONObject jsonObject = new JSONObject(contentString);
            GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), CommonUtil.buildGift144ResourceUrl(jsonObject.optInt("participateGoodsPicId"), "jpg"), iv_join_gift);
            // Packets whose objType is OFFICIAL show a fixed label instead of the sender's
            // nickname.
            tv_nickname.setText(TextUtils.equals("OFFICIAL", jsonObject.optString("objType")) ? "蝌蚪官方" : jsonObject.optString("sendNickname"));
            tv_join_condition.setText(jsonObject.optString("participateGoodsName") + "*" + jsonObject.optInt("participateGoodsNum"));
            // getJSONArray and getJSONObject throw when luckyUsers is missing or empty, which
            // skips every view update below. Only the first winner is displayed.
            JSONArray luckyUsers = jsonObject.getJSONArray("luckyUsers");
            JSONObject luckUserJsonObject = luckyUsers.getJSONObject(0);


            // A rewardType other than COIN or GIFT leaves the award name and image as laid out.
            if (TextUtils.equals("COIN", luckUserJsonObject.optString("rewardType"))) {
                tv_award_name.setText(luckUserJsonObject.optLong("winningNum") + "K币");
                iv_award.setImageResource(R.drawable.kd_ic_big_frog_money);
            } else if (TextUtils.equals("GIFT", luckUserJsonObject.optString("rewardType"))) {
                tv_award_name.setText(luckUserJsonObject.optString("goodsName") + "*" + luckUserJsonObject.optInt("winningNum"));
                GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), CommonUtil.buildGift144ResourceUrl(luckUserJsonObject.optInt("goodsPicId"), "jpg"), iv_award);
            }
            GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), CommonUtil.buildAvatarResourceUrl(luckUserJsonObject.optInt("userId"), luckUserJsonObject.optLong("lastUpdateTime")), riv_result_avatar);
            tv_result_nickname.setText(luckUserJsonObject.optString("nickname"));
            lotteryId = jsonObject.optString("lotteryId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setOnInterListener(onIntentListener listener) {
        this.onIntentListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_join_user:
                // Passes the lottery id read at creation, then closes this dialog.
                onIntentListener.onShowJoinUser(lotteryId);
                dismiss();
                break;
        }
    }


    public interface onIntentListener {

        void onShowJoinUser(String lotteryId);
    }

}
