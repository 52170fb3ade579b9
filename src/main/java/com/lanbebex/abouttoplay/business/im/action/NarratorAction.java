/*
 * Chat button for inserting narration, built with the narrator icon and label. The adapter is
 * optional and stays null when the one-argument constructor is used.
 */
package com.lanbebex.abouttoplay.business.im.action;

import android.content.Context;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server.ServerNarratorDialog;

/**
 *@describe 聊天室  插入旁白
 */

public class NarratorAction extends BaseChatAction {

    private ServerNarratorDialog dialog;

    public NarratorAction(Context context) {
        this(context,null);
    }

    public NarratorAction(Context context, ActionAdapter actionAdapter) {
        super(context, R.drawable.icon_action_pangbai, "插入旁白", actionAdapter);
    }

    @Override
    public void doAction() {

    }
}
