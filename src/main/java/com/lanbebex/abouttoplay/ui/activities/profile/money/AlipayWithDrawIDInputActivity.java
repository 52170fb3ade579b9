/*
 * Collects a payout account for a withdrawal. The static launcher packs the money type and the
 * chosen payout method into the Intent. initPresenter reads them back under the same keys and
 * builds a WithDrawPresenter from them. initData sets the title, the white title bar and the
 * visible cursor on the account field. Clicks on the back and next views arrive through
 * onViewClicked, where back closes the screen.
 */
package com.lanbebex.abouttoplay.ui.activities.profile.money;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawItemVo;
import com.lanbebex.abouttoplay.mvp.presenter.WithDrawPresenter;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;

public class AlipayWithDrawIDInputActivity extends BaseActivity<WithDrawPresenter> {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;
    @BindView(R.id.alipay_account_et)
    EditText alipayAccountEt;

    /**
     * Extras go in under "withdraw" and "pay_way". initPresenter reads these exact keys, so
     * renaming either side drops the value. WithDrawItemVo is read back with getSerializableExtra
     * and a cast, so it travels as a Serializable extra.
     */
    public static void startActivity(Activity activity, MoneyType moneyType, WithDrawItemVo payWay) {
        Intent intent = new Intent(activity, AlipayWithDrawIDInputActivity.class);
        intent.putExtra("withdraw", moneyType);
        intent.putExtra("pay_way", payWay);
        activity.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Started without these extras, getSerializableExtra returns null and the presenter is
        // built with a null money type and pay way.
        MoneyType moneyType = (MoneyType) getIntent().getSerializableExtra("withdraw");
        WithDrawItemVo payWay = (WithDrawItemVo) getIntent().getSerializableExtra("pay_way");
        mPresenter = new WithDrawPresenter(this, moneyType);
        // The pay way is handed over after construction, so the presenter holds both values before
        // any view code runs.
        mPresenter.setPayWay(payWay);
    }

    @Override
    public void initView() {
        super.initView();


    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("支付宝提现绑定");
        // "#FFFFFF" parses to opaque white.
        titleContentBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        alipayAccountEt.setCursorVisible(true);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_alipay_with_draw_idinput;
    }

    /**
     * One handler serves both ids; the binding class wires each view to it through a debouncing
     * listener.
     */
    @OnClick({R.id.back_iv, R.id.next_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.next_tv:
                break;
            default:
                break;
        }
    }
}
