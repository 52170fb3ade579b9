/*
 * Shows a full-screen menu of actions for one chat contact and forwards each choice to the
 * P2PMessageServerListener given to the constructor. initView gives all six clickable options the
 * same 0.7 pressed alpha. setContactId stores the contact and fills three option labels from
 * P2PMessagePresenter status lookups. Because those lookups write into bound views, setContactId
 * must run after binding. onViewClicked calls the matching listener method and then dismisses; the
 * two cancel ids only dismiss.
 */
package com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.mvp.P2PMessageServerListener;
import com.lanbebex.abouttoplay.mvp.presenter.P2PMessagePresenter;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.BasePopupWindow;
import com.lanbebex.abouttoplay.utils.ViewUtil;

/**
 * 陪玩消息列表更多
 */
public class ServerMessageMorePopupWindow extends BasePopupWindow {
    @BindView(R.id.about_ta_tv)
    TextView aboutTaTv;
    @BindView(R.id.attention_tv)
    TextView attentionTv;
    @BindView(R.id.black_tv)
    TextView blackTv;
    @BindView(R.id.message_no_disturb_tv)
    TextView messageNoDisturbTv;
    @BindView(R.id.report_tv)
    TextView reportTv;
    @BindView(R.id.btn_cancel)
    RadiusTextView btnCancel;

    /**
     * Called directly on every option click except cancel, so it must not be null.
     */
    private P2PMessageServerListener listener;

    /**
     * Key passed to the three presenter lookups in setActionTip; null until setContactId runs.
     */
    private String contactId;

    public ServerMessageMorePopupWindow(Activity context, P2PMessageServerListener listener) {
        // The window fills its parent in both directions.
        super(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, context);
        this.listener = listener;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        fitPopupWindowOverStatusBar(true);

        // Each option gets the same 0.7 value from ViewUtil.setViewPressAlpha, so all of them
        // react to touch alike.
        ViewUtil.setViewPressAlpha(aboutTaTv, 0.7f);
        ViewUtil.setViewPressAlpha(attentionTv, 0.7f);
        ViewUtil.setViewPressAlpha(blackTv, 0.7f);
        ViewUtil.setViewPressAlpha(messageNoDisturbTv, 0.7f);
        ViewUtil.setViewPressAlpha(reportTv, 0.7f);
        ViewUtil.setViewPressAlpha(btnCancel, 0.7f);
    }

    /**
     * Seven ids are handled here; view_cancel has no field, so this is its only handler. Each
     * action calls the listener before dismiss, so the callback runs while the window is still
     * showing.
     */
    @OnClick({R.id.about_ta_tv, R.id.attention_tv, R.id.black_tv, R.id.message_no_disturb_tv, R.id.report_tv, R.id.view_cancel, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_ta_tv:
                //关于TA
                listener.onShowPersonData();
                dismiss();
                break;
            case R.id.attention_tv:
                //关注
                listener.onAttention();
                dismiss();
                break;
            case R.id.black_tv:
                //黑名单
                listener.onShowShielding();
                dismiss();
                break;
            case R.id.message_no_disturb_tv:
                //消息免打扰
                listener.onMessageNoDisturb();
                dismiss();
                break;
            case R.id.report_tv:
                //举报
                listener.onShowReport();
                dismiss();
                break;
            // Both cancel ids fall through to a plain dismiss with no listener call.
            case R.id.view_cancel:
            case R.id.btn_cancel:
                //取消
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.popup_message_more;
    }

    /**
     * The id is stored before the refresh because setActionTip reads the field.
     */
    public void setContactId(String contactId) {
        this.contactId = contactId;
        setActionTip();
    }

    /**
     * The three labels are set only here, so call this again after a follow, block or no-disturb
     * change to keep their text current.
     */
    public void setActionTip() {
        attentionTv.setText(P2PMessagePresenter.getContactAttentionStatus(contactId));
        blackTv.setText(P2PMessagePresenter.getBlackStatus(contactId));
        messageNoDisturbTv.setText(P2PMessagePresenter.getContactMessageNotifyStatus(contactId));
    }
}
