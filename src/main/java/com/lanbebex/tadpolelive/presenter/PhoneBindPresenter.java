/*
 * Runs the phone-binding screen in three modes held in phoneBindType: 1 binds a first number, 2
 * verifies the current number, and 3 sets a new one. doSendCode validates the number locally
 * before requesting a code. doAction sends the entered number and code either to old-number
 * verification (mode 2) or to binding, first rejecting an unchanged number in mode 3. getText
 * supplies the title and button label for the current mode.
 */
package com.lanbebex.tadpolelive.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.business.manager.AppDataManager;
import com.lanbebex.tadpolelive.model.PhoneBindModel;
import com.lanbebex.tadpolelive.model.imodel.IPhoneBindModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.viewInterface.IOperationView;
import com.lanbebex.tadpolelive.utils.CommonUtil;

public class PhoneBindPresenter extends BasePresenter<IOperationView>{

    private IPhoneBindModel mModel;
    /**
     * Defaults to 1 and should be set through setPhoneBindType before doAction or getText; getText
     * treats any value other than 1 or 2 like 3.
     */
    private int phoneBindType = 1;

    public PhoneBindPresenter(IOperationView operationView){
        super(operationView);
        mModel = new PhoneBindModel();
    }

    /**
     * 获取验证码
     */
    public void doSendCode(String phone){
        // Empty and malformed numbers are rejected with a toast, so no request is sent.
        if(TextUtils.isEmpty(phone)){
            operationView.showToast("请输入手机号");
            return;
        }

        if(!CommonUtil.isPhoneNum(phone)){
            operationView.showToast("手机号不符合规则");
            return;
        }

        mModel.doSendBindCode(phone, new OnResponseListener<ApiResponse<Object>>() {
            @Override
            public void onSuccessResponse(ApiResponse<Object> response) {
                // An empty fillData call signals the view that the code was sent.
                operationView.fillData("", "");
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                operationView.showToast("发送验证码失败，请重试");
            }
        });
    }

    /**
     * 绑定手机号
     */
    public void doBindPhone(final String phoneNumber, String code){
        mModel.doBindPhone(phoneNumber, code, true, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                // The cached account gets the new number and status "BIND" before the full account
                // is re-queried and the screen closes.
                KDApplicationOptions.getInstance().getAccount().setMobile(phoneNumber);
                KDApplicationOptions.getInstance().getAccount().setMobileStatus("BIND");
                AppDataManager.getInstance().doQueryAccountInfo(null);
                operationView.close();
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                // The server message is shown when present, otherwise a generic failure text.
                operationView.showToast(TextUtils.isEmpty(message) ? "绑定失败" : message);
            }
        });
    }

    /**
     * 校验旧手机号
     */
    public void doCheckOrignalPhone(Activity activity, String phoneNumber, String code){
        mModel.checkOldPhone(phoneNumber, code, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                // Only success is handled here: it closes the screen.
                operationView.close();
            }
        });
    }

    /**
     * 操作
     */
    public void doAction(Activity activity, String phoneNumber, String code){
        if(phoneBindType == 2){
            doCheckOrignalPhone(activity, phoneNumber, code);
        } else {
            // Mode 3 compares against the cached account mobile, so an identical new number is
            // refused before any request.
            if(phoneBindType == 3 && TextUtils.equals(phoneNumber, KDApplicationOptions.getInstance().getAccount().getMobile())){
                operationView.showToast("新旧手机号不能相同");
                return;
            }
            doBindPhone(phoneNumber, code);
        }
    }

    public int getPhoneBindType() {
        return phoneBindType;
    }

    public void setPhoneBindType(int phoneBindType) {
        this.phoneBindType = phoneBindType;
    }

    /**
     * Example: mode 2 with isTitle false gives "下一步"; mode 1 and the fallback mode share the
     * button text "绑定".
     */
    public String getText(boolean isTitle){
        String str = "";
        if(phoneBindType == 1){
            str = isTitle ? "绑定手机" : "绑定";
        } else if(phoneBindType == 2){
            str = isTitle ? "更换手机号" : "下一步";
        } else {
            str = isTitle ? "设置新手机" : "绑定";
        }
        return str;
    }
}
