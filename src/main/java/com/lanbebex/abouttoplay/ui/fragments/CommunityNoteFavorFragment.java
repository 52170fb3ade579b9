/*
 * Lists, page by page, the users who liked one community note, and opens a user's profile on tap.
 * It uses the same presenter class, layout and view interface as the comment list, but runs the
 * favor-list query instead. The presenter reports back through fillData and finishRefresh. Unlike
 * the comment list, the first page is requested directly in initData without the refresh
 * animation, and no events or host callbacks are involved.
 */
package com.lanbebex.abouttoplay.ui.fragments;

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
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteFavorInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunitySendDataInfo;
import com.lanbebex.abouttoplay.mvp.presenter.CommunityNoteDetailInfoPresenter;
import com.lanbebex.abouttoplay.mvp.view.ICommunityNoteCommentView;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.CommunityNoteFavorAdapter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class CommunityNoteFavorFragment extends BaseFragment implements ICommunityNoteCommentView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.list_rv)
    RecyclerView listRv;

    private CommunityNoteDetailInfoPresenter mPresenter;

    private CommunityNoteFavorAdapter mAdapter;

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // Created once. The note from the "note" argument tells the presenter whose likes to
        // query.
        if (mPresenter == null) {
            mPresenter = new CommunityNoteDetailInfoPresenter(this);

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
                // true appends the next page; false, in onRefresh, reloads from the start.
                mPresenter.doQueryCommunityNoteFavorList(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doQueryCommunityNoteFavorList(false);
            }
        });

        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRv.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new CommunityNoteFavorAdapter(R.layout.view_community_note_favor_list_item);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityNoteFavorInfo favorInfo = mAdapter.getItem(position);

                // Tapping a row opens the profile of the user who gave the like.
                MyProfileActivity.startActivity(getActivity(), favorInfo.getUserId());
            }
        });

        mAdapter.addFooterView(getFooterView());
        listRv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();

        // false requests the first page, as a pull-down would, but without showing the refresh
        // header.
        mPresenter.doQueryCommunityNoteFavorList(false);
    }

    /**
     * Left empty because a like list has no comment or reply to add, yet the shared view interface
     * requires the method.
     */
    @Override
    public void addCommunityNoteCommentOrReply(CommunitySendDataInfo dataInfo) {

    }

    @Override
    public void fillData(List<?> dataList, boolean isRefresh) {
        if (!isRefresh) {
            // Appends a further page. Unlike the comment list, no row is redrawn first.
            mAdapter.addData((List<CommunityNoteFavorInfo>) dataList);
            refreshLayout.finishLoadMore();
        } else {
            // A fresh first page replaces the list, and load-more is switched back on before the
            // page-size check below.
            mAdapter.setNewData((List<CommunityNoteFavorInfo>) dataList);
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        }

        // A short page marks the end and disables load-more. For example, 5 items with a page size
        // of 20 turns it off.
        if (dataList.size() < mPresenter.getPageSize()) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void finishRefresh() {
        // Ends whichever indicator is showing.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Adds 20dp of blank space beneath the last row.
     */
    private View getFooterView() {
        TextView tv = new TextView(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(getActivity(), 20));
        tv.setLayoutParams(lp);

        return tv;
    }
}
