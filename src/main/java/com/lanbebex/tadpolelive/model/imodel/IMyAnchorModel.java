/*
 * Declares the followed-anchor requests: a paged list filtered by a type string, and adding or
 * removing attention for a program id, each answered through an OnResponseListener carrying an
 * ApiResponse.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.server.MyAnchorData;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

/**
 * The followed-anchor list.
 */
public interface IMyAnchorModel extends IBaseModel {

    void doQueryAnchorList(int page, int pageSize, String type, OnResponseListener<ApiResponse<MyAnchorData>> listener);

    void doRemoveAttention(int programId, OnResponseListener<ApiResponse<Object>> listener);

    void doAddAttention(int programId, OnResponseListener<ApiResponse<Object>> listener);
}
