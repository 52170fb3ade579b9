/*
 * Binds guard ranking rows that start after the top three. Each row gets a zero-padded rank,
 * nickname, converted contribution and avatar, plus a level badge shown only when active.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.career.GuardInfo;
import com.lanbebex.abouttoplay.mvp.presenter.GuardListPresenter;
import com.lanbebex.abouttoplay.utils.GlideUtil;

public class GuardListAdapter extends BaseQuickAdapter<GuardInfo, BaseViewHolder> {

    public GuardListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardInfo item) {

        // Adapter position 0 shows as rank 4, and position 5 as rank 9.
        int position = helper.getAdapterPosition() + 4;//撇去前面3名

        // Ranks below 10 get a leading zero: 4 becomes "04", while 12 stays "12".
        helper.setText(R.id.rank_tv, position < 10 ? "0" + position : position + "")
                .setText(R.id.nick_name_tv,item.getNickname())
                .setText(R.id.contribution_tv, GuardListPresenter.getConvertGuardContribution(item.getContribution()));

        if (!TextUtils.isEmpty(item.getAvatar()))
            GlideUtil.glidePrimary(mContext, item.getAvatar(), helper.getView(R.id.avatar_iv));

        // The badge needs levelActive equal to "T" and a non-empty picture. Otherwise it is set
        // GONE, which also clears a badge left on a recycled row.
        if (TextUtils.equals("T", item.getLevelActive()) && !TextUtils.isEmpty(item.getLevelPic())) {
            GlideUtil.glidePrimary(mContext, item.getLevelPic(), helper.getView(R.id.user_level_iv));
            helper.getView(R.id.user_level_iv).setVisibility(View.VISIBLE);
        } else
            helper.getView(R.id.user_level_iv).setVisibility(View.GONE);
    }
}
