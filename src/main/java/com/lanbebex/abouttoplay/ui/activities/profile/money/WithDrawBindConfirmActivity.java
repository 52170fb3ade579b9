/*
 * Shows a confirmation screen for binding a withdrawal account, built from a WithDrawItemVo passed
 * in the launching Intent. startActivity packs the item under the "pay_way" extra, and
 * initPresenter reads it back and hands it to a WithDrawPresenter. The presenter's getTitle then
 * supplies both the header and the account-type label in initData. Tapping the action view asks
 * the presenter to bind, locks the button in its binding state and opens a dialog. The dialog's
 * button restores the button and, for one channel code, moves on to AlipayWithDrawIDInputActivity.
 */
package com.lanbebex.abouttoplay.ui.activities.profile.money;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawItemVo;
import com.lanbebex.abouttoplay.mvp.presenter.WithDrawPresenter;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;

public class WithDrawBindConfirmActivity extends BaseActivity<WithDrawPresenter> {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;
    @BindView(R.id.pay_account_name_tv)
    TextView payAccountNameTv;
    @BindView(R.id.phone_number_tv)
    TextView phoneNumberTv;
    @BindView(R.id.id_account_tv)
    TextView idAccountTv;
    @BindView(R.id.pay_account_type_tip_tv)
    TextView payAccountTypeTipTv;
    @BindView(R.id.pay_account_number_tv)
    TextView payAccountNumberTv;
    @BindView(R.id.action_tv)
    TextView actionTv;

    /**
     * Callers should launch through here or use the same "pay_way" key, because initPresenter
     * reads the item back only under that key and casts it to WithDrawItemVo.
     */
    public static void startActivity(Context context, WithDrawItemVo payWay) {
        Intent intent = new Intent(context, WithDrawBindConfirmActivity.class);
        intent.putExtra("pay_way", payWay);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_with_draw_bind_confirm;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        Intent intent = getIntent();
        WithDrawItemVo vo = (WithDrawItemVo) intent.getSerializableExtra("pay_way");
        // The pay way is set on the presenter here because the titles in initData and the dialog
        // message all come from getTitle, which depends on it.
        mPresenter = new WithDrawPresenter(this, null);
        mPresenter.setPayWay(vo);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // getTitle(true) gives the header text and getTitle(false) gives the account-type label.
        // The name, phone, ID and account-number views are set to empty text rather than filled
        // from the item.
        titleTv.setText(mPresenter.getTitle(true));
        payAccountNameTv.setText("");
        phoneNumberTv.setText("");
        idAccountTv.setText("");
        payAccountTypeTipTv.setText(mPresenter.getTitle(false));
        payAccountNumberTv.setText("");
    }

    @OnClick({R.id.back_iv, R.id.action_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.action_tv:
                // The bind request is issued first, then the button is locked, then the dialog
                // opens. The dialog's button is the only shown path that calls
                // changeBindActionStatus(false) to unlock it again.
                mPresenter.doWithDrawBindInfo();
                changeBindActionStatus(true);
                popupWithDrawBindFaildDialog();
                break;
        }
    }

    /**
     * Toggles the action view between two states. Binding shows the in-progress label, the
     * shape_bg_pay_bind background, a disabled view and a 50dp height. Idle clears the label, uses
     * bg_reply_ok, re-enables the view and sets a 70dp height.
     */
    private void changeBindActionStatus(boolean isBinding) {
        actionTv.setText(isBinding ? "绑定中..." : "");
        int backgroundResId = isBinding ? R.drawable.shape_bg_pay_bind : R.drawable.bg_reply_ok;
        actionTv.setBackgroundResource(backgroundResId);

        actionTv.setEnabled(!isBinding);

        // The cast assumes the action view's parent is a LinearLayout; any other parent type
        // throws ClassCastException here. setLayoutParams is called again so the changed height is
        // applied.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) actionTv.getLayoutParams();
        float dpHeight=isBinding?50.0F:70.0F;
        layoutParams.height= CommonUtil.dp2px(this, dpHeight);
        actionTv.setLayoutParams(layoutParams);
    }

    private void popupWithDrawBindFaildDialog(){
        // %1$s is filled with the account-type label from getTitle(false), so the message names
        // the same account type the screen shows.
        String msg=String.format("你的身份信息与实际不相符，请再次确认您的姓名、手机号、身份证号、%1$s为您本人实名认证的信息。", mPresenter.getTitle(false));

        DialogUtil.popupWithDrawBindFaildDialog(this, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBindActionStatus(false);
                // The dialog button navigates only when the item's channel code equals "10003";
                // for any other code it just restores the button. If an
                // AlipayWithDrawIDInputActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP
                // brings it back to the top and finishes the activities above it, including this
                // one.
                WithDrawItemVo vo=mPresenter.getWithDrawItemVo();
                if(TextUtils.equals("10003", vo.getChannelCode())){
                    Intent intent = new Intent(WithDrawBindConfirmActivity.this, AlipayWithDrawIDInputActivity.class);
                    intent.putExtra("withdraw", "");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
    }
}
