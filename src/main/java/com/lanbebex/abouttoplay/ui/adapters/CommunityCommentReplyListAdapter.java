/*
 * Binds comment replies, each showing a nickname, time and date from the reply time, an avatar,
 * and a reply text that may be prefixed with a highlighted "@nickname: ". Avatar, nickname, text
 * and reply icon are registered as child-click targets for the owner's listener to handle.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentReplyInfo;
import com.lanbebex.abouttoplay.mvp.presenter.CommunityCommentReplyPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.CommunityInfoPresenter;
import com.lanbebex.abouttoplay.utils.GlideUtil;

public class CommunityCommentReplyListAdapter extends BaseQuickAdapter<CommunityNoteCommentReplyInfo, BaseViewHolder> {

    public CommunityCommentReplyListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityNoteCommentReplyInfo item) {
        // Layout position is used to toggle the divider line against the data size.
        final int position = helper.getLayoutPosition();
        helper.setText(R.id.nick_name_tv, item.getNickname())
                .setText(R.id.time_tv, CommunityInfoPresenter.covertDate(item.getReplyTime()))
                .setText(R.id.date_tv, CommunityCommentReplyPresenter.getDate(item.getReplyTime()))
                .setVisible(R.id.line, position != getData().size())
                .addOnClickListener(R.id.avatar_iv)
                .addOnClickListener(R.id.nick_name_tv)
                .addOnClickListener(R.id.text_tv)
                .addOnClickListener(R.id.reply_iv);
        // With an empty avatar URL nothing is loaded, so a recycled view keeps its previous image.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            GlideUtil.glidePrimary(mContext, item.getAvatar(), helper.getView(R.id.avatar_iv));
        }

        // A reply to another reply is prefixed with the target's nickname
        String nickName = "";
        if (TextUtils.equals("REPLY", item.getTargetType()) && !TextUtils.isEmpty(item.getTargetNickname())) {
            nickName = "@" + item.getTargetNickname() + ": ";
        }
        SpannableString replyContent = new SpannableString(nickName + item.getText());
        // Only the "@nickname: " prefix is coloured; for "@Amy: hi" the span covers indices 0 to
        // 6, and the reply text keeps its default colour.
        if (!TextUtils.isEmpty(nickName)) {
            replyContent.setSpan(new ForegroundColorSpan(Color.parseColor("#489EFD")), 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.text_tv, replyContent);
    }
}
