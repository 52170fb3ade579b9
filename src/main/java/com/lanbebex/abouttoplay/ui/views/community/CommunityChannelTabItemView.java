/*
 * Holds the name text view and icon view of a channel tab item, each looked up once by resource id
 * from the given item view.
 */
package com.lanbebex.abouttoplay.ui.views.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;

public class CommunityChannelTabItemView {

    public TextView mTabItemName;//文字
    public ImageView mTabItemIcon;
    public CommunityChannelTabItemView(View itemView) {

        mTabItemName = itemView.findViewById(R.id.tab_item_name);
        mTabItemIcon = itemView.findViewById(R.id.tab_item_iv);

    }
}
