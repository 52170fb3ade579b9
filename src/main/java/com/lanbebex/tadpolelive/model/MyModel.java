/*
 * Handles profile requests for the current user: social counts, avatar upload, account-field and
 * nickname edits, and the hot program list. Most calls build a parameter map with userId and
 * action and subscribe to ApiRequestManager with the listener. The avatar upload instead turns
 * that map into RequestBody values and sends the image as a multipart part named avatar. Every
 * method except doQueryHotLiveInfo reads the stored account's user id, so it needs an account
 * present.
 */
package com.lanbebex.tadpolelive.model;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.entity.server.HotLiveInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AvatarInfo;
import com.lanbebex.tadpolelive.entity.server.profile.SocialData;
import com.lanbebex.tadpolelive.model.imodel.IMyModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MyModel implements IMyModel {

    @Override
    public void doQuerySocialData(OnResponseListener<ApiResponse<SocialData>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        map.put("action", "user/getUserSocialNumber");
        ApiRequestManager.doQuerySocialData(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * The file is read twice: once by BitmapFactory to find its type, and later by the request
     * body built from it.
     */
    @Override
    public void doModifyAvatar(File file, OnResponseListener<ApiResponse<AvatarInfo>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        map.put("action","user/modifyAvatar");
        HashMap<String, RequestBody> requestBodyMap = ApiRequestManager.getFixedRequestBodyParams2(map);
        String fileContentType;
        // Decode only the image bounds to read its MIME type
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(),options);
        fileContentType = options.outMimeType;
        // If BitmapFactory could not tell the type, outMimeType is empty or null, and the type
        // falls back to image/ plus the text after the last dot; for example, /sdcard/pic.png
        // gives image/png.
        fileContentType = TextUtils.isEmpty(fileContentType) ? ("image/" + file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1)) : fileContentType;
        RequestBody requestBody = RequestBody.create(MediaType.parse(fileContentType), file);
        // The part carries the field name avatar and the file's own name as the filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("avatar",file.getName(),requestBody);
        ApiRequestManager.doModifyAvatar(part,requestBodyMap).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * Writes userId and action into the caller's map, replacing any values the caller put under
     * those keys, so the caller's map stays changed after the call returns.
     */
    @Override
    public void doModifyAccountInfo(HashMap<String, Object> map, OnResponseListener<ApiResponse<String>> listener) {
        map.put("userId",KDApplicationOptions.getInstance().getAccount().getUserId());
        map.put("action","user/modifyUserInfo");
        ApiRequestManager.doModifyAccountInfo(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doModifyNickName(String newNickName, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId",KDApplicationOptions.getInstance().getAccount().getUserId());
        map.put("action","user/modifyNickname");
        map.put("nickname",newNickName);
        ApiRequestManager.doModifyNickName(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryHotLiveInfo(OnResponseListener<ApiResponse<HotLiveInfo>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action", "program/getHotProgramList");
        ApiRequestManager.doQueryHotLiveInfo(map).subscribe(new ApiSubscriberObserver<>(listener));
    }
}
