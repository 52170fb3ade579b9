/*
 * A list screen showing either the accounts the user follows or the user's followers, chosen by
 * the "isAttention" argument. The base class's onCreateView calls initPresenter, initView and
 * initData in that order. They create the presenter with the mode flag, wire pull-to-refresh and
 * load-more to presenter queries, then set the empty text and start an automatic refresh. The
 * presenter answers through refreshData with each page, fillData with a DataNode carrying the
 * total, and finishRefreshAndLoadMore. A header row with the count stays hidden until a non-empty
 * first page arrives.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.DataNode;
import com.lanbebex.abouttoplay.entity.vo.im.AttentionFansInfo;
import com.lanbebex.abouttoplay.mvp.presenter.IMFriendsPresenter;
import com.lanbebex.abouttoplay.mvp.view.IFriendView;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.AttentionFansListAdapter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class AttentionFansFragment extends BaseFragment implements IFriendView<AttentionFansInfo> {

    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private IMFriendsPresenter mPresenter;
    private AttentionFansListAdapter mAdapter;
    /**
     * Count row inside the header, built in code; it starts from the cached account counts and is
     * overwritten by the server total in fillData.
     */
    private TextView numberTv;
    private LinearLayout headerView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_attention_fans;
    }


    @Override
    public void initPresenter() {
        super.initPresenter();
        // The null check keeps the same presenter when onCreateView runs again on a reused view.
        if(mPresenter == null){
            mPresenter = new IMFriendsPresenter(this);
            // mArgs comes from getArguments in onCreate; a missing key reads as false, which
            // selects the followers mode.
            mPresenter.setAttention(mArgs.getBoolean("isAttention"));
        }
    }



    @Override
    public void initView() {
        super.initView();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // onRefresh passes false and onLoadMore passes true; results come back through
                // refreshData.
                mPresenter.doQueryAttentionFansList(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mPresenter.doQueryAttentionFansList(true);
            }
        });
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AttentionFansListAdapter(R.layout.view_im_attention_fans_list_item);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AttentionFansInfo item = mAdapter.getItem(position);
                MyProfileActivity.startActivity(getActivity(), item.getUserId());
            }
        });
        listRv.setAdapter(mAdapter);
        // The header must be built before it is handed to the adapter, because setHeaderView uses
        // the headerView field.
        initHeaderView();
        mAdapter.setHeaderView(headerView);
    }

    @Override
    public void initData() {
        super.initData();
        // Empty-state message differs between following and followers mode.
        emptyTv.setText(mArgs.getBoolean("isAttention") ? "你还未关注任何人" : "还没有人关注你\n参与社区互动可以涨粉!");
        // Starts a refresh with no delay, which fires onRefresh and so the first query.
        refreshLayout.autoRefresh(0, 0, 1.75f);
    }

    @Override
    public void fillData(Object result) {
        super.fillData(result);
        // Other result types are ignored; the DataNode total replaces the account-based number set
        // in initHeaderView.
        if (result instanceof DataNode) {
            numberTv.setText(String.format("共%1$s位%2$s", ((DataNode) result).getTotal() + "", mArgs.getBoolean("isAttention") ? "关注" : "粉丝"));
        }
    }


    @Override
    public void refreshData(List<AttentionFansInfo> resultList, boolean isRefresh) {
        // A refresh replaces the list and re-enables load-more after an earlier last page; a
        // load-more only appends.
        if(isRefresh){
            mAdapter.setNewData(resultList);
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
            // The empty text and the header are shown in opposite cases, so the count row never
            // appears over an empty list.
            emptyTv.setVisibility(resultList.size() > 0 ? View.GONE : View.VISIBLE);
            headerView.setVisibility(resultList.size() > 0 ? View.VISIBLE : View.GONE);
        }else{
            mAdapter.addData(resultList);
            refreshLayout.finishLoadMore();
        }
        // A page shorter than the page size is taken as the last one. For example, with a page
        // size of 20 and 7 items returned, load-more is switched off. Because this runs after both
        // branches, a short first page also disables it.
        if(resultList.size() < mPresenter.getPageSize()){
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void finishRefreshAndLoadMore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }



    /**
     * Builds a vertical header: a 38dp grey count row with 20dp left padding, over an 18dp white
     * spacer.
     */
    private void initHeaderView(){
        headerView = new LinearLayout(getActivity());
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        headerView.setOrientation(LinearLayout.VERTICAL);
        numberTv = new TextView(getActivity());
        numberTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(getActivity(), 38)));
        numberTv.setTextColor(Color.parseColor("#9E9E9E"));
        numberTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        numberTv.setGravity(Gravity.CENTER_VERTICAL);
        numberTv.setPadding(CommonUtil.dp2px(getActivity(), 20), 0, 0, 0);
        numberTv.setBackgroundColor(Color.parseColor("#FAFAFB"));

        TextView groundTv = new TextView(getActivity());
        groundTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(getActivity(), 18)));
        groundTv.setBackgroundColor(Color.parseColor("#ffffff"));

        headerView.addView(numberTv);
        headerView.addView(groundTv);
        boolean isAttention = mArgs.getBoolean("isAttention");
        // The initial count comes from the cached account, following or followed number by mode.
        int number = isAttention ?  MainApplication.getInstance().getAccount().getAttentionNum() : MainApplication.getInstance().getAccount().getFollowedNum();
        numberTv.setText(String.format("共%1$s位%2$s", number, isAttention ? "关注" : "粉丝"));
        // Kept hidden until refreshData sees a non-empty first page.
        headerView.setVisibility(View.GONE);
    }
}
