/*
 * Declares profile requests: social data, avatar upload from a File, account and nickname edits,
 * and hot live info.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.server.HotLiveInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AvatarInfo;
import com.lanbebex.tadpolelive.entity.server.profile.SocialData;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.io.File;
import java.util.HashMap;

public interface IMyModel extends IBaseModel {
    void doQuerySocialData(OnResponseListener<ApiResponse<SocialData>> listener);

    void doModifyAvatar(File file, OnResponseListener<ApiResponse<AvatarInfo>> listener);

    /**
     * Takes a concrete HashMap, so callers cannot pass another Map type.
     */
    void doModifyAccountInfo(HashMap<String, Object> map, OnResponseListener<ApiResponse<String>> listener);

    /**
     * Has the same signature as in ILiveMainModel and ILiveChannelModel, so a class implementing
     * several of these interfaces can satisfy all of them with one method.
     */
    void doQueryHotLiveInfo(OnResponseListener<ApiResponse<HotLiveInfo>> listener);

    void doModifyNickName(String newName, OnResponseListener<ApiResponse<String>> listener);
}
