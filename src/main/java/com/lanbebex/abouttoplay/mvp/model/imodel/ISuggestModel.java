/*
 * Declares feedback calls: loading related labels and submitting feedback tied to a label and its
 * group.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.UserCareerDetailInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

/**
 * doSubmitSuggest takes five Strings in fixed order, so a swapped id or name compiles; the tag
 * query returns one CareerLabelBean, not a list.
 */
public interface ISuggestModel {
    //关联标签列表
    void doQueryReleationTagList(OnResponseListener<ApiResponse<UserCareerDetailInfoVo.CareerLabelBean>> listener);

    //意见反馈提交
    void doSubmitSuggest(String labelId, String labelName, String feedbackContent, String labelGroupId, String labelGroupName, OnResponseListener<ApiResponse<String>> listener);
}
