/*
 * Holds the name text view of a note tab item, looked up once from the given item view.
 */
package com.lanbebex.abouttoplay.ui.views.community;

import android.view.View;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;

public class CommunityNoteTabItemView {

    public TextView mTabItemName;//文字

    public CommunityNoteTabItemView(View itemView) {
        mTabItemName = itemView.findViewById(R.id.tab_item_name);
    }
}
