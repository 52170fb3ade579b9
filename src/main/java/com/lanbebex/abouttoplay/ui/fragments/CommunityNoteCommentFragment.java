/*
 * Shows the paged comment list of one community note and sends taps on it to the host activity.
 * The presenter is created once, with the note taken from the "note" argument. Pull-to-refresh and
 * load-more both ask it for a page, and it answers through fillData, finishRefresh and
 * addCommunityNoteCommentOrReply. Comment and reply selections go out through
 * CommunitySendInfoListener, which is taken from the activity in onAttach. Reply counts changed on
 * other screens arrive as EventBus events and update the matching row in place.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.ChangeCommentReplyNumberEvent;
import com.lanbebex.abouttoplay.entity.events.CommunityInfoChangedEvent;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentReplyInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunitySendDataInfo;
import com.lanbebex.abouttoplay.mvp.presenter.CommunityNoteDetailInfoPresenter;
import com.lanbebex.abouttoplay.mvp.view.ICommunityNoteCommentView;
import com.lanbebex.abouttoplay.ui.activities.community.CommunityCommentReplyListActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.CommunityNoteCommentAdapter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view: the presenter searches the adapter's own list and returns a row
 * index, and this class turns that index into a single-row redraw.
 */
public class CommunityNoteCommentFragment extends BaseFragment implements ICommunityNoteCommentView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.list_rv)
    RecyclerView listRv;

    private CommunityNoteDetailInfoPresenter mPresenter;

    private CommunityNoteCommentAdapter mAdapter;

    /**
     * Holds the host activity after the cast in onAttach. It stays null when the activity does not
     * implement the interface, so every use is null-checked.
     */
    private CommunitySendInfoListener mListener;

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // The guard makes a repeated call keep the existing presenter and the note it already
        // holds.
        if (mPresenter == null) {
            mPresenter = new CommunityNoteDetailInfoPresenter(this);

            // The note must be stored under "note" as a Serializable. Its post id is later used to
            // open the reply list.
            CommunityNoteInfo noteInfo = (CommunityNoteInfo) mArgs.getSerializable("note");

            mPresenter.setNoteInfo(noteInfo);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_community_note_comment_favor;
    }

    @Override
    protected void initView() {
        super.initView();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // true asks for the next page, so fillData appends instead of replacing.
                mPresenter.doQueryCommunityNoteCommentList(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // false restarts from the first page, and the result replaces the adapter
                // contents.
                mPresenter.doQueryCommunityNoteCommentList(false);

                //下拉刷新时同时刷新帖子信息
                if (mListener != null) {
                    mListener.refreshCommunityNoteInfo();
                }
            }
        });

        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRv.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new CommunityNoteCommentAdapter(R.layout.view_community_note_comment_list_item);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a comment row sends the comment with no reply target, so the answer goes
                // to the comment itself.
                CommunityNoteCommentInfo commentInfo = mAdapter.getItem(position);

                CommunitySendDataInfo dataInfo = new CommunitySendDataInfo(commentInfo, null);

                if (mListener != null) {
                    mListener.onClick(dataInfo);
                }
            }
        });

        mAdapter.setListener(new CommunityNoteCommentAdapter.OnClickListener() {
            @Override
            public void onClick(CommunityNoteCommentInfo parentNode, CommunityNoteCommentReplyInfo childNode) {
                if (childNode == null) {
                    //未指定回复对象时，跳转到评论回复列表界面
                    CommunityCommentReplyListActivity.startActivity(getActivity(), mPresenter.getNoteInfo().getPostId(), parentNode);
                    return;
                }

                // With a child, the host receives both the comment and the reply being answered.
                CommunitySendDataInfo dataInfo = new CommunitySendDataInfo(parentNode, childNode);

                if (mListener != null) {
                    mListener.onClick(dataInfo);
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityNoteCommentInfo noteCommentInfo = mAdapter.getItem(position);

                // Avatar and nickname open the commenter's profile. The favor icon or count
                // toggles the like through the presenter. The reply icon or count behaves like a
                // row tap.
                switch (view.getId()) {
                    case R.id.avatar_iv:
                    case R.id.nick_name_tv:
                        MyProfileActivity.startActivity(getActivity(), noteCommentInfo.getUserId());
                        break;
                    case R.id.favor_iv:
                    case R.id.favor_number_tv:
                        mPresenter.doGiveCancelFavorComment(noteCommentInfo);
                        break;
                    case R.id.reply_iv:
                    case R.id.reply_number_tv:
                        CommunitySendDataInfo dataInfo = new CommunitySendDataInfo(noteCommentInfo, null);

                        if (mListener != null) {
                            mListener.onClick(dataInfo);
                        }
                        break;
                }
            }
        });

        // Adds 20dp of empty space below the last comment.
        mAdapter.addFooterView(getFooterView());
        listRv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();

        // Starts the first load by triggering the refresh listener, which also reloads the note
        // through the host. The arguments are a delay of 0 ms, an animation of 250 ms and a drag
        // rate of 1.75.
        refreshLayout.autoRefresh(0, 250, 1.75f);
    }

    @Override
    public void onAttach(Activity activity) {
        // A failed cast is only logged. mListener then stays null, and row taps and the note
        // reload are dropped.
        try {
            mListener = (CommunitySendInfoListener) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onAttach(activity);
    }

    @Override
    public void fillData(Object dataInfo) {
        super.fillData(dataInfo);

        if (dataInfo instanceof CommunityNoteCommentInfo) {
            // The presenter returns the changed comment's row index, or -1 when it is not loaded,
            // and only that row is redrawn.
            int result = mPresenter.findCommunityNoteCommentInfo(mAdapter.getData(), (CommunityNoteCommentInfo) dataInfo);

            if (result != -1) {
                mAdapter.notifyItemChanged(result);
            }
        }
    }

    @Override
    public void fillData(List<?> dataList, boolean isRefresh) {
        // On the load-more path the current last row is redrawn before the page is appended. With
        // 10 rows, index 9 is refreshed and the new items follow it.
        if (!isRefresh) {
            int lastIndex = mAdapter.getData().size() - 1;

            if (lastIndex > 0) {
                mAdapter.notifyItemChanged(lastIndex);
            }

            mAdapter.addData((List<CommunityNoteCommentInfo>) dataList);
            refreshLayout.finishLoadMore();
        } else {
            // The refresh path replaces all rows and switches load-more back on, because an
            // earlier short page may have turned it off.
            mAdapter.setNewData((List<CommunityNoteCommentInfo>) dataList);
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        }

        // A page shorter than the presenter's page size is taken as the last one. With a page size
        // of 20, a 7-item page or an empty page turns load-more off.
        if (dataList.size() < mPresenter.getPageSize()) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void finishRefresh() {
        // Ends both the refresh and the load-more animation, so the caller need not know which
        // request was running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void addCommunityNoteCommentOrReply(CommunitySendDataInfo dataInfo) {
        // Nothing is added without a comment, or before initView has built the adapter.
        if (dataInfo == null || dataInfo.getCommentInfo() == null || mAdapter == null) {
            return;
        }

        // No reply means a new top-level comment. It is appended at the end and the whole list is
        // redrawn.
        if (dataInfo.getCommentReplyInfo() == null) {
            mAdapter.addData(dataInfo.getCommentInfo());
            mAdapter.notifyDataSetChanged();
        } else {
            // The presenter adds the reply to its parent comment in the list. It returns the
            // parent's index, or -1 when the parent is not loaded.
            int result = mPresenter.addCommunityNoteCommentOrReply(mAdapter.getData(), dataInfo);

            if (result != -1) {
                mAdapter.notifyItemChanged(result);
            }
        }
    }

    /**
     * Delivered on the main thread because it changes adapter data and notifies the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedChangeCommentReplyNumberEvent(ChangeCommentReplyNumberEvent event) {
        int result = mPresenter.findCommunityNoteCommentInfo(mAdapter.getData(), event.getCommentId());

        if (result != -1) {
            // The row is touched only when the stored reply count differs, which avoids redundant
            // redraws.
            if (mAdapter.getData().get(result).getReplyNum() != event.getReplyNumber()) {
                mAdapter.getData().get(result).setReplyNum(event.getReplyNumber());
                mAdapter.notifyItemChanged(result);
            }
        }
    }

    /**
     * With no thread mode given, this runs on the thread that posts the event.
     */
    @Subscribe
    public void onReceivedCommentReplyRefreshNumberEvent(CommunityInfoChangedEvent event) {
        // Only comment-level changes apply; the event's community id is matched against the
        // comment ids in this list.
        if (!event.isComment()) {
            return;
        }

        int result = mPresenter.findCommunityNoteCommentInfo(mAdapter.getData(), event.getCommunityId());

        if (result != -1) {
            if (mAdapter.getData().get(result).getReplyNum() != event.getReplyNumber()) {
                mAdapter.getData().get(result).setReplyNum(event.getReplyNumber());
                mAdapter.notifyItemChanged(result);
            }
        }
    }

    /**
     * A plain TextView with no text serves as a fixed 20dp spacer, and dp2px converts the size for
     * the screen density.
     */
    private View getFooterView() {
        TextView tv = new TextView(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(getActivity(), 20));
        tv.setLayoutParams(lp);

        return tv;
    }

    /**
     * The host activity implements this. onClick receives the comment and the optional reply to
     * answer, and refreshCommunityNoteInfo reloads the note on pull-to-refresh.
     */
    public interface CommunitySendInfoListener {
        void onClick(CommunitySendDataInfo dataInfo);

        void refreshCommunityNoteInfo();
    }
}
