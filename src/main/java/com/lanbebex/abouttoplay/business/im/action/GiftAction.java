/*
 * Gift button with the gift icon. doAction() asks the adapter for a gift paid in the balance money
 * type with amount 10, and does nothing when built without an adapter.
 */
package com.lanbebex.abouttoplay.business.im.action;

import android.content.Context;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.MoneyType;

/**
 *@describe 聊天室 赠送礼物按钮
 */

public class GiftAction extends BaseChatAction {


    public GiftAction(Context context) {
        this(context,null);
    }

    public GiftAction(Context context, ActionAdapter actionAdapter) {
        super(context, R.drawable.icon_action_gift, "赠给TA", actionAdapter);
    }



    @Override
    public void doAction() {

        if (actionAdapter != null) {
            actionAdapter.onGiftAction(MoneyType.BALANCE.getValue(),10);
        }

    }

}
