/*
 * Lists the account's raffle tickets (goods type RAFFLE_TICKET) in a paged, pull-to-refresh
 * RecyclerView. Refresh resets the shared page counter to 1 and load-more increments it, each then
 * calling getData. The handler replaces listData for page 1 and appends for later pages. Each row
 * shows image, name, expiry and count, with the expiry drawn red when isTimeOut finds it less than
 * a week away or past. Failures are reported with a toast built from the error code.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.profile.PackageInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyPackageFragment extends BaseFragment {

    private RecyclerView rv_ticket;
    /**
     * 1-based page for getData. A value of 1 means the next response replaces listData, and higher
     * values append.
     */
    private int page = 1;
    private RecyclerView.Adapter<MyViewHolder> adapter;
    private ArrayList<PackageInfo.ListBean> listData;
    private SmartRefreshLayout srl_refresh;
    private TextView tv_empty;

    /**
     * The list is created here so getItemCount works before the first response.
     */
    public MyPackageFragment(){
        listData = new ArrayList<>();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_layout_package_list;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        // Only forwards to the superclass; no argument is read here.
        super.setArguments(args);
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
                PackageInfo.ListBean listBean = listData.get(i);
                GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), listBean.getPic(), myViewHolder.imageView);
                myViewHolder.tv_name.setText(listBean.getGoodsName());
                // Red when the expiry is under a week away or past, grey otherwise or when the
                // date cannot be parsed.
                if (isTimeOut(listBean.getExpDate())){
                    myViewHolder.time.setTextColor(KDApplicationOptions.getInstance().getApplicationContext().getResources().getColor(R.color.color_red));
                }else {
                    myViewHolder.time.setTextColor(KDApplicationOptions.getInstance().getApplicationContext().getResources().getColor(R.color.login_999));
                }
                myViewHolder.time.setText(listBean.getExpDate());
                // The count gets the unit character appended, so a goods sum of 2 shows as "2个".
                myViewHolder.num.setText(listBean.getGoodsSum() + "个");
            }

            @Override
            public int getItemCount() {
                return listData.size();
            }
        };
        rv_ticket.setLayoutManager(new LinearLayoutManager(KDApplicationOptions.getInstance().getApplicationContext()));
        rv_ticket.setAdapter(adapter);

        srl_refresh.setEnableLoadMore(true);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts at page 1 so the handler clears the list first.
                page = 1;
                getData();
            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before requesting so the handler appends.
                page++;
                getData();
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

    @Override
    protected void initData() {
        getData();
    }

    private void getData(){
        Map<String, Object> params = new HashMap<>();
        params.put("action", "user/myBag");
        // Same bag query as the mount list, filtered to raffle tickets.
        params.put("goodsType", "RAFFLE_TICKET");
        params.put("page", page);
        params.put("pageSize", 10);
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        ApiRequestManager.doQueryMyPackage(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<PackageInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<PackageInfo> response) {
                super.onSuccessResponse(response);
                try {
                    if (srl_refresh!=null){
                        srl_refresh.finishLoadMore();
                        srl_refresh.finishRefresh();
                    }
                    // Here the cleared list is shown at once, so the empty-first-page branch needs
                    // no further notify.
                    if (page == 1){
                        listData.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // Only an empty first page shows tv_empty, with the no-ticket string resource,
                    // and only if tv_empty is GONE. An empty later page appends nothing.
                    if (page == 1 && response.getData().getList().size() <= 0){
                        if (tv_empty.getVisibility() == View.GONE){
                            tv_empty.setText(R.string.no_ticket_tip);
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    }else {
                        listData.addAll(response.getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    // Any exception from missing response data is logged, and the list keeps its
                    // current state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int e, String message) {
                // Shows the message CommonUtil builds from the error code and server message, then
                // stops both animations. The page stays where load-more left it.
                ToastUtil.showCustomToast(CommonUtil.getMessageFromCode(e, message));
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
            // A malformed string is caught below as ParseException and gives false. Other
            // exception types are not caught in this method.
            SimpleDateFormat labSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long pastTime = labSdf.parse(timeStr).getTime() - System.currentTimeMillis();
            // 7 × 60 × 60 × 24 × 1000 = 604,800,000 ms, one week. Example: an expiry two days away
            // is about 172,800,000 ms, under the limit, so the result is true.
            long aweek = 7 * 60 * 60 * 24 * 1000;
            if (pastTime < aweek) {
                isLt = true;
            }
        }catch (ParseException e){
            e.printStackTrace();
        }
        return isLt;
    }



}
