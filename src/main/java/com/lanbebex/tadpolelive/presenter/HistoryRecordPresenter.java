/*
 * Loads the viewer's history records page by page, along with a random recommendation list, and
 * pushes each result to the view through fillData even on failure. A page counter, reset by
 * initData and advanced by nextPage, picks which history page of ten to request. The random list
 * is cached and read back through getAttentionRandomList. Helper builders make placeholder
 * ProgramInfo rows, and filerOldRandomList cuts an earlier recommendation block out of a list so a
 * fresh one can be appended.
 */
package com.lanbebex.tadpolelive.presenter;

import android.text.TextUtils;

import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.profile.AttentionData;
import com.lanbebex.tadpolelive.model.HistoryRecordModel;
import com.lanbebex.tadpolelive.model.imodel.IHistoryRecordModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.viewInterface.IOperationView;
import com.lanbebex.tadpolelive.utils.CheckParamUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecordPresenter extends BasePresenter {
    /**
     * Starts at 1; only initData resets it, so nextPage keeps counting from the last value.
     */
    private int mPage = 1; // 页码
    /**
     * Null until a successful random query returns a non-empty list; an empty or failed reply
     * keeps the previous value.
     */
    private List<ProgramInfo> mAttentionRandomList;

    private IHistoryRecordModel mModel;

    public HistoryRecordPresenter(IOperationView operationView) {
        super(operationView);
        mModel = new HistoryRecordModel();
    }

    public void initData() {
        mPage = 1;
        doQueryHistoryRecordList();
        doQueryAttentionRandomList();
    }

    private void doQueryHistoryRecordList() {
        mModel.doQueryHistoryRecordList(mPage, 10, new OnResponseListener<ApiResponse<AttentionData>>() {
            @Override
            public void onSuccessResponse(ApiResponse<AttentionData> apiResponse) {
                // An empty list is sent on a null body, an empty list or a failure, so the view
                // always receives a list for the requested page.
                if (apiResponse.getData() != null && CheckParamUtil.checkParam(apiResponse.getData().getList())) {
                    operationView.fillData(CheckParamUtil.checkParam(apiResponse.getData().getList()) ? apiResponse.getData().getList() : new ArrayList<>(), "");
                } else {
                    operationView.fillData(new ArrayList<>(), "");
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                operationView.fillData(new ArrayList<>(), "");
            }
        });
    }

    public void doQueryAttentionRandomList() {
        mModel.doQueryAttentionRandomList(new OnResponseListener<ApiResponse<ResponseDataList<ProgramInfo>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<ResponseDataList<ProgramInfo>> attentionInfo) {
                if (attentionInfo.getData() != null) {
                    if (CheckParamUtil.checkParam(attentionInfo.getData().getList())) {
                        mAttentionRandomList = attentionInfo.getData().getList();
                    }
                }
                // The view is notified with a fresh ProgramInfo in both outcomes and reads the
                // cached list itself through getAttentionRandomList.
                operationView.fillData(new ProgramInfo(), "");
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                operationView.fillData(new ProgramInfo(), "");
            }
        });
    }

    public void nextPage() {
        mPage++;
        doQueryHistoryRecordList();
    }

    public int getPage() {
        return mPage;
    }

    public List<ProgramInfo> getAttentionRandomList() {
        return mAttentionRandomList;
    }

    public void filerOldRandomList(List<ProgramInfo> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        List<ProgramInfo> removeList = new ArrayList<>();
        // Once set it stays set, so the first matching item and every item after it land in
        // removeList. Example: [a, header, b], where header is flagged recommend, gives removeList
        // [header, b], leaving [a].
        boolean isFindNew = false;
        for (ProgramInfo programInfo : list) {
            if (programInfo.isProgramRecommend() || TextUtils.equals("专属推荐", programInfo.getProgramTitle())) {
                isFindNew = true;
            }
            if (isFindNew) {
                removeList.add(programInfo);
            }
        }

        if (removeList.size() > 0) {
            list.removeAll(removeList);
        }
    }

    /**
     * 频道标题
     */
    public ProgramInfo getChannelProgramInfo(String title) {
        ProgramInfo programInfo = new ProgramInfo();
        programInfo.setLayoutType(0);
        programInfo.setProgramTitle(title);
        // The recommend flag makes this header match filerOldRandomList, so a later call strips it
        // along with the items below it.
        programInfo.setProgramRecommend(true);
        return programInfo;
    }

    public ProgramInfo getNoMoreInfo() {
        ProgramInfo programInfo = new ProgramInfo();
        programInfo.setLayoutType(2);
        programInfo.setProgramTitle("");
        return programInfo;
    }
}
