// Stand-in for Android-PickerView's picker base: a panel with a title bar (or the caller's custom layout) above
// its wheels, shown at the bottom of a given decor view or, without one, in a dialog.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

public abstract class BasePickerView {

    protected final Context context;
    protected final LinearLayout panel;
    protected final LinearLayout wheels;
    private final ViewGroup decorView;
    private final boolean outsideCancelable;
    private Dialog dialog;

    protected BasePickerView(Context context, String title, int cancelColor, int submitColor, ViewGroup decorView,
                             int layoutRes, CustomListener customListener, boolean outsideCancelable) {
        this.context = context;
        this.decorView = decorView;
        this.outsideCancelable = outsideCancelable;
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, panel, false);
            panel.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            Button cancel = new Button(context);
            cancel.setText(android.R.string.cancel);
            cancel.setTextColor(cancelColor);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            Button submit = new Button(context);
            submit.setText(android.R.string.ok);
            submit.setTextColor(submitColor);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit(v);
                }
            });
            bar.addView(cancel);
            bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(submit);
            panel.addView(bar);
        }
        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        panel.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** reports the current choice to the listener */
    protected abstract void submit(View v);

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : panel.getParent() != null;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (decorView != null) {
            // The panel is added at once with no slide-in animation, and outsideCancelable is
            // never checked on this path, unlike Android-PickerView, which animates the panel and
            // dismisses it on a touch outside when asked.
            decorView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            return;
        }
        // Without a decor view this stub opens a dialog, whereas Android-PickerView falls back to
        // the activity window's decor view unless it is set to show as a dialog.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(panel);
            dialog.setCanceledOnTouchOutside(outsideCancelable);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
    }
}
