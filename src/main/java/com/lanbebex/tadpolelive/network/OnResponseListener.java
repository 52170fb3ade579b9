/*
 * Default callbacks for network results that turn failures into toasts: failed responses show
 * their message, errors show the throwable's message, and onMergeFailedResponse shows whatever
 * text it is given. Subclasses override the hooks they need.
 */
package com.lanbebex.tadpolelive.network;

import android.text.TextUtils;

import com.lanbebex.tadpolelive.utils.CommonUtil;

public class OnResponseListener<T> {

    protected boolean showToast = true;

    public OnResponseListener() {
    }

    public OnResponseListener(boolean showToast) {
        this.showToast = showToast;
    }

    public void onSuccessResponse(T response) {
    }

    public void onFailedResponse(T response) {
        if (response instanceof ApiResponse) {
            showToast(((ApiResponse) response).getMsg());
        }
    }

    public void onError(Object error) {
        if (error instanceof Throwable) {
            String message = (((Throwable) error).getMessage());
            showToast(message);
        }
    }

    public void onMergeFailedResponse(int errCode, String errorMsg) {
            showToast(errorMsg);
    }

    private void showToast(String message) {
        // Nothing is shown when toasts are turned off in the constructor or when the message is
        // null or empty, for example from a Throwable with no message.
        if (showToast && !TextUtils.isEmpty(message)) {
            CommonUtil.showToast(message);
        }
    }

}
