/*
 * Shows one topic's header (picture, title, read and discussion counts) above a paged,
 * pull-to-refresh list of that topic's notes. startActivity passes the topic in as an Intent
 * extra, and initPresenter hands it to the presenter; every later read goes through getTopicInfo.
 * initView wires the collapsing header, the refresh callbacks and the list adapter, and initData
 * draws the header and starts the first load. Query results come back through refreshData or
 * finishRefreshAndLoadMore, and changed notes come back through refreshNoteInfo or the event bus
 * subscriber. Every listener and fillData use mPresenter, so initPresenter must have run before
 * any of them.
 */
package com.lanbebex.abouttoplay.ui.activities.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.CommunityNoteInfoChangedEvent;
import com.lanbebex.abouttoplay.entity.vo.career.CareerBasicInfoVo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityTopicInfo;
import com.lanbebex.abouttoplay.mvp.presenter.CommunityTopicNotesPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.mvp.view.ICommunityGroupNotesView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.common.KSYVideoActivity;
import com.lanbebex.abouttoplay.ui.activities.common.PhotoDisplayActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.CommunityGroupNoteAdapter;
import com.lanbebex.abouttoplay.ui.views.recyclerview.RecycleViewDivider;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 话题动态页
 */
public class CommunityTopicNotesActivity extends BaseActivity<CommunityTopicNotesPresenter> implements ICommunityGroupNotesView<CommunityNoteInfo> {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.group_name_tv)
    TextView groupNameTv;
    @BindView(R.id.group_name_tv2)
    TextView groupNameTv2;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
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
    @BindView(R.id.topic_iv)
    ImageView topicIv;
    @BindView(R.id.topic_watch_number_tv)
    TextView topicWatchNumberTv;
    @BindView(R.id.topic_reply_number_tv)
    TextView topicReplyNumberTv;
    @BindView(R.id.topic_number_tv)
    TextView topicNumberTv;

    /**
     * Created in initPresenter from the launching Intent. It keeps the topic, supplies the page
     * size, and runs the list queries and note actions, so it must be set before any callback
     * below fires.
     */
    private CommunityTopicNotesPresenter mPresenter;
    /**
     * Its data list is what existNoteInfo and changeNoteInfo search, so the positions they return
     * index straight into this adapter.
     */
    private CommunityGroupNoteAdapter mAdapter;

    /**
     * The "topic" key must match the one initPresenter reads with getSerializableExtra, or the
     * presenter receives no topic.
     */
    public static void startActivity(Context context, CommunityTopicInfo topicInfo) {
        Intent intent = new Intent(context, CommunityTopicNotesActivity.class);
        intent.putExtra("topic", topicInfo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_community_topic_notes;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Casts the extra stored by startActivity back to a topic. From here on the presenter is
        // the only place this activity reads it from.
        mPresenter = new CommunityTopicNotesPresenter(this, (CommunityTopicInfo) getIntent().getSerializableExtra("topic"));
    }

    @Override
    public void initView() {
        super.initView();
        // 头部滚动操作
        topAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero when the header is fully expanded and grows more negative
                // as it collapses, so its absolute value is the distance scrolled. For example,
                // with a total range of 400, an offset of -400 gives 400 >= 400, which turns on
                // the white scrim and shows the small title and counts. An offset of -399 keeps
                // the bar transparent and hides them.
                int scrollRangeValue = Math.abs(verticalOffset);
                boolean overThreshold = scrollRangeValue >= topAppBarLayout.getTotalScrollRange();
                topCollapsingToolBarLayout.setContentScrimColor(overThreshold ? Color.WHITE : Color.TRANSPARENT);
                groupNameTv.setVisibility(overThreshold ? View.VISIBLE : View.GONE);
                topicNumberTv.setVisibility(overThreshold ? View.VISIBLE : View.GONE);
            }
        });

        // 刷新回调
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Load-more passes true and refresh passes false. The same flag reaches refreshData as
            // isRefresh only through the presenter, and that is where either gesture's spinner is
            // stopped.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 上拉加载更多
                mPresenter.doQueryCommunityGroupNotesList(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 下拉刷新
                mPresenter.doQueryCommunityGroupNotesList(false);
            }
        });

        // 初始化列表控件
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.setItemAnimator(new DefaultItemAnimator());
        // The 1.5 dp light gray divider is converted to pixels so it keeps the same visual
        // thickness on every screen density.
        listRv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 2,
                CommonUtil.dp2px(this, 1.5f), Color.parseColor("#f0f0f0")));

        // 设置适配器
        mAdapter = new CommunityGroupNoteAdapter(null);
        mAdapter.setCircle(false);
        // A tap on the row itself opens the note's detail screen, the same target as the reply_iv
        // and note_text_tv children below.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityNoteInfo noteInfo = mAdapter.getItem(position);
                // 查看帖子详情
                CommunityNoteDetailInfoActivity.startActivity(CommunityTopicNotesActivity.this, noteInfo);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                // Each case keys on the id of the tapped child view. Ids not listed match no case
                // and do nothing.
                final CommunityNoteInfo noteInfo = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.note_group_name_tv:
                        // 跳转该帖子所属的社群
                        CommunityCircleInfo communityCircleInfo = new CommunityCircleInfo();
                        communityCircleInfo.setGroupId(noteInfo.getGroupId());
                        communityCircleInfo.setGroupName(noteInfo.getGroupName());
                        communityCircleInfo.setNeedQuery(true);
                        CommunityGroupNotesActivity.startActivity(CommunityTopicNotesActivity.this, communityCircleInfo);
                        // Finishing here means that pressing back on the group page does not
                        // return to this topic page.
                        finish();
                        break;
                    case R.id.reply_iv:
                    case R.id.note_text_tv:
                        // 查看帖子详情
                        CommunityNoteDetailInfoActivity.startActivity(CommunityTopicNotesActivity.this, noteInfo);
                        break;
                    case R.id.avatar_iv:
                    case R.id.nick_name_tv:
                        // 查看Ta的主页
                        MyProfileActivity.startActivity(CommunityTopicNotesActivity.this, noteInfo.getUserId());
                        break;
                    case R.id.favor_iv:
                        // 点赞或取消点赞
                        if (VerificationCodeLoginActivity.needJump2Login(CommunityTopicNotesActivity.this, true)) {
                            return;
                        }
                        mPresenter.doGiveCancelFavorNote(noteInfo, true);
                        break;
                    case R.id.attention_tv:
                        // 关注Ta
                        if (VerificationCodeLoginActivity.needJump2Login(CommunityTopicNotesActivity.this, true)) {
                            return;
                        }
                        mPresenter.doAttentionTa(noteInfo);
                        break;
                    case R.id.video_play_iv:
                    case R.id.video_cover_iv:
                        // 观看视频
                        if (!TextUtils.equals("VIDEO", noteInfo.getNoteType())) {
                            return;
                        }
                        // The stored URI is turned into a playable URL by the shared helper. An
                        // empty result means the player is never started.
                        String videoUrl = MyMainIntroductionPresenter.getVideoUrl(noteInfo.getVideoUri());
                        if (TextUtils.isEmpty(videoUrl)) {
                            return;
                        }
                        KSYVideoActivity.startActivity(CommunityTopicNotesActivity.this, videoUrl);
                        break;
                    case R.id.single_photo_iv:
                        // 查看大图
                        List pictureUrls = new ArrayList<>();
                        List<View> sharedElements = new ArrayList<>();
                        View photoView = mAdapter.getViewByPosition(position, R.id.single_photo_iv);
                        if (photoView != null && noteInfo.getPhotos().size() > 0) {
                            sharedElements.add(photoView);
                            pictureUrls.add(noteInfo.getPhotos().get(0));
                            PhotoDisplayActivity.startActivity(CommunityTopicNotesActivity.this, sharedElements, pictureUrls, 0);
                        }
                        break;
                }
            }
        });
        // bindToRecyclerView gives the adapter its RecyclerView, which getViewByPosition in the
        // photo case relies on to find views.
        mAdapter.bindToRecyclerView(listRv);
        listRv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();

        // The header is filled first so it appears before any notes arrive. autoRefresh then opens
        // the refresh header with no delay, a 250 ms animation and a 1.75 drag rate, which fires
        // onRefresh and therefore the first query.
        fillData();

        refreshLayout.autoRefresh(0, 250, 1.75f);
    }

    @OnClick({R.id.back_iv, R.id.send_group_note_iv, R.id.send_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.send_iv:
            case R.id.send_group_note_iv:
                // 发表社群帖子
                if (VerificationCodeLoginActivity.needJump2Login(CommunityTopicNotesActivity.this, true)) {
                    return;
                }
                CommunitySendActivity.startActivity2(this, mPresenter.getTopicInfo());
                break;
        }
    }

    @Override
    public void fillData(Object object) {
        super.fillData(object);
        if (object instanceof CareerBasicInfoVo) {
            fillData();
        }
    }

    @Override
    public void refreshData(List<CommunityNoteInfo> noteInfos, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setNewData(noteInfos);
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        } else {
            mAdapter.addData(noteInfos);
            refreshLayout.finishLoadMore();
        }
        // This check runs after the refresh branch re-enabled load-more, so a short first page
        // still ends paging.
        if (noteInfos.size() < mPresenter.getPageSize()) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
        // The empty view is only updated on refresh, so it reflects the first page alone and an
        // empty load-more page never shows it.
        if (isRefresh) {
            emptyRtly.setVisibility(noteInfos.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void finishRefreshAndLoadMore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void refreshNoteInfo(CommunityNoteInfo noteInfo) {
        // The presenter finds the row by post id in the adapter's list. A result of -1 means the
        // note is not loaded here, so nothing is redrawn, and otherwise only that one row is
        // rebound.
        int position = mPresenter.existNoteInfo(mAdapter.getData(), noteInfo.getPostId());
        if (position != -1) {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Subscribe
    public void onReceivedCommunityNoteInfoChangedEvent(CommunityNoteInfoChangedEvent event) {
        // changeNoteInfo works on the adapter's own list and returns the row's position, or -1
        // when the note is not on this page, in which case nothing is redrawn.
        int position = mPresenter.changeNoteInfo(mAdapter.getData(), event.getNoteInfo());
        if (position != -1) {
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * The picture is only loaded when a URL is present, so a topic without one leaves topicIv as
     * it already is.
     */
    private void fillData() {
        CommunityTopicInfo topicInfo = mPresenter.getTopicInfo();
        if (!TextUtils.isEmpty(topicInfo.getThemePic())) {
            GlideUtil.glidePrimary(this, topicInfo.getThemePic(), topicIv);
        }
        // Both title views wrap the topic text in hash marks, so a topic "abc" shows as "#abc#".
        groupNameTv.setText("#" + topicInfo.getThemeContent() + "#");
        groupNameTv2.setText("#" + topicInfo.getThemeContent() + "#");
        topicWatchNumberTv.setText(CommunityTopicNotesPresenter.getWatchNumber(topicInfo.getReadNum()));
        topicWatchNumberTv.setVisibility(View.VISIBLE);
        // Concatenating with "" makes the count a string, because passing an int to setText would
        // be taken as a string resource id.
        topicReplyNumberTv.setText("" + topicInfo.getDiscussNum());
        topicReplyNumberTv.setVisibility(View.VISIBLE);
        // Combines both counts into the single line that the offset listener shows only when the
        // header is fully collapsed.
        topicNumberTv.setText("阅读：" + CommunityTopicNotesPresenter.getWatchNumber(topicInfo.getReadNum()) + "  讨论：" + topicInfo.getDiscussNum());
    }
}
