/*
 * Drives one channel's live list, and the channel's tag group, taken from the Bundle, selects what
 * is queried. Group 4500 loads the hot-live info and a paged list of all live programs, and each
 * successful page then triggers the yesterday list. Group 4501 loads the attention list when the
 * user is logged in and always loads a random recommendation list, which is cached for the view.
 * Every list query reports to the view even on failure, mostly with empty data. The refresh
 * methods splice header rows and the random list into the caller's list in place, using the
 * recommend flag to find rows inserted earlier.
 */
package com.lanbebex.tadpolelive.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.entity.YesterdayGodInfo;
import com.lanbebex.tadpolelive.entity.server.Channels;
import com.lanbebex.tadpolelive.entity.server.HotLiveInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.profile.AttentionData;
import com.lanbebex.tadpolelive.model.LiveChannelModel;
import com.lanbebex.tadpolelive.model.imodel.ILiveChannelModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.viewInterface.IChannelView;
import com.lanbebex.tadpolelive.utils.CheckParamUtil;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;
import com.lanbebex.tadpolelive.utils.UMManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 频道直播列表的逻辑控制
 */
public class LiveChannelPresenter extends BasePresenter<IChannelView> {
    private Channels.Channel mChannel;
    private ILiveChannelModel mModel;
    /**
     * One page counter is shared by the all-live and attention queries; initData resets it to 1
     * and nextPage increments it.
     */
    private int mPage = 1;
    /**
     * Set only by a successful random query with a non-empty list; sendUMEvent and
     * getAttentionRandomList read it.
     */
    private List<ProgramInfo> mAttentionRandomList;

    public LiveChannelPresenter(IChannelView operationView, Bundle params) {
        super(operationView);
        // If the extra is missing or not a Channel, mChannel stays null, and initData and nextPage
        // both call getTagGroupId on it, so callers must pass a Channel under this key.
        Serializable s = params.getSerializable("channel");
        if (s instanceof Channels.Channel) {
            mChannel = (Channels.Channel) s;
        }
        mModel = new LiveChannelModel();
    }

    public void initData() {
        mPage = 1;
        // Tag groups other than 4500 and 4501 issue no query at all.
        int tagGroupId = mChannel.getTagGroupId();
        if (4500 == tagGroupId) { // 选择的是全部直播
            doQueryHotLiveInfo();
            doQueryAllLiveList();
        } else if (4501 == tagGroupId) {
            if (KDApplicationOptions.getInstance().isLogined()) {
                doQueryAttentionList();
            }
            // The random list is loaded whether or not the user is logged in; only the attention
            // list needs a login.
            doQueryAttentionRandomList();
        }
    }

    /**
     * 综合查询热聊信息
     */
    private void doQueryHotLiveInfo() {
        mModel.doQueryHotLiveInfo(new OnResponseListener<ApiResponse<HotLiveInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<HotLiveInfo> loginResponse) {
                // On success the body, possibly null, goes straight to the view; on failure only a
                // toast is shown and the view is not called.
                operationView.fillData(loginResponse.getData(), "");
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                ToastUtil.showCustomToast(CommonUtil.getMessageFromCode(code, msg));
            }
        });
    }

    private void doQueryAllLiveList() {
        mModel.doQueryAllLiveList(mPage, 10, new OnResponseListener<ApiResponse<ResponseDataList<ProgramInfo>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<ResponseDataList<ProgramInfo>> loginResponse) {
                if (loginResponse.getData() != null && CheckParamUtil.checkParam(loginResponse.getData().getList())) {
                    operationView.fillData(loginResponse.getData().getList(), "");
                } else {
                    operationView.fillData(new ArrayList<>(), "");
                }
                // 再查询昨天信息
                doQueryYesterdayList();
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                operationView.fillData(new ArrayList<>(), "");
            }
        });
    }

    /**
     * 查询昨天头像列表
     */
    private void doQueryYesterdayList() {
        mModel.doQueryYesterdayList(new OnResponseListener<ApiResponse<ResponseDataList<YesterdayGodInfo>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<ResponseDataList<YesterdayGodInfo>> apiResponse) {
                if (apiResponse.getData() != null && CheckParamUtil.checkParam(apiResponse.getData().getList())) {
                    operationView.updateYesterdayData(apiResponse.getData().getList());
                } else {
                    operationView.updateYesterdayData(new ArrayList<>());
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                operationView.updateYesterdayData(new ArrayList<>());
            }
        });
    }

    public void doQueryAttentionList() {
        // Pages of 60, unlike the 10 used for the all-live list.
        mModel.doQueryAttentionList(mPage, 60, true, new OnResponseListener<ApiResponse<AttentionData>>() {
            @Override
            public void onSuccessResponse(ApiResponse<AttentionData> loginResponse) {
                // Normalised so the view always gets a non-null AttentionData with a non-null
                // list, on success or failure.
                AttentionData attentionInfo = loginResponse.getData();
                if (attentionInfo == null) {
                    attentionInfo = new AttentionData();
                }

                if (!CheckParamUtil.checkParam(attentionInfo.getList())) {
                    attentionInfo.setList(new ArrayList<>());
                }
                operationView.fillData(attentionInfo, "");
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                AttentionData attentionInfo = new AttentionData();
                attentionInfo.setList(new ArrayList<>());
                operationView.fillData(attentionInfo, "");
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
                operationView.fillData(new ProgramInfo(), "");
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                operationView.fillData(new ProgramInfo(), "");
            }
        });
    }

    public void nextPage() {
        // The counter advances before the query, so a failed page is not retried by the next call;
        // the random list is not reloaded here.
        mPage++;

        int tagGroupId = mChannel.getTagGroupId();
        if (4500 == tagGroupId) { // 选择的是全部直播
            doQueryAllLiveList();
        } else if (4501 == tagGroupId) {
            if (KDApplicationOptions.getInstance().isLogined()) { // 登录了
                doQueryAttentionList(); // 只有登录后，才能查询关注列表
            }
        }
    }

    public int getPage() {
        return mPage;
    }

    public List<ProgramInfo> getAttentionRandomList() {
        return mAttentionRandomList;
    }

    public void removeOldAttentionRandomList(List<ProgramInfo> contentList) {
        if (contentList == null || contentList.size() == 0) {
            return;
        }

        int nIndex = -1;
        for (ProgramInfo programInfo : contentList) {
            nIndex ++;
            if (programInfo != null && (programInfo.getItemType() == 0 || TextUtils.equals(programInfo.getProgramTitle(), "专属推荐"))) {
                break;
            }
        }

        if (nIndex != -1) {
            int nSourceSize = contentList.size();
        }
    }


    public void refreshRecommendProgramList(List<ProgramInfo> sourceList, List<ProgramInfo> recommendRandomList) {
        // 先把所有带推荐的Program记录下来
        List<ProgramInfo> recommendProgramList = findRecommendProgramList(sourceList);
        // Every row inserted below, header included, gets the recommend flag, so the next call
        // finds and removes them before inserting the new block. The caller's recommendRandomList
        // is changed as well, gaining the header at index 0.
        if (recommendProgramList.size() > 0) {
            sourceList.removeAll(recommendProgramList); // 先去掉原来的
        }

        // 把最新的加上
        if (recommendRandomList != null && recommendRandomList.size() > 0) {
            recommendRandomList.add(0, getChannelProgramInfo("推荐"));
            for (ProgramInfo programInfo : recommendRandomList) {
                programInfo.setProgramRecommend(true);
            }

            // Example: source [x, y] and random [r1, r2] give [header, r1, r2, x, y].
            sourceList.addAll(0, recommendRandomList); // 再加到列表首位
        }
    }

    public void refreshAllRecommendProgramList(List<ProgramInfo> sourceList, List<ProgramInfo> recommendRandomList) {
        // 先把所有带推荐的Program记录下来
        List<ProgramInfo> recommendProgramList = findRecommendProgramList(sourceList);


        // Everything that is not flagged recommend is dropped; the kept recommend rows stay first,
        // in their original order.
        sourceList.clear();
        if (recommendProgramList.size() > 0) {
            sourceList.addAll(0, recommendProgramList); // 得到最新的推荐列表
        }

        // 把最新的加上
        if (recommendRandomList != null && recommendRandomList.size() > 0) {
            // Rows added here are not flagged recommend, so the next call clears them. Example:
            // six random rows become seven with the header, so the yesterday row goes in at index
            // 5, after the header and four random rows. With three random rows the list has four
            // entries, so the yesterday row is appended, giving five.
            recommendRandomList.add(0, getChannelProgramInfo("全部直播"));

            // 加上昨天的英雄
            if (recommendRandomList.size() > 5) {
                recommendRandomList.add(5, getYesterdayInfo());
            } else {
                recommendRandomList.add(getYesterdayInfo());
            }

            sourceList.addAll(recommendRandomList); // 再加到推荐列表之后
        }
    }

    /**
     * 频道标题
     */
    public ProgramInfo getChannelProgramInfo(String title) {
        ProgramInfo programInfo = new ProgramInfo();
        // Layout type 0 with the given title; unlike the history version it does not set the
        // recommend flag, so rows built here are flagged only when refreshRecommendProgramList
        // marks them.
        programInfo.setLayoutType(0);
        programInfo.setProgramTitle(title);
        return programInfo;
    }

    private ProgramInfo getYesterdayInfo() {
        ProgramInfo yesterdayProgram = new ProgramInfo();
        yesterdayProgram.setLayoutType(3);
        yesterdayProgram.setProgramTitle("");
        return yesterdayProgram;
    }

    private List<ProgramInfo> findRecommendProgramList(List<ProgramInfo> sourceList) {
        // Always returns a new list, empty for a null or empty source, so callers can use size()
        // and removeAll without a null check.
        List<ProgramInfo> recommendProgramList = new ArrayList<>();
        if (sourceList != null && sourceList.size() != 0) {
            for (ProgramInfo programInfo : sourceList) {
                if (programInfo.isProgramRecommend()) {
                    recommendProgramList.add(programInfo);
                }
            }
            return recommendProgramList;
        } else {
            return recommendProgramList;
        }
    }

    public void sendUMEvent(int programId) {
        // Fires the event at most once per call, on the first cached random program whose id
        // matches; nothing is sent before the random list has loaded.
        if (mAttentionRandomList != null) {
            for (ProgramInfo programInfo : mAttentionRandomList) {
                if (programInfo.getProgramId() == programId) { // 点击关注专属推荐
                    UMManager.onEvent("tongji_02", "点击关注专属推荐");
                    break;
                }
            }
        }
    }
}
