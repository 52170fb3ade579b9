/*
 * Looks up a tab item's name label and icon once, so callers can set them later without repeating
 * the lookups.
 */
package com.lanbebex.abouttoplay.ui.views.chatroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;

public class VoiceRoomRankTabItemView {

    public TextView mTabItemName;
    public ImageView mTabItemIcon;

    public VoiceRoomRankTabItemView(View view){
        mTabItemName = (TextView) view.findViewById(R.id.tab_item_name);
        mTabItemIcon = (ImageView) view.findViewById(R.id.tab_item_iv);
    }

}
