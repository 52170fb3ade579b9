/*
 * Shows the account's debris items in a paged, pull-to-refresh RecyclerView. initView builds the
 * adapter over debrisListData and wires refresh and load-more. Both adjust the shared page counter
 * and call getDebrisList, and initData makes the first request. Each response replaces the list
 * when page is 1 and appends to it otherwise, then notifies the adapter; an empty first page
 * reveals tv_empty. Rows whose expiry is less than a week away, or already past, get their time
 * drawn in red via isTimeOut.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.profile.DebrisListInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyFragmentFragment extends BaseFragment {

    private RecyclerView rv_ticket;
    /**
     * 1-based page sent with each request. A value of 1 makes the response handler replace
     * debrisListData, and any higher value makes it append. Pull-to-refresh resets it and
     * load-more increments it.
     */
    private int page = 1;
    private RecyclerView.Adapter<MyViewHolder> adapter;
    /**
     * Backing list for the adapter. It is created in the constructor, so getItemCount can read it
     * before any response has arrived.
     */
    private ArrayList<DebrisListInfo.ListBean> debrisListData;
    private SmartRefreshLayout srl_refresh;
    private TextView tv_empty;

    public MyFragmentFragment(){
        debrisListData = new ArrayList<>();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_layout_package_list;
    }

    @Override
    protected void initData() {
        // The response handler reads adapter, srl_refresh and tv_empty, which are all assigned in
        // initView.
        getDebrisList();
    }

    @Override
    protected void initView() {
        rv_ticket = rootContentView.findViewById(R.id.rv_ticket);
        srl_refresh = rootContentView.findViewById(R.id.srl_refresh);
        tv_empty = rootContentView.findViewById(R.id.tv_empty);
        adapter = new RecyclerView.Adapter<MyViewHolder>() {
            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return new MyViewHolder(View.inflate(KDApplicationOptions.getInstance().getApplicationContext(), R.layout.kd_item_package_list, null));
            }

            @Override
            public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
                DebrisListInfo.ListBean debrisListBean = debrisListData.get(i);
                GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), debrisListBean.getPic(), myViewHolder.imageView);
                myViewHolder.tv_name.setText(debrisListBean.getGoodsName());
                // Expiry within 7 days or already past gives red text, otherwise grey. An expiry
                // string that fails to parse also gives grey, because isTimeOut then returns
                // false.
                if (isTimeOut(debrisListBean.getExpDate())){
                    myViewHolder.time.setTextColor(KDApplicationOptions.getInstance().getApplicationContext().getResources().getColor(R.color.color_red));
                }else {
                    myViewHolder.time.setTextColor(KDApplicationOptions.getInstance().getApplicationContext().getResources().getColor(R.color.login_999));
                }
                myViewHolder.time.setText(debrisListBean.getExpDate());
                // Appends the unit character to the count, so a goods sum of 3 shows as "3个".
                myViewHolder.num.setText(debrisListBean.getGoodsSum() + "个");
            }

            @Override
            public int getItemCount() {
                return debrisListData.size();
            }
        };
        rv_ticket.setLayoutManager(new LinearLayoutManager(KDApplicationOptions.getInstance().getApplicationContext()));
        rv_ticket.setAdapter(adapter);

        srl_refresh.setEnableLoadMore(true);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts at page 1 so the handler clears the list before adding the fresh rows.
                page = 1;
                getDebrisList();
            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page before requesting, so the handler sees page > 1 and
                // appends.
                page++;
                getDebrisList();
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView;
        private TextView tv_name;
        private TextView time;
        private TextView num;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_package_goods_name);
            time = itemView.findViewById(R.id.tv_package_goods_time);
            num = itemView.findViewById(R.id.tv_package_goods_num);
        }
    }

    private void getDebrisList(){
        Map<String, Object> params = new HashMap<>();
        // The action string, the current page, a fixed page size of 10 and the account's userId
        // make up the query.
        params.put("action", "user/getDebrisList");
        params.put("page", page);
        params.put("pageSize", 10);
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        ApiRequestManager.doQueryMyDebris(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<DebrisListInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<DebrisListInfo> response) {
                super.onSuccessResponse(response);
                try {
                    // Both finish calls are made because either animation may be running. The null
                    // check covers a response arriving before srl_refresh is assigned.
                    if (srl_refresh!=null){
                        srl_refresh.finishLoadMore();
                        srl_refresh.finishRefresh();
                    }
                    // Clearing happens before the empty check, so a refresh that returns nothing
                    // leaves an empty list instead of the old rows.
                    if (page == 1){
                        debrisListData.clear();
                    }
                    // Only an empty first page shows the empty message. An empty later page goes
                    // to the else branch and appends nothing. The text is set only while tv_empty
                    // is GONE.
                    if (page == 1 && response.getData().getList().size() <= 0){
                        adapter.notifyDataSetChanged();
                        if (tv_empty.getVisibility() ==View.GONE){
                            tv_empty.setText("您暂无碎片");
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    }else {
                        debrisListData.addAll(response.getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    // Any exception, including one from missing data or list in the response, is
                    // logged. The list keeps whatever state it had reached.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int e, String message) {
                super.onMergeFailedResponse(e, message);
                // On failure only the indicators are stopped; the list and page are left as they
                // were.
                if (srl_refresh!=null){
                    srl_refresh.finishLoadMore();
                    srl_refresh.finishRefresh();
                }
            }
        }));
    }

    // True when the expiry time is less than a week away (or already past).
    private boolean isTimeOut(String timeStr){
        boolean isLt = false;
        try {
            // Parses in the default time zone. A null or malformed string throws, is caught below,
            // and the method returns false.
            SimpleDateFormat labSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long pastTime = labSdf.parse(timeStr).getTime() - System.currentTimeMillis();
            // 7 × 60 × 60 × 24 × 1000 = 604,800,000 ms, one week, which fits in int before
            // widening to long. Example: an expiry three days ahead gives about 259,200,000 ms,
            // which is below the limit, so the result is true. A past expiry gives a negative
            // value and is also true.
            long aweek = 7 * 60 * 60 * 24 * 1000;
            if (pastTime < aweek) {
                isLt = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isLt;
    }
}
