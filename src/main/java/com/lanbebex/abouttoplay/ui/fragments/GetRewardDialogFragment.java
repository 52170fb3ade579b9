/*
 * Shows a centred, full-width reward dialog whose single line of text comes from its arguments: a
 * K-coin amount for the DIAMOND type, or a custom string for DIY. Arguments are copied into fields
 * in setArguments, so they must be set before the view is created. onCreate picks the theme,
 * onStart sizes and animates the window, and onCreateView fills in the text.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;

public class GetRewardDialogFragment extends DialogFragment {

    private int rewardNum;

    private String rewardDiy;

    private String rewardType;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if(args != null){
            rewardNum = args.getInt("rewardNum", 0);
            rewardDiy = args.getString("rewardDiy", "");
            rewardType = args.getString("rewardType", "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = R.style.dialogAnimation;
            window.setAttributes(params);
        }
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.floatStyle2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_get_reward, container, false);

        TextView tvRplay = (TextView) view.findViewById(R.id.tv_reward_text);
        String tempText = "";
        // Any other type, including empty or null, leaves the text blank; e.g. DIAMOND with
        // rewardNum 5 shows K币x5.
        if("DIAMOND".equals(rewardType)){
            tempText = "K币x" + rewardNum;
        }else if("DIY".equals(rewardType)){
            tempText = rewardDiy;
        }
        tvRplay.setText(tempText);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

}
