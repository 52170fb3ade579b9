/*
 * Declares the calls a profile-editing screen can make to change account fields, the user video,
 * the signature, and cover or figure photos. Each method returns nothing and hands its outcome to
 * the given OnResponseListener, wrapped in ApiResponse. Most results carry a String payload, while
 * the upload and modify calls for cover or figure photos carry a PhotoItemVo.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.local.PhotoItemVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.io.File;
import java.util.HashMap;

public interface IAccountInfoEditModel {
    void doModifyAccountInfo(HashMap<String, String> params, OnResponseListener<ApiResponse<String>> listener);

    void doModifyUserVideo(File file, OnResponseListener<ApiResponse<String>> listener);

    void doDeleteUserVideo(OnResponseListener<ApiResponse<String>> listener);

    /**
     * Cover and figure photos share these calls; the imageType string picks which kind is meant.
     */
    void doDeleteUserCoverOrFigure(String imageType, String imageId, OnResponseListener<ApiResponse<String>> listener);

    /**
     * Birthday, gender and name changes take an explicit userId, unlike doModifyAccountInfo and
     * doModifySignature, which name no user.
     */
    void doModifyBirthDay(int userId, String birthday, OnResponseListener<ApiResponse<String>> listener);

    void doModifyGender(int userId, boolean gender, OnResponseListener<ApiResponse<String>> listener);

    void doModifyName(int userId, String nickName, OnResponseListener<ApiResponse<String>> listener);

    /**
     * Upload and modify share the File and type arguments and both report a PhotoItemVo; the
     * modify call differs only by the extra userPhotoId.
     */
    void doUploadUserCoverOrFigure(File file, String type, OnResponseListener<ApiResponse<PhotoItemVo>> listener);

    void doModifyUserCoverOrFigure(File file, String userPhotoId, String type, OnResponseListener<ApiResponse<PhotoItemVo>> listener);

    void doModifySignature(String signature, OnResponseListener<ApiResponse<String>> listener);
}
