/*
 * Runs a real-name check through RPSDK, after initAuthSdk has initialized the SDK with the
 * application. doQueryVerifyToken fetches a token from the model, and enterAuth starts the SDK
 * flow on the activity with it. Every audit result then goes back through doSubmitAuthInfo.
 * Submission sends status 1 for a pass and 2 for anything else, and then tells the view the
 * outcome; a pass also marks the account, and a not-audited result is reported as a cancel.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import com.alibaba.security.rp.RPSDK;
import com.elvishew.xlog.XLog;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.account.AliAuthVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.CertificationAuthModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICertificationAuthModel;
import com.lanbebex.abouttoplay.mvp.view.ICertificationAuth2View;
import com.lanbebex.abouttoplay.ui.activities.profile.CertificationAuth2Activity;

public class CertificationAuth2Presenter extends BasePresenter<ICertificationAuth2View> {

    private ICertificationAuthModel mModel;

    public CertificationAuth2Presenter(ICertificationAuth2View view) {
        super(view);
        mModel = new CertificationAuthModel();
    }

    /**
     * 初始化阿里sdk
     */
    public void initAuthSdk() {
        RPSDK.initialize(MainApplication.getInstance());
    }

    public void doQueryVerifyToken() {
        mModel.doQueryVerifyToken(new OnResponseListener<ApiResponse<AliAuthVo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<AliAuthVo> response) {
                // The token is handed straight to the SDK flow from the response data.
                enterAuth(response.getData().getToken());
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                // A failed token request ends the flow with a negative result, the same view call
                // that a failed audit uses.
                operationView.showToast("获取认证码失败");
                operationView.authResult(false);
            }
        });
    }

    public void doSubmitAuthInfo(final RPSDK.AUDIT audit) {
        // Example: AUDIT_PASS sends 1, while AUDIT_FAIL, AUDIT_IN_AUDIT, AUDIT_NOT and
        // AUDIT_EXCEPTION all send 2.
        int realNameStatus = audit == RPSDK.AUDIT.AUDIT_PASS ? 1 : 2;
        mModel.doSubmitAuthInfo(realNameStatus, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                    // Only a pass marks the local account as real-name verified, and other results
                    // leave that flag unchanged.
                    MainApplication.getInstance().getAccount().setRealNameStatus(true);
                    operationView.authResult(true);
                } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                    operationView.authCancel();
                } else {
                    operationView.authResult(false);
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                // When the submit request fails, the view gets a failed result even if the SDK
                // audit passed.
                operationView.authResult(false);
            }
        });
    }

    private void enterAuth(String token) {
        // The view is cast to CertificationAuth2Activity, so this only runs when the view is that
        // activity.
        RPSDK.start(token, (CertificationAuth2Activity) operationView, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit) {
                XLog.d("" + audit);
                if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                    doSubmitAuthInfo(RPSDK.AUDIT.AUDIT_PASS);
                } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                    doSubmitAuthInfo(RPSDK.AUDIT.AUDIT_FAIL);
                } else if (audit == RPSDK.AUDIT.AUDIT_IN_AUDIT) {
                    doSubmitAuthInfo(RPSDK.AUDIT.AUDIT_IN_AUDIT);
                } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                    doSubmitAuthInfo(RPSDK.AUDIT.AUDIT_NOT);
                } else if (audit == RPSDK.AUDIT.AUDIT_EXCEPTION) {
                    doSubmitAuthInfo(RPSDK.AUDIT.AUDIT_EXCEPTION);
                } else {
                    // Any audit value not listed above is submitted as a failure.
                    doSubmitAuthInfo(RPSDK.AUDIT.AUDIT_FAIL);
                }
            }
        });
    }
}
