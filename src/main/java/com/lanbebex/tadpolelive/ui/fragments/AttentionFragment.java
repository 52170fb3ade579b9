/*
 * Shows followed live programs in a two-column staggered grid, under a header that prompts login
 * or explains an empty follow list, with a recommended block after them. The presenter is created
 * before the view and is asked for data on each resume and on pull-to-refresh. fillData receives
 * either a follow-list result or a ProgramInfo result. Login and logout bus events reset the
 * header and then either re-query the follow list or fall back to the cached recommendations. The
 * header view is built in initView and most later methods read it, so they depend on initView
 * having run.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.YesterdayGodInfo;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.entity.events.LogoutEvent;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AttentionData;
import com.lanbebex.tadpolelive.presenter.LiveChannelPresenter;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.adapters.LiveChannelAdapter;
import com.lanbebex.tadpolelive.ui.viewInterface.IChannelView;
import com.lanbebex.tadpolelive.utils.CheckParamUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 关注fragment
 */

public class AttentionFragment extends BaseFragment implements IChannelView {

    private RecyclerView listRv;
    private LiveChannelAdapter mAdapter;
    private LiveChannelPresenter mPresenter;
    private SmartRefreshLayout refreshLayout;

    // header view
    private View headerView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_fragment_attention;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The null check keeps one presenter across view recreation, since BaseFragment calls this
        // hook from every onCreateView.
        if (mPresenter == null) {
            mPresenter = new LiveChannelPresenter(this, mArgs);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the tab refreshes the list; the unlogin prompt
        // follows the current login state.
        mPresenter.initData();
        headerView.findViewById(R.id.unlogin_lly).setVisibility(KDApplicationOptions.getInstance().isLogined() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = rootContentView.findViewById(R.id.refreshLayout);
        listRv = rootContentView.findViewById(R.id.list_rv);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.initData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.nextPage();
            }
        });
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        // With load-more off, a pull-up does not reach onLoadMore or nextPage; only
        // pull-to-refresh reloads.
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        listRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        listRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    return;
                }
                int viewType = mAdapter.getItemViewType(parent.getChildAdapterPosition(view));

            }
        });

        // The adapter starts with no data; fillData and the bus handlers fill it.
        mAdapter = new LiveChannelAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProgramInfo info = mAdapter.getItem(position);
                // Items of type 0 or 2 do not open a room; other types launch it with the program
                // id and report the click through the presenter.
                if (info == null || info.getItemType() == 0 || info.getItemType() == 2) {
                    return;
                }
                KDLivePlayRoomActivity.startActivity(AttentionFragment.this.getActivity(), info.getProgramId(), "");
                mPresenter.sendUMEvent(info.getProgramId());
            }
        });
        // The header must exist before onResume and fillData, which look up views inside it.
        mAdapter.addHeaderView(getHeaderView());
        listRv.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void fillData(Object object, String flag) {
        super.fillData(object, flag);
        if (object instanceof AttentionData) {
            AttentionData data = (AttentionData) object;
            // A list that CheckParamUtil rejects is replaced by an empty one, so the count and the
            // adapter get a non-null list.
            List<ProgramInfo> list = CheckParamUtil.checkParam(data.getList()) ? data.getList() : new ArrayList<>();
            int attentionCount = list.size();
            // setNewData replaces the whole list; the recommendations are then appended after it.
            mAdapter.setNewData(list);
            refreshLayout.finishRefresh();
            setTopAttentionStatus(attentionCount, data.getTotalCount());
            appendRandomList();

            headerView.findViewById(R.id.unlogin_lly).setVisibility(View.GONE);
        } else if (object instanceof ProgramInfo) {
            // A ProgramInfo result changes the list only when logged out: the followed items are
            // dropped and the grid shows just the recommendations.
            if (!KDApplicationOptions.getInstance().isLogined()) {
                mAdapter.setNewData(new ArrayList<>());
                appendRandomList();
                finishRefreshAndLoadMore();
            }
        }
    }

    @Override
    public void finishRefreshAndLoadMore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void updateYesterdayData(List<YesterdayGodInfo> yesterdayData) {

    }

    /**
     * Hides both header prompts and asks the presenter for the follow list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedLoginedEvent(LoginedEvent event) {
        headerView.findViewById(R.id.login_lly).setVisibility(View.GONE);
        headerView.findViewById(R.id.unlogin_lly).setVisibility(View.GONE);
        mPresenter.doQueryAttentionList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedLogout(LogoutEvent event) {
        headerView.findViewById(R.id.login_lly).setVisibility(View.GONE);
        headerView.findViewById(R.id.unlogin_lly).setVisibility(View.VISIBLE);
        // Clears the list in place and notifies, leaving only the recommendations that
        // appendRandomList adds next.
        if (mAdapter.getData() != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        appendRandomList();
        // When there were no cached recommendations to append, they are requested from the
        // presenter.
        if (!CheckParamUtil.checkParam(mPresenter.getAttentionRandomList())) {
            mPresenter.doQueryAttentionRandomList();
        }
    }

    /**
     * Appends a section item that the presenter builds for the 专属推荐 title, then the cached
     * recommended programs; adds nothing when CheckParamUtil rejects the cached list.
     */
    private void appendRandomList(){
        if (CheckParamUtil.checkParam(mPresenter.getAttentionRandomList())) {
            List<ProgramInfo> tempData = new ArrayList<>();
            tempData.add(mPresenter.getChannelProgramInfo("专属推荐"));
            tempData.addAll(mPresenter.getAttentionRandomList());
            mAdapter.addData(tempData);
        }
    }

    /**
     * Shows the login_lly prompt only when no followed program is listed, and picks its text from
     * the total: 0 listed with total 0 gives no_attention_tip, while 0 listed with total 4 gives
     * attention_all_offline_tip.
     */
    private void setTopAttentionStatus(int attentionCount, int total) {
        headerView.findViewById(R.id.login_lly).setVisibility(attentionCount > 0 ? View.GONE : View.VISIBLE);
        String string = KDApplicationOptions.getInstance().getResources().getString(total == 0 ? R.string.no_attention_tip : R.string.attention_all_offline_tip);
        ((TextView)headerView.findViewById(R.id.attention_tip_tv)).setText(string);
    }

    private View getHeaderView() {
        // Inflated without a parent and stored in headerView, which the resume, data and login
        // handlers read.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.kd_view_attention_headerview, null);
        ((TextView)headerView.findViewById(R.id.login_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KDApplicationOptions.getInstance().openBiBiLogin();
            }
        });

        return headerView;
    }

}
