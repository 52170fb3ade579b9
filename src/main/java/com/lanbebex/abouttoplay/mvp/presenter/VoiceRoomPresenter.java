/*
 * Drives a voice room home screen: it pages through the room list of whichever fixed channel is
 * selected, loads the banner strip, makes sure a Bibi account is stored on the application, and
 * toggles a room's favourite state. mChannelId picks which list query runs, so setChannelId must
 * come before doQueryVoiceRoomChannelList. mPage is shared by both list queries and by their
 * failure rollback. Banner results are kept in mBannerList, which bannerJump later indexes by
 * position. All server work goes through the IVoiceChatRoomModel, and results reach the screen
 * through the view's refreshData and finishRefreshAndLoadMore.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.events.FavorOrCancelFavorVoiceRoomEvent;
import com.lanbebex.abouttoplay.entity.events.OnRefreshBibiAccountInfoEvent;
import com.lanbebex.abouttoplay.entity.vo.BannerInfo;
import com.lanbebex.abouttoplay.entity.vo.DataNode;
import com.lanbebex.abouttoplay.entity.vo.account.BibiAccountInfo;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.VoiceChatRoomModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IVoiceChatRoomModel;
import com.lanbebex.abouttoplay.mvp.view.IBaseRefreshView;
import com.lanbebex.abouttoplay.ui.activities.chatroom.VoiceChatRoomActivity;
import com.lanbebex.abouttoplay.ui.activities.common.WebPageActivity;
import com.lanbebex.abouttoplay.ui.adapters.VoiceRoomChannelAdapter;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VoiceRoomPresenter extends BasePresenter<IBaseRefreshView> {

    /**
     * 1-based page of the current channel list: set to 1 on refresh, raised by one on load-more,
     * and lowered again when a load-more page fails.
     */
    private int mPage;
    /**
     * Starts as grid, then initData replaces it with the stored preference from AppDataManager.
     */
    private boolean mIsDisplayGrid = true;
    private IVoiceChatRoomModel mModel;
    /**
     * Stays 0 until setChannelId is called, and at 0 no list request is sent at all.
     */
    private int mChannelId;
    /**
     * Null until the banner query succeeds, so until then bannerJump returns without doing
     * anything.
     */
    private List<BannerInfo> mBannerList;

    public VoiceRoomPresenter(IBaseRefreshView operationView) {
        super(operationView);
        mModel = new VoiceChatRoomModel();
    }

    /**
     * The display mode is read before the two requests go out, and the account query and banner
     * query run independently of each other.
     */
    public void initData() {
        mIsDisplayGrid = AppDataManager.getVoiceRoomDisplayGrid();

        doQueryBibiAccountInfo();
        doQueryBannerList();
    }


    /**
     * Example: a refresh sets the page to 1, and two load-mores after that request pages 2 and
     * then 3.
     */
    public void doQueryVoiceRoomChannelList(boolean isLoadMore) {
        if (isLoadMore) {
            mPage++;
        } else {
            mPage = 1;
        }

        doRealVoiceRoomChannelList();
    }

    /**
     * Only these two ids send a request. Any other id leaves the view without a refreshData or
     * finish call.
     */
    private void doRealVoiceRoomChannelList() {
        // 1000001: 推荐频道, 1000005: 收藏频道
        if (mChannelId == Integer.valueOf("1000001")) {
            doQueryHotVoiceRoomList();
        } else if (mChannelId == Integer.valueOf(1000005)) {
            doQueryFavorVoiceRoomList();
        }
    }


    private void doQueryHotVoiceRoomList() {
        // Requests getPageSize() rooms (20) of the hot channel for the current page.
        mModel.doQueryHotVoiceRoomChannelList(mPage, getPageSize(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<DataNode<VoiceRoomInfo>>) response);
            }

            public void handleResponse(ApiResponse<DataNode<VoiceRoomInfo>> response) {
                // A null data node, or a list that fails checkParam, becomes an empty list. The
                // second argument is true only for page 1, so the view can tell a first page from
                // a later one.
                boolean checkList = response.getData() != null && CheckParamUtil.checkParam(response.getData().getList());
                operationView.refreshData(checkList ? response.getData().getList() : new ArrayList<VoiceRoomInfo>(), mPage == 1);
            }

            @Override
            public void onMergeFailedResponse(int result, String msg) {
                super.onMergeFailedResponse(result, msg);
                // Example: if loading page 3 fails, mPage goes back to 2, so the next load-more
                // asks for page 3 again. Page 1 is never lowered below 1.
                if (mPage > 1) {
                    mPage--;
                }
                operationView.finishRefreshAndLoadMore();
            }
        });
    }

    /**
     * Same paging, rollback and empty-list handling as the hot list, but against the favourites
     * query.
     */
    private void doQueryFavorVoiceRoomList() {
        mModel.doQueryFavorVoiceRoomChannelList(mPage, getPageSize(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<DataNode<VoiceRoomInfo>>) response);
            }

            public void handleResponse(ApiResponse<DataNode<VoiceRoomInfo>> response) {
                boolean checkList = response.getData() != null && CheckParamUtil.checkParam(response.getData().getList());
                operationView.refreshData(checkList ? response.getData().getList() : new ArrayList<VoiceRoomInfo>(), mPage == 1);
            }

            @Override
            public void onMergeFailedResponse(int result, String msg) {
                super.onMergeFailedResponse(result, msg);
                if (mPage > 1) {
                    mPage--;
                }
                operationView.finishRefreshAndLoadMore();
            }
        });
    }


    /**
     * The caller's listener gets true only when the request succeeds. No failure path here calls
     * the listener.
     */
    public void doFavorVoiceRoom(final int channelId, final OnResponseListener<Boolean> listener) {
        mModel.doFavorVoiceRoom(channelId, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<String>) response);
            }

            public void handleResponse(ApiResponse<String> response) {
                listener.onSuccessResponse(true);
            }
        });
    }


    /**
     * Mirrors doFavorVoiceRoom: only a successful unfavourite request reports true to the
     * listener.
     */
    public void doUnFavorVoiceRoom(final int channelId, final OnResponseListener<Boolean> listener) {
        mModel.doUnFavorVoiceRoom(channelId, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<String>) response);
            }

            public void handleResponse(ApiResponse<String> response) {
                listener.onSuccessResponse(true);
            }
        });
    }


    /**
     * Asks for page 1 with a page size of 6, so at most that many banners are requested.
     */
    public void doQueryBannerList() {
        // 查询Banner列表
        mModel.doQueryBannerList(1, 6, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<List<BannerInfo>>) response);
            }

            public void handleResponse(ApiResponse<List<BannerInfo>> response) {
                // The list is stored before it is handed to the view, so the positions bannerJump
                // receives point into the same list the view shows.
                mBannerList = response.getData();

                // Banners use the same refreshData call as room lists and are always marked as a
                // first page.
                operationView.refreshData(mBannerList, true);
            }
        });
    }


    /**
     * 未登录或没有Bibi账号SessionId时，查询并设置Bibi账号信息
     */
    public void doQueryBibiAccountInfo() {
        // The query runs when no account is stored, when its session id is empty, or when the user
        // is not logged in. Otherwise no request is made.
        boolean isLogin= MainApplication.getInstance().isLogined();

        if (MainApplication.getInstance().getBibiAccount() == null || TextUtils.isEmpty(MainApplication.getInstance().getBibiAccount().getSessionId()) || !isLogin) {
            mModel.doQueryBibiAccountInfo(new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object response) {
                    handleResponse((ApiResponse<BibiAccountInfo>) response);
                }

                // Whatever data comes back, null included, replaces the stored account.
                public void handleResponse(ApiResponse<BibiAccountInfo> response) {
                    // 设置Bibi账号信息
                    MainApplication.getInstance().setBibiAccount(response.getData());
                }
            });
        }

    }

    /**
     * Bibi用户登录，并通知刷新Bibi账号信息
     */
    public void doBibiLoginInRoom() {
        // Unlike doQueryBibiAccountInfo, this always queries, whatever account is stored.
        mModel.doQueryBibiAccountInfo(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<BibiAccountInfo>) response);
            }

            public void handleResponse(ApiResponse<BibiAccountInfo> response) {
                MainApplication.getInstance().setBibiAccount(response.getData());

                // The event is posted only after the account is stored, so subscribers that read
                // it get the new value.
                EventBus.getDefault().post(new OnRefreshBibiAccountInfoEvent());
            }
        });
    }


    /**
     * Chooses unfavourite when the favourites channel is showing or the room is already collected,
     * and favourite otherwise. Inside the favourites list, every room is therefore treated as
     * favourited.
     */
    public void doFavorOrCancelFavorVoiceRoom(final VoiceRoomInfo voiceRoomInfo, final OnResponseListener<Boolean> listener) {
        final boolean isCareFollow = voiceRoomInfo.isCollect();

        if (isFavorList() || isCareFollow) {
            doUnFavorVoiceRoom(voiceRoomInfo.getChannelId(), new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object response) {
                    handleResponse((Boolean) response);
                }

                public void handleResponse(Boolean response) {
                    // The local flag changes only after the server call succeeds, and then the
                    // caller is notified.
                    voiceRoomInfo.setCollect(false);

                    listener.onSuccessResponse(true);
                }
            });
        } else {
            doFavorVoiceRoom(voiceRoomInfo.getChannelId(), new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object response) {
                    handleResponse((Boolean) response);
                }

                public void handleResponse(Boolean response) {
                    // This branch runs only when isCareFollow is false, so the flag becomes true.
                    voiceRoomInfo.setCollect(!isCareFollow);

                    listener.onSuccessResponse(true);
                }
            });
        }
    }


    /**
     * Applies a favourite change from an event to an already loaded list. It adds, updates or
     * removes entries in place, matching them by channel id.
     */
    public boolean doFavorOrCancelFavorVoiceRoom(FavorOrCancelFavorVoiceRoomEvent event, List<VoiceRoomInfo> roomList) {
        VoiceRoomInfo eventVoiceRoomInfo = event.getVoiceRoomInfo();
        boolean isCareFollow = eventVoiceRoomInfo.isCollect();

        // Null when the list fails checkParam or no room has the event's channel id.
        VoiceRoomInfo existVoiceRoomInfo = existVoiceRoom(roomList, eventVoiceRoomInfo.getChannelId());

        // The favourites list changes shape only when the event is not limited to the hot list.
        // Otherwise only the collect flag of a room already shown is updated.
        if (isFavorList() && !event.isOnlyHotList()) {
            if (isCareFollow) {
                if (existVoiceRoomInfo == null) {
                    // A newly collected room that is not yet listed goes to index 0, so it shows
                    // first.
                    roomList.add(0, eventVoiceRoomInfo);
                }else {
                    existVoiceRoomInfo.setCollect(isCareFollow);
                }
            } else {
                if (existVoiceRoomInfo != null) {
                    // An uncollected room is dropped from the favourites list. Nothing happens if
                    // it was not listed.
                    roomList.remove(existVoiceRoomInfo);
                }
            }

            return true;
        } else {
            if (existVoiceRoomInfo != null) {
                existVoiceRoomInfo.setCollect(isCareFollow);

                return true;
            }
        }

        return true;
    }

    /**
     * Example: with 6 banners, positions 0 to 5 are accepted, while 6 or -1 return silently, as do
     * a missing list and a null item.
     */
    public void bannerJump(Context mContext, int position) {
        if (!CheckParamUtil.checkParam(mBannerList)) {
            return;
        }

        if (position < 0 || position > (mBannerList.size() - 1)) {
            return;
        }

        BannerInfo item = mBannerList.get(position);
        if (item == null) {
            return;
        }

        jump(mContext, item);
    }


    private void jump(Context context, BannerInfo item) {
        XLog.d("jump value:" + item.getAddress());
        if (TextUtils.equals("h5", item.getJumpType())) {
            if (TextUtils.isEmpty(item.getAddress()) || (!item.getAddress().startsWith("http://") && !item.getAddress().startsWith("https://"))) {
                XLog.d("url invalid");
                return;
            }
            WebPageActivity.startActivity(context, item.getTitle(), item.getAddress());
        } else if (TextUtils.equals("voiceRoom", item.getJumpType()) && CheckParamUtil.isNumberic(item.getAddress())) {
            VoiceChatRoomActivity.startActivity(context, Integer.valueOf(item.getAddress()));
        } else {
            XLog.d("not jump");
        }
    }

    public boolean isDisplayGrid() {
        return mIsDisplayGrid;
    }

    public void setDisplayGrid(boolean displayGrid) {
        mIsDisplayGrid = displayGrid;
    }

    /**
     * Linear scan that returns the first room with a matching channel id, or null when none
     * matches or the list is invalid.
     */
    private VoiceRoomInfo existVoiceRoom(List<VoiceRoomInfo> roomList, int channelId) {
        if (!CheckParamUtil.checkParam(roomList)) {
            return null;
        }

        for (VoiceRoomInfo voiceRoomInfo : roomList) {
            if (voiceRoomInfo.getChannelId() == channelId) {
                return voiceRoomInfo;
            }
        }

        return null;
    }

    /**
     * Fixed at 20 and shared by the hot and favourites list queries.
     */
    public int getPageSize() {
        return 20;
    }

    public void setChannelId(int channelId) {
        mChannelId = channelId;
    }

    /**
     * True only while the favourites channel id set by setChannelId is active.
     */
    public boolean isFavorList() {
        return mChannelId == 1000005;
    }

    /**
     * Acts only on the favourites channel. Logging in reloads it from page 1, and logging out
     * clears the adapter, but only when the adapter exists and holds data.
     */
    public void processLoginOrLogout(boolean isLogin, VoiceRoomChannelAdapter voiceRoomChannelAdapter) {
        if (mChannelId == 1000005) {
            if (isLogin) {
                doQueryVoiceRoomChannelList(false);
            } else {
                if (voiceRoomChannelAdapter == null || !CheckParamUtil.checkParam(voiceRoomChannelAdapter.getData())) {
                    return;
                }

                voiceRoomChannelAdapter.setNewData(new ArrayList<VoiceRoomInfo>());
            }
        }
    }

    /**
     * Builds the two channel tabs, recommend first and favourites second. Their ids are the same
     * two ids that doRealVoiceRoomChannelList dispatches on.
     */
    public List<CareerCategoryInfo.ListBean> getFixedChannelList() {
        List<CareerCategoryInfo.ListBean> channelList = new ArrayList<>();

        CareerCategoryInfo.ListBean recommendChannel = new CareerCategoryInfo.ListBean();
        recommendChannel.setCareerId(Integer.valueOf("1000001"));
        recommendChannel.setCareerName("推荐");
        channelList.add(recommendChannel);

        CareerCategoryInfo.ListBean favorChannel = new CareerCategoryInfo.ListBean();
        favorChannel.setCareerId(Integer.valueOf(1000005));
        favorChannel.setCareerName("收藏");
        channelList.add(favorChannel);

        return channelList;
    }
}
