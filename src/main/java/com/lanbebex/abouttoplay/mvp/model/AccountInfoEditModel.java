/*
 * Turns profile edits into ApiManager calls. Each method builds a parameter map or multipart
 * parts, calls the matching ApiManager request and subscribes an ApiSubscriberObserver wrapping
 * the caller's OnResponseListener, so results come back through that listener rather than as
 * return values. Text fields travel as plain maps, while image and video uploads combine a file
 * part with RequestBody maps obtained from ApiManager. No state is kept between calls, so the
 * methods can be called in any order.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.local.PhotoItemVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IAccountInfoEditModel;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AccountInfoEditModel implements IAccountInfoEditModel {


    @Override
    public void doModifyName(int userId, String name, OnResponseListener<ApiResponse<String>> onResponseListener) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        // The name is sent under the key nickname, next to the boxed userId.
        paramsMap.put("nickname", name);
        ApiManager.doModifyNickName(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));

    }

    @Override
    public void doModifyGender(int userId, boolean sex, OnResponseListener<ApiResponse<String>> onResponseListener) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        // The boolean is sent as a letter, true becoming "M" and false "F", so callers must map
        // their own gender value onto this flag.
        paramsMap.put("sex", sex ? "M" : "F");
        ApiManager.doModifyGender(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doModifyBirthDay(int userId, String birthday, OnResponseListener<ApiResponse<String>> onResponseListener) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("birthDate", birthday);
        ApiManager.doModifyBirthday(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doModifyAccountInfo(HashMap<String, String> paramsMap, OnResponseListener<ApiResponse<String>> onResponseListener) {
        // The caller's map is passed through unchanged, so it must already hold the exact keys the
        // endpoint expects.
        ApiManager.doModifyAccountInfo(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doUploadUserCoverOrFigure(File file, String imageType, OnResponseListener<ApiResponse<PhotoItemVo>> onResponseListener) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("imageType", imageType);
        // ApiManager turns the plain values into RequestBody entries so they can be sent alongside
        // the multipart file part.
        HashMap<String, RequestBody> requestBodyMap = ApiManager.getRequestBodyParams(paramsMap);

        RequestBody requestFileBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part imageFilePart = MultipartBody.Part.createFormData(
                "imageFile", file.getName(), requestFileBody);

        ApiManager.doUploadUserCoverOrFigure(imageFilePart, requestBodyMap)
                .subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doDeleteUserCoverOrFigure(String imageType, String imageId, OnResponseListener<ApiResponse<String>> onResponseListener) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("imageType", imageType);
        paramsMap.put("imageId", imageId);
        ApiManager.doDeleteUserCoverOrFigure(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doModifyUserVideo(File file, OnResponseListener<ApiResponse<String>> onResponseListener) {
        HashMap<String, RequestBody> requestBodyParams = new HashMap<>();
        // Unlike the image upload, this map starts empty and ApiManager fills it in place with its
        // fixed parameters; no per-call fields are added.
        ApiManager.getFixedRequestBodyParams(requestBodyParams);

        RequestBody requestVideoFileBody = RequestBody.create(MediaType.parse("video/*"), file);
        MultipartBody.Part videoFilePart = MultipartBody.Part.createFormData(
                "video", file.getName(), requestVideoFileBody);

        ApiManager.doModifyUserVideo(videoFilePart, requestBodyParams).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doModifyUserCoverOrFigure(File file, String imageType, String id, OnResponseListener<ApiResponse<PhotoItemVo>> onResponseListener) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("imageType", imageType);
        // Same request shape as doUploadUserCoverOrFigure, with an extra imageId field.
        paramsMap.put("imageId", id);
        HashMap<String, RequestBody> requestBodyMap = ApiManager.getRequestBodyParams(paramsMap);

        RequestBody requestFileBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part imageFilePart = MultipartBody.Part.createFormData(
                "imageFile", file.getName(), requestFileBody);

        ApiManager.doModifyUserCoverOrFigure(imageFilePart, requestBodyMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doDeleteUserVideo(OnResponseListener<ApiResponse<String>> onResponseListener) {
        // Sends an empty map, so the request carries no fields of its own.
        ApiManager.doDeleteUserVideo(new HashMap<>()).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doModifySignature(String signature, OnResponseListener<ApiResponse<String>> onResponseListener) {
        // Raw HashMap, so the compiler does not check key or value types here.
        final HashMap paramsMap = new HashMap();
        paramsMap.put("signature", signature);
        ApiManager.doModifySignature(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }
}
