/*
 * Declares account updates for general fields, cover, address and avatar, each reporting a String
 * ApiResponse through its listener.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.io.File;
import java.util.HashMap;

public interface IAccountInfoModel {
    void doModifyAccountInfo(HashMap<String, String> params, OnResponseListener<ApiResponse<String>> listener);

    /**
     * The cover travels as a base64 String, while doModifyAvatar takes a File.
     */
    void doModifyCover(int userId, String base64, OnResponseListener<ApiResponse<String>> listener);

    void doModifyAddress(String province, String city, OnResponseListener<ApiResponse<String>> listener);

    void doModifyAvatar(int userId, File file, OnResponseListener<ApiResponse<String>> listener);
}
