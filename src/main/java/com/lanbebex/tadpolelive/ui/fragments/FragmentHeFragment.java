/*
 * Shows the current user's synthesis recipes as a paged list and lets them combine fragments once
 * every requirement in a recipe is met. getSyntheticList fetches pages of 10 using the shared page
 * counter: pull-to-refresh resets it to 1, and load-more increments it before fetching. A page-1
 * response replaces the rows and later pages append to them. Each row lists its required fragments
 * as held/needed and turns its button active only when all are satisfied. Tapping an active button
 * calls heFragment, which on success goes back to page 1 and reloads the list.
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
import com.lanbebex.tadpolelive.entity.server.profile.SyntheticListInfo;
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

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentHeFragment extends BaseFragment {

    /**
     * One-based page sent with every list request; refresh and a successful synthesis set it to 1,
     * load-more increments it before the call.
     */
    private int page = 1;
    /**
     * Rows backing the adapter; the success callback clears them only for page 1 and otherwise
     * appends the new page.
     */
    private ArrayList<SyntheticListInfo.ListBean> syntheticListData = new ArrayList<>();
    private RecyclerView.Adapter<MyViewHolder> adapter;
    private SmartRefreshLayout srl_refresh;
    private TextView tv_empty;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_layout_package_list;
    }

    @Override
    protected void initData() {
        // The first fetch runs with page still at its initial value 1.
        getSyntheticList();
    }

    @Override
    protected void initView() {
        RecyclerView rv = rootContentView.findViewById(R.id.rv_ticket);
        srl_refresh = rootContentView.findViewById(R.id.srl_refresh);
        tv_empty = rootContentView.findViewById(R.id.tv_empty);

        adapter = new RecyclerView.Adapter<MyViewHolder>() {
            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return new MyViewHolder(View.inflate(KDApplicationOptions.getInstance().getApplicationContext(), R.layout.kd_item_he_fragment, null));
            }

            @Override
            public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

                // The row's image comes from the first entry of the recipe's goods list.
                final SyntheticListInfo.ListBean listBean = syntheticListData.get(i);
                GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), listBean.getGoodsDto().get(0).getPic(), myViewHolder.imageView);
                myViewHolder.tv_name.setText(listBean.getCompositionName());
                SyntheticListInfo.ListBean.DetailDtoBean bean;
                // One flag per required fragment, set to 1 when the held count reaches the needed
                // count; summing them into num tells whether every requirement is met.
                int[] is = new int[listBean.getDetailDto().size()];
                StringBuilder stringBuilder = new StringBuilder();
                int num = 0;
                // Each requirement adds a "name held/needed" line, e.g. a fragment held 3 of 2
                // needed, giving "name 3/2".
                for (int k = 0; k < listBean.getDetailDto().size(); k++) {
                    bean = listBean.getDetailDto().get(k);
                    stringBuilder.append(bean.getDebrisName());
                    stringBuilder.append(" ");
                    stringBuilder.append(bean.getDebrisNum());
                    stringBuilder.append("/");
                    stringBuilder.append(bean.getDebrisNeedNum());
                    stringBuilder.append("\n");
                    if (bean.getDebrisNum() >= bean.getDebrisNeedNum()) {
                        is[k] = 1;
                    }
                }
                myViewHolder.description.setText(stringBuilder);
                for (int j : is) {
                    num += j;
                }
                // All flags set means the recipe can be combined; e.g. flags {1,0} give num 1
                // against length 2, so the row is greyed. A recipe with no detail entries has
                // length 0 and num 0, so it counts as complete.
                if (num == is.length) {
                    myViewHolder.description.setTextColor(KDApplicationOptions.getInstance().getApplicationContext().getResources().getColor(R.color.app_main_color));
                    myViewHolder.isHe.setBackgroundResource(R.drawable.kd_bg_private_send);
                } else {
                    myViewHolder.description.setTextColor(KDApplicationOptions.getInstance().getApplicationContext().getResources().getColor(R.color.color_99));
                    myViewHolder.isHe.setBackgroundResource(R.drawable.kd_shape_bg_disnable);
                }
                // The count is copied into a final local for the listener, which checks it again,
                // so tapping a greyed button sends nothing.
                final int finalValue = num;
                myViewHolder.isHe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (finalValue == is.length)
                            heFragment(listBean.getCompositionId());
                    }
                });

            }

            @Override
            public int getItemCount() {
                return syntheticListData.size();
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(KDApplicationOptions.getInstance().getApplicationContext()));
        rv.setAdapter(adapter);
        srl_refresh.setEnableLoadMore(true);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so the success callback clears the old rows before
                // adding new ones.
                page = 1;
                getSyntheticList();
            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the response is treated as an
                // append.
                page++;
                getSyntheticList();
            }
        });
    }

    private void getSyntheticList() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The action key picks the server endpoint; page and pageSize 10 select the slice for this
        // user.
        hashMap.put("action", "user/getSyntheticList");
        hashMap.put("page", page);
        hashMap.put("pageSize", 10);
        hashMap.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        ApiRequestManager.doQuerySyntheticList(hashMap).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<SyntheticListInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<SyntheticListInfo> response) {
                super.onSuccessResponse(response);
                try {
                    // Both spinners are stopped whichever gesture started the request.
                    if (srl_refresh != null) {
                        srl_refresh.finishLoadMore();
                        srl_refresh.finishRefresh();
                    }
                    // Only a first-page response discards existing rows, so load-more keeps
                    // earlier pages.
                    if (page == 1) {
                        syntheticListData.clear();
                    }
                    // An empty first page still notifies the adapter so cleared rows disappear,
                    // then shows the empty-state text if it was hidden.
                    if (page == 1 && response.getData().getList().size() <= 0) {
                        adapter.notifyDataSetChanged();
                        if (tv_empty.getVisibility() == View.GONE) {
                            tv_empty.setText("您暂无碎片");
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        syntheticListData.addAll(response.getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Any exception here, such as missing response data, is printed and the list
                    // keeps whatever it held after the clear.
                    e.printStackTrace();
                }

            }

            @Override
            public void onMergeFailedResponse(int error, String msg) {
                // Failures show a server-derived message and stop both spinners so the layout is
                // not left loading.
                ToastUtil.showCustomToast(CommonUtil.getMessageFromCode(error, msg));
                if (srl_refresh != null) {
                    srl_refresh.finishLoadMore();
                    srl_refresh.finishRefresh();
                }
            }
        }));
    }

    /**
     * Sends the recipe's composition id and user id; on success it shows a toast and reloads from
     * page 1 so held counts reflect the combination.
     */
    private void heFragment(int id) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", "user/debrisSynthetic");
        hashMap.put("compositionId", id);
        hashMap.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        ApiRequestManager.doHeDebrisSynthetic(hashMap).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                ToastUtil.showCustomToast("合成成功");
                page = 1;
                getSyntheticList();
            }

            @Override
            public void onMergeFailedResponse(int error, String msg) {
                ToastUtil.showCustomToast(CommonUtil.getMessageFromCode(error, msg));
            }
        }));
    }

    /**
     * Holds one row's views; isHe is the combine button whose background and click handling
     * onBindViewHolder sets.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView tv_name, description;
        private ImageView imageView;
        private TextView isHe;


        public MyViewHolder(@NonNull View v) {
            super(v);
            imageView = v.findViewById(R.id.iv_head);
            tv_name = v.findViewById(R.id.tv_package_goods_name);
            description = v.findViewById(R.id.tv_package_goods_time);
            isHe = v.findViewById(R.id.tv_package_goods_num);
        }
    }
}
