/*
 * Search chat button built through the three-argument base constructor, so it carries no
 * actionAdapter.
 */
package com.lanbebex.abouttoplay.business.im.action;

import android.content.Context;

import com.lanbebex.abouttoplay.R;

/**
 * @describe 找一找按钮
 */

public class SearchAction extends BaseChatAction
{

    public SearchAction(Context context) {
        super(context, R.drawable.icon_action_mofang, "找一找");
    }

    @Override
    public void doAction() {

    }

}
