/*
 * Shows the hourly top list as a row of avatars in a RecyclerView, marking the last entry with a
 * badge and a highlighted border. Tapping any row opens the same web page in KDWebViewActivity
 * using the context given to the constructor. Inflation and image loading use the application
 * context.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.business.manager.AppDataManager;
import com.lanbebex.tadpolelive.entity.server.HotLiveInfo;
import com.lanbebex.tadpolelive.ui.activities.KDWebViewActivity;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class HourListAdapter extends RecyclerView.Adapter<HourListAdapter.HourListViewHolder> {
    private ArrayList<HotLiveInfo.TopList> myData;
    /**
     * Used only to start the web activity when a row is tapped.
     */
    private Context mContext;
    public HourListAdapter(ArrayList<HotLiveInfo.TopList> myData, Context context) {
        this.myData = myData;
        this.mContext = context;
    }



    @NonNull
    @Override
    public HourListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new HourListViewHolder(LayoutInflater.from(KDApplicationOptions.getInstance().getApplicationContext()).inflate(R.layout.kd_item_hour_list,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull HourListViewHolder holder, int i) {
        HotLiveInfo.TopList topList = myData.get(i);
        int size = myData.size();
        // Only the last position gets the badge: with three entries, index 2 shows it and indices
        // 0 and 1 hide it. Both branches set visibility and border, because a recycled holder
        // keeps whatever the previous bind left.
        if (i == size-1){
            holder.first.setVisibility(View.VISIBLE);
            holder.avatar.setBorderColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_fd5a88));
        }else {
            holder.first.setVisibility(View.GONE);
            holder.avatar.setBorderColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.white));
        }
        // The avatar URL is built by CommonUtil.buildAvatarResourceUrl from the user id and the
        // last update time.
        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(),
                CommonUtil.buildAvatarResourceUrl(topList.getUserId(),topList.getLastUpdateTime()),holder.avatar);
    }

    @Override
    public int getItemCount() {
        return myData.size();
    }

    public class HourListViewHolder extends RecyclerView.ViewHolder{
        private RoundedImageView avatar;
        private ImageView first;
        public HourListViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_hour_avatar);
            first = itemView.findViewById(R.id.iv_first_title);
            // The listener is set once per holder and ignores the position, so every row opens the
            // same page. The URL is read from AppDataManager at tap time, not at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KDWebViewActivity.startActivity(mContext,"头条小时榜", AppDataManager.getInstance().getHtmlInfo().getTopRankH5());
                }
            });
        }
    }
}
