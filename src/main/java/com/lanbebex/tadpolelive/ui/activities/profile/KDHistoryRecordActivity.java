/*
 * Lists recently watched programs in a two-column staggered grid below a header view that holds
 * the empty-state layout. HistoryRecordPresenter loads pages and hands them back through fillData.
 * The first page replaces the adapter data, and later pages are appended. A page with fewer than
 * 10 items is treated as the last one: load-more is switched off, a no-more marker is added, and a
 * block of recommendations is appended. The presenter can also deliver a ProgramInfo, which adds
 * recommendations only once the history has ended. Tapping a regular item opens the live play room
 * for its program.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.presenter.HistoryRecordPresenter;
import com.lanbebex.tadpolelive.ui.activities.KDBaseActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.adapters.LiveChannelAdapter;
import com.lanbebex.tadpolelive.ui.views.WrapContentGridLayoutManager;
import com.lanbebex.tadpolelive.utils.CheckParamUtil;
import com.lanbebex.tadpolelive.utils.DimensionUtil;
import com.lanbebex.tadpolelive.utils.UMManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class KDHistoryRecordActivity extends KDBaseActivity<HistoryRecordPresenter> implements View.OnClickListener{

    private RecyclerView listRv;
    private LiveChannelAdapter mAdapter;
    private View headerView;
    private TextView titleTv;
    private SmartRefreshLayout refreshLayout;
    /**
     * Presenter created in initPresenter and used by initData, the refresh callbacks, fillData and
     * appendRandomList.
     */
    private HistoryRecordPresenter mPresenter;
    /**
     * Set in fillData from the size of the latest list page. It lets a later ProgramInfo result
     * decide whether recommendations may be appended yet.
     */
    private boolean historyEnded;

    public static void startActivity(Context context){
        context.startActivity(new Intent(context, KDHistoryRecordActivity.class));
        UMManager.onEvent("tongji_23","点击最近观看页面");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.kd_activity_history_watch_record;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        this.mPresenter = new HistoryRecordPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        this.listRv = findViewById(R.id.list_recylerview);
        this.refreshLayout = findViewById(R.id.refreshLayout);
        this.titleTv = findViewById(R.id.title_tv);
        findViewById(R.id.back_iv).setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Each gesture first ends the indicator as failed, then after 600 ms asks the
                // presenter to reload or fetch the next page and ends it as succeeded. The list
                // itself is only updated when the presenter calls fillData.
                refreshLayout.finishRefresh(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.initData();
                        refreshLayout.finishRefresh(true);
                    }
                }, 600);
            }

            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.nextPage();
                        refreshLayout.finishLoadMore(true);
                    }
                }, 600);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        // Load-more starts disabled and is enabled in fillData only after a first page arrives, so
        // an empty screen cannot trigger nextPage.
        refreshLayout.setEnableLoadMore(false);

        listRv.setLayoutManager(new WrapContentGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Position 0 is the adapter header, and it receives no offset.
                if (parent.getChildAdapterPosition(view) == 0) {
                    return;
                }
                // Item types 0 and 2 get no column spacing; the click handler ignores the same two
                // types.
                if (mAdapter.getItemViewType(parent.getChildAdapterPosition(view)) == 0 ||
                        mAdapter.getItemViewType(parent.getChildAdapterPosition(view)) == 2){ return; }
                // 获取条目位置对应的列布局参数
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();
                int space = DimensionUtil.dp2px(KDHistoryRecordActivity.this, 2.5f);
                // The left column gets space on its right and the right column gets space on its
                // left. With space = 2.5 dp, the two columns end up 5 dp apart and the outer edges
                // get no inset.
                outRect.left = spanIndex == 0 ? 0 : space ;
                outRect.right = spanIndex == 0 ? space : 0;
            }
        });
        mAdapter = new LiveChannelAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProgramInfo programInfo = mAdapter.getItem(position);
                if (programInfo == null ||
                        programInfo.getItemType() == 0 ||
                        programInfo.getItemType() == 2) {
                    return;
                }
                KDLivePlayRoomActivity.startActivity(KDHistoryRecordActivity.this, programInfo.getProgramId(), "");
            }
        });
        // The header is added before the adapter is attached. getHeaderView also stores
        // headerView, which fillData needs to find empty_lly.
        mAdapter.addHeaderView(getHeaderView());
        listRv.setAdapter(mAdapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_iv:
                close();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText("最近观看");
        mPresenter.initData();
    }

    @Override
    public void fillData(Object data, String msg) {
        super.fillData(data, msg);
        if(data instanceof List){
            // The presenter's page number decides whether this list replaces or extends the
            // adapter data. For example, page 1 with 0 items shows the empty layout, marks no more
            // data and appends recommendations without a no-more marker.
            boolean firstPage =  mPresenter.getPage() == 1;
            List mLsit = (List) data;
            int listSize = mLsit.size();
            if(firstPage){
                mAdapter.setNewData((List) data);
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);

            }else{
                mAdapter.addData((List) data);
                refreshLayout.finishLoadMore();
            }
            headerView.findViewById(R.id.empty_lly).setVisibility((firstPage && listSize == 0) ? View.VISIBLE : View.GONE);
            // A page of 7 items counts as the last one: load-more is disabled, the no-more marker
            // is added after those items, and then recommendations follow. A full page of 10 keeps
            // load-more enabled.
            historyEnded = listSize < 10;
            if (listSize < 10) {
                refreshLayout.setNoMoreData(true);
                refreshLayout.setEnableLoadMore(false);
                if(mLsit.size() > 0){
                    mAdapter.addData(mPresenter.getNoMoreInfo());
                }
                appendRandomList();

            }
        }else if (data instanceof ProgramInfo){
            // A ProgramInfo result appends recommendations only when the last history page has
            // already arrived. Otherwise the list branch adds them when the last page arrives.
            if(historyEnded){
                appendRandomList();
            }
        }
    }

    /**
     * Appends a "专属推荐" channel entry followed by the presenter's random list, but only when
     * CheckParamUtil.checkParam accepts that list. The current adapter data is passed to
     * filerOldRandomList first, before the list is read again.
     */
    private void appendRandomList(){
        if(!CheckParamUtil.checkParam(mPresenter.getAttentionRandomList())){ return; }
        mPresenter.filerOldRandomList(mAdapter.getData());
        List randomList = new ArrayList<>();
        randomList.add(mPresenter.getChannelProgramInfo("专属推荐"));
        randomList.addAll(mPresenter.getAttentionRandomList());
        mAdapter.addData(randomList);
    }

    private View getHeaderView(){
        // Inflated with no parent, so the header's layout params are left to the adapter that
        // hosts it.
        this.headerView = LayoutInflater.from(this).inflate(R.layout.kd_view_history_record_headerview, null);
        return headerView;
    }


}
