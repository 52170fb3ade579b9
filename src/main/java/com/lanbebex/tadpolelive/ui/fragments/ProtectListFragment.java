/*
 * Shows the online guards of one program in a list that can be refreshed and paged. Each load
 * first requests the room's user list to collect the ids of guards flagged online, and only then
 * requests a page of the guard list, keeping just the entries whose user id is in that id list.
 * The page counter, the online id list and the row list are fields shared by the refresh,
 * load-more and resume handlers and the two response callbacks. The host passes programId through
 * the arguments and receives taps through OnIntentListener.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.LiveHomeProtectInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeUserListInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.CheckParamUtil;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DimensionUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProtectListFragment extends Fragment{
    private RecyclerView.Adapter<MyViewHolder> adapter;
    private SmartRefreshLayout srl_layout;
    /**
     * One-based page number sent with the guard list request; reset to 1 by refresh and resume,
     * raised by load-more.
     */
    private int page = 1;
    private int programId;
    /**
     * Rows the adapter binds; cleared only when page 1 arrives, so later pages append to it.
     */
    private ArrayList<LiveHomeProtectInfo.ListBean> listData = new ArrayList<>();
    private OnIntentListener onIntentListener;
    /**
     * User ids of guards flagged online, rebuilt by each successful user list response and used to
     * filter the guard list.
     */
    private ArrayList<Integer> userIdList = new ArrayList<>();
    /**
     * Shows the online id count over the server's total count.
     */
    private TextView num_tv;
    private TextView tv_empty;

    /**
     * 设置参数
     *
     * @param bundle
     */
    @Override
    public void setArguments(@Nullable Bundle bundle) {
        super.setArguments(bundle);
        if(bundle != null){
            // A bundle without the key gives 0; a null bundle leaves programId unchanged.
            programId = bundle.getInt("programId",0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View root = inflater.inflate(R.layout.kd_dialog_protect_list,viewGroup,false);
        RecyclerView rv_project_list = (RecyclerView) root.findViewById(R.id.rv_project_list);
        srl_layout = (SmartRefreshLayout) root.findViewById(R.id.srl_layout);
        ImageView openProjectView = root.findViewById(R.id.iv_open_project);
        num_tv = root.findViewById(R.id.tv_num);
        tv_empty = root.findViewById(R.id.tv_empty);
        rv_project_list.setLayoutManager(new LinearLayoutManager(KDApplicationOptions.getInstance().getApplicationContext()));
        // The adapter reads listData directly, so each change to listData must be followed by
        // notifyDataSetChanged, as the guard list callback does.
        adapter = new RecyclerView.Adapter<MyViewHolder>(){
            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return new MyViewHolder(View.inflate(KDApplicationOptions.getInstance().getApplicationContext(),R.layout.kd_item_protect_list,null));
            }

            @Override
            public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
                LiveHomeProtectInfo.ListBean listBean = listData.get(i);
                GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(),listBean.getAvatar(),myViewHolder.roundedImageView);
                myViewHolder.nickname.setText(listBean.getNickname());
                myViewHolder.time.setText("剩余"+listBean.getSurplusDay()+"天");
                ArrayList<LiveHomeProtectInfo.ListBean.LevelListBean> level = listBean.getLevelList();
                // The last entry of the level list is taken as the user level; a missing or empty
                // list gives 0. This line is outside the try block below.
                int i1 = level == null || level.isEmpty() ? 0 : level.get(level.size() - 1).getLevelValue();
                Context context = KDApplicationOptions.getInstance().getApplicationContext();
                // The drawable is looked up by name at run time; getIdentifier returns 0 when no
                // drawable of that name exists.
                int rid = context.getResources().getIdentifier("kd_user_level_" + CommonUtil.checkLevel(i1, 38), "drawable", context.getPackageName());
                myViewHolder.iv_user_level.setImageResource(rid);
                // Holders are recycled, so badges added for an earlier row must be removed before
                // this row's badges are added.
                myViewHolder.ll_protect_level.removeAllViews();
                myViewHolder.iv_year_protect.setVisibility(listBean.getIsGuardYear() == 1 ? View.VISIBLE : View.GONE);
                // Stays -1 unless the level list passes checkParam and holds a ROYAL_LEVEL entry.
                int royalLevel = -1;
                if (CheckParamUtil.checkParam(listBean.getLevelList()))
                    royalLevel = getRoyalLevel(level);
                // Badge slots left after the pretty-number and royal icons: with both present
                // maxChild is 4, with neither it is 6.
                int maxChild = 6 - ((listBean.getPrettyNum() > 0 ? 1 : 0) + (royalLevel > 0 ? 1 : 0));
                try {
                    if (listBean.getPrettyNum() > 0) {
                        ImageView prettyNumberImg = new ImageView(KDApplicationOptions.getInstance().getApplicationContext());
                        prettyNumberImg.setLayoutParams(new LinearLayout.LayoutParams(AppUtil.dip2px(30), AppUtil.dip2px(20)));
                        prettyNumberImg.setImageResource(R.drawable.kd_ic_pretty_number);
                        myViewHolder.ll_protect_level.addView(prettyNumberImg);
                    }

                    if (royalLevel > 0) {
                        // Values above 8 use the kd_noble_8 drawable, so a royal level of 10 shows
                        // the same icon as 8.
                        if (royalLevel > 8)
                            royalLevel = 8;
                        int nobleRes = context.getResources()
                                .getIdentifier("kd_noble_" + royalLevel, "drawable", context.getPackageName());
                        ImageView img = new ImageView(KDApplicationOptions.getInstance().getApplicationContext());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtil.dip2px(30), AppUtil.dip2px(20));
                        layoutParams.rightMargin = DimensionUtil.dp2px(context, 5);
                        img.setLayoutParams(layoutParams);
                        img.setImageResource(nobleRes);
                        myViewHolder.ll_protect_level.addView(img);
                    }
                    // The year icon is added outside the maxChild budget; it gets a local drawable
                    // first and Glide then loads the picture built from guardYearPicId into it.
                    if (listBean.getIsGuardYear() > 0) {
                        ImageView img = new ImageView(KDApplicationOptions.getInstance().getApplicationContext());
                        img.setLayoutParams(new LinearLayout.LayoutParams(AppUtil.dip2px(30), AppUtil.dip2px(20)));
                        img.setImageResource(R.drawable.kd_ic_pretty_number);
                        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), CommonUtil.buildGiftResourceUrl(listBean.getGuardYearPicId(), "jpg"), img);
                        myViewHolder.ll_protect_level.addView(img);
                    }
                    if (CheckParamUtil.checkParam(listBean.getBadgeList()))
                        for (LiveHomeProtectInfo.ListBean.BadgeListBean badgeListBean : listBean.getBadgeList()) {
                            ImageView imageView = new ImageView(KDApplicationOptions.getInstance().getApplicationContext());
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(AppUtil.dip2px(30), AppUtil.dip2px(20)));
                            myViewHolder.ll_protect_level.addView(imageView);
                            GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), CommonUtil.buildGiftResourceUrl(badgeListBean.getGoodsPicId(), "jpg"), imageView);
                            // The count is checked after a badge is added, so one badge beyond
                            // maxChild gets in: with pretty and royal icons present, three badges
                            // are added and the row ends with five children.
                            if (myViewHolder.ll_protect_level.getChildCount() > maxChild) {
                                break;
                            }
                        }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                myViewHolder.cl_protect_list_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is not null-checked, so setOnIntentListener must have been
                        // called before any row is tapped.
                        onIntentListener.openUserInfoCard(listBean.getUserId());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return listData.size();
            }

        };
        rv_project_list.setAdapter(adapter);


        srl_layout.setEnableLoadMore(true);
        srl_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getUserListData();
            }
        });
        srl_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request and not lowered if it fails, so the next
                // load-more skips that page.
                page ++;
                getUserListData();
            }
        });
        openProjectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs the listener set, as for the row click.
                onIntentListener.openProtect();
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume.
        page = 1;
        getUserListData();
    }

    /**
     * 获取所有的守护数据
     */
    private void getAllProtectData() {
        // Requests one page of 20 guards for the program; the page field decides whether the
        // result replaces or extends the list.
        HashMap<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("action", "user/guardSelfList");
        stringObjectMap.put("programId", programId);
        stringObjectMap.put("page", page);
        stringObjectMap.put("pageSize", 20);
        ApiRequestManager.doGetLiveHomeProtect(stringObjectMap).subscribe(
                new ApiSubscriberObserver(new OnResponseListener<ApiResponse<LiveHomeProtectInfo>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<LiveHomeProtectInfo> response) {
                        super.onSuccessResponse(response);
                        try {
                            // Both spinners are stopped whichever gesture started the load.
                            if(srl_layout != null){
                                srl_layout.finishLoadMore();
                                srl_layout.finishRefresh();
                            }
                            // With 3 online ids and a total count of 20 the text reads "3/20".
                            num_tv.setText(userIdList.size() + "/" + response.getData().getTotalCount());
                            if(page == 1){
                                // Clearing before the checks below keeps a first page from
                                // stacking on rows from an earlier load.
                                listData.clear();
                            }
                            // On the first page with no online ids, the empty view is shown and
                            // the adapter is notified of the cleared list.
                            if(page == 1 && userIdList.size() <= 0){
                                if(tv_empty.getVisibility() == View.GONE)
                                    tv_empty.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            }else{
                                // On later pages with no online ids nothing is added and the empty
                                // view keeps its state.
                                if(userIdList.size() > 0){
                                    tv_empty.setVisibility(View.GONE);
                                    List<LiveHomeProtectInfo.ListBean> list = response.getData().getList();
                                    // The outer loop runs over the online ids, so rows follow the
                                    // id order rather than the server order, and an id listed
                                    // twice adds its row twice.
                                    for(int i = 0;i < userIdList.size();i++){
                                        for(int j = 0;j < list.size();j++){
                                            LiveHomeProtectInfo.ListBean data = list.get(j);
                                            if(userIdList.get(i) == data.getUserId()){
                                                listData.add(data);
                                            }
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int i, String s) {
                        super.onMergeFailedResponse(i, s);
                        // A failed guard list request only stops the spinners; rows and counts
                        // stay as they were.
                        if(srl_layout != null){
                            srl_layout.finishLoadMore();
                            srl_layout.finishRefresh();
                        }
                    }
                }));
    }

    private void getUserListData(){
        HashMap<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("action", "room/getUserList");
        stringObjectMap.put("onlyTotal", 0);
        stringObjectMap.put("programId", programId);
        ApiRequestManager.doGetLiveHomePeople(stringObjectMap).subscribe(
                new ApiSubscriberObserver(new OnResponseListener<ApiResponse<LiveHomeUserListInfo>>() {
                    /**
                     * 回调成功的响应数据
                     *
                     * @param response 响应的数据
                     */
                    @Override
                    public void onSuccessResponse(ApiResponse<LiveHomeUserListInfo> response) {
                        super.onSuccessResponse(response);
                        try {
                            // Cleared before refilling so guards who went offline drop out of the
                            // filter.
                            userIdList.clear();
                            List<LiveHomeUserListInfo.GuardBean> guardBeanList = response.getData().getGuard();
                            for(int i = 0;i < guardBeanList.size();i++){
                                // Only guards whose isOnline equals 1 are kept.
                                if(guardBeanList.get(i).getIsOnline() == 1){
                                    userIdList.add(guardBeanList.get(i).getUserId());
                                }
                            }
                            // The guard list is requested only after the id list is rebuilt,
                            // because its callback filters on those ids.
                            getAllProtectData();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int i, String s) {
                        super.onMergeFailedResponse(i, s);
                        // The guard list still loads on failure, filtered by the ids left from the
                        // last successful response, or by none at first.
                        getAllProtectData();
                    }
                }));
    }

    public void setOnIntentListener(OnIntentListener onIntentListener){
        this.onIntentListener = onIntentListener;
    }

    /**
     * Caches the item layout's views so binding does not search the view tree for each row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        private RoundedImageView roundedImageView;
        private TextView nickname;
        private TextView time;
        private ImageView iv_user_level;
        private LinearLayout ll_protect_level;
        private ConstraintLayout cl_protect_list_root;
        private ImageView iv_year_protect;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            roundedImageView = (RoundedImageView) itemView.findViewById(R.id.iv_avatar);
            nickname = (TextView) itemView.findViewById(R.id.tv_project_nickname);
            time = (TextView) itemView.findViewById(R.id.tv_project_date);
            iv_user_level = (ImageView) itemView.findViewById(R.id.iv_user_level);
            ll_protect_level = (LinearLayout) itemView.findViewById(R.id.ll_protect_level);
            cl_protect_list_root = itemView.findViewById(R.id.cl_protect_list_root);
            iv_year_protect = (ImageView) itemView.findViewById(R.id.iv_year_protect);
        }
    }

    /**
     * 查找贵族等级
     * @param levelList
     * @return
     */
    private int getRoyalLevel(List<LiveHomeProtectInfo.ListBean.LevelListBean> levelList) {
        // Returns the value of the first entry whose type equals ROYAL_LEVEL; TextUtils.equals
        // also accepts a null type. Returns -1 when no entry matches.
        for (LiveHomeProtectInfo.ListBean.LevelListBean levelBean : levelList)
        if (TextUtils.equals("ROYAL_LEVEL", levelBean.getLevelType())) {
            return levelBean.getLevelValue();
        }
        return -1;
    }

    /**
     * Implemented by the host to open a user's info card for a tapped row and to open the protect
     * screen from the header button.
     */
    public interface OnIntentListener{
        void openUserInfoCard(int userId);

        void openProtect();
    }
}
