/*
 * Shows a paged, pull-to-refresh list of community notes and turns taps in each row into likes,
 * follows, reports, deletions or navigation to detail, profile, circle, photo and video screens. A
 * CommunityInfoPresenter built from the fragment arguments runs the queries. refreshData takes
 * each page and either replaces or appends rows, and it stops load-more once a page comes back
 * short. The attention community shows an empty-state header, and the my-profile community pads a
 * finished list with a blank footer. EventBus handlers redraw rows when notes, community info or
 * login state change.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.app.Dialog;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.ChangeCommunityGroupEvent;
import com.lanbebex.abouttoplay.entity.events.CommunityInfoChangedEvent;
import com.lanbebex.abouttoplay.entity.events.CommunityNoteInfoChangedEvent;
import com.lanbebex.abouttoplay.entity.events.LoginedEvent;
import com.lanbebex.abouttoplay.entity.events.LogoutEvent;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.CommunityInfoPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.mvp.view.ICommunityGroupNotesInfoView;
import com.lanbebex.abouttoplay.ui.activities.common.KSYVideoActivity;
import com.lanbebex.abouttoplay.ui.activities.common.PhotoDisplayActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.community.CommunityGroupNotesActivity;
import com.lanbebex.abouttoplay.ui.activities.community.CommunityNoteDetailInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.CommunityGroupNoteAdapter;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server.CommunityReportDialog;
import com.lanbebex.abouttoplay.ui.views.recyclerview.RecycleViewDivider;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态帖子列表 fragment。
 */
public class CommunityGroupNoteFragment extends BaseFragment implements ICommunityGroupNotesInfoView<CommunityNoteInfo> {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_rv)
    RecyclerView listRv;

    /**
     * Holds the delete confirmation dialog while it is open; it is dismissed and cleared after a
     * successful delete.
     */
    private Dialog commonDialog;

    private CommunityGroupNoteAdapter mAdapter;
    private CommunityInfoPresenter mPresenter;

    /**
     * headerView is inflated only for the attention community and footerView only for the
     * my-profile community, so while either is null setHeaderView or setFooterView returns at
     * once.
     */
    private View headerView;
    private View emptyLly;
    private View footerView;
    private View circlesCl;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_community_group;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter is built only once, so later calls keep the same instance; the channel is
        // always taken from the arguments, while a user id is set only when the arguments carry
        // one.
        if (mPresenter == null) {
            mPresenter = new CommunityInfoPresenter(this);
            int channel = mArgs.getInt("channel");
            mPresenter.setCommunityChannelId(channel);
            if (mArgs.get("userId") != null) {
                mPresenter.setUserId(mArgs.getInt("userId"));
            }

        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Load-more asks the presenter for the next page (true) and pull-down for a fresh first
        // page (false).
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
        // Once headerView is inflated, the child at layout position 0 gets zero offsets, so no
        // divider space sits above the empty-state header; first and last lines are shown only
        // outside the attention community.
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), 0, R.drawable.shape_grey_line3) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (headerView != null && parent.getChildLayoutPosition(view) == 0) {
                    outRect.set(0, 0, 0, 0);
                }
            }
        };
        divider.setShowFirstAndLast(!mPresenter.isAttentionCommunity());
        listRv.addItemDecoration(divider);

        // Starts with no data; rows arrive through refreshData.
        mAdapter = new CommunityGroupNoteAdapter(null);
        mAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            CommunityNoteInfo item = mAdapter.getItem(position);
            CommunityNoteDetailInfoActivity.startActivity(getActivity(), item);
        });
        // Child views of a row are routed by id; like, follow and report first call needJump2Login
        // and stop when it returns true, so these actions go on only for a logged-in user.
        mAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            CommunityNoteInfo item = mAdapter.getItem(position);
            switch (view.getId()) {
                // 点赞这条帖子
                case R.id.favor_iv:
                    // 判断是否已登录
                    if (VerificationCodeLoginActivity.needJump2Login(getActivity(), true)) {
                        return;
                    }

                    mPresenter.doGiveCancelFavorNote(item, true);
                    break;
                case R.id.reply_iv:
                case R.id.note_text_tv:
                    CommunityNoteDetailInfoActivity.startActivity(getActivity(), item);
                    break;
                // 关注
                case R.id.attention_tv:
                    // 判断是否已登录
                    if (VerificationCodeLoginActivity.needJump2Login(getActivity(), true)) {
                        return;
                    }

                    mPresenter.doAttentionTa(item);
                    break;
                // 举报。
                case R.id.report_iv:
                    // 判断是否已登录
                    if (VerificationCodeLoginActivity.needJump2Login(getActivity(), true)) {
                        return;
                    }

                    CommunityReportDialog dialog = new CommunityReportDialog(getActivity(), item.getPostId(), "POST");
                    dialog.show();
                    break;
                case R.id.avatar_iv:
                case R.id.nick_name_tv:
                    // Avatar and nickname taps do nothing inside the my-profile community;
                    // elsewhere they open the author's profile by user id.
                    if (mPresenter.isMyProfileCommunity()) {
                        return;
                    }
                    MyProfileActivity.startActivity(getActivity(), item.getUserId());
                    break;
                // 圈子
                case R.id.note_group_name_tv: {
                    // The circle screen gets only the note's group id and name, with
                    // setNeedQuery(true) set.
                    CommunityCircleInfo communityCircleInfo = new CommunityCircleInfo();
                    communityCircleInfo.setGroupId(item.getGroupId());
                    communityCircleInfo.setGroupName(item.getGroupName());
                    communityCircleInfo.setNeedQuery(true);
                    CommunityGroupNotesActivity.startActivity(getActivity(), communityCircleInfo);
                    break;
                }
                case R.id.note_delete_tv:
                    popupDeleteNoteDialog(item, position);
                    break;
                case R.id.single_photo_iv: {
                    List photos = new ArrayList<>();
                    List<View> views = new ArrayList<>();

                    // Prefers the adapter's own single_photo_iv for the tapped row and falls back
                    // to the clicked view; only the first photo is passed, at index 0, and a note
                    // without photos opens nothing.
                    View targetView = mAdapter.getViewByPosition(position, R.id.single_photo_iv);

                    if (item.getPhotos().size() > 0) {
                        views.add(targetView != null ? targetView : view);
                        photos.add(item.getPhotos().get(0));
                    } else {
                        return;
                    }

                    PhotoDisplayActivity.startActivity(getActivity(), views, photos, 0);
                    break;
                }
                case R.id.video_cover_iv:
                case R.id.video_play_iv: {
                    // Only notes of type "VIDEO" whose getVideoUrl result is non-empty open the
                    // player; anything else returns silently.
                    if (!TextUtils.equals("VIDEO", item.getNoteType())) {
                        return;
                    }

                    String uri = MyMainIntroductionPresenter.getVideoUrl(item.getVideoUri());
                    if (TextUtils.isEmpty(uri)) {
                        return;
                    }

                    KSYVideoActivity.startActivity(getActivity(), uri);
                    break;
                }
                default:
                    break;
            }
        });

        mAdapter.bindToRecyclerView(listRv);
        listRv.setAdapter(mAdapter);

        // The attention community gets the empty-state header. The my-profile community hides
        // attention controls with setShowAttentionType(0), switches the divider to line style 2
        // and prepares the footer spacer. Other channels get neither.
        if (mPresenter.isAttentionCommunity()) {
            initHeaderView();
        } else if (mPresenter.isMyProfileCommunity()) {
            mAdapter.setShowAttentionType(0);
            divider.setDrawLineStyle(2);
            initFooterView();
        }
    }

    @Override
    protected void initData() {
        // autoRefresh below starts the first load through the onRefresh listener, so the first
        // page is queried as a fresh list.
        super.initData();

        // 刷新动态列表。
        refreshLayout.autoRefresh(0, 250, 1.75f);
    }

    /**
     * With a page size of 10, a refresh returning 7 rows works like this: setHeaderView gets 7, so
     * the header stays hidden, the footer is cleared and the list replaced, then the short page
     * turns load-more off and adds the footer if CheckParamUtil accepts the data. A refresh
     * returning 0 rows attaches the empty-state header instead. A load-more page only appends rows
     * and closes its spinner before the same short-page check.
     */
    @Override
    public void refreshData(List<CommunityNoteInfo> rows, boolean isRefresh) {
        if (isRefresh) {
            setHeaderView(0, rows.size());
            setFooterView(false);
            mAdapter.setNewData(rows);
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        } else {
            mAdapter.addData(rows);
            refreshLayout.finishLoadMore();
        }

        // 已经加载完全部。不开放加载。
        if (rows.size() < mPresenter.getPageSize()) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
            if (CheckParamUtil.checkParam(mAdapter.getData())) {
                setFooterView(true);
            }
        }
    }

    /**
     * Stops both the refresh and the load-more spinners, so the caller need not know which one
     * started the query.
     */
    @Override
    public void finishRefreshAndLoadMore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void refreshNoteInfo(CommunityNoteInfo msg) {
        // existNoteInfo gives the row index for the post id, or -1 when no row matches; rows 0 and
        // 1 get a full redraw, later rows a single-item change.
        int pos = mPresenter.existNoteInfo(mAdapter.getData(), msg.getPostId());
        if (pos != -1) {
            if (pos <= 1) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemChanged(pos);
            }
        }
    }

    /**
     * Handlers without a thread mode run on the thread that posted the event; only onLoginedEvent
     * is forced onto the main thread.
     */
    @Subscribe
    public void onReceivedCommunityNoteInfoChangedEvent(CommunityNoteInfoChangedEvent event) {
        // The index from changeNoteInfo picks the redraw: -1 leaves the list alone, 0 or 1 redraws
        // everything, any larger index updates only that row.
        int pos = mPresenter.changeNoteInfo(mAdapter.getData(), event.getNoteInfo());
        if (pos != -1) {
            if (pos <= 1) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemChanged(pos);
            }
        }
    }

    @Subscribe
    public void onReceivedCommunityInfoChangedEvent(CommunityInfoChangedEvent event) {
        int pos = mPresenter.changeNoteInfo(mAdapter.getData(), event);
        // Integer.MIN_VALUE, -1, 0 and 1 all fall through to the full redraw; only indexes above 1
        // update a single row.
        if (pos != Integer.MIN_VALUE && pos > 1) {
            if (pos != -1) {
                mAdapter.notifyItemChanged(pos);
            }
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 当登录时发生。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginedEvent(LoginedEvent event) {
        // After processLoginOrLogout works on the adapter, type 1 detaches the empty-state header
        // and does not re-add it.
        mPresenter.processLoginOrLogout(true, mAdapter);
        setHeaderView(1, 0);
    }

    /**
     * 当退出登录时发生。
     */
    @Subscribe
    public void onLoginOut(LogoutEvent msg) {
        mPresenter.processLoginOrLogout(false, mAdapter);
        // Type 2 re-attaches the header, which then shows the logged-out image, text and login
        // icon.
        setHeaderView(2, 0);
    }

    public void refresh() {
        // Starts a new refresh only when the layout is idle, so a call during a running refresh or
        // load-more is ignored.
        if (refreshLayout.getState() == RefreshState.None) {
            // 刷新动态列表。
            refreshLayout.autoRefresh(0, 250, 1.75f);
        }
    }

    public void initHeaderView() {
        // Inflated without a parent and hidden; it becomes visible only when setHeaderView
        // attaches it.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_community_group_notes_headerview, null);
        emptyLly = headerView.findViewById(R.id.empty_lly);
        // A tap on the empty area posts ChangeCommunityGroupEvent for a logged-in user and
        // otherwise goes through the login check.
        emptyLly.setOnClickListener((View view) -> {
            if (MainApplication.getInstance().isLogined()) {
                // 跳转
                EventBus.getDefault().post(new ChangeCommunityGroupEvent());
            } else {
                VerificationCodeLoginActivity.needJump2Login(getActivity(), true);
            }
        });

        headerView.setVisibility(View.GONE);
    }

    private void initFooterView() {
        // A blank TextView 60dp tall, added after the last row once the list has no more pages.
        footerView = new TextView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(getActivity(), 60f));
        footerView.setLayoutParams(params);
    }

    /**
     * @param type 0无数据，1登录成功，2登出成功
     */
    private void setHeaderView(int type, int size) {
        if (headerView == null) {
            return;
        }

        // The divider is read back as decoration 0, the one initView added.
        RecycleViewDivider divider = (RecycleViewDivider) listRv.getItemDecorationAt(0);

        // Any attached header is removed first, so each call starts from a list without a header
        // and with first and last lines on.
        if (mAdapter.getHeaderLayoutCount() > 0) {
            mAdapter.removeHeaderView(headerView);
            divider.setShowFirstAndLast(true);
        }

        // Type 0 with rows hides the header and returns. Type 0 with no rows and type 2 attach it
        // and turn off the first and last lines. Type 1 and any other type return with the header
        // left detached. Only the attaching paths reach the login-dependent image and text below.
        switch (type) {
            case 0:
                if (size > 0) {
                    divider.setShowFirstAndLast(true);
                    headerView.setVisibility(View.GONE);
                    return;
                } else {
                    mAdapter.addHeaderView(headerView);
                    divider.setShowFirstAndLast(false);
                }
                break;

            case 2:
                mAdapter.addHeaderView(headerView);
                divider.setShowFirstAndLast(false);
                break;

            default:
                return;
        }

        // Header image, text and action icon follow the current login state: a prompt to browse
        // when logged in, a prompt to log in otherwise.
        boolean isLogined = MainApplication.getInstance().isLogined();

        ImageView empty_iv = headerView.findViewById(R.id.empty_iv);
        empty_iv.setImageResource(isLogined ? R.drawable.drawable_empty_no_attention : R.drawable.drawable_attention_empty_login);

        TextView empty_tv = headerView.findViewById(R.id.empty_tv);
        empty_tv.setText(isLogined ? "还未关注内容，先去看看哦！" : "还未登录，请先登录哦！");

        ImageView action_iv = headerView.findViewById(R.id.action_iv);
        action_iv.setImageResource(isLogined ? R.drawable.icon_no_attention_see : R.drawable.icon_login);

        headerView.setVisibility(View.VISIBLE);
    }

    /**
     * @param tpye false不显示，true显示
     */
    private void setFooterView(boolean tpye) {
        if (footerView == null) {
            return;
        }

        // Every footer is removed before the spacer is optionally added, so repeated calls never
        // stack it.
        mAdapter.removeAllFooterView();
        if (tpye) {
            mAdapter.addFooterView(footerView);
        }
    }

    private void popupDeleteNoteDialog(CommunityNoteInfo msgInfo, int pos) {

        // On confirm the presenter deletes the note; on success the dialog is dismissed and the
        // row dropped from the adapter.
        commonDialog = DialogUtil.popupConfirmDialog(getActivity(), "您确定要删除该条帖子吗？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mPresenter.doDeleteNote(msgInfo, new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object obj) {
                        removeDeletedNote((Boolean) obj);
                    }

                    private void removeDeletedNote(Boolean obj) {
                        if (commonDialog != null && commonDialog.isShowing()) commonDialog.dismiss();

                        commonDialog = null;

                        // A list of one row or fewer is replaced with a new empty list; otherwise
                        // the row at pos, captured when delete was tapped, is removed and the
                        // whole list redrawn.
                        if (mAdapter.getData() != null && mAdapter.getData().size() <= 1) {
                            mAdapter.setNewData(new ArrayList<>());
                        } else {
                            mAdapter.remove(pos);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }, true);

        commonDialog.show();
    }
}
