/*
 * Shows a ranking list of room contributors in a RecyclerView, reading the constructor's list
 * directly on every count and bind, so the caller must notify the adapter after changing that
 * list. Each row gets a rank number, nickname, avatar, level badge and a formatted contribution
 * value.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomRankInfo;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ContributeListAdapter extends RecyclerView.Adapter<ContributeListAdapter.ContributeViewHolder>{

    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder always see the caller's
     * current contents.
     */
    private List<RoomRankInfo.ListBean> myData;
    public ContributeListAdapter(List<RoomRankInfo.ListBean> myData){
        this.myData = myData;
    }
    @NonNull
    @Override
    public ContributeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ContributeViewHolder(View.inflate(viewGroup.getContext(), R.layout.kd_item_contribute_rv,null));
    }

    @Override
    public void onBindViewHolder(@NonNull ContributeViewHolder holder, int i) {
        RoomRankInfo.ListBean listBean = myData.get(i);
        // Numbering starts at 4: the item at position 0 shows "4" and position 1 shows "5".
        holder.contribute_no.setText((i+4)+"");
        holder.contribute_nickname.setText(listBean.getNickname());
        // Avatar loading uses the application context rather than the row's view context.
        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), listBean.getAvatar(), holder.contribute_avatar);
        Context applicationContext = KDApplicationOptions.getInstance().getApplicationContext();
        // The badge drawable is looked up by name at run time, built from "kd_user_level_" plus
        // the value CommonUtil.checkLevel returns for the user's level and 38. getIdentifier
        // returns 0 when no drawable has that name.
        int resId = applicationContext.getResources().getIdentifier(
                "kd_user_level_"+CommonUtil.checkLevel(listBean.getLevel(),38),
                "drawable", applicationContext.getPackageName());
        holder.contribute_level.setImageResource(resId);
        // The contribution value is formatted by CommonUtil.getConvertWanUnit with the "0.0"
        // pattern.
        holder.contribute_money.setText(CommonUtil.getConvertWanUnit(listBean.getValue(),"0.0"));
    }

    @Override
    public int getItemCount() {
        return myData.size();
    }

    /**
     * Caches the five row views once per holder, so binding does not repeat the findViewById
     * lookups.
     */
    public class ContributeViewHolder extends RecyclerView.ViewHolder{
        private TextView contribute_no,contribute_nickname,contribute_money;
        private RoundedImageView contribute_avatar;
        private ImageView contribute_level;
        public ContributeViewHolder(@NonNull View itemView) {
            super(itemView);
            contribute_no = itemView.findViewById(R.id.tv_contribute_no);
            contribute_nickname = itemView.findViewById(R.id.tv_contribute_nickname);
            contribute_money = itemView.findViewById(R.id.tv_contribute_money);
            contribute_avatar = itemView.findViewById(R.id.riv_contribute_avatar);
            contribute_level = itemView.findViewById(R.id.iv_contribute_level);
        }
    }
}
