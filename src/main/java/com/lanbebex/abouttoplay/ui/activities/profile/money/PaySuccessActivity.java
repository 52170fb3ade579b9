/*
 * Shows a fixed payment-success screen: a white title bar with a constant title, and a back button
 * that closes the screen.
 */
package com.lanbebex.abouttoplay.ui.activities.profile.money;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;

/**
 * 支付成功
 */
public class PaySuccessActivity extends BaseActivity {

    /**
     * No extras are sent, so the screen looks the same on every launch.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;

    @Override
    public void initView() {
        super.initView();
        // The title bar colour is set in code to white.
        titleContentBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("支付成功");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_pay_success;
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        close();
    }
}
