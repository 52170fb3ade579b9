/*
 * Shows a row of viewer avatars in a RecyclerView and reports the user id of a tapped avatar to a
 * listener set by the caller. The list passed to the constructor is used directly, and addAll
 * refills that same list before refreshing every row.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.LiveHomeUserListInfo;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveHomeProtectAdapter extends RecyclerView.Adapter<LiveHomeProtectAdapter.ProtectViewHolder>{
    /**
     * This is the caller's list itself, so addAll clears and refills the caller's list too.
     */
    private List<LiveHomeUserListInfo.ViewerBean> myData;
    private OnItemClickListener onItemClickListener;

    public LiveHomeProtectAdapter(ArrayList<LiveHomeUserListInfo.ViewerBean> protectList) {
        myData = protectList;
    }

    @NonNull
    @Override
    public ProtectViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ProtectViewHolder(View.inflate(viewGroup.getContext(), R.layout.kd_item_live_home_top_protect, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ProtectViewHolder protectViewHolder, final int i) {
        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(),myData.get(i).getAvatar(),protectViewHolder.iv_avatar);
        // A new click listener is attached on each bind. It captures the bind position and reads
        // the user at that position when tapped.
        protectViewHolder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnItemClickListener must have been called before any avatar is tapped, since
                // the listener is invoked without a null check.
                onItemClickListener.onItemClick(myData.get(i).getUserId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return myData.size();
    }

    public class ProtectViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView iv_avatar;

        public ProtectViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
        }
    }
    /**
     * Replaces the contents in place rather than swapping the reference, then refreshes all rows.
     */
    public void addAll(List<LiveHomeUserListInfo.ViewerBean> list){
        myData.clear();
        myData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Receives the user id of the tapped avatar.
     */
    public interface OnItemClickListener {
        void onItemClick(int userId);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
