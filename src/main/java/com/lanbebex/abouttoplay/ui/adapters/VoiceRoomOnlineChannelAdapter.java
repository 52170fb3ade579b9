/*
 * Implements Android's ExpandableListAdapter directly over two parallel lists: one of channel
 * groups and, for each group, a list of online users. Group and child views are inflated once, and
 * their TextViews are cached in a holder kept in the view tag for reuse.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomOnlineChannelGroupInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomOnlineUserInfo;

import java.util.List;

public class VoiceRoomOnlineChannelAdapter implements ExpandableListAdapter {


    /**
     * Used only to inflate the group and child layouts.
     */
    private Context context;
    private List<VoiceRoomOnlineChannelGroupInfo> groupData;    //分组
    /**
     * Indexed in parallel with groupData, so childData.get(i) holds the users of group i.
     */
    private List<List<VoiceRoomOnlineUserInfo>> childData;      //频道详情列表

    public VoiceRoomOnlineChannelAdapter(Context context,List<VoiceRoomOnlineChannelGroupInfo> groupData,List<List<VoiceRoomOnlineUserInfo>> childData) {
        this.context=context;
        this.groupData=groupData;
        this.childData=childData;
    }

    /**
     * Observers are neither stored nor notified, so changes to the lists never reach a list that
     * is already showing them.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {}

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {}

    @Override
    public int getGroupCount() {    //总共多少行
        // A null group list counts as no groups.
        return groupData != null ? groupData.size() : 0;
    }

    @Override
    public int getChildrenCount(int i) {    //i代表在第几行
        // Only a null outer list is handled; each group index must have its own non-null child
        // list.
        return childData != null ? childData.get(i).size() : 0;     //如果childDate不为空的话，返回第i行有多少列
    }

    @Override
    public Object getGroup(int i) {     //获取每一行的分组
        return groupData.get(i);
    }

    @Override
    public Object getChild(int i, int i1) { //获取每一行的每一列
        return childData.get(i).get(i1);
    }

    /**
     * Ids are just positions, so a group's id changes whenever the list order changes.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // A child's id is its index within its group, so children of different groups share ids.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        // Declares stable ids even though the ids above are positions.
        return true;
    }

    // 这个是重点，主要是用于填充数据
    @Override
    public View getGroupView(int i, boolean b, View convertView, ViewGroup viewGroup) {
        // On first use the row is inflated and its TextView is stored in the tag; later calls with
        // a recycled view read the holder back instead of searching the view again.
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_voice_room_online_channel_list_item, null);

            holder = new GroupViewHolder();
            holder.channelNameTv = (TextView) convertView.findViewById(R.id.channel_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        VoiceRoomOnlineChannelGroupInfo groupInfo=groupData.get(i);
        holder.channelNameTv.setText("11111111");

        return convertView;
    }

    // 第i大组，第i1小组
    @Override
    public View getChildView(int i, int i1, boolean b, View convertView, ViewGroup viewGroup) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            // Child rows follow the same holder-in-tag reuse as group rows.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_voice_room_online_channel_user_list_item, null);

            holder = new ChildViewHolder();
            holder.nickNameTv = (TextView) convertView.findViewById(R.id.nick_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        VoiceRoomOnlineUserInfo userInfo=childData.get(i).get(i1);
        holder.nickNameTv.setText("6666666666");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {   // 是否所有的Item都可选择
        // Returning false makes the list ask isChildSelectable, which always answers true.
        return false;
    }

    @Override
    public boolean isEmpty() {      // 是否Item为空
        // Always reports non-empty, even when there are no groups.
        return false;
    }

    @Override
    public void onGroupExpanded(int i) {

    }

    @Override
    public void onGroupCollapsed(int i) {

    }

    @Override
    public long getCombinedChildId(long l, long l1) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long l) {
        return 0;
    }

    // group
    class GroupViewHolder {
        /**
         * Cached so a recycled group row can be refilled without calling findViewById again.
         */
        TextView channelNameTv;                 //频道名称
    }

    // child
    class ChildViewHolder {
        /**
         * Cached for the same reuse in child rows.
         */
        TextView nickNameTv;            //用户的名称
    }
}
