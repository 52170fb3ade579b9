/*
 * Declares reads and writes of per-category order settings, prices, service protection, welcome
 * text and the master on/off switch. Most writes report an ApiResponse<String>;
 * doAllOrderSettingsSubmit is the exception.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.CareerFreeVo;
import com.lanbebex.abouttoplay.entity.vo.CareerGuaranteeVo;
import com.lanbebex.abouttoplay.entity.vo.CareerOrderSettingVo;
import com.lanbebex.abouttoplay.entity.vo.OrderWelcomeText;
import com.lanbebex.abouttoplay.entity.vo.career.GrabOrderStatusVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

public interface IOrderSettingsModel {

    void doQueryAllOrderSettings(OnResponseListener<ApiResponse<List<CareerOrderSettingVo>>> resultCallback);

    void doSetMasterOrderSettingOnOff(boolean isOn, OnResponseListener<ApiResponse<String>> resultCallback);

    /**
     * Takes all settings as one String param, and its listener receives a raw String, not an
     * ApiResponse, unlike every other method in this interface.
     */
    void doAllOrderSettingsSubmit(String param, OnResponseListener<String> resultCallback);

    /**
     * categoryId is a String throughout this interface, while IMatchingModel passes it as an int.
     */
    void doQueryCareerServiceProtection(String categoryId, OnResponseListener<ApiResponse<List<CareerGuaranteeVo>>> resultCallback);

    void doQueryCareerPrice(String categoryId, OnResponseListener<ApiResponse<List<CareerFreeVo>>> resultCallback);

    void doSetOrderSettingOnOff(String categoryId, boolean settingStatus, boolean isPrivate, OnResponseListener<ApiResponse<String>> resultCallback);

    /**
     * careerId, feeId and verifySn are Strings, but feePrice is an int.
     */
    void doSetCareerPrice(String careerId, String feeId, String verifySn,int feePrice, OnResponseListener<ApiResponse<String>> resultCallback);

    void doSetCareerServiceProtection(String careerId, String guaranteeId, OnResponseListener<ApiResponse<String>> resultCallback);

    void doQueryOrderWelcomeText(OnResponseListener<ApiResponse<OrderWelcomeText>> resultCallback);

    void doSubmitOrderWelcomeText(String welcomeText, OnResponseListener<ApiResponse<String>> resultCallback);

    /**
     * Delivers the same GrabOrderStatusVo type as
     * IGrabOrderSettingsModel.doQueryGrabOrderSettings.
     */
    void doQueryOrderAllSetting(OnResponseListener<ApiResponse<GrabOrderStatusVo>> listener);
}
