/*
 * Shows a channel's live programs in a two-column staggered grid with pull-to-refresh and
 * load-more, and leaves loading and paging to LiveChannelPresenter. The presenter is built from
 * mArgs and reports back through IChannelView, whose finishRefreshAndLoadMore stops both refresh
 * indicators. Tapping a program opens its live room, and items of type 0 are skipped both for
 * spacing and for clicks.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.YesterdayGodInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.presenter.LiveChannelPresenter;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.adapters.LiveChannelAdapter;
import com.lanbebex.tadpolelive.ui.viewInterface.IChannelView;
import com.lanbebex.tadpolelive.utils.DimensionUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class LiveChannelFragment extends BaseFragment implements IChannelView {
    private RecyclerView listRv;
    private LiveChannelAdapter mAdapter;
    private LiveChannelPresenter mPresenter;
    private SmartRefreshLayout refreshLayout;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_fragment_livechannel;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The null check keeps a single presenter if initPresenter runs again; initView and
        // initData both depend on mPresenter being set.
        if (mPresenter == null) {
            mPresenter = new LiveChannelPresenter(this, mArgs);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = rootContentView.findViewById(R.id.refreshLayout);
        listRv = rootContentView.findViewById(R.id.list_recylerview);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads from the start, while load-more asks the presenter for
                // the next page.
                mPresenter.initData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.nextPage();
            }
        });

        listRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        listRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Position 0 and items of view type 0 get no offsets. Other items get 2.5dp on the
                // inner side only (right for column 0, left for column 1), which adds up to a 5dp
                // gap between the columns.
                if (parent.getChildAdapterPosition(view) != 0 && mAdapter.getItemViewType(parent.getChildAdapterPosition(view)) != 0) {
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    final int columnIndex = layoutParams.getSpanIndex();
                    outRect.left = columnIndex == 0 ? 0 : DimensionUtil.dp2px(getActivity(), 2.5F);
                    outRect.right = columnIndex == 0 ? DimensionUtil.dp2px(getActivity(), 2.5F) : 0;
                }
            }
        });
        // Created with no data; the presenter fills it later. The decoration above refers to
        // mAdapter, but offsets are only computed at layout time, after this assignment.
        mAdapter = new LiveChannelAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProgramInfo info = mAdapter.getItem(position);
                // Null items and items of type 0 ignore taps; any other item opens the live room
                // for its program id with an empty second argument.
                if (info == null || info.getItemType() == 0) {
                    return;
                } else {
                    KDLivePlayRoomActivity.startActivity(getActivity(), info.getProgramId(), "");
                }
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
    public void updateYesterdayData(List<YesterdayGodInfo> dataList) {

    }

    @Override
    public void finishRefreshAndLoadMore() {
        // Both indicators are stopped, so one callback ends whichever of refresh or load-more was
        // running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

}
