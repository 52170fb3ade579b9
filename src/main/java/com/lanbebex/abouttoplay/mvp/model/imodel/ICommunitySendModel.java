/*
 * Declares the calls behind posting a note: listing topics, circles and groups to choose from,
 * uploading a resource file, and sending the note. Results come back through listeners as
 * ApiResponse.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityTopicInfo;
import com.lanbebex.abouttoplay.entity.vo.community.ServerNoteResource;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.io.File;
import java.util.List;

public interface ICommunitySendModel {
    /**
     * Every field is a String, including groupId, themes and resources.
     */
    void doSendNote(String groupId, String themes, String resourceType, String text, String releaseAddress, String resources, OnResponseListener<ApiResponse<String>> listener);

    void doQueryTopicsList(int currentPage, int pageSize, OnResponseListener<ApiResponse<List<CommunityTopicInfo>>> listener);

    void doQueryCommunityCircleInfoList(OnResponseListener<ApiResponse<List<CommunityCircleInfo>>> listener);

    void doQueryCommunityGroup(OnResponseListener<ApiResponse<List<CareerCategoryInfo>>> listener);

    /**
     * type is sent with the File, and the upload result comes back as a ServerNoteResource.
     */
    void doUploadNoteResource(String type, File file, OnResponseListener<ApiResponse<ServerNoteResource>> listener);
}
