/*
 * Holder for one channel tab item view: it looks up the name TextView and the icon ImageView once,
 * so callers can set them directly without calling findViewById again.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;

public class ChannelTabItemView {
    public TextView mTabItemName;//频道常量列表下每个条目的频道名称
    public ImageView mTabItemIcon;//频道常量列表下每个条目的频道图标

    public ChannelTabItemView(View v) {
        mTabItemName = (TextView) v.findViewById(R.id.tab_item_name);
        mTabItemIcon = (ImageView) v.findViewById(R.id.tab_item_iv);
    }


}
