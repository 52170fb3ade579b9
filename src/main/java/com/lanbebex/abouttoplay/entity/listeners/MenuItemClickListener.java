/*
 * Click listener holding one View: setPrevFocusView stores it and getSelectedView returns it, null
 * until set; onClick does nothing unless overridden.
 */
package com.lanbebex.abouttoplay.entity.listeners;

import android.view.View;

public class MenuItemClickListener implements View.OnClickListener {
    private View selectedView;

    public void setPrevFocusView(View focusView){
        selectedView = focusView;
    }

    public View getSelectedView() {
        return selectedView;
    }

    @Override
    public void onClick(View v) {

    }
}
