/*
 * Lists the account's mounts (goods type CAR) in a paged, pull-to-refresh RecyclerView and lets
 * the user switch which one is equipped. getData fetches pages, replacing listData on page 1 and
 * appending otherwise. While rows bind, the equipped row's goodsSn and name are copied into
 * usingSn and oldName. A tap on a row's button asks for confirmation through a dialog when usingSn
 * is set, and otherwise calls changeGoodsUseStatus directly.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyMountFragment extends BaseFragment {

    private SmartRefreshLayout srl_refresh;
    /**
     * 1-based page for getData. A value of 1 makes the handler replace listData, and higher values
     * append. Refresh resets it and load-more increments it.
     */
    private int page = 1;
    private ArrayList<PackageInfo.ListBean> listData;
    private RecyclerView.Adapter<MyMountViewHolder> adapter;
    private TextView tv_empty;

    public MyMountFragment(){
        listData = new ArrayList<>();
    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_layout_mount_list;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
    }

    @Override
    protected void initView() {

        RecyclerView rvMount = rootContentView.findViewById(R.id.rv_mount);

        srl_refresh = rootContentView.findViewById(R.id.srl_refresh);
        tv_empty = rootContentView.findViewById(R.id.tv_empty);
        adapter = new RecyclerView.Adapter<MyMountViewHolder>() {
            @NonNull
            @Override
            public MyMountViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                // Inflates against the parent with attachToRoot false. The row's layout params are
                // then resolved for the RecyclerView, which attaches the view itself.
                return new MyMountViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.kd_item_mount_list, viewGroup, false));
            }

            @Override
            public void onBindViewHolder(@NonNull MyMountViewHolder holder, int position) {
                final PackageInfo.ListBean bean = listData.get(position);
                holder.tv_name.setText(bean.getGoodsName());
                GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), bean.getPic(), holder.imageView);
                // Shows a fixed label and the expiry date on two lines.
                holder.time.setText("有效期：\n" + bean.getExpDate());
                // usingSn and oldName change only while an equipped row is bound. They therefore
                // hold the last equipped row bound since getData last reset usingSn.
                if (bean.isEquip()){
                    usingSn = bean.getGoodsSn();
                    oldName = bean.getGoodsName();
                }
                // Sets the in-use badge and the button's text, colour and background for this
                // row's state.
                changeUseStatus(bean.isEquip(), holder.using, holder.tv_mount_use);
                // A new listener is set on each bind and captures this row's bean, so a recycled
                // holder acts on the row it currently shows.
                holder.tv_mount_use.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With a known equipped mount, the change is confirmed first. Example: A
                        // (goodsSn 5) is equipped and bound, so usingSn = 5. Tapping B gives flag
                        // "T", a tip naming A, and on confirm a request with B's goodsSn and
                        // oldGoodsSn 5. Tapping A gives flag "F" and a tip that A will no longer
                        // show in live rooms.
                        if (usingSn > 0){
                            String equipFlag = "";
                            String tip = "";
                            if (bean.isEquip()){
                                equipFlag = "F";
                                tip = "停用后进入直播间将不会显示" + bean.getGoodsName();
                            }else {
                                equipFlag = "T";
                                tip = "启用后将停用当前正在使用的" + oldName;
                            }
                            // Final copy so the anonymous confirm listener can capture it.
                            final String equip = equipFlag;
                            // dialog is a field so the confirm listener below can dismiss the same
                            // instance.
                            dialog = DialogUtil.popupConfirmDialog(getActivity(),
                                    "温馨提示",
                                    tip,
                                    "",
                                    "",
                                    null,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The request is sent first and the dialog closed
                                            // after it. The list reload happens later, in the
                                            // request's success callback.
                                            changeGoodsUseStatus(equip, bean.getGoodsSn());
                                            dialog.dismiss();
                                        }
                                    }, false);
                            dialog.show();
                        }else {
                            // No equipped mount is known, so the toggle is sent without a dialog:
                            // "F" for an equipped row, "T" otherwise.
                            String equipFlag = "";
                            if (bean.isEquip()){
                                equipFlag = "F";
                            }else {
                                equipFlag = "T";
                            }
                            changeGoodsUseStatus(equipFlag, bean.getGoodsSn());
                        }

                    }
                });
            }

            @Override
            public int getItemCount() {
                return listData.size();
            }
        };
        rvMount.setLayoutManager(new LinearLayoutManager(KDApplicationOptions.getInstance().getApplicationContext()));
        rvMount.setAdapter(adapter);

        srl_refresh.setEnableLoadMore(true);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts at page 1 so the handler replaces the list.
                page = 1;
                getData();
            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before requesting so the handler appends the next page.
                page++;
                getData();
            }
        });
    }

    public class MyMountViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView;
        private TextView tv_name;
        private TextView time;
        private ImageView using;
        private TextView tv_mount_use;

        public MyMountViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_mount_head);
            tv_name = itemView.findViewById(R.id.tv_mount_name);
            time = itemView.findViewById(R.id.tv_mount_time);
            using = itemView.findViewById(R.id.iv_mount_using);
            tv_mount_use = itemView.findViewById(R.id.tv_mount_use);
        }
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData(){
        Map<String, Object> params = new HashMap<>();
        params.put("action", "user/myBag");
        // CAR limits the bag query to mounts; MyPackageFragment uses the same action with a
        // different goods type.
        params.put("goodsType", "CAR");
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
                    if (page == 1){
                        listData.clear();
                    }
                    // Empty first page: the cleared list is shown and tv_empty is made visible. No
                    // text is set here, so tv_empty keeps the text it already has.
                    if (page == 1 && response.getData().getList().size() <= 0){
                        if (tv_empty.getVisibility() == View.GONE){
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        listData.addAll(response.getData().getList());
                        // usingSn is reset before the notify, so the binds that follow record only
                        // an equipped row from the new data. On an empty first page it keeps its
                        // previous value.
                        usingSn = 0;
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int e, String message) {
                super.onMergeFailedResponse(e, message);
                if (srl_refresh!=null){
                    srl_refresh.finishLoadMore();
                    srl_refresh.finishRefresh();
                }
            }
        }));
    }

    /**
     * Confirmation dialog opened from a row tap. It is kept as a field so its own confirm listener
     * can dismiss it.
     */
    private Dialog dialog;
    /**
     * Sends the equip toggle for goodsSn. isUse is "T" to equip or "F" to unequip, and the same
     * value later picks the success toast.
     */
    private void changeGoodsUseStatus(final String isUse, int goodsSn){
        Map<String, Object> params = new HashMap<>();
        params.put("action", "goods/equipGoods");
        params.put("equip", isUse);
        params.put("goodsSn", goodsSn);
        params.put("goodsType", "CAR");
        // oldGoodsSn is sent only when an equipped mount is known, naming the one being replaced.
        // A value of 0 means none is known.
        if (usingSn > 0){
            params.put("oldGoodsSn", usingSn);
        }
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());

        ApiRequestManager.doChangeGoodsUse(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                super.onSuccessResponse(response);
                try {
                    // Reloads from the first page. The equipped state shown afterwards
                    // comes only from the reloaded data.
                    page = 1;
                    getData();
                    // The toast follows the flag that was sent, not the response body. A flag
                    // other than "F" or "T" shows no toast.
                    if (android.text.TextUtils.equals("F", isUse)){
                        ToastUtil.showToast("停用成功");
                    }else if (android.text.TextUtils.equals("T", isUse)){
                        ToastUtil.showToast("   启用成功");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int e, String message) {
                // Failure goes only to the superclass handler; the list is not reloaded.
                super.onMergeFailedResponse(e, message);
            }
        }));
    }

    /**
     * Applies the equipped look when status is true: badge visible and the stop label with
     * main-colour styling. When false, it hides the badge and shows the enable label in white on
     * the other background.
     */
    private void changeUseStatus(boolean status, ImageView using, TextView tv_mount_use){
        if (status){
            if (using.getVisibility() == View.GONE){
                using.setVisibility(View.VISIBLE);
            }
            tv_mount_use.setText("停用");
            tv_mount_use.setTextColor(KDApplicationOptions.getInstance().getApplicationContext().getResources().getColor(R.color.app_main_color));
            tv_mount_use.setBackgroundResource(R.drawable.kd_bg_6dp_main);
        }else {
            if (using.getVisibility() == View.VISIBLE){
                using.setVisibility(View.GONE);
            }
            tv_mount_use.setText("启用");
            tv_mount_use.setTextColor(KDApplicationOptions.getInstance().getApplicationContext().getResources().getColor(R.color.white));
            tv_mount_use.setBackgroundResource(R.drawable.kd_bg_private_send);
        }
    }

    /**
     * Name of the equipped mount, used in the tip shown when equipping a different one.
     */
    private String oldName;

    /**
     * goodsSn of the equipped mount as seen in bound rows. A value of 0 means none is known, which
     * skips the dialog and the oldGoodsSn parameter.
     */
    private int usingSn = 0;
}
