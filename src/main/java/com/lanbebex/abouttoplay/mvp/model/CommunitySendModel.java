/*
 * Sends the requests behind composing a community note. These cover uploading each media file;
 * fetching topics, career categories and circles to choose from; and posting the note.
 * doUploadNoteResource sends one file as a multipart form part and delivers a ServerNoteResource
 * through the listener. doSendNote takes the note's resources as one string already prepared by
 * the caller. Every method subscribes an ApiSubscriberObserver around the listener, so results
 * come back only through it.
 */
package com.lanbebex.abouttoplay.mvp.model;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityTopicInfo;
import com.lanbebex.abouttoplay.entity.vo.community.ServerNoteResource;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICommunitySendModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CommunitySendModel implements ICommunitySendModel {

    @Override
    public void doSendNote(String groupId,String themes, String resourceType, String text,
                           String releaseAddress, String resources,
                           OnResponseListener<ApiResponse<String>> listener) {

        Map<String, Object> paramMap;
        paramMap = new HashMap<>();
        // groupId, resourceType and text are always put, even when null or empty, because HashMap
        // accepts null values.
        paramMap.put("groupId", groupId);
        paramMap.put("resourceType", resourceType);
        paramMap.put("text", text);
        // Optional fields are added only when non-empty. TextUtils.isEmpty is true for both null
        // and "", so such values leave the key out entirely instead of sending a blank.
        if (!TextUtils.isEmpty(themes)) {
            paramMap.put("themes", themes);
        }
        if (!TextUtils.isEmpty(releaseAddress)) {
            paramMap.put("releaseAddress", releaseAddress);
        }
        if (!TextUtils.isEmpty(resources)) {
            paramMap.put("resources", resources);
        }
        ApiManager.doSendNote(paramMap).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryCommunityGroup(
            OnResponseListener<ApiResponse<List<CareerCategoryInfo>>> listener) {
        // Groups offered when posting come from the career-category list, not from the group list
        // used in CommunityInfoModel.
        Map<String, Object> paramMap = new HashMap<>();
        Observable<ApiResponse<List<CareerCategoryInfo>>> observable =
                ApiManager.doQueryCareerCategoryList(paramMap);
        observable.subscribe((new ApiSubscriberObserver<>(listener)));
    }

    @Override
    public void doUploadNoteResource(String fileType, File file,
                                     OnResponseListener<ApiResponse<ServerNoteResource>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("fileType", fileType);
        // ApiManager converts the text fields into RequestBody parts so they can travel in the
        // same multipart request as the file.
        Map<String, RequestBody> params = ApiManager.getRequestBodyParams(paramMap);
        RequestBody requestFile = RequestBody
                .create(MediaType.parse(TextUtils.equals(fileType,"PHOTO")?"image/*":"video/*"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("hairFile", file.getName(), requestFile);
        ApiManager.doUploadNoteResource(body, params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryTopicsList(int currentPage, int pageSize,
                                  OnResponseListener<ApiResponse<List<CommunityTopicInfo>>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        // Topic paging values come from the caller and are passed through unchecked.
        paramMap.put("currentPage", currentPage);
        paramMap.put("pageSize", pageSize);
        Observable<ApiResponse<List<CommunityTopicInfo>>> observable =
                ApiManager.doQueryTopicsList(paramMap);
        observable.subscribe((new ApiSubscriberObserver<>(listener)));
    }

    @Override
    public void doQueryCommunityCircleInfoList(OnResponseListener<ApiResponse<List<CommunityCircleInfo>>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        // This always asks for ALL circles; this class has no per-user variant.
        paramMap.put("queryType", "ALL");
        Observable<ApiResponse<List<CommunityCircleInfo>>> observable =
                ApiManager.doQueryCommunityCircleInfoList(paramMap);
        observable.subscribe((new ApiSubscriberObserver<>(listener)));
    }
}
