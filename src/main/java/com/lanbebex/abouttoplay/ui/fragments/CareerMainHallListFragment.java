/*
 * Shows a paged, pull-to-refresh list of anchors whose rows are loaded by a presenter created with
 * the fragment's "channel" argument. Pulling down asks the presenter for a fresh query and pulling
 * up for the next one, and the presenter answers through refreshData or finishRefreshAndLoadMore.
 * Row taps lead to audio-introduction playback, private chat, a voice chat room or a profile page.
 * The fragment remembers the one introduction view it animates, and the presenter drives it back
 * through the view callbacks at the end. Scrolling posts whether a scroll-to-top menu should show,
 * and an OnListScrollTopEvent jumps back to the first row.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.ChangeScrollTopMenuEvent;
import com.lanbebex.abouttoplay.entity.events.OnListScrollTopEvent;
import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;
import com.lanbebex.abouttoplay.mvp.presenter.CareerMainHallListPresenter;
import com.lanbebex.abouttoplay.mvp.view.ICareerMainHallView;
import com.lanbebex.abouttoplay.ui.activities.chatroom.VoiceChatRoomActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.CareerMainHallListAdapter;
import com.lanbebex.abouttoplay.ui.views.CareerAudioIntroduceView;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CareerMainHallListFragment extends BaseFragment implements ICareerMainHallView<AnchorInfoVo> {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    /**
     * Created in initListRv, so it stays null until the view has been set up; the scroll-to-top
     * handler checks for that.
     */
    private CareerMainHallListAdapter mAdapter;
    private CareerMainHallListPresenter mPresenter;
    /**
     * The introduction view that was tapped last for playback; all animation and duration updates
     * go to this view only.
     */
    private CareerAudioIntroduceView audioIntroduceView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_career_main_hall_list;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Built only once, so later calls keep the same presenter and the channel it was given.
        if (mPresenter == null) {
            mPresenter = new CareerMainHallListPresenter(this);
            String channel = mArgs.getString("channel");
            mPresenter.setChannel(channel);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Pull-up passes true and pull-down passes false; the presenter later tells refreshData
        // whether the rows replace or extend the list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {//上拉加载
                mPresenter.doQueryCareerList(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {//下拉刷新
                mPresenter.doQueryCareerList(false);
            }
        });

        initListRv();
    }

    @Override
    protected void initData() {
        // Starts the refresh animation at once, which fires onRefresh and so loads the first page
        // without a user gesture.
        refreshLayout.autoRefresh(0, 250, 1.75f);
    }

    @Override
    public void refreshData(List<AnchorInfoVo> dataList, boolean isRefresh) {
        // A refresh replaces the rows and turns paging back on, so an end-of-list state from an
        // earlier query does not block loading.
        if (isRefresh) {
            mAdapter.setNewData(dataList);
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        } else {
            mAdapter.addData(dataList);
            refreshLayout.finishLoadMore();
        }
        // A page shorter than the page size marks the end; with a page size of 20, a page of 7
        // rows turns load-more off, even right after a refresh. dataList must not be null.
        if (dataList.size() < mPresenter.getPageSize()) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Stops whichever indicator is running and leaves the rows and the no-more-data state as they
     * are.
     */
    @Override
    public void finishRefreshAndLoadMore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedListScrollTopEvent(OnListScrollTopEvent event) {
        // Skipped until the adapter exists, because before that the list has no content to scroll.
        if (mAdapter != null) {
            listRv.scrollToPosition(0);
        }
    }

    public void refresh() {
        // Runs only while the layout is idle and bound, so a refresh or load already in progress
        // is not restarted.
        if (refreshLayout != null && refreshLayout.getState() == RefreshState.None)
            refreshLayout.autoRefresh(0, 250, 1.75f);
    }

    public CareerMainHallListPresenter getPresenter() {
        return mPresenter;
    }

    private void initListRv() {
        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both casts rely on the LinearLayoutManager set above.
                int position = ((LinearLayoutManager) listRv.getLayoutManager()).findFirstVisibleItemPosition();
                int lastVisibility = ((LinearLayoutManager) listRv.getLayoutManager()).findLastVisibleItemPosition();
                boolean show = false;
                // The menu shows once either the first or the last visible index passes 22; a last
                // visible index of 23 shows it and 22 hides it. An event is posted on every scroll
                // callback.
                if (position > 22 || lastVisibility > 22) {
                    show = true;
                }
                EventBus.getDefault().post(new ChangeScrollTopMenuEvent(show));
            }
        });
        mAdapter = new CareerMainHallListAdapter(R.layout.view_career_main_hall_list_item);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {//注册点击事件
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AnchorInfoVo anchor = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.audio_introduce_lly: {// 语音介绍
                        // Stops the animation on whichever view was tracked before, then either
                        // stops playback if the same view is tapped while playing, or tracks the
                        // new view and asks the presenter to play this anchor.
                        showAudioIntroduceAnimation(null,false);
                        if (audioIntroduceView == view && mPresenter.isAudioIntroducePlaying()) {
                            mPresenter.stopPlay();// 停止播放音频
                            anchor.setPlaying(false);
                            // 设置语音播放状态为-停止;
                            audioIntroduceView.stop();
                        } else {
                            audioIntroduceView = (CareerAudioIntroduceView) view;
                            mPresenter.playAudioIntroduce(anchor);
                        }
                        break;
                    }
                    case R.id.chat_iv: {// 私聊
                        // Private chat needs login, a numeric user ID and a target other than the
                        // signed-in account; each failed check ends the tap with a toast or a jump
                        // to login.
                        if (VerificationCodeLoginActivity.needJump2Login(getActivity(), true)) {
                            return;
                        }
                        if (!CheckParamUtil.isNumberic(anchor.getUserId())) {
                            showToast("用户ID无效");
                            return;
                        }
                        if (Integer.valueOf(anchor.getUserId()) == MainApplication.getInstance().getAccount().getUserId()) {
                            showToast("不能给自己聊天");
                            return;
                        }

                        ScopeInfo scopeInfo = mPresenter.getMainScopeInfo(anchor);
                        scopeInfo.setFromHome(true);
                        // The chat session key is the user ID with an "online_" prefix, and the
                        // scope info is marked as coming from the home list.
                        P2PMessageActivity.startActivity(getActivity(), "online_" + anchor.getUserId(), scopeInfo);
                        break;
                    }
                    case R.id.invite_ta_tv: // 进入聊天室
                        // Opens the room of the anchor's current channel and records a statistics
                        // event.
                        VoiceChatRoomActivity.startActivity(getActivity(), anchor.getInChannelId());
                        StatisticalUtil.onEvent(getActivity(), "playmateList_enterRoom", "enterRoom", "点击去语音频道");//统计码
                        break;
                    case R.id.jump2chatroom_view:
                    {
                        // An anchor in a voice channel leads to that room, and any other anchor
                        // falls back to the same checks and private chat as the chat button.
                        if (anchor.isInVoice()) {//进入在线的语音频道
                            VoiceChatRoomActivity.startActivity(getActivity(), anchor.getInChannelId());
                            StatisticalUtil.onEvent(getActivity(), "playmateList_enterRoom", "enterRoom", "点击去语音频道");//统计码
                        } else {    //就是触发私聊
                            if (VerificationCodeLoginActivity.needJump2Login(getActivity(), true)) {
                                return;
                            }
                            if (!CheckParamUtil.isNumberic(anchor.getUserId())) {
                                showToast("用户ID无效");
                                return;
                            }
                            if (Integer.valueOf(anchor.getUserId()) == MainApplication.getInstance().getAccount().getUserId()) {
                                showToast("不能给自己聊天");
                                return;
                            }
                            ScopeInfo scopeInfo = mPresenter.getMainScopeInfo(anchor);
                            scopeInfo.setFromHome(true);
                            P2PMessageActivity.startActivity(getActivity(), "online_" + anchor.getUserId(), scopeInfo);
                        }
                        break;
                    }
                    case R.id.avatar_iv:// 进入个人主页
                    case R.id.jump2profile_view: {
                        // Avatar and profile area share one handler, and a non-numeric user ID
                        // makes the tap do nothing.
                        if (CheckParamUtil.isNumberic(anchor.getUserId())) {
                            MyProfileActivity.startActivity(getActivity(), Integer.valueOf(anchor.getUserId()));
                            StatisticalUtil.onEvent(getActivity(), "personalPage", "playmateCame", "玩伴列表-访问个人主页");//统计码
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        mAdapter.bindToRecyclerView(listRv);
        listRv.setAdapter(mAdapter);
    }

    @Override
    public void showAudioIntroduceAnimation(AnchorInfoVo anchorInfo, boolean isShow) {
        if (audioIntroduceView == null) {
            return;
        }
        audioIntroduceView.playOrStopAudioIntroduce(isShow);
    }

    @Override
    public void changeAudioIntroducePlaying(CareerAudioIntroduceView playingView, AnchorInfoVo anchorInfoVo) {
        if (playingView == null) {
            return;
        }
        // The given view always stops animating first, and becomes the tracked, animating view
        // only if its anchor is now marked as playing. anchorInfoVo must not be null when a view
        // is given.
        playingView.playOrStopAudioIntroduce(false);
        if (anchorInfoVo.isPlaying()) {
            this.audioIntroduceView = playingView;
            showAudioIntroduceAnimation(anchorInfoVo,true);
        }
    }

    @Override
    public void refreshAudioDuration(int duration) {
        if (audioIntroduceView == null) {
            return;
        }
        audioIntroduceView.refreshTime(duration);
    }
}
