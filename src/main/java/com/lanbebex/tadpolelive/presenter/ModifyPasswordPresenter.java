/*
 * Handles the change-password screen: it sends a verification code to a phone and submits the new
 * password. Input is checked here before any request is made, and results go back through the
 * generic IOperationView.
 */
package com.lanbebex.tadpolelive.presenter;

import android.text.TextUtils;

import com.lanbebex.tadpolelive.model.ModifyPasswordModel;
import com.lanbebex.tadpolelive.model.imodel.IModifyPasswordModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.viewInterface.IOperationView;
import com.lanbebex.tadpolelive.utils.CommonUtil;

public class ModifyPasswordPresenter extends BasePresenter<IOperationView> {

    private IModifyPasswordModel mModel;

    public ModifyPasswordPresenter(IOperationView operationView) {
        super(operationView);
        mModel = new ModifyPasswordModel();
    }

    public void doSendCode(String account){

        // An account that CommonUtil.isPhoneNum rejects is dropped without any message to the
        // view.
        if (!CommonUtil.isPhoneNum(account)) {
            return;
        }

        mModel.doSendBindCode(account, new OnResponseListener<ApiResponse<Object>>() {
            @Override
            public void onSuccessResponse(ApiResponse<Object> response) {

                // Signals the view with the tag timer and empty data once the code has been sent.
                operationView.fillData("","timer");
            }
        });
    }

    public void doModifyPassword(String account, String code, String password, String rePassword){

        // Both entries are compared exactly with TextUtils.equals, so two nulls count as matching;
        // a mismatch shows a toast and sends no request.
        if(!TextUtils.equals(password,rePassword)){
            operationView.showToast("两个密码输入不一致,请重新输入");
            return;
        }

        mModel.doModifyPassword(account, code, password, new OnResponseListener<ApiResponse<String>>() {

            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                // Success shows a toast and closes the screen; failures get only the listener's
                // default handling.
                operationView.showToast("修改成功");
                operationView.close();
            }
        });
    }
}
