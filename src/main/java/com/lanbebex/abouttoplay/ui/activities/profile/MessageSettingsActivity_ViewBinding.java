/*
 * Connects MessageSettingsActivity's eight annotated view fields and its click handler to the
 * layout. The constructor looks each view up, stores it on the activity and sends clicks on the
 * back, message-push and system-notify views to onViewClicked. The toggle listeners are not set
 * here; the activity attaches them itself in initView. unbind reverses the binding exactly once.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class MessageSettingsActivity_ViewBinding implements Unbinder {
    private MessageSettingsActivity target;

    /**
     * Only the three clickable views are kept here: none of them has an activity field, and unbind
     * must still reach them.
     */
    private View view2131230881;
    private View view2131231891;
    private View view2131232660;

    @UiThread
    public MessageSettingsActivity_ViewBinding(MessageSettingsActivity target) {
        // Uses the window's decor view as the root for every lookup below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageSettingsActivity_ViewBinding(final MessageSettingsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is missing or the view is not of the given class, and the
        // quoted text names the field in that error.
        target.titleContentBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentBar'", RelativeLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.orderInfoShowDialogSwitch = Utils.findRequiredViewAsType(source, R.id.order_info_show_dialog_switch, "field 'orderInfoShowDialogSwitch'", ToggleButton.class);
        target.careerQualiAuthSwitch = Utils.findRequiredViewAsType(source, R.id.career_quali_auth_switch, "field 'careerQualiAuthSwitch'", ToggleButton.class);
        target.orderAudioSwitch = Utils.findRequiredViewAsType(source, R.id.order_audio_switch, "field 'orderAudioSwitch'", ToggleButton.class);
        target.vibrateSwitch = Utils.findRequiredViewAsType(source, R.id.vibrate_switch, "field 'vibrateSwitch'", ToggleButton.class);
        target.voiceSwitch = Utils.findRequiredViewAsType(source, R.id.voice_switch, "field 'voiceSwitch'", ToggleButton.class);
        target.upDownMicSwitch = Utils.findRequiredViewAsType(source, R.id.up_down_mic_switch, "field 'upDownMicSwitch'", ToggleButton.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230881 = view;
        // Debounced: repeat clicks that arrive before the first is handled are dropped, so a
        // double tap on back calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_push_rtly, "method 'onViewClicked'");
        view2131231891 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.system_notify_lly, "method 'onViewClicked'");
        view2131232660 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageSettingsActivity target = this.target;
        // target is cleared first, so calling unbind twice throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding on to its view tree after unbinding.
        target.titleContentBar = null;
        target.titleTv = null;
        target.orderInfoShowDialogSwitch = null;
        target.careerQualiAuthSwitch = null;
        target.orderAudioSwitch = null;
        target.vibrateSwitch = null;
        target.voiceSwitch = null;
        target.upDownMicSwitch = null;

        // Detaching the listeners removes their references to the activity.
        view2131230881.setOnClickListener(null);
        view2131230881 = null;
        view2131231891.setOnClickListener(null);
        view2131231891 = null;
        view2131232660.setOnClickListener(null);
        view2131232660 = null;
    }
}
