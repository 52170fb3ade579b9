/*
 * Binds ranking rows with a rank number, nickname, formatted score, avatar and an optional level
 * icon; avatar clicks go to the adapter's child click listener.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.career.RankInfo;
import com.lanbebex.abouttoplay.mvp.presenter.GuardListPresenter;
import com.lanbebex.abouttoplay.utils.GlideUtil;

public class RankListAdapter extends BaseQuickAdapter<RankInfo, BaseViewHolder> {
    public RankListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankInfo item) {
        // Rows start at rank 4, so adapter position 0 shows "04", position 5 shows "09" and
        // position 6 shows "10".
        int i = helper.getAdapterPosition() + 4;
        helper.setText(R.id.rank_tv, i < 10 ? "0" + i : i + "")
                .setText(R.id.nick_name_tv, item.getNickName())
                .setText(R.id.contribution_tv, GuardListPresenter.getConvertGuardContribution(item.getScore()))
                .addOnClickListener(R.id.avatar_iv);
        if (!TextUtils.isEmpty(item.getAvatar())) {
            GlideUtil.glidePrimary(mContext, item.getAvatar(),
                    helper.getView(R.id.avatar_iv));
        }
        // The level icon appears only when levelActive is "T" and a picture URL exists. The else
        // branch hides it so a recycled row does not keep an earlier icon.
        if(TextUtils.equals("T", item.getLevelActive()) && !TextUtils.isEmpty(item.getLevelPic())){
            GlideUtil.glidePrimary(mContext, item.getLevelPic(), ((ImageView) helper.getView(R.id.user_level_iv)));
            helper.getView(R.id.user_level_iv).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.user_level_iv).setVisibility(View.GONE);
        }
    }
}
