/*
 * Fills each anchor row with nickname, level icon, avatar and remaining days, then adds the parts
 * that depend on which list the presenter reports: guard, love team or attention. The presenter is
 * only queried, never changed, so each bind follows whatever mode it reports at that moment, and
 * more than one mode can apply to the same row.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.profile.AnchorItem;
import com.lanbebex.tadpolelive.presenter.MyAnchorPresenter;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.lanbebex.tadpolelive.utils.chat.ChatUtil;

public class MyAnchorAdapter extends BaseQuickAdapter<AnchorItem, BaseViewHolder> {

    private MyAnchorPresenter mPresenter;

    public MyAnchorAdapter(int layoutResId, MyAnchorPresenter presenter) {
        super(layoutResId);
        this.mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorItem item) {
        // The level value maps to a drawable id through ChatUtil. In the chain below, setGone(id,
        // true) shows a view and false hides it, so the remaining-days text appears only in guard
        // or love-team mode, and the status text only when the live status equals "T".
        int currentLevel = ChatUtil.getAnchorLevelImage(item.getLevelValue());
        // 填充昵称和等级
        helper.setText(R.id.nickname_tv, item.getNickname())
                .setImageResource(R.id.level_iv, currentLevel)
                .setText(R.id.guard_retainday_tv, String.format("剩余%1$s天", "" + item.getSurplusDay()))
                .setGone(R.id.guard_retainday_tv, mPresenter.isGuard() || mPresenter.isLoveTeam())
                .setGone(R.id.status_tv, TextUtils.equals("T", item.getLiveStatus()));

        // 填充头像
        if (!TextUtils.isEmpty(item.getAvatar())) {
            // The avatar is loaded only when the item has a non-empty URL.
            GlideUtil.glidePrimary(mContext, item.getAvatar(), helper.getView(R.id.avatar_iv));
        }

        // In attention mode the follow button takes its text, colour and selected state from
        // item.isAttention(), and its clicks go to the adapter's item child click listener set by
        // the caller.
        if (mPresenter.isAttention()) {
            boolean isAttention = item.isAttention();
            helper.setText(R.id.attention_tv, isAttention ? "已关注" : "关注")
                    .setTextColor(R.id.attention_tv, Color.parseColor(isAttention ? "#1CD388" : "#FFFFFF"))
                    .setGone(R.id.attention_tv, true)
                    .addOnClickListener(R.id.attention_tv)
                    .getView(R.id.attention_tv)
                    .setSelected(isAttention);
        }

        // Love-team mode shows the team badge, with its background picked from the team level and
        // its label set to the team name.
        if (mPresenter.isLoveTeam()) {
            int teamLevelImage = ChatUtil.getLoveLevelImage(item.getTeamLevel());
            helper.setBackgroundRes(R.id.tv_love_level, teamLevelImage)
                    .setText(R.id.tv_love_level, item.getTeamName())
                    .setGone(R.id.tv_love_level, true)
                    .setText(R.id.guard_retainday_tv, String.format("剩余%1$s天", "" + item.getSurplusDay()));
        }
    }
}
