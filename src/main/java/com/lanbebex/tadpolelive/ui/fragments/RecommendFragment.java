/*
 * Shows recommended live programs in a two-column staggered grid with pull-to-refresh and
 * load-more, and above it a horizontal strip of hourly top entries. Loading goes through
 * LiveChannelPresenter, which reports back through fillData. A HotLiveInfo result updates both the
 * grid and the hourly strip. A plain list of ProgramInfo is one page: it replaces the grid when
 * the presenter is on page 1 and is appended otherwise. Tapping the strip opens a web page whose
 * address is cached in AppDataManager and fetched once through queryHtml if it is not cached yet.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.business.manager.AppDataManager;
import com.lanbebex.tadpolelive.entity.YesterdayGodInfo;
import com.lanbebex.tadpolelive.entity.server.HotLiveInfo;
import com.lanbebex.tadpolelive.entity.server.HtmlInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.presenter.LiveChannelPresenter;
import com.lanbebex.tadpolelive.ui.activities.KDWebViewActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.adapters.HourListAdapter;
import com.lanbebex.tadpolelive.ui.adapters.LiveChannelAdapter;
import com.lanbebex.tadpolelive.ui.viewInterface.IChannelView;
import com.lanbebex.tadpolelive.ui.views.WrapContentGridLayoutManager;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * description： 推荐页面
 */

public class RecommendFragment extends BaseFragment implements View.OnClickListener,IChannelView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView listRv;
    private RecyclerView rv_hour;

    private LiveChannelAdapter mAdapter;
    private HourListAdapter mHourAdapter;

    private RadiusRelativeLayout rl_hot_hour;

    private LiveChannelPresenter mPresenter;

    /**
     * Handed to mHourAdapter when the adapter is built and refilled in place by fillData rather
     * than replaced, so the adapter keeps working with the same list reference.
     */
    private ArrayList<HotLiveInfo.TopList> hourList = new ArrayList<>();

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The fragment passes itself as the view, so the presenter answers through fillData,
        // finishRefreshAndLoadMore and updateYesterdayData. mPresenter must exist before any
        // refresh listener or initData call uses it.
        mPresenter = new LiveChannelPresenter(this, mArgs);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_fragment_recommend;
    }

    @Override
    protected void initView() {
        super.initView();

        LinearLayout all_empty_lly = (LinearLayout) rootContentView.findViewById(R.id.all_empty_lly);
        all_empty_lly.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) rootContentView.findViewById(R.id.refreshLayout);
        listRv = (RecyclerView) rootContentView.findViewById(R.id.list_recylerview);
        rl_hot_hour = (RadiusRelativeLayout) rootContentView.findViewById(R.id.rl_hot_hour);
        rv_hour = (RecyclerView) rootContentView.findViewById(R.id.rv_hour);

        // Two vertical spans, which gives the two-column grid of program cards.
        WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        listRv.setLayoutManager(layoutManager);

        listRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) != 0) {
                    if (mAdapter.getItemViewType(parent.getChildAdapterPosition(view)) != 0) {
                        if (mAdapter.getItemViewType(parent.getChildAdapterPosition(view)) != 3) {
                            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                        }
                    }
                }
            }
        });
        mAdapter = new LiveChannelAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProgramInfo programInfo = mAdapter.getItem(position);
                // Null items and rows of item type 0 are not program cards, so tapping them does
                // nothing.
                if (programInfo == null || programInfo.getItemType() == 0) {
                    return;
                }
                // A program id of 0 has no room to open, so the tap is ignored.
                if (programInfo.getProgramId() == 0) return;
                KDLivePlayRoomActivity.startActivity(getActivity(), programInfo.getProgramId(), "");
            }
        });


        mHourAdapter = new HourListAdapter(hourList, getActivity());
        // With reverseLayout set to true, adapter position 0 sits at the far end of the row.
        // fillData reverses hourList to match this.
        rv_hour.setLayoutManager(new LinearLayoutManager(KDApplicationOptions.getInstance().getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, true));
        rv_hour.setAdapter(mHourAdapter);
        // Each item after the first gets a negative right offset of 20dp, so neighbouring entries
        // overlap.
        rv_hour.addItemDecoration(new MyItemDecoration(20));


        // 下拉刷新
        refreshLayout.setEnableRefresh(true);// 启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);// 启用加载更多功能

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//下拉加载
                // Pull-down reloads from the first page. The presenter's page then reads 1, and
                // fillData replaces the grid instead of appending to it.
                mPresenter.initData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {//上拉加载更多
                mPresenter.nextPage();
            }
        });

        listRv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.initData();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.all_empty_lly) {
            // Tapping the empty-state view retries the first-page load.
            mPresenter.initData();
        }

    }

    @Override
    public void fillData(Object data, String msg) {
        if (data instanceof HotLiveInfo) {
            HotLiveInfo info = (HotLiveInfo) data;
            refreshRecommendProgramList(info.getLiveList());

            // A null or empty top list hides the whole hourly strip instead of showing an empty
            // row.
            if (info.getTopList() != null && info.getTopList().size() > 0) {
                hourList.clear();
                hourList.addAll(info.getTopList());
                // Reversed to pair with the reversed horizontal layout of rv_hour.
                Collections.reverse(hourList);
                rl_hot_hour.setVisibility(View.VISIBLE);
                mHourAdapter.notifyDataSetChanged();

                // Set again on every fill, replacing the previous listener, so only one click
                // handler is attached.
                rl_hot_hour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A cached HtmlInfo that has a rank page address opens it at once.
                        // Otherwise queryHtml fetches the config, caches it and then opens the
                        // page.
                        if (AppDataManager.getInstance().getHtmlInfo() != null && AppDataManager.getInstance().getHtmlInfo().getTopRankH5()!=null){
                            KDWebViewActivity.startActivity(getActivity(),"头条小时榜",AppDataManager.getInstance().getHtmlInfo().getTopRankH5());
                        }else {
                            queryHtml();
                        }
                    }
                });

            }else{
                rl_hot_hour.setVisibility(View.GONE);
            }

        } else if (data instanceof List) {
            List dataList = (List) data;
            // Page 1 means this result answers a refresh, so it replaces the list. Any later page
            // is appended.
            boolean isReferesh = mPresenter.getPage() == 1 ? true : false;// 判断是否刷新
            List<ProgramInfo> programInfos = new ArrayList();// 新建一个列表存放首页直播间的列表
            // The list is taken only if its first element is a ProgramInfo. Anything else is
            // treated as an empty page, so num is 0 and loading more stops.
            if (dataList.size() > 0 && (dataList.get(0) instanceof ProgramInfo)) {
                programInfos = dataList;
            }
            final int num = programInfos.size();
            if (isReferesh) {//刷新数据
                refreshAllRecommendProgramList(programInfos);
                refreshLayout.finishRefresh();// 完成下拉
                //刷新后设置初始状态
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);
            } else {//加载更多数据
                mAdapter.addData(programInfos);
                refreshLayout.finishLoadMore();// 完成加载更多
            }
            // Fewer than 10 items marks the last page. For example, a first-page refresh returning
            // 7 items first resets the no-more-data flag and then sets it again here. Load-more is
            // disabled until the next refresh turns it back on.
            if (num < 10) {//没有更多数据了
                refreshLayout.setNoMoreData(true);
                refreshLayout.setEnableLoadMore(false);
            }
        }

    }

    @Override
    public void finishRefreshAndLoadMore() {
        // Stops both indicators whichever one is running, so a failed request does not leave a
        // spinner visible.
        refreshLayout.finishRefresh();// 完成下拉
        refreshLayout.finishLoadMore();// 完成加载更多
    }

    @Override
    public void updateYesterdayData(List<YesterdayGodInfo> yesterdayData) {
        mAdapter.updateYesterday(yesterdayData);
    }

    /**
     * 查询html
     */
    private void queryHtml() {


        HashMap<String, String> params = new HashMap<>();
        // Request parameters for the server's HTML configuration endpoint.
        params.put("action", "common/getHtml");
        params.put("clientType", "android");

        ApiRequestManager.doQueryHtmlConfigInfo(params).subscribe(new ApiSubscriberObserver<ApiResponse<HtmlInfo>>(new OnResponseListener<ApiResponse<HtmlInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<HtmlInfo> result) {
                // Caching the result lets later taps on the hourly strip open the page without
                // another request.
                AppDataManager.getInstance().setHtmlInfo(result.getData());
                KDWebViewActivity.startActivity(getActivity(),"头条小时榜",result.getData().getTopRankH5());
            }

        }));
    }


    /**
     * 刷新列表数据
     */
    private void refreshRecommendProgramList(List<ProgramInfo> newProgramList) {
        // Makes sure the adapter holds a non-null list before that list is handed to the
        // presenter.
        if (mAdapter.getData() == null) {
            mAdapter.replaceData(new ArrayList<ProgramInfo>());
        }
        // The presenter gets the adapter's current list together with the new programs from
        // HotLiveInfo, and then every row is redrawn.
        mPresenter.refreshRecommendProgramList(mAdapter.getData(), newProgramList);
        mAdapter.notifyDataSetChanged();

    }


    /**
     * 刷新列表数据
     */
    private void refreshAllRecommendProgramList(List<ProgramInfo> newProgramList) {
        if (mAdapter.getData() == null) {
            mAdapter.replaceData(new ArrayList<ProgramInfo>());
        }
        // Same as above, but through the presenter's full-refresh path, which fillData uses for
        // page-1 results.
        mPresenter.refreshAllRecommendProgramList(mAdapter.getData(), newProgramList);
        mAdapter.notifyDataSetChanged();
    }



    /**
     * Gives overlapping spacing between items of the hourly strip.
     */
    public class MyItemDecoration extends RecyclerView.ItemDecoration {
        private int margin;

        // 偏移量取负值，使相邻条目相互重叠
        public MyItemDecoration(int margin){
            // The dp value is converted to pixels and negated, so 20 becomes a negative pixel
            // offset that pulls items over each other.
            this.margin=-AppUtil.dip2px(margin);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Uses the layout position, so the item at position 0 keeps its normal bounds and only
            // the following items overlap.
            if(parent.getChildLayoutPosition(view)!=0){ //第一个不用设置偏移
                outRect.right=margin;
            }

        }
    }




}
