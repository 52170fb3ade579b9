/*
 * Validates a name and an ID card number taken from the view and submits them as a real-name
 * certification. It can also load already certified details for display. On success,
 * doCertificationAuth marks the account verified, asks AppDataManager to reload the account info,
 * and closes the view. The isCertification flag comes from the starting Intent under
 * IS_CERTIFICATION and defaults to true when the extra is missing.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.vo.UserCertifiedInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.CertificationAuthModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICertificationAuthModel;
import com.lanbebex.abouttoplay.mvp.view.ICertificationAuthView;
import com.lanbebex.abouttoplay.utils.CommonUtil;

public class CertificationAuthPresenter extends BasePresenter<ICertificationAuthView> {

    private ICertificationAuthModel mModel;

    private boolean isCertification = true;
    /**
     * The card type sent with every submission. Nothing in this class changes it.
     */
    private String mCardType = "card";

    /**
     * The Intent extra key read in the constructor to set isCertification.
     */
    public static final String IS_CERTIFICATION = "is_certification";

    public CertificationAuthPresenter(ICertificationAuthView view, Intent intent) {
        super(view);
        mModel = new CertificationAuthModel();
        isCertification = intent.getBooleanExtra(IS_CERTIFICATION, isCertification);
    }

    public void doCertificationAuth() {
        String name = operationView.getName();
        // Checks run in order: name, then a non-empty number, then the ID card format. The first
        // check that fails shows a toast and nothing is sent.
        if(TextUtils.isEmpty(name)) {
            operationView.showToast("请输入用户姓名");
            return;
        }

        String cardNumber = operationView.getCardNumber();
        if (TextUtils.isEmpty(cardNumber)) {
            operationView.showToast("请输入证件号码");
            return;
        }
        if(!CommonUtil.isIdCardNo(cardNumber)) {
            operationView.showToast("身份证号码不符合规则");
            return;
        }
        mModel.doCertificationAuth(mCardType, name, cardNumber, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                operationView.showToast("认证成功");
                MainApplication.getInstance().getAccount().setRealNameStatus(true);
                // The local flag is set first, then the account is re-queried, and only after that
                // does the view close.
                AppDataManager.getInstance().doQueryAccountInfo(false);
                operationView.close();
            }
        });
    }

    public void doQueryUserCertifiedInfo() {
        mModel.doQueryUserCertifiedInfo(new OnResponseListener<ApiResponse<UserCertifiedInfoVo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<UserCertifiedInfoVo> response) {
                // The view receives the response data as-is.
                operationView.setCertifiedInfo(response.getData());
            }
        });
    }

    public boolean isCertification() {
        return isCertification;
    }
}
