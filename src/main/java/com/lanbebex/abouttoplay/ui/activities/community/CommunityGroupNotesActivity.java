/*
 * Shows one community group, with a collapsing header and a paged list of the notes posted in it.
 * The header holds the cover, name, description, up to three active-member avatars and a member
 * count. The group passed in the intent seeds the presenter, and the presenter owns that group
 * info and does the loading. The activity starts loads from the refresh layout and gets results
 * back through fillData, refreshData, finishRefreshAndLoadMore and refreshNoteInfo. mPresenter is
 * set only in initPresenter, so every listener and initData relies on that call having run first.
 * Row and header taps open other screens or call presenter actions, and favoring, following,
 * joining, leaving and posting from the header button first pass a login check.
 */
package com.lanbebex.abouttoplay.ui.activities.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.CommunityNoteInfoChangedEvent;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.CommunityGroupNotesPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.mvp.view.ICommunityGroupNotesView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.common.KSYVideoActivity;
import com.lanbebex.abouttoplay.ui.activities.common.PhotoDisplayActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.CommunityGroupNoteAdapter;
import com.lanbebex.abouttoplay.ui.views.recyclerview.RecycleViewDivider;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CommunityGroupNotesActivity extends BaseActivity<CommunityGroupNotesPresenter> implements ICommunityGroupNotesView<CommunityNoteInfo> {

    @BindView(R.id.group_cover_iv)
    ImageView groupCoverIv;
    @BindView(R.id.group_name_tv2)
    TextView groupNameTv2;
    @BindView(R.id.group_desc_tv)
    TextView groupDescTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.group_name_tv)
    TextView groupNameTv;
    @BindView(R.id.top_collapsing_tool_bar_layout)
    CollapsingToolbarLayout topCollapsingToolBarLayout;
    @BindView(R.id.top_app_bar_layout)
    AppBarLayout topAppBarLayout;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_rtly)
    LinearLayout emptyRtly;
    @BindView(R.id.active1_sort_iv)
    ImageView active1SortIv;
    @BindView(R.id.active2_sort_iv)
    ImageView active2SortIv;
    @BindView(R.id.active3_sort_iv)
    ImageView active3SortIv;
    @BindView(R.id.activity_tv)
    TextView activityTv;
    @BindView(R.id.join_group_iv)
    ImageView joinGroupIv;
    @BindView(R.id.exit_group_iv)
    ImageView exitGroupIv;
    /**
     * Starts with no data; refreshData fills it, and the note event handlers patch it in place.
     */
    private CommunityGroupNoteAdapter mAdapter;
    /**
     * Built in initPresenter and read by every callback below; holds the group info that the
     * header and the join/exit buttons render.
     */
    private CommunityGroupNotesPresenter mPresenter;

    public static void startActivity(Context mContext, CommunityCircleInfo groupInfo) {
        Intent intent = new Intent(mContext, CommunityGroupNotesActivity.class);
        // The key "group" must match the one initPresenter reads back with getSerializableExtra.
        intent.putExtra("group", groupInfo);
        mContext.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The group sent by startActivity is read back as a Serializable and handed to the
        // presenter, which from then on answers getGroupInfo.
        mPresenter = new CommunityGroupNotesPresenter(this, (CommunityCircleInfo) getIntent().getSerializableExtra("group"));
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_community_group_notes;
    }

    @Override
    public void initView() {
        super.initView();
        //折叠时切换标题栏样式
        topAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fully collapsed once the offset reaches the whole scroll range. With a range of
                // 400px the offset runs from 0 to -400; -400 counts as collapsed, -399 does not.
                boolean isCollapsed = Math.abs(verticalOffset) >= topAppBarLayout.getTotalScrollRange();
                topCollapsingToolBarLayout.setContentScrimColor(isCollapsed ? Color.WHITE : Color.TRANSPARENT);
                backIv.setImageResource(isCollapsed ? R.drawable.icon_black_back : R.drawable.icon_white_back);
                groupNameTv.setVisibility(isCollapsed ? View.VISIBLE : View.GONE);
                // Read on every offset change, so the buttons follow a join state updated
                // elsewhere. Both buttons are hidden while collapsed; when expanded, exactly one
                // shows.
                boolean isJoined = mPresenter.getGroupInfo().isJoined();
                joinGroupIv.setVisibility(!isJoined && !isCollapsed ? View.VISIBLE : View.GONE);
                exitGroupIv.setVisibility(isJoined && !isCollapsed ? View.VISIBLE : View.GONE);
                ((RadiusRelativeLayout) findViewById(R.id.content_rtly)).getDelegate().setTopLeftRadius(CommonUtil.dp2px(CommunityGroupNotesActivity.this, isCollapsed ? 0 : 20));
                ((RadiusRelativeLayout) findViewById(R.id.content_rtly)).getDelegate().setTopRightRadius(CommonUtil.dp2px(CommunityGroupNotesActivity.this, isCollapsed ? 0 : 20));
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more passes true and pull-to-refresh passes false; the presenter answers
                // through refreshData or finishRefreshAndLoadMore.
                mPresenter.doQueryCommunityGroupNotesList(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doQueryCommunityGroupNotesList(false);
            }
        });
        listRv.setLayoutManager(new LinearLayoutManager(this));//布局管理器
        listRv.setItemAnimator(new DefaultItemAnimator());//动画
        // Draws a 1.5dp light grey line between rows.
        listRv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 2, CommonUtil.dp2px(this, 1.5f), Color.parseColor("#f0f0f0")));
        mAdapter = new CommunityGroupNoteAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityNoteInfo noteInfo = mAdapter.getItem(position);
                CommunityNoteDetailInfoActivity.startActivity(CommunityGroupNotesActivity.this, noteInfo);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityNoteInfo noteInfo = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.avatar_iv:
                    case R.id.nick_name_tv:
                        MyProfileActivity.startActivity(CommunityGroupNotesActivity.this, noteInfo.getUserId());
                        break;
                    case R.id.video_cover_iv:
                    case R.id.video_play_iv:
                        // Only VIDEO notes play, and a note whose resolved URL is empty is
                        // ignored.
                        if (!TextUtils.equals("VIDEO", noteInfo.getNoteType()))
                            return;
                        String videoUrl = MyMainIntroductionPresenter.getVideoUrl(noteInfo.getVideoUri());
                        if (TextUtils.isEmpty(videoUrl))
                            return;
                        KSYVideoActivity.startActivity(CommunityGroupNotesActivity.this, videoUrl);
                        break;
                    case R.id.single_photo_iv:
                        List<String> urlList = new ArrayList<>();
                        List<View> photoList = new ArrayList<>();
                        // getViewByPosition finds the row view only because the adapter was bound
                        // with bindToRecyclerView below; a null result, such as for a row not on
                        // screen, skips the viewer.
                        View v = mAdapter.getViewByPosition(position, R.id.single_photo_iv);
                        if (v != null && noteInfo.getPhotos().size() > 0) {
                            photoList.add(v);
                            // The viewer gets one view, one URL and start index 0, even if the
                            // note has several photos.
                            urlList.add(noteInfo.getPhotos().get(0));//仅第一张
                            PhotoDisplayActivity.startActivity(CommunityGroupNotesActivity.this, photoList, urlList, 0);
                        }
                        break;
                    case R.id.favor_iv:
                        // A true result means the user is not signed in, and the tap is dropped.
                        if (VerificationCodeLoginActivity.needJump2Login(CommunityGroupNotesActivity.this, true)) {
                            return;
                        }
                        //动态的给予和取消
                        mPresenter.doGiveCancelFavorNote(noteInfo, true);
                        break;
                    case R.id.note_text_tv:
                    case R.id.reply_iv:
                        //进入详情
                        CommunityNoteDetailInfoActivity.startActivity(CommunityGroupNotesActivity.this, noteInfo);
                        break;
                    case R.id.attention_tv:
                        if (VerificationCodeLoginActivity.needJump2Login(CommunityGroupNotesActivity.this, true)) {
                            return;
                        }
                        mPresenter.doAttentionTa(noteInfo);
                        break;
                }
            }
        });
        // bindToRecyclerView gives the adapter its RecyclerView, which getViewByPosition in the
        // photo case needs.
        mAdapter.bindToRecyclerView(listRv);
        listRv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Paints the header from the group already held, then asks for fresh group info, which
        // comes back through fillData(Object).
        fillData();
        mPresenter.doQueryCommunityGroupInfo();
        // No delay, a 250ms animation and a drag rate of 1.75. This fires onRefresh, so the first
        // page loads without a pull.
        refreshLayout.autoRefresh(0, 250, 1.75f);
    }

    @OnClick({R.id.back_iv, R.id.join_group_iv, R.id.exit_group_iv, R.id.send_group_note_iv, R.id.send_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_group_note_iv:
                // Only this post button checks login; send_iv opens the same screen without the
                // check.
                if (VerificationCodeLoginActivity.needJump2Login(this, true)) {
                    return;
                }
                //发表群动态
                CommunitySendActivity.startActivity(CommunityGroupNotesActivity.this, mPresenter.getGroupInfo());
                break;
            case R.id.send_iv:
                CommunitySendActivity.startActivity(CommunityGroupNotesActivity.this, mPresenter.getGroupInfo());
                break;
            case R.id.back_iv:
                close();
                break;
            case R.id.exit_group_iv:
            case R.id.join_group_iv:
                // The button is disabled for 2000ms to block double taps. The re-enable is queued
                // before the login check, so it also runs when the login check returns early.
                view.setEnabled(false);
                new Handler().postDelayed(() -> view.setEnabled(true), 2000);
                if (VerificationCodeLoginActivity.needJump2Login(this, true)) {
                    return;
                }
                //退出或加入此圈子部分功能逻辑判定
                boolean joinFlag = view.getId() == R.id.join_group_iv;
                mPresenter.doJoinOrExitCommunityGroup(joinFlag, new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object o) {
                        showJoinResult((boolean) o);
                    }

                    public void showJoinResult(Boolean o) {
                        //交互层刷新
                        joinGroupIv.setVisibility(joinFlag ? View.GONE : View.VISIBLE);
                        exitGroupIv.setVisibility(joinFlag ? View.VISIBLE : View.GONE);
                        if (joinFlag) {
                            // Joining adds one to the count and puts the user's own avatar in the
                            // first active slot, the same slot fillData uses for a joined user.
                            mPresenter.getGroupInfo().setMemberNum(mPresenter.getGroupInfo().getMemberNum() + 1);
                            GlideUtil.glidePrimary(CommunityGroupNotesActivity.this, MainApplication.getInstance().getAccount().getAvatar(), active1SortIv);
                        } else {
                            if (mPresenter.getGroupInfo() != null) {
                                if (CheckParamUtil.checkParam(mPresenter.getGroupInfo().getActiveUsers())) {
                                    GlideUtil.glidePrimary(CommunityGroupNotesActivity.this, mPresenter.getGroupInfo().getActiveUsers().get(0).getAvatar(), active1SortIv);
                                    // Leaving puts back the first active user's avatar and lowers
                                    // the count without going below zero: 5 becomes 4, 0 stays 0.
                                    // Both happen only when the active-user list passes
                                    // checkParam.
                                    mPresenter.getGroupInfo().setMemberNum(mPresenter.getGroupInfo().getMemberNum() - 1 >= 0 ? mPresenter.getGroupInfo().getMemberNum() - 1 : 0);
                                }
                            }
                        }
                        // Repaints the count from the updated group info.
                        activityTv.setText(mPresenter.getGroupInfo().getMemberNum() + "人在圈子里活跃");
                    }
                });
                break;
        }
    }

    /*******************************************************************
     * <p>
     * mPresenter回调
     * <p>
     ******************************************************************/
    @Override
    public void fillData(Object obj) {
        super.fillData(obj);
        // Only a group-info result repaints the header; other results are left to the base class.
        if (obj instanceof CommunityCircleInfo) {
            fillData();
        }
    }

    @Override
    public void refreshData(List<CommunityNoteInfo> list, boolean UPFlag) {
        // UPFlag true replaces the list, ends the refresh animation and turns load-more back on;
        // false appends and ends the load-more animation.
        if (UPFlag) {
            mAdapter.setNewData(list);
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        } else {
            mAdapter.addData(list);
            refreshLayout.finishLoadMore();
        }
        // A page shorter than the page size means no more pages. With a page size of 10, a page of
        // 7 turns load-more off. An empty load-more page does the same.
        if (list.size() < mPresenter.getPageSize()) {//表示无下一页数据
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
        // The empty view is toggled only on a replacing load, so appending never hides or shows
        // it.
        if (UPFlag && list.size() == 0) {//没有数据
            emptyRtly.setVisibility(View.VISIBLE);
        } else if (UPFlag) {
            emptyRtly.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishRefreshAndLoadMore() {
        // Stops whichever indicator is running, because this callback does not say which load
        // ended.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void refreshNoteInfo(CommunityNoteInfo noteInfo) {
        // The presenter gives the note's position in the list by postId, or -1 if it is not there,
        // in which case nothing is redrawn.
        int index = mPresenter.existNoteInfo(mAdapter.getData(), noteInfo.getPostId());
        if (index != -1) {
            //前两条整体刷新，其余单条刷新
            if (index <= 1) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemChanged(index);
            }
        }
    }

    @Subscribe
    public void onReceivedCommunityNoteInfoChangedEvent(CommunityNoteInfoChangedEvent event) {
        // The presenter merges the changed note into the adapter's list and returns its position,
        // or -1 when this list does not hold it.
        int index = mPresenter.changeNoteInfo(mAdapter.getData(), event.getNoteInfo());
        if (index != -1) {
            //前两条整体刷新，其余单条刷新
            if (index <= 1) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemChanged(index);
            }
        }
    }

    /*******************************************************************
     * <p>
     * PRIVATE METHOD
     * <p>
     ******************************************************************/
    private void fillData() {
        CommunityCircleInfo info = mPresenter.getGroupInfo();
        // The name is set even before the full info arrives, since the intent's group already
        // carries it.
        groupNameTv.setText(info.getGroupName());
        groupNameTv2.setText(info.getGroupName());
        // While the info still needs a query, the rest of the header waits for fillData(Object) to
        // call this again.
        if (info.isNeedQuery()) {
            return;
        }
        if (!TextUtils.isEmpty(info.getIconWebLarge())) {
            GlideUtil.glidePrimary(this, info.getIconWebLarge(), groupCoverIv);
        }
        boolean isJoined = info.isJoined();
        joinGroupIv.setVisibility(isJoined ? View.GONE : View.VISIBLE);
        exitGroupIv.setVisibility(isJoined ? View.VISIBLE : View.GONE);
        groupDescTv.setText(info.getGroupDescription());
        //active users sort
        GlideUtil.glidePrimary(this, isJoined ? MainApplication.getInstance().getAccount().getAvatar() : CheckParamUtil.checkParam(info.getActiveUsers()) ? info.getActiveUsers().get(0).getAvatar() : "", active1SortIv);
        if (CheckParamUtil.checkParam(info.getActiveUsers())) {
            // The second and third slots are set only when the list has at least 2 and 3 entries;
            // otherwise they keep what they showed before.
            if (info.getActiveUsers().size() >= 2) {
                GlideUtil.glidePrimary(this, info.getActiveUsers().get(1).getAvatar(), active2SortIv);
            }
            if (info.getActiveUsers().size() >= 3) {
                GlideUtil.glidePrimary(this, info.getActiveUsers().get(2).getAvatar(), active3SortIv);
            }
        }
        activityTv.setText(info.getMemberNum() + "人在圈子里活跃");
    }
}
