/*
 * Sends address, avatar and bulk account edits to ApiManager, delivering each result through an
 * ApiSubscriberObserver around the given listener; nothing is stored between calls.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IAccountInfoModel;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AccountInfoModel implements IAccountInfoModel {

    @Override
    public void doModifyAddress(final String province, final String cityName, final OnResponseListener<ApiResponse<String>> onResponseListener) {
        final HashMap paramsMap = new HashMap();
        paramsMap.put("province", province);
        // The city name goes under the key city, next to province, in a raw map.
        paramsMap.put("city", cityName);
        ApiManager.doModifyAddress(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doModifyCover(int userId, String coverUrl, OnResponseListener<ApiResponse<String>> onResponseListener) {

    }

    @Override
    public void doModifyAvatar(int userId, File imgFile, final OnResponseListener<ApiResponse<String>> onResponseListener) {
        final HashMap<String, RequestBody> requestBodyParams = new HashMap<String, RequestBody>();
        // ApiManager fills the map in place with its fixed parameters before the avatar part is
        // attached.
        ApiManager.getFixedRequestBodyParams(requestBodyParams);

        RequestBody requestFileBody = RequestBody.create(MediaType.parse("image/*"), imgFile);
        MultipartBody.Part imageFilePart = MultipartBody.Part.createFormData(
                "avatar", imgFile.getName(), requestFileBody);

        ApiManager.doModifyAvatar(imageFilePart, requestBodyParams).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doModifyAccountInfo(HashMap<String, String> paramsMap, final OnResponseListener<ApiResponse<String>> onResponseListener) {
        // The map is forwarded as it is, so it must already hold the endpoint's keys.
        ApiManager.doModifyAccountInfo(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }


}
