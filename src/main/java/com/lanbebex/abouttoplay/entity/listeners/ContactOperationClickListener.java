/*
 * Click listener that carries a FriendContact given at construction and returns it from
 * getContactVo; its onClick body is empty, so a click does nothing unless a subclass overrides it.
 */
package com.lanbebex.abouttoplay.entity.listeners;

import android.view.View;

import com.lanbebex.abouttoplay.entity.vo.im.FriendContact;

public class ContactOperationClickListener implements View.OnClickListener {
    public FriendContact getContactVo() {
        return contactVo;
    }

    private FriendContact contactVo;

    public ContactOperationClickListener(FriendContact friendContact){
        contactVo = friendContact;
    }

    @Override
    public void onClick(View v) {

    }
}
