/*
 * Dialog with a text box for entering narration, which hands the text to an OnNarratorListener
 * when it closes. initView passes a 15dp horizontal margin and keeps the soft keyboard showing.
 * Every way out goes through the overridden dismiss, which reads the text, clears the box, hides
 * the keyboard and then calls the listener. The OK button first refuses empty input with a toast.
 */
package com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.BaseDialog;
import com.lanbebex.abouttoplay.utils.CommonUtil;

public class ServerNarratorDialog extends BaseDialog {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.btn_cancel)
    RadiusTextView btnCancel;
    @BindView(R.id.btn_ok)
    RadiusTextView btnOk;
    @BindView(R.id.et_input)
    EditText etInput;

    /**
     * May be null; dismiss checks it before calling.
     */
    private OnNarratorListener onNarratorListener;

    public ServerNarratorDialog(Context context, OnNarratorListener onNarratorListener) {
        super(context);
        this.onNarratorListener = onNarratorListener;
    }

    @Override
    protected void initView() {
        setHorizontalMargin(CommonUtil.dp2px(MainApplication.getInstance(), 15));

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText receive the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 软键盘始终显示，并调整窗口大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_narrator;
    }

    /**
     * The text is copied before setText(null) clears the box, so the listener still gets it. Close
     * and cancel also come here, so the listener gets whatever was typed on those paths too, which
     * may be an empty string. super.dismiss runs before the callback.
     */
    @Override
    public void dismiss() {
        String str = etInput.getText().toString();
        etInput.setText(null);
        // 隐藏键盘
        hideInputMethod(etInput);

        super.dismiss();

        if (onNarratorListener != null) {
            onNarratorListener.onNarratorContent(str);
        }
    }

    @OnClick({R.id.iv_close, R.id.btn_cancel, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                // Only OK checks the text; an empty box shows the toast and returns without
                // dismissing, so the dialog stays open. Spaces alone count as content.
                if (TextUtils.isEmpty(etInput.getText().toString())) {
                    CommonUtil.showToast("旁白内容不能为空");
                    return;
                }
                dismiss();
                break;
        }
    }

    /**
     * Called once per dismiss call with the text the box held at that moment.
     */
    public interface OnNarratorListener {
        void onNarratorContent(String content);
    }

}
