/*
 * Binds comment rows on a community note: the author, the converted comment time, favor state and
 * counts, the comment text and a nested list of replies. Taps on the avatar, name, favor and reply
 * controls go through the adapter library's child-click mechanism. A tap on a nested reply is
 * instead forwarded through the adapter's own OnClickListener, together with the parent comment.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.im.emoji.MoonUtil;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentReplyInfo;
import com.lanbebex.abouttoplay.mvp.presenter.CommunityInfoPresenter;
import com.lanbebex.abouttoplay.ui.views.community.CommunityCommentReplyesView;
import com.lanbebex.abouttoplay.utils.GlideUtil;

public class CommunityNoteCommentAdapter extends BaseQuickAdapter<CommunityNoteCommentInfo, BaseViewHolder> {
    private OnClickListener mListener;

    public CommunityNoteCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CommunityNoteCommentInfo item) {
        // The adapter position is used so that the last row, index size - 1, can hide its divider.
        final int position = holder.getAdapterPosition();
        holder.setText(R.id.nick_name_tv, item.getNickname())
                .setText(R.id.date_tv, CommunityInfoPresenter.covertDate(item.getCommentTime()))
                .setImageResource(R.id.favor_iv, TextUtils.equals("TRUE", item.getFavor()) ? R.drawable.icon_favored : R.drawable.icon_favor)
                .setText(R.id.favor_number_tv, "" + item.getFavorNum())
                .setText(R.id.reply_number_tv, "" + item.getReplyNum())
                .setGone(R.id.line, position != getData().size() - 1)
                .addOnClickListener(R.id.avatar_iv)
                .addOnClickListener(R.id.nick_name_tv)
                .addOnClickListener(R.id.favor_iv)
                .addOnClickListener(R.id.favor_number_tv)
                .addOnClickListener(R.id.reply_iv)
                .addOnClickListener(R.id.reply_number_tv);
        // The comment text is set through MoonUtil rather than setText.
        MoonUtil.identifyFaceExpression(mContext, holder.getView(R.id.community_note_comment_text_tv), item.getText(), 0);
        CommunityCommentReplyesView replyesView = holder.getView(R.id.community_comment_reply_list_view);
        replyesView.refreshView(item);
        // The listener is set again on every bind so the callback captures the current item; a
        // reply tap with no listener set is ignored.
        replyesView.setOnReplyClickedListener(new CommunityCommentReplyesView.OnReplyClickedListener() {
            @Override
            public void onReply(CommunityNoteCommentReplyInfo replyInfo) {
                if (mListener != null) {
                    mListener.onClick(item, replyInfo);
                }
            }
        });
        // An empty avatar skips the Glide load entirely.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            GlideUtil.glidePrimary(mContext, item.getAvatar(), holder.getView(R.id.avatar_iv));
        }
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives both the comment and the tapped reply, so the screen knows which reply within which
     * comment was chosen.
     */
    public interface OnClickListener {
        void onClick(CommunityNoteCommentInfo commentInfo, CommunityNoteCommentReplyInfo replyInfo);
    }

}
