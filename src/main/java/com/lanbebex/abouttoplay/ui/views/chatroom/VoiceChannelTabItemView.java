/*
 * Caches the name and icon views found by id inside one channel tab item, so callers can set them
 * without repeated lookups; a field is null if the layout lacks that id.
 */
package com.lanbebex.abouttoplay.ui.views.chatroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;

/**
 * 包Name：com.lanbebex.abouttoplay.ui.views.chatroom
 */
public class VoiceChannelTabItemView {
    public TextView mTabItemName;
    public ImageView mTabItemIcon;

    public VoiceChannelTabItemView(View view) {
        mTabItemName = view.findViewById(R.id.tab_item_name);
        mTabItemIcon = view.findViewById(R.id.tab_item_iv);
    }
}
