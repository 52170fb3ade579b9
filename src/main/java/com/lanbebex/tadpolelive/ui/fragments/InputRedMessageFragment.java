/*
 * Builds a one-row bottom dialog in code, with a single-line input beside a confirm button.
 * onStart pins the transparent window to the bottom at full width and opens the keyboard, and
 * onCreateView focuses the input so typing starts there. The listener may be set at any time
 * before the click, since it is read only then.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanbebex.tadpolelive.utils.DimensionUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

/**
 * A bottom input for a red bag's own password text. "确定" hands the trimmed text to the listener;
 * the caller dismisses the dialog. Empty text is refused with a toast.
 */
public class InputRedMessageFragment extends BaseTransparentDialogFragment {

    /**
     * LengthFilter cuts typed or pasted text at 20 characters, so the listener never gets more
     * than 20.
     */
    private static final int MAX_LENGTH = 20;

    public interface CommandMessageListener {
        void message(String message);
    }

    /**
     * If this is unset, a valid message is dropped with no feedback.
     */
    private CommandMessageListener mListener;

    public void setCommandMessageListener(CommandMessageListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and then the placement is
        // skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Runs after the base onStart, so the window is already transparent; bottom gravity
            // with full width and wrap height makes it a bar along the screen's bottom edge.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int padding = DimensionUtil.dp2px(inflater.getContext(), 10);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(padding, padding, padding, padding);

        final EditText input = new EditText(inflater.getContext());
        input.setSingleLine(true);
        input.setHint("请输入口令");
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        // Width 0 with weight 1 gives the input all the space the button leaves.
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        Button confirm = new Button(inflater.getContext());
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming comes first, so "  abc " becomes "abc" and input of only spaces becomes
                // empty and is refused.
                String message = input.getText().toString().trim();
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showToast("请输入口令");
                    return;
                }
                if (mListener != null) {
                    mListener.message(message);
                }
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        input.requestFocus();
        return root;
    }
}
