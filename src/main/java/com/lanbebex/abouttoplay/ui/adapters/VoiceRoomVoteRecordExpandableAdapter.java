/*
 * Feeds an ExpandableListView with vote history. Each group row is one past vote showing its name,
 * the creator's avatar and nickname, the date and the total count; its children are that vote's
 * options with the voted count and percentage share. Group and child data are two parallel lists
 * passed in at construction, so child list i must hold the options of group i. Rows are inflated
 * once and then reused through view holders stored in each view's tag.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMicVoteHistory;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

public class VoiceRoomVoteRecordExpandableAdapter implements ExpandableListAdapter {

    private Context context;
    private List<VoiceRoomMicVoteHistory> groupData;
    /**
     * Indexed by group position, so its size must match groupData.
     */
    private List<List<VoiceRoomMicVoteHistory.VoteOptionResultDTOListBean>> childData;

    public VoiceRoomVoteRecordExpandableAdapter(Context context, List<VoiceRoomMicVoteHistory> groupData, List<List<VoiceRoomMicVoteHistory.VoteOptionResultDTOListBean>> childData) {
        this.context = context;
        this.groupData = groupData;
        this.childData = childData;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        // A null group list reads as an empty list.
        return groupData != null ? groupData.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list gives zero children; otherwise the group position must be a valid
        // index into childData.
        return childData != null ? childData.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The ids are the positions themselves, so a child's id is unique only within its group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            // Layout params are set explicitly because inflating with a null parent drops the ones
            // from the XML. Group rows are fixed at 70dp tall.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_voice_room_vote_record_list_item, null);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(context, 70)));
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.voteNameTv = convertView.findViewById(R.id.vote_record_name);
            groupViewHolder.avatarIv = convertView.findViewById(R.id.vote_record_setup_vote_avatar_iv);
            groupViewHolder.nicknameTv = convertView.findViewById(R.id.vote_record_setup_vote_nickname_tv);
            groupViewHolder.dateTv = convertView.findViewById(R.id.vote_record_setup_vote_date_tv);
            groupViewHolder.voteNumberTv = convertView.findViewById(R.id.vote_record_vote_number_tv);
            groupViewHolder.detailIv = convertView.findViewById(R.id.vote_record_detail_iv);
            convertView.setTag(groupViewHolder);
        } else {
            // This is a reused view: its holder was attached with setTag when the view was first
            // inflated.
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        VoiceRoomMicVoteHistory groupItem = groupData.get(groupPosition);

        // Expanded groups get a down arrow on a grey background; collapsed groups get a right
        // arrow on white.
        if (isExpanded) {
            groupViewHolder.detailIv.setImageResource(R.drawable.icon_voice_room_vote_record_down_arrow);
            convertView.setBackgroundColor(Color.parseColor("#F2F2F2"));
        } else {
            groupViewHolder.detailIv.setImageResource(R.drawable.icon_voice_room_vote_record_right_arrow);
            convertView.setBackgroundColor(Color.parseColor("#ffffffff"));
        }
        groupViewHolder.voteNameTv.setText(groupItem.getVoteName());

        if (!TextUtils.isEmpty(groupItem.getCreateUserAvatar())) {
            GlideUtil.glidePrimary(context, groupItem.getCreateUserAvatar(), groupViewHolder.avatarIv);
        } else {
            // With no avatar URL, the default avatar resource is shown instead of loading an
            // image.
            groupViewHolder.avatarIv.setImageResource(R.drawable.icon_default_avatar);
        }

        groupViewHolder.nicknameTv.setText(groupItem.getCreateUserNickname());
        // Shows the total votes with a unit suffix, e.g. 12 gives "12票".
        groupViewHolder.voteNumberTv.setText(groupItem.getTotalNum() + "票");
        // CommonUtil formats the create time as month and day.
        groupViewHolder.dateTv.setText(CommonUtil.getMonthDay(groupItem.getCreateTime()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_voice_room_vote_record_detail_list_item, null);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The first child gets 10dp of top padding and the last child gets 10dp of bottom
            // padding. Every other edge gets 5dp.
            convertView.setPadding(0, CommonUtil.dp2px(context, childPosition == 0 ? 10 : 5), 0, CommonUtil.dp2px(context, isLastChild ? 10 : 5));
            childViewHolder = new ChildViewHolder();
            childViewHolder.nicknameTv = convertView.findViewById(R.id.member_nickname_tv);
            childViewHolder.winnerFlagIv = convertView.findViewById(R.id.vote_record_winner_flag_iv);
            childViewHolder.votedFlagIv = convertView.findViewById(R.id.vote_record_voted_flag_iv);
            childViewHolder.votedNumberTv = convertView.findViewById(R.id.vote_record_voted_number_tv);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        VoiceRoomMicVoteHistory.VoteOptionResultDTOListBean childItem = childData.get(groupPosition).get(childPosition);
        if (childItem.getOptionContentDto() != null) {
            childViewHolder.nicknameTv.setText(childItem.getOptionContentDto().getNickname());

        }
        // The winner flag is visible only when the option's high-option marker equals "T".
        childViewHolder.winnerFlagIv.setVisibility(TextUtils.equals(childItem.getIsHighOption(), "T") ? View.VISIBLE : View.GONE);

        // The share is an integer percentage rounded down: 3 votes out of 7 gives 300 / 7 = 42. A
        // zero total gives 0 instead of dividing by zero.
        int percent = groupData.get(groupPosition).getTotalNum() != 0 ? childItem.getVotedNum() * 100 / groupData.get(groupPosition).getTotalNum() : 0;
        SpannableString string = new SpannableString(childItem.getVotedNum() + "票" + "(" + percent + "%)");
        // Only the leading "N票" part gets the dark colour, and the "(p%)" tail keeps the
        // TextView's own colour. For 3 votes the span covers "3票", indexes 0 to 2.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2A2A")), 0, (childItem.getVotedNum() + "票" + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        childViewHolder.votedNumberTv.setText(string);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * Holds a group row's views so findViewById runs only once per inflated view.
     */
    class GroupViewHolder {
        private TextView voteNameTv;
        private ImageView avatarIv;
        private TextView nicknameTv;
        private TextView dateTv;
        private TextView voteNumberTv;
        private ImageView detailIv;
    }

    /**
     * Holds a child row's views, looked up once when the row is inflated.
     */
    class ChildViewHolder {
        private TextView nicknameTv;
        private ImageView winnerFlagIv;
        private ImageView votedFlagIv;
        private TextView votedNumberTv;
    }
}
