/*
 * Declares the career-qualification editor's calls: four queries keyed by a String careerId, for
 * detail, platforms, prices and service protection, a query of the user's own career detail, and
 * two submit calls. One submit modifies an existing career and the other applies to open a new
 * one.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.CareerDetailInfo;
import com.lanbebex.abouttoplay.entity.vo.CareerFreeVo;
import com.lanbebex.abouttoplay.entity.vo.CareerGuaranteeVo;
import com.lanbebex.abouttoplay.entity.vo.CareerPlatformVo;
import com.lanbebex.abouttoplay.entity.vo.UserCareerDetailInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.io.File;
import java.util.List;

public interface ICareerQualiEditModel {

    void doQueryCareerDetailInfo(String careerId, OnResponseListener<ApiResponse<CareerDetailInfo>> listener);

    void doQueryCareerPlatformListByUser(String careerId, OnResponseListener<ApiResponse<List<CareerPlatformVo>>> listener);

    void doQueryCareerPrice(String careerId, OnResponseListener<ApiResponse<List<CareerFreeVo>>> listener);

    void doQueryCareerServiceProtection(String careerId, OnResponseListener<ApiResponse<List<CareerGuaranteeVo>>> listener);

    /**
     * Needs useCareerId besides careerId, unlike the other queries here.
     */
    void doQueryCareerDetailInfoByUser(String careerId, String useCareerId, OnResponseListener<ApiResponse<UserCareerDetailInfoVo>> listener);

    /**
     * Both submit methods take the same arguments: the UserCareerDetailInfoVo, a File with
     * leaveSize, and avatar, cover, account and cancellation files.
     */
    void doModifyUserCareerDetailInfo(UserCareerDetailInfoVo info, File file, int leaveSize, File avatarFile, File coverFile, File accountFile, File cancellationFile, OnResponseListener<ApiResponse<String>> listener);

    void doApplyOpenNewCareer(UserCareerDetailInfoVo info, File file, int leaveSize, File avatarFile, File coverFile, File accountFile, File cancellationFile, OnResponseListener<ApiResponse<String>> responseListener);
}
