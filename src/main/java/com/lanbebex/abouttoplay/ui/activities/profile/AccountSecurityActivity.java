/*
 * Security-center screen: it titles the page, closes on the back arrow, and on the close-account
 * row either refuses with a dialog for accounts whose user type is PLAYER or opens the
 * account-cancel web page. The cancel URL comes from AppDataManager's cached HTML config; when
 * that is missing this tap only asks for the config, and a later tap opens the page once the URL
 * is present.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.mvp.presenter.AccountManagerPresenter;
import com.lanbebex.abouttoplay.mvp.view.IOperationView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.common.WebPageActivity;
import com.lanbebex.abouttoplay.utils.DialogUtil;

public class AccountSecurityActivity extends BaseActivity implements IOperationView {
    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * Built in initPresenter with this activity as its IOperationView.
     */
    private AccountManagerPresenter mPresenter;


    @Override
    public void initPresenter() {
        super.initPresenter();
        mPresenter = new AccountManagerPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("安全中心");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_account_security;
    }


    @OnClick({R.id.back_iv, R.id.close_account_rtly})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.close_account_rtly:
                //陪玩身份不能注销；否则判断是否有配置注销账号URL，有的话直接跳转，没有的话去查询
                if (TextUtils.equals(MainApplication.getInstance().getAccount().getUserType(),"PLAYER")) {
                    popupPlayerTipDialog();
                } else {
                    // The null check on getHtmlVo runs first so getAccountCancelUrl is never
                    // called on null; a null URL and an empty one both lead to the query.
                    if (AppDataManager.getInstance().getHtmlVo() == null || TextUtils.isEmpty(AppDataManager.getInstance().getHtmlVo().getAccountCancelUrl())) {
                        AppDataManager.getInstance().doQueryHtml();
                    } else {
                        WebPageActivity.startActivity(this, "账号注销", AppDataManager.getInstance().getHtmlVo().getAccountCancelUrl());
                    }
                }

                break;

            case R.id.back_iv:
                close();
                break;
        }
    }

    private void popupPlayerTipDialog() {
        // Stored in the shared mDialog so hideDialog, called from the confirm button, can dismiss
        // it.
        mDialog = DialogUtil.popupConfirmDialog(this, "您的账号是陪玩身份", "暂时无法完成注销！如需注销账号，\n请先联系运营变更陪玩身份为普通用户\n后再次申请。", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        }, true);
        mDialog.show();
    }
}
