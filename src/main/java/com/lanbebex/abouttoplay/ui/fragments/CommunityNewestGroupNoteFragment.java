package com.lanbebex.abouttoplay.ui.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.CommunityInfoChangedEvent;
import com.lanbebex.abouttoplay.entity.events.CommunityNoteInfoChangedEvent;
import com.lanbebex.abouttoplay.entity.events.LoginedEvent;
import com.lanbebex.abouttoplay.entity.events.LogoutEvent;
import com.lanbebex.abouttoplay.entity.events.RefreshCommunityInteractionMsgNumberEvent;
import com.lanbebex.abouttoplay.entity.vo.OfficeNotifyVo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityInteractionInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.CommunityInfoPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.mvp.view.ICommunityGroupNotesInfoView;
import com.lanbebex.abouttoplay.ui.activities.common.KSYVideoActivity;
import com.lanbebex.abouttoplay.ui.activities.common.PhotoDisplayActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.community.CommunityGroupNotesActivity;
import com.lanbebex.abouttoplay.ui.activities.community.CommunityInteractionInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.community.CommunityNoteDetailInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.CommunityGroupNoteAdapter;
import com.lanbebex.abouttoplay.ui.views.recyclerview.SpaceItemDecoration;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 最新的群动态列表
 *
 */
public class CommunityNewestGroupNoteFragment extends BaseFragment implements ICommunityGroupNotesInfoView<CommunityNoteInfo>{
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_rv) RecyclerView listRv;
    private View headerView, circlesCl, emptyLly;
    private RadiusLinearLayout messageLly;
    private TextView unreadNumberTv;

    private CommunityInfoPresenter mPresenter, mParentPresenter;
    private CommunityGroupNoteAdapter mAdapter;

    private Dialog commonDialog;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The guard keeps the first presenter on repeated calls. setParentPresenter must run
        // before this, or a null parent is passed on.
        if (null==mPresenter) {
            mPresenter = new CommunityInfoPresenter(this);
            int channel = mArgs.getInt("channel");
            mPresenter.setCommunityChannelId(channel);
            mPresenter.setPresenter(mParentPresenter);

            // getInt returns 0 for a missing key, so userId is set only when the argument is
            // really present.
            if (null!=mArgs.get("userId")) {
                mPresenter.setUserId(mArgs.getInt("userId"));
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doQueryCommunityNoteList(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doQueryCommunityNoteList(false);
            }
        });
        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRv.setItemAnimator(new DefaultItemAnimator());
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, CommonUtil.dp2px(getActivity(), 10), false) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Every item gets a white background, while refreshData turns the list itself
                // #f0f0f0, so the spacing between items shows grey.
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        };
        spaceItemDecoration.setNew(true);
        listRv.addItemDecoration(spaceItemDecoration);
        mAdapter = new CommunityGroupNoteAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityNoteInfo noteInfo = mAdapter.getItem(position);

                //查看帖子详情
                CommunityNoteDetailInfoActivity.startActivity(getActivity(), noteInfo);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final CommunityNoteInfo noteInfo = mAdapter.getItem(position);
                int viewId = view.getId();
                switch (viewId) {
                    // No break here: the play icon falls through to the cover case. Both open the
                    // player only for a VIDEO note whose resolved URL is not empty.
                    case R.id.video_play_iv:
                        //视频播放
                    case R.id.video_cover_iv:
                        //视频播放
                        if (!TextUtils.equals("VIDEO", noteInfo.getNoteType())) {
                            return;
                        }

                        String url = MyMainIntroductionPresenter.getVideoUrl(noteInfo.getVideoUri());
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }

                        //视频显示
                        KSYVideoActivity.startActivity(getActivity(), url);
                        break;
                    // No break here: the avatar falls through to the nickname case. Neither opens
                    // a profile when the presenter is on my own profile community.
                    case R.id.avatar_iv:
                        //头像查看
                    case R.id.nick_name_tv:
                        //查看用户主页
                        if (mPresenter.isMyProfileCommunity()) {
                            break;
                        }

                        MyProfileActivity.startActivity(getActivity(), noteInfo.getUserId());
                        break;
                    case R.id.single_photo_iv:
                        //单张图片显示
                        List<String> photoUrls = new ArrayList<>();
                        List<View> views = new ArrayList<>();
                        if (noteInfo.getPhotos().size() <= 0) {
                            break;
                        }

                        // Only the first photo is shown, with start index 0.
                        views.add(view);
                        photoUrls.add(noteInfo.getPhotos().get(0));

                        PhotoDisplayActivity.startActivity(getActivity(), views, photoUrls, 0);
                        break;
                    case R.id.note_delete_tv:
                        //删除帖子
                        popupDeleteNoteDialog(noteInfo, position);
                        break;
                    // Follow and favor need a logged-in user. When needJump2Login returns true,
                    // the tap is consumed without a request.
                    case R.id.attention_tv:
                        //关注帖子作者
                        if (VerificationCodeLoginActivity.needJump2Login(getActivity(), true)) {
                            break;
                        }

                        mPresenter.doAttentionTa(noteInfo);
                        break;
                    case R.id.note_group_name_tv:
                        //查看圈子
                        CommunityCircleInfo circleInfo = new CommunityCircleInfo();
                        // Only the id and name are known here, so the circle info is marked as
                        // needing a query.
                        circleInfo.setGroupId(noteInfo.getGroupId());
                        circleInfo.setGroupName(noteInfo.getGroupName());
                        circleInfo.setNeedQuery(true);
                        CommunityGroupNotesActivity.startActivity(getActivity(), circleInfo);
                        break;
                    case R.id.favor_iv:
                        //赞或取消点赞
                        if (VerificationCodeLoginActivity.needJump2Login(getActivity(), true)) {
                            break;
                        }

                        mPresenter.doGiveCancelFavorNote(noteInfo, true);
                        break;
                    case R.id.note_text_tv:
                    case R.id.reply_iv:
                        //帖子详情
                        CommunityNoteDetailInfoActivity.startActivity(getActivity(), noteInfo);
                        break;
                }
            }
        });

        mAdapter.bindToRecyclerView(listRv);

        //社区头部
        initHeaderView();

        // initHeaderView must run first, because headerView is null until it is inflated there.
        mAdapter.addHeaderView(headerView);

        listRv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();

        refreshLayout.autoRefresh(0, 250, 1.75f);
    }

    @Override
    public void refreshData(List<CommunityNoteInfo> list, boolean isRefresh) {
        if (isRefresh) {
            listRv.setBackgroundColor(Color.parseColor("#f0f0f0"));
            mAdapter.setNewData(list);
            refreshLayout.finishRefresh();

            refreshLayout.setNoMoreData(false);

            refreshLayout.setEnableLoadMore(true);

            // Scroll back to the top only when the refresh returned items.
            if (list.size() > 0) {
                listRv.scrollToPosition(0);
            }
        } else {
            // Load more appends the page to the current data, while refresh replaces it.
            mAdapter.addData(list);
            refreshLayout.finishLoadMore();
        }

        // A page shorter than the presenter's page size counts as the last page. For example, 7
        // items with a page size of 10 is the end, and so is an empty page. This check runs after
        // both refresh and load more.
        if (list.size() < mPresenter.getPageSize()) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void finishRefreshAndLoadMore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void fillData(Object object) {
        super.fillData(object);

        if (object instanceof OfficeNotifyVo) {
            //官方通知
            new Handler().postDelayed(() -> {
                CommunityInteractionInfo interactionInfo = mPresenter.loadCommunityInteractionInfo(null);
                if (null == interactionInfo) {
                    return;
                }

                setInterMessageView(interactionInfo.getUnreadNumber(), interactionInfo.getAvatar());
            }, 1000);
        }
    }

    @Override
    public void refreshNoteInfo(CommunityNoteInfo noteInfo) {
        // -1 means the post is not in this list, so nothing is redrawn.
        if (mPresenter.existNoteInfo(mAdapter.getData(), noteInfo.getPostId())==-1) {
            return;
        }

        mAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onReceivedCommunityNoteInfoChangedEvent(CommunityNoteInfoChangedEvent event) {
        // Redraws only when the changed note was found in the current data.
        if (mPresenter.changeNoteInfo(mAdapter.getData(), event.getNoteInfo())==-1) {
            return;
        }

        mAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onReceivedCommunityInfoChangedEvent(CommunityInfoChangedEvent event) {
        // Always redraws, whether or not any note matched the event.
        mPresenter.changeNoteInfo(mAdapter.getData(), event);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Logout, note and community events below use the default mode, so they run on the posting
     * thread. They redraw the adapter or header, so they must be posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginedEvent(LoginedEvent event) {
        mPresenter.processLoginOrLogout(true, mAdapter);
    }

    @Subscribe
    public void onLoginOut(LogoutEvent event) {
        mPresenter.processLoginOrLogout(false, mAdapter);
        // A zero count hides the message bar after logout.
        setInterMessageView(0, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshCommunityInteractionInfoEvent(RefreshCommunityInteractionMsgNumberEvent event) {
        setInterMessageView(event.getNumber(), event.getAvatarUri());
    }

    /**
     * Ignored unless the layout is idle, with state None.
     */
    public void refresh() {
        if (refreshLayout.getState()==RefreshState.None) {
            //刷新数据
            refreshLayout.autoRefresh(0, 250, 1.75f);
        }
    }

    public void setParentPresenter(CommunityInfoPresenter parentPresenter) {
        this.mParentPresenter = parentPresenter;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_community_group;
    }

    public void initHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_community_group_notes_headerview, null);
        circlesCl = headerView.findViewById(R.id.circles_cl);
        messageLly = (RadiusLinearLayout) headerView.findViewById(R.id.message_lly);
        unreadNumberTv = (TextView) headerView.findViewById(R.id.unread_interaction_number_tv);
        // The bar hides and a zero count is posted even for logged-out users. Only logged-in users
        // go on to the interaction screen.
        messageLly.setOnClickListener((view) -> {
            //群消息点击事件
            messageLly.setVisibility(View.GONE);
            EventBus.getDefault().post(new RefreshCommunityInteractionMsgNumberEvent(0));

            if (!MainApplication.getInstance().isLogined()) {
                return;
            }

            CommunityInteractionInfoActivity.startActivity(getActivity());
        });

        //隐藏圈子布局
        circlesCl.findViewById(R.id.hot_flag_iv).setVisibility(View.GONE);
        // The circle parts of the shared header stay hidden in this tab. setInterMessageView makes
        // circlesCl visible again when there are unread messages.
        circlesCl.findViewById(R.id.list_rv).setVisibility(View.GONE);
        circlesCl.findViewById(R.id.view_space).setVisibility(View.GONE);
        circlesCl.setVisibility(View.GONE);

        emptyLly = headerView.findViewById(R.id.empty_lly);

        headerView.setPadding(0, CommonUtil.dp2px(getActivity(), 2), 0, 0);

        emptyLly.setVisibility(View.GONE);
    }

    /**
     * Zero hides only the message bar. Any other count shows the header, circles container and
     * bar. For example, 3 gives "你有3条新动态 >".
     */
    private void setInterMessageView(int unreadNumber, String avatarUri) {
        if (unreadNumber==0) {
            messageLly.setVisibility(View.GONE);
        } else {
            if (headerView.getVisibility() != View.VISIBLE) {
                headerView.setVisibility(View.VISIBLE);
            }

            if (circlesCl.getVisibility() != View.VISIBLE) {
                circlesCl.setVisibility(View.VISIBLE);
            }

            if (messageLly.getVisibility() != View.VISIBLE) {
                messageLly.setVisibility(View.VISIBLE);
            }

            GlideUtil.glidePrimary(getActivity(), avatarUri, (ImageView) messageLly.findViewById(R.id.newest_avatar_iv));

            String name = String.format("你有%1$s条新动态 >", unreadNumber + "");
            unreadNumberTv.setText(name);
        }
    }

    private void popupDeleteNoteDialog(CommunityNoteInfo noteInfo, int position) {
        commonDialog = DialogUtil.popupConfirmDialog(getActivity(), "您确定要删除该条帖子吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doDeleteNote(noteInfo, new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object result) {
                        // The presenter must deliver a Boolean here, or the cast throws.
                        onDeleteNoteResult((Boolean) result);
                    }

                    public void onDeleteNoteResult(Boolean success) {
                        // The dialog is dismissed and released before the list changes.
                        commonDialog.dismiss();
                        commonDialog = null;

                        // With one item or fewer, the data is replaced by an empty list instead of
                        // being removed by position. The position is the one captured when delete
                        // was tapped.
                        if (null != mAdapter.getData() && mAdapter.getData().size() <= 1) {
                            mAdapter.setNewData(new ArrayList<CommunityNoteInfo>());
                        } else {
                            mAdapter.remove(position);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }, true);

        commonDialog.show();
    }
}
