/*
 * Holds the host activity through a weak reference so a controller never keeps it alive;
 * getActivity returns null once it is collected.
 */
package com.lanbebex.abouttoplay.mvp.uicontroll;

import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;

import java.lang.ref.WeakReference;

public class BaseUIController {
    protected WeakReference<BaseActivity> mWeakReference;

    protected BaseActivity getActivity() {
        return mWeakReference.get();
    }

    public BaseUIController(BaseActivity activity) {
        mWeakReference = new WeakReference<>(activity);
    }
}
