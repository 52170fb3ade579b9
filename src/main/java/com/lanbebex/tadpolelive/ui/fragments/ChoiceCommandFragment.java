/*
 * Shows a bottom-anchored sheet for choosing a command type, reusing the card action layout with
 * its title and rows relabelled. Only rows 2, 4 and 5 and cancel respond. Each of the three option
 * rows reports a fixed type to the CommandChoiceFragmentListener and closes the sheet, while
 * cancel just closes it.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;

public class ChoiceCommandFragment extends DialogFragment implements View.OnClickListener {

    private int programId;
    private int cardUserId;
    private String nickname;
    private boolean isRoomManager;
    private int identify;
    private boolean isMuted;
    private int roomAnchorId;
    private CommandChoiceFragmentListener moreListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the dialog is built, using the same style as the card action sheet.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.floatStyle2);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        // Copies the same argument keys as the card sheet. Absent keys default to 0, empty or
        // false.
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
            cardUserId = args.getInt("userId", 0);
            nickname = args.getString("nickname", "");
            isRoomManager = args.getBoolean("isRoomManager", false);
            identify = args.getInt("identify", 0);
            isMuted = args.getBoolean("isMuted", false);
            roomAnchorId = args.getInt("roomAnchorId", 0);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog window exists by then.
        Window window = this.getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            //设置显示器的底部
            params.gravity = Gravity.BOTTOM;
            //设置宽度占满
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            //设置显高度
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reuses the card sheet layout; the texts set below replace its labels, and row 3 is
        // hidden.
        View view = inflater.inflate(R.layout.kd_dialog_bottom_card_more, container, false);

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_choice_1 = view.findViewById(R.id.tv_choice_1);
        TextView tv_choice_2 = view.findViewById(R.id.tv_choice_2);
        TextView tv_choice_3 = view.findViewById(R.id.tv_choice_3);
        TextView tv_choice_4 = view.findViewById(R.id.tv_choice_4);
        TextView tv_choice_5 = view.findViewById(R.id.tv_choice_5);
        TextView tv_choice_cancel = view.findViewById(R.id.tv_choice_cancel);

        // Only these four rows get this class as their click listener, so taps on other rows are
        // not handled here.
        tv_choice_2.setOnClickListener(this);
        tv_choice_4.setOnClickListener(this);
        tv_choice_5.setOnClickListener(this);
        tv_choice_cancel.setOnClickListener(this);
        tv_title.setText("选择口令");
        tv_choice_2.setText("不设置口令");
        tv_choice_3.setVisibility(View.GONE);
        tv_choice_4.setText("关注主播");
        tv_choice_5.setText("输入指定文字");

        return view;
    }

    /**
     * 设置回调接口
     *
     * @param listener
     */
    public void setCommandChoiceFragmentListener(CommandChoiceFragmentListener listener) {
        moreListener = listener;
    }

    public interface CommandChoiceFragmentListener {
        /**
         * Called with 0, 1 or 2 for rows 2, 4 and 5 respectively.
         */
        void choiceType(int type);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_choice_2) {
            //消息类型：0-空口令（什么也不做），1-关注口令（关注用户），2-自定义口令（口令内容）
            moreListener.choiceType(0);
            dismiss();
        } else if (id == R.id.tv_choice_4) {
            moreListener.choiceType(1);
            dismiss();
        } else if (id == R.id.tv_choice_5) {
            moreListener.choiceType(2);
            dismiss();
        } else if (id == R.id.tv_choice_cancel) {
            dismiss();
        }
    }

}
