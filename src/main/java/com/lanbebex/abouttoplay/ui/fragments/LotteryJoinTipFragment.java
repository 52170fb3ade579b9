/*
 * Shows a centered, full-width confirmation dialog for joining an interaction, with a message, a
 * gift name and a gift image that Glide loads into the view. The three strings are read from the
 * argument bundle when setArguments is called, so arguments must be set before the view is
 * created. Cancel only dismisses. Confirm calls the registered JoinTipListener and then dismisses,
 * so setListener has to be called before the dialog is shown.
 */
package com.lanbebex.abouttoplay.ui.fragments;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.utils.GlideUtil;

/*
 *  互动参与提示界面
 * */
public class LotteryJoinTipFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Stay null until setArguments receives a non-null bundle; missing keys become empty strings
     * rather than null.
     */
    private String msg ;
    private String giftMsg;
    private String giftPic;
    private JoinTipListener mListener;

    /**
     * Parses the bundle as soon as it is set, not in onCreate, so the fields are ready before
     * onCreateView reads them.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if(args != null){
            msg = args.getString("msg" , "");
            giftMsg = args.getString("giftMsg" , "");
            giftPic = args.getString("giftPic" ,"");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only has an effect when called before the dialog is built, which is why it is
        // called in onCreate.
        setStyle(STYLE_NORMAL, R.style.floatStyle2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so the layout parameters are changed here;
        // MATCH_PARENT width replaces the narrower default dialog width.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wlp.windowAnimations = R.style.dialogAnimation;
            window.setAttributes(wlp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_join_tip, container, false);
        TextView tvJoinMsg = (TextView)view.findViewById(R.id.tv_join_msg);
        TextView tvJoinName = (TextView)view.findViewById(R.id.tv_join_name);
        ImageView ivGift = (ImageView)view.findViewById(R.id.iv_gift);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView)view.findViewById(R.id.tv_confirm);

        tvJoinMsg.setText(msg);
        // Uses the application context rather than the fragment for the image load.
        GlideUtil.glidePrimary(MainApplication.getInstance(),giftPic,ivGift);
        tvJoinName.setText(giftMsg);

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The listener runs before dismiss, while the dialog is still attached.
                mListener.onConfirm();
                dismiss();
                break;

        }
    }

    /**
     * Callback that the host registers through setListener to learn that the user confirmed.
     */
    public interface JoinTipListener{
         void onConfirm();
    }

    public void setListener(JoinTipListener listener){
        this.mListener = listener;
    }
}
