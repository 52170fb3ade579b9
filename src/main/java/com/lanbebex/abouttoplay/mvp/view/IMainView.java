/*
 * Operation view that adds a no-argument showDialog, a user name, and an avatar bitmap. Its two
 * overrides restate the inherited hideDialog and showToast(String) without changing them.
 */
package com.lanbebex.abouttoplay.mvp.view;

import android.graphics.Bitmap;

public interface IMainView extends IOperationView {

    void showDialog();

    @Override
    void hideDialog();

    @Override
    void showToast(String msg);

    void setUserName(String mNickName);

    void loadUserAvatar(Bitmap resource);

}
