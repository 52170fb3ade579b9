/*
 * Base class for AlertDialog subclasses that supply a layout id and an initView hook. When the
 * dialog is first created, it makes the window background transparent, inflates the layout, binds
 * the annotated views, sets 20dp side padding and then calls initView. Bound fields can therefore
 * be used in initView but not in constructors. Subclasses also get helpers for the side margin and
 * for hiding the keyboard.
 */
package com.lanbebex.abouttoplay.ui.views.dialog.popupwindow;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanbebex.abouttoplay.utils.CommonUtil;

/**
 * 功能类似dialog，仅实现见名知意
 */

public abstract class BaseDialog extends AlertDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除AlertDialog默认的背景
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // getLayoutResourceId is read here, during onCreate, and not in the constructor.
        View mView = LayoutInflater.from(getContext()).inflate(getLayoutResourceId(), null);
        ButterKnife.bind(this, mView);
        setContentView(mView);
        //设置左右留白
        setHorizontalMargin(CommonUtil.dp2px(getContext(), 20));
        // This runs after the default margin is set, so a subclass may change the margin in
        // initView, as LoadingDialog does.
        initView();


    }

    /**
     * 设置左右留白
     */
    protected void setHorizontalMargin(int margin) {
        // The padding goes on the decor view, so the content is inset by margin pixels on both
        // sides; the value is in pixels, not dp.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(margin, 0, margin, 0);
    }

    /**
     * 收起键盘
     */
    protected void hideInputMethod(EditText ed) {
        // Hides the keyboard tied to the EditText's window, then drops the field's focus.
        InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(ed.getWindowToken(), 0);
        ed.clearFocus();
    }

    protected abstract int getLayoutResourceId();

    protected abstract void initView();
}
