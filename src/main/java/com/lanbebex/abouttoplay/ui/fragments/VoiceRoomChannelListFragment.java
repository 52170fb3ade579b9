/*
 * Shows one paged list of voice rooms, either the channel given by the "channel" argument or the
 * user's favourites, inside a pull-to-refresh layout. The refresh listener asks VoiceRoomPresenter
 * for pages. Results come back through refreshData or finishRefreshAndLoadMore, which fill the
 * adapter and decide whether more pages may load. EventBus subscribers keep the list in step with
 * login, logout, favour changes and the grid/list display mode. A header view shows an empty or
 * login prompt, but only when the presenter reports a favourites list. initPresenter must run
 * before initView and initData, since both read mPresenter.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.events.FavorOrCancelFavorVoiceRoomEvent;
import com.lanbebex.abouttoplay.entity.events.Jump2VoiceRoomListEvent;
import com.lanbebex.abouttoplay.entity.events.LoadBibiAccountInfoEvent;
import com.lanbebex.abouttoplay.entity.events.LoginedEvent;
import com.lanbebex.abouttoplay.entity.events.LogoutEvent;
import com.lanbebex.abouttoplay.entity.events.RefreshVoiceRoomBannerListEvent;
import com.lanbebex.abouttoplay.entity.events.VoiceRoomDisplayModeEvent;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.VoiceRoomPresenter;
import com.lanbebex.abouttoplay.mvp.view.IBaseRefreshView;
import com.lanbebex.abouttoplay.ui.activities.chatroom.VoiceChatRoomActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.adapters.VoiceRoomChannelAdapter;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceRoomChannelListFragment extends BaseFragment implements IBaseRefreshView<VoiceRoomInfo> {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    private VoiceRoomPresenter mPresenter;
    private VoiceRoomChannelAdapter mAdapter;
    /**
     * Empty-state prompt taken from the root layout. It is assigned only in initHeaderView, so it
     * stays null outside a favourites list; setHeaderView returns early in that same case before
     * touching it.
     */
    private View headerView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_voice_room_channel;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The guard keeps the first presenter and its channel id if initPresenter runs again.
        if (mPresenter == null){
            mPresenter = new VoiceRoomPresenter(this);
            // The channel id is read from the fragment arguments under the key "channel" and set
            // before anything asks the presenter isFavorList.
            int channelId = mArgs.getInt("channel");
            mPresenter.setChannelId(channelId);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The true flag marks a request for further pages rather than a reload from the
                // start.
                mPresenter.doQueryVoiceRoomChannelList(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // When the app login flag and the Bibi login flag disagree, account info is
                // requested first through LoadBibiAccountInfoEvent, which VoiceRoomFragment
                // handles. The list query is then delayed by one second. Otherwise the list
                // reloads at once.
                if (MainApplication.getInstance().isLogined() !=
                        MainApplication.getInstance().isBibiLogined()){
                    EventBus.getDefault().post(new LoadBibiAccountInfoEvent());
                    // this::reloadChannelList refers to the listener's own private method below.
                    // The Handler is created inside onRefresh, so it posts to that thread's
                    // looper.
                    new Handler().postDelayed(this::reloadChannelList,1000);
                }else {
                    mPresenter.doQueryVoiceRoomChannelList(false);
                }

                // The banner list is refreshed on every pull, whichever branch ran above.
                EventBus.getDefault().post(new RefreshVoiceRoomBannerListEvent());

            }
            private void reloadChannelList(){
                mPresenter.doQueryVoiceRoomChannelList(false);
            }
        });

        listRv.setItemAnimator(new DefaultItemAnimator());
        // The first layout comes from the saved display setting; VoiceRoomDisplayModeEvent later
        // switches it through the same method.
        initListAdapter(AppDataManager.getVoiceRoomDisplayGrid());

        if (mPresenter.isFavorList()){
            initHeaderView();
        }

    }

    @Override
    protected void initData() {
        super.initData();
        if (mPresenter.isFavorList()){ //收藏列表，已登录就加载，未登录就显示空提示
            if (MainApplication.getInstance().isLogined()){
                // autoRefresh plays the refresh animation (no delay, 250 ms, drag rate 1.75) and
                // fires onRefresh, so the first page loads through the same path as a manual pull.
                refreshLayout.autoRefresh(0, 250, 1.75f);
            }else {
                // A logged-out favourites list skips the query and shows the login prompt through
                // mode 2.
                setHeaderView(2,0);
            }
        }else {
            refreshLayout.autoRefresh(0, 250, 1.75f);
        }
    }

    @Override
    public void refreshData(List<VoiceRoomInfo> data, boolean ifRefresh) {
        // A refresh replaces the rows and re-enables load-more, while a load-more appends the
        // page. The size check below then ends paging: with a page size of 20, a first page of 20
        // keeps load-more on, but a following page of 7 turns it off.
        if (ifRefresh) {
            // Mode 0 hides the favourites prompt when rows came back, or falls through to the
            // empty prompt when the count is 0.
            setHeaderView(0,data.size());
            mAdapter.setNewData(data);
            refreshLayout.finishRefresh();
            // Re-enabling here undoes a no-more-data state left by an earlier short page; the
            // check below may turn it off again.
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);

        }else {
            mAdapter.addData(data);
            refreshLayout.finishLoadMore();
        }

        // 返回数据不足一页，视为没有更多数据
        if (data.size() < mPresenter.getPageSize()){
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void finishRefreshAndLoadMore() {
        // Stops both the refresh and load-more animations without changing the adapter.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

    }

    /**
     * Delivered on the main thread because it changes views. The adapter is handed to the
     * presenter for the login change, and mode 1 leaves the header as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginedEvent(LoginedEvent event){
        mPresenter.processLoginOrLogout(true, mAdapter);
        setHeaderView(1,0);
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread. Mode 2 swaps the
     * header to the logged-out prompt.
     */
    @Subscribe
    public void onLoginOut(LogoutEvent event){
        mPresenter.processLoginOrLogout(false,mAdapter);
        setHeaderView(2,0);
    }

    @Subscribe
    public void onReceivedFavorOrCancelFavorVoiceRoomEvent(FavorOrCancelFavorVoiceRoomEvent event){
        boolean doChangeFavorField;
        // The presenter reports whether the event changed anything in the current rows. Only then
        // is the favourites header recounted from the adapter and the whole list redrawn.
        doChangeFavorField = mPresenter.doFavorOrCancelFavorVoiceRoom(event,mAdapter.getData());
        if (doChangeFavorField){
            if (mPresenter.isFavorList()){
                setHeaderView(0,mAdapter.getItemCount());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onReceivedVoiceRoomDisplayModeEvent(VoiceRoomDisplayModeEvent event){
        initListAdapter(event.isDisplayGrid());
    }


    /**
     * Builds a new layout manager and adapter for the chosen mode and carries over the rows
     * already shown, so switching between a 2-column grid and a single column keeps the data.
     * Click listeners and the favourites flag must be set again because the old adapter is
     * dropped.
     */
    private void initListAdapter(boolean displayGrid){
        List<VoiceRoomInfo> dataList;
        if (mAdapter != null){
            dataList = mAdapter.getData();
        }else {
            dataList = new ArrayList<>();
        }

        if (displayGrid){
            listRv.setLayoutManager(new GridLayoutManager(getActivity(),2));
            mAdapter = new VoiceRoomChannelAdapter(R.layout.view_voice_room_grid_list_item);
        }else {
            listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            mAdapter = new VoiceRoomChannelAdapter(R.layout.view_voice_room_list_item);
        }


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads through the mAdapter field rather than the adapter argument.
                VoiceRoomInfo info = mAdapter.getItem(position);
                // A fitment id of 0 gets a toast and never opens a room.
                if (info.getFitmentId() == 0){
                    showToast("该模板手机暂不支持");
                    return;
                }
                // Rows opened from the favourites list are marked as collected before the room
                // starts.
                if (mPresenter.isFavorList()){
                    info.setCollect(true);
                }
                VoiceChatRoomActivity.startActivity(getActivity(),info);
                // The statistics event name and label depend on whether the tap came from the
                // favourites list or a channel list.
                StatisticalUtil.onEvent(getActivity(),
                        mPresenter.isFavorList() ? "voiceList_favoriteEnterRoom": "voiceList_listEnterRoom",
                        mPresenter.isFavorList() ? "favoriteEnterRoom": "listEnterRoom",
                        "点击去语音频道");
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VoiceRoomInfo info = mAdapter.getItem(position);
                // Only the favour icon is handled. The click stops when needJump2Login returns
                // true for a logged-out user.
                if (view.getId() == R.id.favor_iv){
                    if (VerificationCodeLoginActivity.needJump2Login(getActivity(),true)){
                        return;
                    }
                    mPresenter.doFavorOrCancelFavorVoiceRoom(info, new OnResponseListener() {
                        @Override
                        public void onSuccessResponse(Object object) {
                            onFavorSuccess((Boolean)object);
                        }

                        // In the favourites list, a toggle removes the row at the position
                        // captured at click time and posts the event with the extra true flag. In
                        // a channel list, only that row is redrawn and the plain event is posted
                        // for other subscribers.
                        public void onFavorSuccess(Boolean ifFavor){
                            if (mPresenter.isFavorList()){
                                mAdapter.remove(position);
                                mAdapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new FavorOrCancelFavorVoiceRoomEvent(info,true));
                            }else {
                                mAdapter.notifyItemChanged(position);
                                EventBus.getDefault().post(new FavorOrCancelFavorVoiceRoomEvent(info));
                            }

                        }
                    });

                }
            }
        });

        mAdapter.bindToRecyclerView(listRv);
        // The favourites flag lives on the adapter instance, so each newly built adapter needs it
        // again.
        if (mPresenter.isFavorList()){
            mAdapter.setFavorList(true);
        }
        listRv.setAdapter(mAdapter);

        // Old rows are copied in only when CheckParamUtil.checkParam accepts the list, so a first
        // build with a fresh empty list skips setNewData.
        if (CheckParamUtil.checkParam(dataList)){
            mAdapter.setNewData(dataList);
        }

    }
    private void initHeaderView(){
        // A tap sends a logged-in user to the channel list through Jump2VoiceRoomListEvent, which
        // VoiceRoomFragment handles by selecting page 0, and sends anyone else to login. The
        // header starts hidden until setHeaderView decides.
        headerView = rootContentView.findViewById(R.id.header_view);
        headerView.setOnClickListener(view->{
            if (MainApplication.getInstance().isLogined()){
                EventBus.getDefault().post(new Jump2VoiceRoomListEvent());
            }else {
                VerificationCodeLoginActivity.needJump2Login(getActivity(),true);
            }
        });
        headerView.setVisibility(View.GONE);
    }

    // mode = 0 刷新数据时,需要根据list的size决定
    // mode = 1 登录成功
    // mode = 2 退出登录
    private void setHeaderView(int mode, int dataCount){
        if (!mPresenter.isFavorList()){ //不是收藏列表，无需处理空提示
            return;
        }
        // Case 0 has no break when the count is 0, so it falls into case 2 and an empty refresh
        // shows the same prompt as logout, chosen by the current login state. Logged in with 0
        // rows gives the no-favourites icon and a go-look action. Logged out gives the login icon
        // and empty action text. Mode 1 changes nothing.
        switch (mode){
            case 0:
                if (dataCount > 0){
                    headerView.setVisibility(View.GONE);
                    return;
                }
            case 2:
                boolean ifLogined = MainApplication.getInstance().isLogined();
                ImageView iconIv = headerView.findViewById(R.id.empty_iv);
                iconIv.setImageResource(ifLogined ? R.drawable.drawable_empty_no_favor:
                        R.drawable.drawable_attention_empty_login);

                TextView emptyTv = headerView.findViewById(R.id.empty_tv);
                emptyTv.setText(ifLogined ? "还没有收藏频道哦，快去收藏吧" : "还未登录，请先登录哦！");

                TextView actionTv = headerView.findViewById(R.id.action_tv);
                actionTv.setBackgroundResource(ifLogined ? R.drawable.icon_no_favor : R.drawable.icon_login);
                actionTv.setText(ifLogined ? "去看看" :"");
                headerView.setVisibility(View.VISIBLE);
                break;

            case 1:
            default:
                break;

        }

    }
}
