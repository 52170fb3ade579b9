/*
 * Shows which account types (MOBILE, WECHAT, ALIPAY, QQ, WEIBO, SW) are linked to the current
 * account and starts linking for those that are not. mPresenter holds the bind list. fillData is
 * the view callback that reads each entry by its type string and updates the matching status label
 * and the password rows. Bind taps check isBinded first, then either open another screen or call
 * doPrepareBind. Results arrive by two routes: onActivityResult reloads the list and forwards QQ
 * login results to the Tencent SDK, and WeChat and Alipay outcomes come in as EventBus events that
 * are handed back to the presenter.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.ThirdPartyLoginBusiness;
import com.lanbebex.abouttoplay.entity.events.AliPayLoginResultEvent;
import com.lanbebex.abouttoplay.entity.events.WeiXinTokenAccountBindEvent;
import com.lanbebex.abouttoplay.entity.vo.account.AccountBindInfoListVo;
import com.lanbebex.abouttoplay.entity.vo.account.PasswordSettedVo;
import com.lanbebex.abouttoplay.mvp.presenter.AccountManagerPresenter;
import com.lanbebex.abouttoplay.mvp.view.IOperationView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 账号管理页
 *
 */
public class AccountManagerActivity extends BaseActivity implements IOperationView {

    @BindView(R.id.title_tv)
    TextView                titleTv;

    /**
     * Once fillData sees a MOBILE entry, exactly one of these two rows is visible, depending on
     * whether a password is set.
     */
    @BindView(R.id.modify_password_rtly)
    RelativeLayout modifyPasswordRtly; //修改密码
    @BindView(R.id.set_password_rtly)
    RelativeLayout setPasswordRtly; //设置密码

    /**
     * Status labels, one per bind type; fillData writes the linked nickname only for bound
     * entries.
     */
    @BindView(R.id.phone_status_tv)
    TextView phoneStatusTv;
    @BindView(R.id.weixin_status_tv)
    TextView weixinStatusTv;
    @BindView(R.id.alipay_status_tv)
    TextView alipayStatusTv;
    @BindView(R.id.qq_status_tv)
    TextView qqStatusTv;
    @BindView(R.id.weibo_status_tv)
    TextView weiboStatusTv;
    @BindView(R.id.shunwang_status_tv)
    TextView shunwangStatusTv;

    private AccountManagerPresenter mPresenter;

    @Override
    public void initPresenter() {
        super.initPresenter();
        mPresenter = new AccountManagerPresenter(this);
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_account_manager;
    }

    @Override
    public void initData() {
        super.initData();
        // mPresenter.initData is also called again from onActivityResult to reload the bind list.
        titleTv.setText("账号管理");
        mPresenter.initData();
    }
    

    /**
     * Each bind branch returns early for a type that is already bound, so tapping a linked row
     * does nothing.
     */
    @OnClick({R.id.back_iv,R.id.modify_password_rtly,R.id.phone_bind_rtly,R.id.security_center_rtly,
              R.id.set_password_rtly,R.id.sunwang_bind_rtly,R.id.weibo_bind_rtly,R.id.weixin_bind_rtly,
              R.id.alipay_bind_rtly,R.id.qq_bind_rtly})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_password_rtly:
                mPresenter.setAccountPassword();
                break;
            case R.id.modify_password_rtly:
                // The phone number handed to ModifyPasswordActivity is the MOBILE entry's
                // nickname; with no such entry or an empty nickname the tap is ignored.
                AccountBindInfoListVo.AccountInfo phoneBindInfo = mPresenter.getTypeInfo("MOBILE");
                if(phoneBindInfo==null || TextUtils.isEmpty(phoneBindInfo.getNickname())) {
                    return;
                }
                String phone = phoneBindInfo.getNickname();
                ModifyPasswordActivity.startActivity(this,phone);
                break;
            case R.id.security_center_rtly: //账号与安全
                startActivity(AccountSecurityActivity.class);
                break;
            case R.id.weixin_bind_rtly: //绑定微信
                if(mPresenter.isBinded("WECHAT")) {
                    return;
                }
                mPresenter.doPrepareBind(this,"WECHAT");
                break;
            case R.id.alipay_bind_rtly: //绑定支付宝
                if(mPresenter.isBinded("ALIPAY")) {
                    return;
                }
                mPresenter.doPrepareBind(this,"ALIPAY");
                break;
            case R.id.qq_bind_rtly: //绑定qq
                if(mPresenter.isBinded("QQ")) {
                    return;
                }
                // QQ binding needs READ_PHONE_STATE; without it, this tap only makes the
                // permission request and does not start binding.
                if(mPresenter.hasPermission()) {
                    mPresenter.doPrepareBind(this,"QQ");
                }else {
                    requestPermissions(Manifest.permission.READ_PHONE_STATE);
                }
                break;
            case R.id.weibo_bind_rtly: //绑定微博
                if(mPresenter.isBinded("WEIBO")) {
                    return;
                }
                mPresenter.doPrepareBind(this,"WEIBO");
                break;
            case R.id.sunwang_bind_rtly: //绑定顺网
                if(mPresenter.isBinded("SW")) {
                    return;
                }
                mPresenter.doPrepareBind(this,"SW");
                break;
            case R.id.phone_bind_rtly: //绑定手机号
                if(mPresenter.isBinded("MOBILE")) {
                    return;
                }
                // Phone binding opens its own screen instead of going through doPrepareBind.
                startActivity(PhoneBindActivity.class);
                break;
            case R.id.back_iv:
                close();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that returns RESULT_OK triggers a full reload, whatever its requestCode.
        if(RESULT_OK == resultCode) {
            mPresenter.initData();
        }

        // Without a login business there is no QQ listener to forward to, so nothing more happens.
        ThirdPartyLoginBusiness business = mPresenter.getLoginBusiness();
        if(business==null) {
            return;
        }

        // Only the QQ login request code is forwarded; handleResultData passes the returned Intent
        // to the business's listener, which receives the login outcome.
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
            if (data != null && business.getQQIUiListener() != null) {
                Tencent.handleResultData(data, business.getQQIUiListener());
            }
        }
    }

    /**
     * 微信授权结果事件，完成后续绑定操作
     */
    @Subscribe
    public void onAccountBind(WeiXinTokenAccountBindEvent event) {
        // Delivered only while this activity is registered with EventBus; the WeChat auth result
        // goes straight to the presenter to finish the bind.
        mPresenter.doBindWeiXin(event.getResult());
    }

    @Subscribe
    public void alipayAuthLoginResult(AliPayLoginResultEvent event){
        // Same pattern for Alipay: the auth result carried by the event goes to doBindAliPay.
        mPresenter.doBindAliPay(event.getAliPayAuthResult());
    }


    @Override
    public void fillData(Object object) {
        // The labels ignore the argument and reread every entry from the presenter; a missing or
        // unbound entry leaves its label untouched, so nothing here switches a label back to the
        // unbound state.
        AccountBindInfoListVo.AccountInfo mobileInfo = mPresenter.getTypeInfo("MOBILE");
        if(mobileInfo!=null) {
            if(mobileInfo.isBind()) {
                setBindTextColor(phoneStatusTv);
                phoneStatusTv.setText(mobileInfo.getNickname());
            }
            // isSetPassword chooses between the modify and set rows and hides the status icon when
            // a password exists; with no MOBILE entry, all three stay as laid out.
            modifyPasswordRtly.setVisibility(mobileInfo.isSetPassword()?View.VISIBLE:View.GONE);
            setPasswordRtly.setVisibility(mobileInfo.isSetPassword()?View.GONE:View.VISIBLE);
            findViewById(R.id.phone_status_iv).setVisibility(mobileInfo.isSetPassword()?View.GONE:View.VISIBLE);
        }
        AccountBindInfoListVo.AccountInfo weiXinInfo = mPresenter.getTypeInfo("WECHAT");
        if(weiXinInfo!=null && weiXinInfo.isBind()) {
            setBindTextColor(weixinStatusTv);
            weixinStatusTv.setText(weiXinInfo.getNickname());
        }

        AccountBindInfoListVo.AccountInfo alipayInfo = mPresenter.getTypeInfo("ALIPAY");
        if(alipayInfo!=null && alipayInfo.isBind()) {
            setBindTextColor(alipayStatusTv);
            alipayStatusTv.setText(alipayInfo.getNickname());
        }

        AccountBindInfoListVo.AccountInfo qqInfo = mPresenter.getTypeInfo("QQ");
        if(qqInfo!=null && qqInfo.isBind()) {
            setBindTextColor(qqStatusTv);
            qqStatusTv.setText(qqInfo.getNickname());
        }

        AccountBindInfoListVo.AccountInfo wbInfo = mPresenter.getTypeInfo("WEIBO");
        if(wbInfo!=null && wbInfo.isBind()) {
            setBindTextColor(weiboStatusTv);
            weiboStatusTv.setText(wbInfo.getNickname());
        }

        AccountBindInfoListVo.AccountInfo swInfo = mPresenter.getTypeInfo("SW");
        if(swInfo!=null && swInfo.isBind()) {
            setBindTextColor(shunwangStatusTv);
            shunwangStatusTv.setText(swInfo.getNickname());
        }

        if(object instanceof PasswordSettedVo) {

        }
    }

    private void setBindTextColor(TextView textView) {
        // Bound labels get the fixed colour #A1A1AF, parsed again on every call.
        int color = Color.parseColor("#A1A1AF");
        textView.setTextColor(color);
    }

}
