/*
 * Backs a chat message list in which each ChatInfo picks its layout by type. Binding hands the
 * message, its position, the list size, the PC-live flag and the click listener to
 * LiveHomeChatViewHolder, which draws the row. The adapter keeps the caller's list itself, so
 * getData and addItem work on the same list that was passed in.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.ChatInfo;
import com.lanbebex.tadpolelive.ui.adapters.listener.ChatCLickListener;
import com.lanbebex.tadpolelive.ui.adapters.viewholders.LiveHomeChatViewHolder;

import java.util.List;

public class PrivateChatAdapter extends RecyclerView.Adapter<LiveHomeChatViewHolder> {
    private List<ChatInfo> mData;
    private ChatCLickListener mListener;
    private boolean isPCLive;

    public PrivateChatAdapter(List<ChatInfo> data) {
        // With more than 99 entries only the first one is removed, so a list of 120 is left at
        // 119; the caller's list is changed as well.
        if (data.size() > 99) {
            data.remove(0);
        }
        this.mData = data;

    }

    @NonNull
    @Override
    public LiveHomeChatViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {//数据类型
        LiveHomeChatViewHolder homeChatViewHolder = null;
        // Only colour-broadcast messages get their own layout; every other type uses the plain
        // content layout.
        if (i == ChatInfo.TYPE_COLOR_BROADCAST) {//彩色广播
            homeChatViewHolder = new LiveHomeChatViewHolder(View.inflate(viewGroup.getContext(), R.layout.kd_item_color_broadcast, null));
        } else {
            homeChatViewHolder = new LiveHomeChatViewHolder(View.inflate(viewGroup.getContext(), R.layout.kd_item_content, null));
        }
        return homeChatViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull LiveHomeChatViewHolder liveHomeChatViewHolder, int i) {
        liveHomeChatViewHolder.info = mData.get(i);
        liveHomeChatViewHolder.position = i;
        // The PC-live flag and the listener are copied into the holder on each bind, so changing
        // them affects only rows bound afterwards.
        liveHomeChatViewHolder.isPCLive = isPCLive;
        liveHomeChatViewHolder.totalSize = mData.size();

        liveHomeChatViewHolder.setChatCLickListener(mListener);

        liveHomeChatViewHolder.fillHolder();
    }

    public void addItem(ChatInfo info) {
        String blank = " ";
        // The passed ChatInfo is changed in place, with a space put before its content ("hi"
        // becomes " hi"). The item is then appended and the insert is notified at the last index.
        info.content = blank + info.content;
        mData.add(info);
        notifyItemInserted(mData.size() - 1);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setChatCLickListener(ChatCLickListener listener) {
        mListener = listener;
    }

    public void setPCLive(boolean isPCLive) {
        this.isPCLive = isPCLive;
    }

    public List<ChatInfo> getData() {
        return mData;
    }
}
