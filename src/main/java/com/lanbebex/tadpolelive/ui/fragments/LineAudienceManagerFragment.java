/*
 * Shows the managers currently in a live program's room as a pull-to-refresh list, where each row
 * is built from the user's avatar, level icon, head hanger, noble icon, fan-team tag, badge icons
 * and pretty number. The program id arrives through setArguments. onResume and every
 * pull-to-refresh call getData, which requests page 1 of up to 20 users and replaces listData with
 * the response's manager list before notifying the adapter. The host must register a
 * ManagerIntentListener through setOnIntentListener before data arrives or a row is tapped,
 * because the success callback and row clicks both call it.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LineAudienceManagerFragment extends Fragment {

    /**
     * Created in onCreateView and used by getData's success callback; onResume runs after
     * onCreateView, so the adapter exists by the time the first response lands.
     */
    private RecyclerView.Adapter<MyViewHolder> adapter;
    /**
     * Shared by the adapter and getData; each successful response clears it and refills it with
     * the new manager list, so it never merges pages.
     */
    private ArrayList<LiveHomeUserListInfo.ManagerBean> listData = new ArrayList<>();
    private SmartRefreshLayout srl_refresh;
    private TextView tv_empty;
    private ManagerIntentListener intentListener;
    /**
     * Stays 0 when no arguments or no "programId" key were given, and is sent to the server
     * exactly as stored.
     */
    private int programId;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_layout_fragment_audience_left, container, false);

        RecyclerView rv_line_audience = view.findViewById(R.id.rv_line_audience);
        srl_refresh = view.findViewById(R.id.srl_refresh);
        tv_empty = view.findViewById(R.id.tv_empty);

        adapter = new RecyclerView.Adapter<MyViewHolder>() {

            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated with the application context and a null parent, so the item root's XML
                // layout_ attributes are not applied and the RecyclerView supplies default layout
                // params.
                return new MyViewHolder(View.inflate(KDApplicationOptions.getInstance().getApplicationContext(), R.layout.kd_item_line_list, null));
            }

            @Override
            public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
                LiveHomeUserListInfo.ManagerBean data = listData.get(position);
                // Rows are recycled, so the pretty number is hidden first; only the green-card or
                // positive-pretty-number branches below turn it back on.
                holder.prettyNum.setVisibility(View.GONE);
                // Any exception while binding is printed and the remaining steps of this row are
                // skipped, but the click listener below is still attached.
                try {
                    GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), data.getAvatar(), holder.roundedImageView);

                    ArrayList<LiveHomeUserListInfo.ManagerBean.LevelListBeanX> levelList = data.getLevelList();
                    Context context = KDApplicationOptions.getInstance().getApplicationContext();
                    // The last entry of the level list chooses the drawable "kd_user_level_N",
                    // with its value passed through CommonUtil.checkLevel with 38. An empty list
                    // gives resource 0. getIdentifier returns 0 for an
                    // unknown name, and image resource 0 shows nothing.
                    int levelResId = levelList.isEmpty() ? 0 : context.getResources().getIdentifier
                            ("kd_user_level_" + CommonUtil.checkLevel(levelList.get(levelList.size() - 1).getLevelValue(), 38),
                                    "drawable", context.getPackageName());
                    holder.iv_user_level.setImageResource(levelResId);

                    holder.nickname.setText(data.getNickName());
                    // Clears the noble and badge icons added while binding the previous user, so a
                    // recycled row does not stack old icons under new ones.
                    holder.ll_protect_level.removeAllViews();

                    // An empty head hanger clears the image with resource 0, so a recycled row
                    // does not keep another user's hanger.
                    if (!TextUtils.isEmpty(data.getHeadHanger())) {
                        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), data.getHeadHanger(), holder.iv_christmas_hat);
                    } else {
                        holder.iv_christmas_hat.setImageResource(0);
                    }

                    // Gets the value of the first ROYAL_LEVEL entry when CheckParamUtil.checkParam
                    // accepts the list; otherwise, or when no such entry exists, the value is -1
                    // and no noble icon is added.
                    int royalLevel = CheckParamUtil.checkParam(data.getLevelList()) ?
                            getRoyalLevel(levelList):-1;
                    // Limits the child count of ll_protect_level in the badge loop. Without a
                    // noble icon the loop breaks after the 7th badge (count 7 > 6). With a noble
                    // icon the limit is 5, so the row holds the noble icon plus 5 badges (count 6
                    // > 5).
                    int parseCount = 6 ;
                    if (royalLevel > 0){
                        parseCount --;
                        // Royal levels above 8 use the kd_noble_8 drawable; for example, 11
                        // becomes 8.
                        if (royalLevel > 8){
                            royalLevel = 8;
                        }
                        int nobleIdentifier = context.getResources()
                                .getIdentifier("kd_noble_" + royalLevel, "drawable", context.getPackageName());;

                        ImageView imageView = new ImageView(KDApplicationOptions.getInstance().getApplicationContext());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtil.dip2px(30f), AppUtil.dip2px(20f));
                        layoutParams.rightMargin = DimensionUtil.dp2px(context,5);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageResource(nobleIdentifier);
                        // Inserted at index 0 so the noble icon sits before every badge, with a
                        // 5dp gap on its right.
                        holder.ll_protect_level.addView(imageView,0);
                    }
                    // The fan-team tag is only updated when tag info is present and identity is
                    // not 10; a love level of -1 or lower hides the tag.
                    if (data.getLoveTeamTagInfo() != null && data.getIdentity() != 10 ) {
                        if (data.getLoveTeamTagInfo().getLoveLevelValue() > -1) {
                            if (holder.tv_love_level.getVisibility() == View.GONE) {
                                holder.tv_love_level.setVisibility(View.VISIBLE);
                            }
                            // The background comes from CommonUtil.getLevelResId with the
                            // "kd_love_level_" prefix, the love level and 30; the team name is
                            // drawn on top of it.
                            holder.tv_love_level.setBackgroundResource(CommonUtil.getLevelResId("kd_love_level_", data.getLoveTeamTagInfo().getLoveLevelValue(), 30));
                            holder.tv_love_level.setText(data.getLoveTeamTagInfo().getTeamName());
                        } else {
                            if (holder.tv_love_level.getVisibility() == View.VISIBLE) {
                                holder.tv_love_level.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Set only when a GREEN_CARD badge is reached before the loop breaks; the
                    // badge whose addition triggers the break is drawn, but its type is not
                    // checked.
                    boolean isGreenCard = false;
                    int prettyNum = 0;
                    for (LiveHomeUserListInfo.ManagerBean.BadgeListBeanX badge : data.getBadgeList()) {
                        ImageView imageView = new ImageView(KDApplicationOptions.getInstance().getApplicationContext());
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(AppUtil.dip2px(30f), AppUtil.dip2px(20f)));
                        holder.ll_protect_level.addView(imageView);
                        // Each badge gets a fresh 30x20dp ImageView appended after any noble icon;
                        // its icon is loaded by URL through GlideUtil.
                        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), badge.getGoodsIcon(), imageView);

                        if (holder.ll_protect_level.getChildCount() > parseCount){
                            break;
                        }
                        if (TextUtils.equals("GREEN_CARD",badge.getGoodsType())){
                            prettyNum = data.getPrettyNum();
                            isGreenCard = true;
                        }
                    }
                    // A green card shows the pretty number on the light green background even when
                    // it is 0. Without a green card, the number shows only if it is greater than
                    // 0.
                    if (isGreenCard){
                        if(holder.prettyNum.getVisibility() == View.GONE){
                            holder.prettyNum.setVisibility(View.VISIBLE);
                        }
                        holder.prettyNum.setBackgroundResource(R.drawable.kd_bg_green_card_light);
                        holder.prettyNum.setText(String.valueOf(prettyNum));
                    }else {
                        if (data.getPrettyNum() > 0) {
                            if (holder.prettyNum.getVisibility() == View.GONE) {
                                holder.prettyNum.setVisibility(View.VISIBLE);
                            }
                            holder.prettyNum.setText(String.valueOf(data.getPrettyNum()));
                        } else {
                            if (holder.prettyNum.getVisibility() == View.VISIBLE) {
                                holder.prettyNum.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set outside the try block so the row stays clickable even if binding failed; it
                // passes this row's user id to the listener.
                holder.cl_protect_list_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intentListener.managerItemClick(data.getUserId());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return listData.size();
            }
        };
        rv_line_audience.setLayoutManager(new LinearLayoutManager(KDApplicationOptions.getInstance().getApplicationContext()));
        rv_line_audience.setAdapter(adapter);
        // Load-more is off because getData always asks for page 1 with a count of 20; only
        // pull-to-refresh reloads.
        srl_refresh.setEnableLoadMore(false);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        return view;
    }

    /**
     * Looks up each row view once per holder so onBindViewHolder can reuse it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView roundedImageView;
        private TextView nickname, prettyNum,tv_love_level;
        private ImageView iv_user_level,iv_christmas_hat;
        private LinearLayout ll_protect_level;
        private ConstraintLayout cl_protect_list_root;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            roundedImageView = itemView.findViewById(R.id.iv_avatar);
            nickname = itemView.findViewById(R.id.tv_project_nickname);
            prettyNum = itemView.findViewById(R.id.tv_pretty_num);
            iv_user_level = itemView.findViewById(R.id.iv_user_level);
            ll_protect_level = itemView.findViewById(R.id.ll_protect_level);
            cl_protect_list_root = itemView.findViewById(R.id.cl_protect_list_root);
            tv_love_level = itemView.findViewById(R.id.tv_love_level);
            iv_christmas_hat = itemView.findViewById(R.id.iv_christmas_hat);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so the list is fresh when the user comes back to
        // it.
        getData();
    }

    /**
     * Scans in list order and returns the value of the first entry whose type is ROYAL_LEVEL; for
     * example, [WEALTH 12, ROYAL_LEVEL 3, ROYAL_LEVEL 5] gives 3, and a list with no such entry
     * gives -1.
     */
    private int getRoyalLevel(List<LiveHomeUserListInfo.ManagerBean.LevelListBeanX> levelList) {
        int level = -1;
        for (LiveHomeUserListInfo.ManagerBean.LevelListBeanX levelListBeanX :levelList){
            if (TextUtils.equals("ROYAL_LEVEL",levelListBeanX.getLevelType())){
                level = levelListBeanX.getLevelValue();
                break;
            }
        }
        return level;
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        // The request always asks for page 1 of 20 users with onlyTotal set to 0, scoped to this
        // fragment's programId.
        params.put("action", "room/getUserList");
        params.put("count", 20);
        params.put("onlyTotal",0);
        params.put("programId", programId);
        params.put("page", 1);
        ApiRequestManager.doGetLiveHomePeople(params)
                .subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<LiveHomeUserListInfo>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<LiveHomeUserListInfo> response) {
                        super.onSuccessResponse(response);
                        try {
                            // Stops the refresh spinner first, so it ends even if reading the
                            // response below throws.
                            srl_refresh.finishRefresh();
                            listData.clear();
                            listData.addAll(response.getData().getManager());
                            adapter.notifyDataSetChanged();
                            // Passes the size of the returned list as realCount and the server's
                            // managerCount as the second value; for example, 3 managers listed
                            // with managerCount 5 gives (3, 5).
                            intentListener.updateManagerNum(response.getData().getManager().size(), response.getData().getManagerCount());
                            // An empty list shows the "no online managers" text; a non-empty list
                            // hides it. Visibility is only changed when it differs from the
                            // target.
                            if (response.getData().getManager().size() <= 0) {
                                if (tv_empty.getVisibility() == View.GONE) {
                                    tv_empty.setText("暂无在线管理");
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (tv_empty.getVisibility() == View.VISIBLE) {
                                    tv_empty.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int errorCode, String errorMessage) {
                        super.onMergeFailedResponse(errorCode, errorMessage);
                        try {
                            srl_refresh.finishRefresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Implemented by the host: updateManagerNum receives each new count pair, and managerItemClick
     * receives the tapped manager's user id.
     */
    public interface ManagerIntentListener {
        void updateManagerNum(int realCount,int manageCount);
        void managerItemClick(int userId);
    }

    public void setOnIntentListener(ManagerIntentListener listener) {
        this.intentListener = listener;
    }

}
