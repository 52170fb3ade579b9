/*
 * Feeds the main search screen with hot search words, a random set of anchors, and keyword anchor
 * search. Each method fires one MainSearchModel request and, on success, passes the response data
 * straight to the matching IMainSearchView method. Failures go only to the listener's inherited
 * failure handling, so the view gets no callback for them. The methods share no state and can be
 * called in any order.
 */
package com.lanbebex.tadpolelive.presenter;

import com.lanbebex.tadpolelive.entity.LiveHome.HotSearchInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.SearchAnchorInfo;
import com.lanbebex.tadpolelive.model.MainSearchModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.viewInterface.IMainSearchView;

public class MainSearchPresenter extends BasePresenter<IMainSearchView> {

    private MainSearchModel mainSearchModel=new MainSearchModel();
    public MainSearchPresenter(IMainSearchView operationView) {
        super(operationView);
    }

    /**
    * 获取热搜词
    */
    public void getHotSearch(){
        mainSearchModel.searchHotWord(new OnResponseListener<ApiResponse<HotSearchInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<HotSearchInfo> response) {
                super.onSuccessResponse(response);
                operationView.getHotSearchSuccess(response.getData());
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                // Defers to the listener's own failure handling; no view method is called, so the
                // view keeps whatever it was showing.
                super.onMergeFailedResponse(code, message);

            }
        });
    }

    public void  getRandomAnchor(){
        mainSearchModel.randomAnchor(new OnResponseListener<ApiResponse<ResponseDataList<ProgramInfo>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<ResponseDataList<ProgramInfo>> response) {
                super.onSuccessResponse(response);
                // The list wrapper is passed on whole; any paging or emptiness check is left to
                // the view.
                operationView.getRandomAnchor(response.getData());
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                super.onMergeFailedResponse(code, message);
            }
        });
    }

    public void searchAnchor(String keyword){
        // The keyword goes to the model as given; nothing here trims it or rejects an empty one.
        mainSearchModel.searchAnchor(keyword, new OnResponseListener<ApiResponse<ResponseDataList<SearchAnchorInfo>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<ResponseDataList<SearchAnchorInfo>> response) {
                super.onSuccessResponse(response);
                operationView.searchAnchor(response.getData());
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                super.onMergeFailedResponse(code, message);
            }
        });
    }
}
