/*
 * Shows the history of mic votes as cards that can be expanded. Each card shows the vote name, its
 * creator, the date and the total votes. An expanded card also fills a container with one row per
 * option, showing the votes and percentage it got, whether the current user picked it, and whether
 * it won. The container's tag remembers which vote its rows were built for, so rows are only
 * rebuilt when the holder now shows a different vote.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMicVoteHistory;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMicVoteInfo;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

public class VoiceRoomMicVoteRecordExpandableAdapter extends BaseQuickAdapter<VoiceRoomMicVoteHistory, BaseViewHolder> {


    public VoiceRoomMicVoteRecordExpandableAdapter(int layoutResId, @Nullable List<VoiceRoomMicVoteHistory> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceRoomMicVoteHistory item) {

        // The expand state comes from the item itself, so the arrow icon, background colour and
        // detail container all follow item.isExpandable().
        helper.setText(R.id.vote_record_name,item.getVoteName())//投票名称、房间名称
                .setText(R.id.vote_record_setup_vote_nickname_tv,item.getCreateUserNickname())//发起投票者
                .setText(R.id.vote_record_setup_vote_date_tv, CommonUtil.getMonthDay(item.getCreateTime()))//投票设置的时间
                .setText(R.id.vote_record_vote_number_tv,item.getTotalNum()+"票")//投票票数
                .setImageResource(R.id.vote_record_detail_iv,item.isExpandable() ? R.drawable.icon_voice_room_vote_record_down_arrow : R.drawable.icon_voice_room_vote_record_right_arrow)//展开的图标
                .setBackgroundColor(R.id.vote_bg, Color.parseColor(item.isExpandable() ? "#F2F2F2" : "#ffffffff") )//展开后的背景色
                .setGone(R.id.vote_detailinfo_lly,item.isExpandable());//子view的数据是否展开

        LinearLayout voteDetailinfo= helper.getView(R.id.vote_detailinfo_lly);
        if(item.isExpandable()){

            // A recycled holder can still hold another vote's option rows. They are cleared and
            // rebuilt only when the tag is empty or belongs to a different voteId, so re-binding
            // the same vote keeps its existing rows.
            Object tag=voteDetailinfo.getTag();
            if(tag==null||((VoiceRoomMicVoteHistory)tag).getVoteId() != item.getVoteId()){
                voteDetailinfo.removeAllViews();
                convertChildView(voteDetailinfo,item);
            }

            // The tag is written after the rows are built, because the check above reads it on the
            // next bind.
            voteDetailinfo.setTag(item);
            voteDetailinfo.setVisibility(View.VISIBLE);
        }else{
            voteDetailinfo.setVisibility(View.GONE);
        }

        // With no creator avatar, the default avatar is set explicitly so a recycled view does not
        // show a previous creator.
        if(!TextUtils.isEmpty(item.getCreateUserAvatar())) {
            //发起投票的人
            GlideUtil.glidePrimary(mContext,item.getCreateUserAvatar(),helper.getView(R.id.vote_record_setup_vote_avatar_iv));
        }else {
            ((ImageView)helper.getView(R.id.vote_record_setup_vote_avatar_iv)).setImageResource(R.drawable.icon_default_avatar);
        }

    }

    /**
     * Appends one inflated row per option result to the container; callers clear the container
     * first, or rows would pile up.
     */
    private void convertChildView(LinearLayout voteDetailInfo, VoiceRoomMicVoteHistory item) {
        //根据数据添加子view
        for(VoiceRoomMicVoteHistory.VoteOptionResultDTOListBean bean:item.getVoteOptionResultDTOList()) {
            // No parent is passed, so the row's root layout parameters from XML are not applied
            // when it is added.
            View v=LayoutInflater.from(mContext).inflate(R.layout.view_voice_room_vote_record_detail_list_item,null);

            VoiceRoomMicVoteInfo.VoteOptionResultContentDTO optionContentDto = bean.getOptionContentDto();
            // The voted flag shows only when the option has content and the item's selected option
            // numbers include this option's number; every other case hides it.
            if (optionContentDto != null) {
                //选手名称
                ((TextView) v.findViewById(R.id.member_nickname_tv)).setText(bean.getOptionContentDto().getNickname());
                if (CheckParamUtil.checkParam(item.getSelectOptionNum())) {
                    //已投的人，显示投过的选项标签
                    if (item.getSelectOptionNum().contains(bean.getOptionNum())) {
                        v.findViewById(R.id.vote_record_voted_flag_iv).setVisibility(View.VISIBLE);
                    } else {
                        v.findViewById(R.id.vote_record_voted_flag_iv).setVisibility(View.GONE);
                    }
                } else {
                    v.findViewById(R.id.vote_record_voted_flag_iv).setVisibility(View.GONE);
                }
            }else{
                v.findViewById(R.id.vote_record_voted_flag_iv).setVisibility(View.GONE);
            }

            //胜利者标签.isHighOption高票胜出，T是，F否
            v.findViewById(R.id.vote_record_winner_flag_iv).setVisibility(TextUtils.equals(bean.getIsHighOption(),"T") ? View.VISIBLE :View.GONE);

            //选手得票数
            //被投票的百分比
            String percent="0";
            // With zero total votes the percentage stays "0", and an option holding every vote
            // shows "100".
            if(item.getTotalNum() != 0) {
                if (bean.getVotedNum() == item.getTotalNum()) {
                    percent="100";
                }else if(bean.getVotedNum() != 0) {
                    // The percentage is the text after the decimal point of the formatted ratio,
                    // read as an integer. If the ratio formats as 0.25, the text gives 25; if it
                    // formats as 0.05, Integer.valueOf drops the leading zero and gives 5.
                    String ratio=CommonUtil.convert2dot((float) bean.getVotedNum() / item.getTotalNum());
                    percent="" + Integer.valueOf(ratio.substring(ratio.indexOf(".") + 1));
                }
            }

            // Only the vote count and its 票 suffix are coloured #2A2A2A; the percentage in
            // brackets keeps the TextView's own colour.
            SpannableString span=new SpannableString(bean.getVotedNum() +"票(" + percent + "%)");
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2A2A")), 0, (bean.getVotedNum()+"票").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) v.findViewById(R.id.vote_record_voted_number_tv)).setText(span);
            voteDetailInfo.addView(v);
        }

    }



}
