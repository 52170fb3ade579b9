/*
 * Renders a comment's replies as a vertical list of inflated rows, capped at three reply rows plus
 * an optional "all replies" summary row. refreshView rebuilds the list from a comment:
 * appendListReply adds reply rows up to the cap, then appendReply adds the summary row when more
 * replies exist. Each row gets a ReplyClickListener that forwards its reply, or null for the
 * summary row, to the single registered OnReplyClickedListener. appendReply can also be called
 * from outside to add one more row later.
 */
package com.lanbebex.abouttoplay.ui.views.community;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.im.emoji.MoonUtil;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentReplyInfo;

import java.util.List;

public class CommunityCommentReplyesView extends LinearLayout {

    /**
     * Cap on reply rows. It is checked against getChildCount(), so it assumes this layout holds
     * only the rows it built itself.
     */
    public static final int MAX_LIMIT_NUMBER = 3;
    private Context mContext;

    public CommunityCommentReplyesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContext = context;
    }

    public CommunityCommentReplyesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mContext = context;
    }

    /**
     * Old rows are cleared first, so repeated calls for the same view don't stack rows. With no
     * replies, the whole view is hidden.
     */
    public void refreshView(CommunityNoteCommentInfo dto){
        removeAllViews();
        if(dto != null && dto.getReplyDTOList() != null && dto.getReplyDTOList().size() > 0){
            appendListReply(dto.getReplyDTOList(), dto.getReplyNum());
            // The summary row is added if the list holds more than three entries or the stated
            // total exceeds three. For example, two loaded replies with replyNum 5 still get
            // "全部5条回复>>".
            if(dto.getReplyDTOList().size() > MAX_LIMIT_NUMBER || dto.getReplyNum() > MAX_LIMIT_NUMBER){
                appendReply(null, dto.getReplyNum());
            }
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Once three or more rows exist, the given reply is dropped and a summary row is added
     * instead, so a fourth call shows the count rather than the reply.
     */
    public void appendReply(CommunityNoteCommentReplyInfo replyDTO, int replyNum){

        //如果回复达到限制最大数，那么追加一个 全部回复 入口
        if(getChildCount() >= MAX_LIMIT_NUMBER){
            appendReplyView(null, replyNum);
        }else{
            appendReplyView(replyDTO, replyNum);
        }

    }

    private void appendReplyView(CommunityNoteCommentReplyInfo replyDTO, int replyNum){
        View itemView = buildReplyView(replyDTO, replyNum);
        addView(itemView);
        this.setVisibility(View.VISIBLE);
    }

    /**
     * replyNum is passed through to each row, but only the summary row uses it.
     */
    private void appendListReply(List<CommunityNoteCommentReplyInfo> replyDTOList, int replyNum){
        for(CommunityNoteCommentReplyInfo replyDTO : replyDTOList){
            if(getChildCount() >= MAX_LIMIT_NUMBER){
                break;
            }
            View itemView = buildReplyView(replyDTO, replyNum);
            addView(itemView);
        }
    }

    private View buildReplyView(CommunityNoteCommentReplyInfo replyDTO, int replyNum){
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_community_comment_reply_list_item, null);
        TextView replyTextView = view.findViewById(R.id.reply_tv);
        if(replyDTO != null){
            replyTextView.setTextColor(Color.parseColor("#666666"));
            // Null or empty nicknames become "", so an empty name gives a zero-length span below.
            String nickName = !TextUtils.isEmpty(replyDTO.getNickname()) ? replyDTO.getNickname() : "";
            String targetNickName = !TextUtils.isEmpty(replyDTO.getTargetNickname()) ? replyDTO.getTargetNickname() : "";
            String text = nickName + "回复" + targetNickName + ": " + replyDTO.getText();
            SpannableString spannableString = MoonUtil.identifyFaceExpressionStr(mContext, replyTextView, text, 0);
            // Span offsets come from the plain string. For nickname "Ann" and target "Bo", the
            // first span covers 0–3 and the second covers 5–7, skipping the two-character "回复".
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), (nickName + "回复").length(), (nickName + "回复" + targetNickName).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyTextView.setText(spannableString);
        } else {
            replyTextView.setTextColor(Color.parseColor("#333333"));
            // Totals above 99 are shown as "99+", so 120 gives "全部99+条回复>>".
            replyTextView.setText("全部" + (replyNum > 99 ? "99+" : replyNum + "") + "条回复>>");
            replyTextView.setTag(1);
        }
        // For the summary row replyDTO is null, so the listener receives null and can tell it
        // apart from a real reply.
        view.setOnClickListener(new ReplyClickListener(replyDTO));

        return view;
    }

    private class ReplyClickListener implements OnClickListener{
        private CommunityNoteCommentReplyInfo replyInfo;

        public ReplyClickListener(CommunityNoteCommentReplyInfo replyInfo){
            this.replyInfo = replyInfo;
        }

        @Override
        public void onClick(View v) {
            if(mOnReplyClickedListener != null){
                mOnReplyClickedListener.onReply(replyInfo);
            }
        }
    }

    /**
     * Only one listener is kept, and setting a new one replaces the previous one. Clicks do
     * nothing while it is null.
     */
    private OnReplyClickedListener mOnReplyClickedListener;

    public void setOnReplyClickedListener(OnReplyClickedListener onReplyClickedListener) {
        mOnReplyClickedListener = onReplyClickedListener;
    }

    public interface OnReplyClickedListener{
        void onReply(CommunityNoteCommentReplyInfo replyDTO);
    }
}
