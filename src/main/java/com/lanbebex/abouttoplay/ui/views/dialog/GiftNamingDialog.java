/*
 * Collects a custom name for a gift. initView shows the gift image, the playmate's nickname, any
 * existing name and the validity period, then focuses the text field and shows the keyboard. The
 * OK button sends the typed text with userNamedId through presenter.doGiftNaming. Its success
 * callback hides the keyboard and closes the dialog. The close button only dismisses.
 */
package com.lanbebex.abouttoplay.ui.views.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.P2PMessagePresenter;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.BaseDialog;
import com.lanbebex.abouttoplay.utils.GlideUtil;

/**
 * 礼物冠名
 */
public class GiftNamingDialog extends BaseDialog {


    @BindView(R.id.gift_naming_iv)
    ImageView giftNamingIv;
    @BindView(R.id.playmate_nickname_tv)
    TextView playmateNicknameTv;
    @BindView(R.id.overdate_tv)
    TextView overDateTv;
    @BindView(R.id.gift_naming_et)
    EditText giftNamingEt;


    private Context context;
    private P2PMessagePresenter  presenter;
    private String playmateNickName;
    private int userNamedId;
    private String oldNamedName;
    private String startTime;
    private String endTime;
    private String goodPic;


    public GiftNamingDialog(Context context, P2PMessagePresenter presenter, String playmateNickName, int userNamedId, String oldNamedName, String startTime, String endTime, String goodPic) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        this.playmateNickName = playmateNickName ;
        this.userNamedId = userNamedId ;
        this.oldNamedName = oldNamedName ;
        this.startTime = startTime ;
        this.endTime = endTime;
        this.goodPic = goodPic;

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_chat_naming;
    }

    @Override
    protected void initView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this dialog's window work with the soft keyboard, so
        // the edit text can take input.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setDimAmount(0.3f);

        if(!TextUtils.isEmpty(goodPic))
            GlideUtil.glidePrimary(context,goodPic,giftNamingIv);
        playmateNicknameTv.setText(playmateNickName);
        if(!TextUtils.isEmpty(oldNamedName))
            giftNamingEt.setText(oldNamedName);
        setNamingDate();

        giftNamingEt.requestFocus();
        // Runs after requestFocus, so showKeyboard normally takes the branch that shows input for
        // the focused edit text.
        showKeyboard(true);
    }

    @OnClick({R.id.close_iv, R.id.ok_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.ok_tv:
                // The text is sent exactly as typed, and the dialog stays open until the presenter
                // reports success.
                String content = giftNamingEt.getText().toString();
                presenter.doGiftNaming(userNamedId, content, new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        // The response is cast to Boolean, so any other type throws
                        // ClassCastException. The dialog closes on every success callback,
                        // whatever the Boolean value is.
                        hideInputAndDismiss((Boolean)response);
                    }

                    public void hideInputAndDismiss(Boolean result) {
                        GiftNamingDialog.this.hideInputMethod(giftNamingEt);
                        GiftNamingDialog.this.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * With both dates converted, the label shows a full range. With only the end date, it shows
     * "to end". With no end date, the text is left as the layout set it.
     */
    public void setNamingDate() {
        String startTimeStr = presenter.convertDate2(startTime);
        String endTimeStr = presenter.convertDate2(endTime);

        if(!TextUtils.isEmpty(startTimeStr) && !TextUtils.isEmpty(endTimeStr)) {
            overDateTv.setText(String.format("冠名有效期：%1$s至%2$s", startTimeStr,endTimeStr));
        } else if(!TextUtils.isEmpty(endTimeStr)) {
            overDateTv.setText(String.format("冠名有效期：至%1$s", endTimeStr));
        }
    }


    /**
     * Showing with no focused view toggles the soft input. Hiding does nothing unless some view
     * has focus, because the window token is taken from that view.
     */
    protected void showKeyboard(boolean show) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (show) {
            if (getCurrentFocus() == null) {
                manager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
            } else {
                manager.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            if (getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


}
