/*
 * Declares the calls for filling in basic profile data: favourite tags, avatar, name, gender, and
 * one combined update of birthday, tags, signature, photo ids and career.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.UserCareerDetailInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.io.File;
import java.util.List;

public interface IBasicInfoFillModel {
    void doQueryFavouriteTags(OnResponseListener<ApiResponse<List<UserCareerDetailInfoVo.CareerLabelBean.LabelDTOsBean>>> listener);

    void doModifyAvatar(File file, OnResponseListener<ApiResponse<String>> listener);

    /**
     * All five fields are sent in one call as Strings; lightTags and photoIds are single Strings,
     * not lists. Unlike the edit model, none of these methods takes a userId.
     */
    void doModifyInfo(String birthday, String lightTags, String signature, String photoIds, String useCareerId, OnResponseListener<ApiResponse<String>> listener);

    void doModifyName(String nickName, OnResponseListener<ApiResponse<String>> listener);

    void doModifyGender(boolean gender, OnResponseListener<ApiResponse<String>> listener);
}
