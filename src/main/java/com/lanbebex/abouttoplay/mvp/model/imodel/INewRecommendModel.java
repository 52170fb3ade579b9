/*
 * Declares a scope-list query and a filtered, paged list query of AnchorInfoVo.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.NewAnchorScope;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

public interface INewRecommendModel {
    void doQueryNewAnchorScope(OnResponseListener<ApiResponse<List<NewAnchorScope>>> listener);

    /**
     * The four filters are all Strings, sex included, while page and pageSize are ints.
     */
    void doQueryNewAnchorList(String sex, String catId, String subId, String sortType, int page, int pageSize,
                              OnResponseListener<ApiResponse<List<AnchorInfoVo>>> listener);

}
