/*
 * Backs the live-room chat list. Messages are appended through addItem and capped at 1000, and
 * each one is bound by handing its data and the adapter's shared settings to
 * LiveHomeChatViewHolder, which then fills itself.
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

import java.util.ArrayList;
import java.util.List;

public class LiveHomeChatAdapter extends RecyclerView.Adapter<LiveHomeChatViewHolder> {

    private List<ChatInfo> mData = new ArrayList<>();
    private boolean isPCLive;
    private ChatCLickListener mListener;



    @NonNull
    @Override
    public LiveHomeChatViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type code comes from getItemViewType, so color-broadcast messages get their own
        // layout and all other types share the normal content layout.
        return new LiveHomeChatViewHolder(View.inflate(viewGroup.getContext(),i==ChatInfo.TYPE_COLOR_BROADCAST?
                R.layout.kd_item_color_broadcast:R.layout.kd_item_content,null));
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull LiveHomeChatViewHolder liveHomeChatViewHolder, int i) {
        // These fields are reassigned on every bind before fillHolder is called last, so a
        // recycled holder is refilled with the current message and settings.
        liveHomeChatViewHolder.info = mData.get(i);
        liveHomeChatViewHolder.position = i;
        liveHomeChatViewHolder.isPCLive = isPCLive;
        liveHomeChatViewHolder.totalSize = mData.size();
        liveHomeChatViewHolder.setChatCLickListener(mListener);
        liveHomeChatViewHolder.fillHolder();
    }

    public void addItem(ChatInfo chatInfo) {
        // Prefixes a space to the message content, changing the caller's ChatInfo object itself.
        chatInfo.content = " "+chatInfo.content;
        mData.add(chatInfo);
        // Once the list exceeds 1000, the oldest message is dropped: the 1001st add removes index
        // 0 and reports that removal before reporting the insert at index 999.
        if (mData.size()>1000){
            mData.remove(0);
            notifyItemRemoved(0);
        }
        notifyItemInserted(mData.size()-1);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setChatCLickListener(ChatCLickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * No refresh is triggered, so only rows bound afterwards see the new value.
     */
    public void setPCLive(boolean isPCLive) {
        this.isPCLive = isPCLive;
    }

    /**
     * Returns the live list, so changes made through it bypass the adapter's notifications.
     */
    public List<ChatInfo> getData() {
        return mData;
    }
}
