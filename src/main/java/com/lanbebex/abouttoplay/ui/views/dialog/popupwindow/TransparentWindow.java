/*
 * Sets up a plain popup on the dialog_transparent layout with a white background, no animation and
 * outside touch turned off; initData binds nothing.
 */
package com.lanbebex.abouttoplay.ui.views.dialog.popupwindow;

import android.app.Activity;
import android.graphics.Color;

import com.lanbebex.abouttoplay.R;

public class TransparentWindow extends BasePopupWindow {

    public TransparentWindow(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        setBackground(Color.parseColor("#FFFFFF"));
        setAnimationStyle(0);
        setOutsideTouchable(false);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_transparent;
    }

    @Override
    protected void initData() {

    }

}
