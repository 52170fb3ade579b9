/*
 * Sends a new user's basic profile edits to the server: gender, nickname, avatar image, and a
 * combined update of province, city, labels, orientation and birth date. It also fetches the tag
 * list to choose from. Each method packs its arguments into a parameter map, calls the matching
 * ApiManager request and subscribes an ApiSubscriberObserver that wraps the caller's listener, so
 * results reach the caller only through that listener and nothing is returned. The methods share
 * no state and can be called in any order.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.UserCareerDetailInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IBasicInfoFillModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BasicInfoFillModel implements IBasicInfoFillModel {
    @Override
    public void doModifyGender(boolean isMale, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // Gender is encoded as a single letter: true gives "M" and false gives "F".
        params.put("sex", isMale ? "M" : "F");
        ApiManager.doModifyGender(params).subscribe(new ApiSubscriberObserver(listener));
    }

    @Override
    public void doModifyAvatar(File file, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, RequestBody> params = new HashMap<>();
        // The avatar upload takes a map of RequestBody values rather than plain objects. The map
        // is handed to getFixedRequestBodyParams before the file part is built, and is then sent
        // together with that part.
        ApiManager.getFixedRequestBodyParams(params);
        //创建RequestBody，分别封装图片的文件与类型
        RequestBody requestAvatarFile = RequestBody.create(MediaType.parse("image/*"), file);
        //创建MultipartBody.Part，分别给出key与文件名，以及文件对应的RequestBody
        MultipartBody.Part choosePicturePart = MultipartBody.Part.createFormData("avatar", file.getName(), requestAvatarFile);
        ApiManager.doModifyAvatar(choosePicturePart, params).subscribe(new ApiSubscriberObserver(listener));
    }

    @Override
    public void doModifyName(String displayName, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickname", displayName);
        ApiManager.doModifyNickName(params).subscribe(new ApiSubscriberObserver(listener));
    }

    @Override
    public void doQueryFavouriteTags(OnResponseListener<ApiResponse<List<UserCareerDetailInfoVo.CareerLabelBean.LabelDTOsBean>>> listener) {
        ApiManager.doQueryFavouriteTags(new HashMap<>()).subscribe(new ApiSubscriberObserver(listener));
    }

    @Override
    public void doModifyInfo(String provinceName, String cityName, String labelIdStr, String orientation, String birthday, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("province", provinceName);
        params.put("city", cityName);
        // labelList is sent as one string that the caller has already built, not as a list.
        params.put("labelList", labelIdStr);
        params.put("orientation", orientation);
        params.put("birthDate", birthday);
        ApiManager.setUpUserInfo(params).subscribe(new ApiSubscriberObserver(listener));
    }
}
