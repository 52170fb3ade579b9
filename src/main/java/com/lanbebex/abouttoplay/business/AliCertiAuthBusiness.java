/*
 * Runs real-name verification through the Alibaba RPSDK and reports the outcome to an
 * ICertificationListener. Callers start with doQueryVerifyToken, which asks the model for a
 * verification token. On success, enterAuth initialises the SDK and opens its flow with that
 * token. An AUDIT_NOT result goes straight to authCancel. Every other result is submitted to the
 * server through doSubmitAuthInfo, and the listener is called only after that request answers. A
 * passed audit also marks the current account as real-name verified.
 */
package com.lanbebex.abouttoplay.business;

import android.app.Activity;
import android.content.ContextWrapper;

import com.alibaba.security.rp.RPSDK;
import com.elvishew.xlog.XLog;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.account.AliAuthVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.CertificationAuthModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICertificationAuthModel;

/**
 * 阿里支付宝实名认证module
 */
public class AliCertiAuthBusiness {

    private ICertificationAuthModel mModel;
    /**
     * 调用activity
     */
    private Activity activity;

    /**
     * certification  校验回调接口
     */
    public interface ICertificationListener {
        //认证结果
        void authResult(boolean status);
        //提示语
        void showToast(String str);
        //未认证
        void authCancel();
    }
    private ICertificationListener listener;

    public AliCertiAuthBusiness(Activity activity, ICertificationListener listener) {

        this.activity = activity;
        mModel = new CertificationAuthModel();
        this.listener = listener;
    }

    public void doQueryVerifyToken() {
        mModel.doQueryVerifyToken(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleAuthToken((ApiResponse<AliAuthVo>) response);
            }

            /**
             * 处理获取阿里云返回的实名认证验证token
             * @param response
             */
            public void handleAuthToken(ApiResponse<AliAuthVo> response) {
                // Assumes a successful response carries data with a token; the token is passed on
                // unchanged to start the SDK flow.
                enterAuth(response.getData().getToken());
            }
        });
    }

    private void initSdk() {
        // The SDK is initialised with the application object each time a flow starts, just before
        // RPSDK.start.
        RPSDK.initialize(MainApplication.getInstance());
    }

    private void doSubmitAuthInfo(RPSDK.AUDIT audit) {
        // Server status is 1 for a passed audit and 2 for every other outcome, so AUDIT_FAIL,
        // AUDIT_IN_AUDIT and AUDIT_EXCEPTION all submit 2.
        int auditStatus = 2;

        if ( audit == RPSDK.AUDIT.AUDIT_PASS ) auditStatus = 1;

        mModel.doSubmitAuthInfo(auditStatus, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleSubmitResult((ApiResponse<String>) response);
            }

            /**
             * 处理提交阿里云平台的实名认证结果
             * @param response
             */
            public void handleSubmitResult(ApiResponse<String> response) {

                // Branches on the audit captured from the enclosing call, not on the server
                // response, whose body is not read.
                if ( audit == RPSDK.AUDIT.AUDIT_PASS ) {
                    MainApplication.getInstance().getAccount().setRealNameStatus(true);
                    if ( listener != null ) listener.authResult(true);
                } else if ( audit == RPSDK.AUDIT.AUDIT_NOT ) {
                    if ( listener != null ) listener.authCancel();
                } else {
                    if ( listener != null ) listener.authResult(false);
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                // A failed submission reports authResult(false) even when the SDK audit itself
                // passed, and the account flag is then left unchanged.
                if ( listener != null ) listener.authResult(false);
            }
        });
    }

    private void enterAuth(String token) {
        initSdk();

        // Both Activity and Application extend ContextWrapper, so the SDK starts from the caller's
        // activity when one was given and from the application otherwise.
        ContextWrapper context = this.activity == null ? MainApplication.getInstance() : this.activity;

        RPSDK.start(token, context, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit) {
                XLog.d(audit+"");
                //todo 调用一次实名认证接口，不区分成功失败次数

                if ( audit == RPSDK.AUDIT.AUDIT_PASS ) {
                    // Each outcome except AUDIT_NOT is submitted to the server, and an
                    // unrecognised audit value is submitted as AUDIT_FAIL, which becomes status 2.
                    doSubmitAuthInfo(RPSDK.AUDIT.AUDIT_PASS);
                } else if ( audit == RPSDK.AUDIT.AUDIT_FAIL ) {
                    doSubmitAuthInfo(RPSDK.AUDIT.AUDIT_FAIL);
                } else if ( audit == RPSDK.AUDIT.AUDIT_IN_AUDIT ) {
                    doSubmitAuthInfo(RPSDK.AUDIT.AUDIT_IN_AUDIT);
                } else if ( audit == RPSDK.AUDIT.AUDIT_NOT ) {
                    //todo 用户中途取消
                    if ( listener != null ) listener.authCancel();
                } else if ( audit == RPSDK.AUDIT.AUDIT_EXCEPTION ) {
                    doSubmitAuthInfo(RPSDK.AUDIT.AUDIT_EXCEPTION);
                } else {
                    doSubmitAuthInfo(RPSDK.AUDIT.AUDIT_FAIL);
                }
            }
        });
    }
}
