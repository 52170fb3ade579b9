/*
 * Shows a toast with a custom view at a given gravity and offset, and cancels it after a delay the
 * caller chooses.
 */
package com.lanbebex.abouttoplay.ui.views;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

public class CustomToast {
    private Context context;
    private Toast mToast;

    public void showToast(Context context, View view, int gravity, int duration, final int x, final int y) {
        this.context = context;
        mToast = new Toast(context);
        mToast.setView(view);
        // The length is always set to long, and the hide posted after duration ms closes the toast
        // sooner when the delay is shorter. new Handler() binds to the calling thread's looper, so
        // this must run on a thread that has one.
        mToast.setDuration(Toast.LENGTH_LONG);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hide();
            }
        }, duration);
        mToast.setGravity(gravity, x, y);
        mToast.show();
    }

    public void hide() {
        try {
            if (mToast != null) {
                mToast.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mToast = null;
    }
}
