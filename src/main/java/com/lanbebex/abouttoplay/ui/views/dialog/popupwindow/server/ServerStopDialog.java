/*
 * A confirmation dialog with a title, a tips line and two buttons, built from the
 * dialog_server_stop layout. Either button only closes the dialog, and both buttons fade while
 * pressed.
 */
package com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.mvp.P2PMessageServerListener;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.BaseDialog;
import com.lanbebex.abouttoplay.utils.ViewUtil;

public class ServerStopDialog extends BaseDialog{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.btn_server_stop_cancel)
    RadiusTextView btnServerStopCancel;
    @BindView(R.id.btn_server_stop_ok)
    RadiusTextView btnServerStopOk;

    private P2PMessageServerListener listener;

    /**
     * The listener is stored in a field; the context must be an Activity.
     */
    public ServerStopDialog(Activity context, P2PMessageServerListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_server_stop;
    }

    @Override
    protected void initView() {
        // 0.7f is the alpha each button shows while it is pressed.
        ViewUtil.setViewPressAlpha(btnServerStopOk, 0.7f);
        ViewUtil.setViewPressAlpha(btnServerStopCancel, 0.7f);
    }

    /**
     * Both ids lead to dismiss(), and any other id does nothing.
     */
    @OnClick({R.id.btn_server_stop_ok, R.id.btn_server_stop_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_server_stop_ok:
                dismiss();
                break;
            case R.id.btn_server_stop_cancel:
                dismiss();
                break;
        }
    }
}
