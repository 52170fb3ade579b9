/*
 * Base callback whose success and deprecated hooks are empty for subclasses to override; only the
 * merged failure path has behaviour of its own.
 */
package com.lanbebex.abouttoplay.mvp;

import com.lanbebex.abouttoplay.entity.events.ToLoginEvent;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 回调方法时可根据对应接口的状态码的使用范围选择响应的方法名
 * -17:登录过期失效 (用户通知刷新登录状态,并重新登录)
 */

public class OnResponseListener<T> {
    /**
     * True by default, so only the boolean constructor can turn failure toasts off.
     */
    protected boolean showToast = true;

    public OnResponseListener() {
    }

    public OnResponseListener(boolean showToast) {
        this.showToast = showToast;
    }

    public void onSuccessResponse(T result) {

    }

    @Deprecated
    public void onFailedResponse(T result) {

    }

    @Deprecated
    public void onError(Object o) {

    }

    public void onMergeFailedResponse(int resultCode, String resultInfo) {
        // A -17 code first posts a ToLoginEvent on the default EventBus; the toast below still
        // follows for every code, including -17.
        if (-17 == resultCode) {
            //处理过期失效的逻辑
            EventBus.getDefault().post(new ToLoginEvent());

        }
        showToast(resultInfo);
    }

    private void showToast(String message) {
        if (showToast) {
            CommonUtil.showToast(message);
        }
    }
}
