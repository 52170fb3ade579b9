/*
 * Bottom dialog listing community topics with pull-to-refresh and paged load-more, from which the
 * user picks one topic that is handed back through OnChoseTopicInfoListener. The constructor
 * builds and shows the dialog. If the presenter already holds topics, they become the first page;
 * otherwise an automatic refresh asks the presenter for page one. Every response passes through
 * refreshData, which replaces or appends rows and stops paging once a page has fewer than 10
 * items.
 */
package com.lanbebex.abouttoplay.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityTopicInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.CommunitySendPresenter;
import com.lanbebex.abouttoplay.ui.adapters.ChoseTopicsListAdapter;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ChoseTopicsDialog extends Dialog {

    private Context context;
    private View rootView;
    private CommunitySendPresenter mPresenter;
    private ChoseTopicsListAdapter mAdapter;
    private RecyclerView listRv;
    private OnChoseTopicInfoListener mOnChoseTopicInfoListener;
    private SmartRefreshLayout refreshLayout;

    public ChoseTopicsDialog(Context context,CommunitySendPresenter presenter) {
        super(context, R.style.bottomToUpDialog);
        this.context = context;
        mPresenter=presenter;
        initView();
    }

    /**
     * The listener is read only when an item is tapped, so it can be set after the constructor has
     * shown the dialog; if it is null, a pick just closes the dialog.
     */
    public void setOnChoseTopicInfoListener(OnChoseTopicInfoListener onChoseTopicInfoListener) {
        mOnChoseTopicInfoListener = onChoseTopicInfoListener;
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_chose_topic, null);
        listRv = rootView.findViewById(R.id.list_rv);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // The content is fixed at 302 dp tall and spans the full width.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(context, 302));
        addContentView(rootView, layoutParams);
        initListRv();
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();
        wl.gravity = Gravity.BOTTOM;
        wl.y = 0;
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }

    private void initListRv() {
        rootView.findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
        // Pull-to-refresh reloads from the start (isRefresh true), and load-more asks the
        // presenter for the following page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                doQueryNext(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doQueryNext(true);
            }
        });
        listRv.setLayoutManager(new LinearLayoutManager(context));
        listRv.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ChoseTopicsListAdapter(R.layout.view_chose_topic_list_item);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityTopicInfo topicInfo = mAdapter.getItem(position);
                // A topic whose theme id the presenter already holds as chosen is refused with a
                // toast, and the dialog stays open.
                if(mPresenter.isExistChoseTopic(topicInfo.getThemeId())){
                    CommonUtil.showToast("该话题已选择了");
                }else{
                    if(mOnChoseTopicInfoListener!=null)mOnChoseTopicInfoListener.OnChoseTopicInfo(topicInfo);
                    dismiss();
                }
            }
        });
        listRv.setAdapter(mAdapter);
        // Cached presenter topics are shown without a request; otherwise autoRefresh fires
        // onRefresh, which loads page one.
        if(!CheckParamUtil.checkParam(mPresenter.getTopicsList())){
            refreshLayout.autoRefresh(0,250,1.7f);
        }else{
            refreshData(true,mPresenter.getTopicsList());
        }
    }

    /**
     * A failed request is treated as an empty page, so the refresh or load-more indicator still
     * finishes and paging is switched off.
     */
    private void doQueryNext(boolean isRefresh) {
        mPresenter.doQueryTopicsList(isRefresh, new OnResponseListener<List<CommunityTopicInfo>>() {
            @Override
            public void onSuccessResponse(List<CommunityTopicInfo> responseData) {
                onTopicsResponse(responseData);
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                refreshData(isRefresh,new ArrayList<>());
            }

            public void onTopicsResponse(List<CommunityTopicInfo> responseData) {
                refreshData(isRefresh,responseData==null?new ArrayList<>():responseData);
            }
        });
    }

    /**
     * A refresh replaces the rows and re-enables load-more, and a load-more appends. A page under
     * 10 items then disables load-more, e.g. pages of 10 and then 4 allow one load-more, after
     * which paging stops.
     */
    private void refreshData(boolean isRefresh,List<CommunityTopicInfo> list){
        if(isRefresh){
            mAdapter.setNewData(list);
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        }else{
            mAdapter.addData(list);
            refreshLayout.finishLoadMore();
        }
        if(list.size()<10){
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
        // The empty hint appears only when a refresh returns zero items; an empty load-more page
        // keeps the rows already shown.
        rootView.findViewById(R.id.empty_tv).setVisibility(isRefresh&&(list.size()==0)?View.VISIBLE:View.GONE);
    }

    public interface OnChoseTopicInfoListener{
        void OnChoseTopicInfo(CommunityTopicInfo topicInfo);
    }

}
