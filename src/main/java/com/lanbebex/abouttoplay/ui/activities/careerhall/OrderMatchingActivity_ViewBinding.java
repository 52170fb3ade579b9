/*
 * Binds OrderMatchingActivity's views: the constructor looks up each required view in source and
 * assigns it to the activity field of the same name. Seven clickable views are wired to
 * onViewClicked through debouncing listeners, and each of those views is kept in a field of this
 * class. unbind uses those kept views to remove the listeners after the activity fields are
 * cleared. unbind can run only once, because a second call finds target null and throws.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;

public class OrderMatchingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null means the bindings are already cleared.
     */
    private OrderMatchingActivity target;

    /**
     * Clickable views are kept here so unbind can remove their listeners; iv_cancel and
     * match_record_tv have no matching activity field, so this class is the only place that holds
     * them.
     */
    private View audioIntroduceLlyView;
    private View orderRetryView;
    private View playmateView;
    private View cancelView;
    private View callTaView;
    private View ivCancelView;
    private View matchRecordView;

    @UiThread
    public OrderMatchingActivity_ViewBinding(OrderMatchingActivity target) {
        // Binds against the window's decor view, so the whole window hierarchy is searched for
        // each id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderMatchingActivity_ViewBinding(final OrderMatchingActivity target, View source) {
        this.target = target;

        // Butter Knife throws when the id is missing or the view has the wrong type; the quoted
        // text names the field in that error.
        target.orderMatchingStatusTv = Utils.findRequiredViewAsType(source, R.id.order_matching_status_tv, "field 'orderMatchingStatusTv'", TextView.class);
        target.orderTimerTv = Utils.findRequiredViewAsType(source, R.id.order_timer_tv, "field 'orderTimerTv'", TextView.class);
        target.orderMatchingAnimIv = Utils.findRequiredViewAsType(source, R.id.order_matching_anim_iv, "field 'orderMatchingAnimIv'", ImageView.class);
        target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
        target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
        target.audioIntroduceIv = Utils.findRequiredViewAsType(source, R.id.audio_introduce_iv, "field 'audioIntroduceIv'", ImageView.class);
        // One lookup serves both the field and the click listener, and the description names both
        // so a failure points at each.
        View view = Utils.findRequiredView(source, R.id.audio_introduce_lly, "field 'audioIntroduceLly' and method 'onViewClicked'");
        target.audioIntroduceLly = Utils.castView(view, R.id.audio_introduce_lly, "field 'audioIntroduceLly'", RadiusLinearLayout.class);
        audioIntroduceLlyView = view;
        // The debouncing listener filters quick repeat clicks, so a double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.matchFailedIv = Utils.findRequiredViewAsType(source, R.id.match_failed_iv, "field 'matchFailedIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.order_retry_tv, "field 'orderRetryTv' and method 'onViewClicked'");
        target.orderRetryTv = Utils.castView(view, R.id.order_retry_tv, "field 'orderRetryTv'", TextView.class);
        orderRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.orderTimesTv = Utils.findRequiredViewAsType(source, R.id.order_times_tv, "field 'orderTimesTv'", TextView.class);
        target.orderScoreTv = Utils.findRequiredViewAsType(source, R.id.order_score_tv, "field 'orderScoreTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.order_match_playmate_rtly, "field 'orderMatchPlaymateRtly' and method 'onViewClicked'");
        target.orderMatchPlaymateRtly = Utils.castView(view, R.id.order_match_playmate_rtly, "field 'orderMatchPlaymateRtly'", RadiusRelativeLayout.class);
        playmateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.orderPlaymateWillCallTv = Utils.findRequiredViewAsType(source, R.id.order_playmate_will_call_tv, "field 'orderPlaymateWillCallTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.order_cancel_tv, "field 'orderCancelTv' and method 'onViewClicked'");
        target.orderCancelTv = Utils.castView(view, R.id.order_cancel_tv, "field 'orderCancelTv'", RadiusTextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.call_ta_tv, "field 'callTaTv' and method 'onViewClicked'");
        target.callTaTv = Utils.castView(view, R.id.call_ta_tv, "field 'callTaTv'", TextView.class);
        callTaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view is bound only for its click, with no field on the activity.
        view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
        ivCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.match_record_tv, "method 'onViewClicked'");
        matchRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderMatchingActivity target = this.target;
        // A second unbind fails at once instead of dereferencing views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind take the error path above.
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.orderMatchingStatusTv = null;
        target.orderTimerTv = null;
        target.orderMatchingAnimIv = null;
        target.coverIv = null;
        target.nickNameTv = null;
        target.audioIntroduceIv = null;
        target.audioIntroduceLly = null;
        target.matchFailedIv = null;
        target.orderRetryTv = null;
        target.orderTimesTv = null;
        target.orderScoreTv = null;
        target.orderMatchPlaymateRtly = null;
        target.orderPlaymateWillCallTv = null;
        target.orderCancelTv = null;
        target.callTaTv = null;

        // Removing each listener breaks the link from the view back to the activity that the
        // anonymous listener's captured target holds.
        audioIntroduceLlyView.setOnClickListener(null);
        audioIntroduceLlyView = null;
        orderRetryView.setOnClickListener(null);
        orderRetryView = null;
        playmateView.setOnClickListener(null);
        playmateView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        callTaView.setOnClickListener(null);
        callTaView = null;
        ivCancelView.setOnClickListener(null);
        ivCancelView = null;
        matchRecordView.setOnClickListener(null);
        matchRecordView = null;
    }
}
