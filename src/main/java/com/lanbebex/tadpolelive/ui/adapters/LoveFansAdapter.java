/*
 * Binds a list of fan entries to RecyclerView rows, each showing a rank number, nickname, avatar,
 * level badge and score. The adapter keeps the caller's list and reads it by position on every
 * bind. The team name set through setmTeamName is written onto every level badge. Rows whose user
 * id is not positive are drawn as placeholders with a default avatar and no level or score.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.LoveFansInfo;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class LoveFansAdapter extends RecyclerView.Adapter<LoveFansAdapter.LoveFansViewHolder> {
    private List<LoveFansInfo.ListBean> myData;

    private String mTeamName;

    public LoveFansAdapter(List<LoveFansInfo.ListBean> data) {
        this.myData = data;
    }

    @NonNull
    @Override
    public LoveFansViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.kd_item_adapter_fans, viewGroup, false);
        return new LoveFansViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final LoveFansViewHolder loveFansViewHolder, final int i) {
        // Holders are recycled and the placeholder branch below hides this view, so it is shown
        // again here before the branch is chosen; the level badge is restored the same way inside
        // the user branch.
        loveFansViewHolder.tv_fans_value.setVisibility(View.VISIBLE);
        final LoveFansInfo.ListBean item = myData.get(i);
        // Rank numbers start at 4, not 1: position 0 shows "4" and position 2 shows "6".
        loveFansViewHolder.tv_fans_number.setText((i+4)+"");
        loveFansViewHolder.tv_fans_nickname.setText(item.getNickname());
        if (item.getUserId() > 0){
            GlideUtil.glidePrimary(
                    KDApplicationOptions.getInstance().getApplicationContext(),
                    CommonUtil.buildAvatarResourceUrl(item.getUserId(), item.getLastUpdateTime()),
                    loveFansViewHolder.riv_fans_avatar);
            // The badge background comes from the "kd_love_level_" resource family, picked by the
            // item's love level, with 30 passed through to the lookup.
            loveFansViewHolder.tv_fans_level.setBackgroundResource(CommonUtil.getLevelResId("kd_love_level_", item.getLoveLevel(), 30));
            // Shows whichever team name was last set; setmTeamName does not refresh rows, so rows
            // already bound keep the old name until they are bound again.
            loveFansViewHolder.tv_fans_level.setText(mTeamName);
            loveFansViewHolder.tv_fans_value.setText("亲密值:" + item.getScore());
            if (loveFansViewHolder.tv_fans_level.getVisibility() == View.GONE) {
                loveFansViewHolder.tv_fans_level.setVisibility(View.VISIBLE);
            }
        }else {
            loveFansViewHolder.tv_fans_value.setVisibility(View.GONE);
            loveFansViewHolder.tv_fans_level.setVisibility(View.GONE);
            loveFansViewHolder.riv_fans_avatar.setImageResource(R.drawable.kd_ic_default_avatar);
        }
    }

    @Override
    public int getItemCount() {
        return myData.size();
    }

    /**
     * Call this before the list is bound, or refresh the adapter afterwards, for the name to reach
     * rows already on screen.
     */
    public void setmTeamName(String mTeamName) {
        this.mTeamName = mTeamName;
    }

    public class LoveFansViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_fans_number;
        private TextView tv_fans_nickname;
        private TextView tv_fans_value;
        private RoundedImageView riv_fans_avatar;
        private TextView tv_fans_level;

        public LoveFansViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_fans_number = (TextView) itemView.findViewById(R.id.tv_fans_number);
            tv_fans_nickname = (TextView) itemView.findViewById(R.id.tv_fans_nickname);
            tv_fans_value = (TextView) itemView.findViewById(R.id.tv_fans_value);
            riv_fans_avatar = (RoundedImageView) itemView.findViewById(R.id.riv_fans_avatar);
            tv_fans_level = (TextView) itemView.findViewById(R.id.tv_fans_level);
        }
    }
}
