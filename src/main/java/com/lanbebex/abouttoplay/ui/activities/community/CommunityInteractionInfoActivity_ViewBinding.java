/*
 * Connects the activity's annotated fields and click handler to views in its layout. The
 * constructor looks up each required view under the source view, assigns it to the target's
 * fields, and routes the submit and back views to onViewClicked through debouncing listeners.
 * unbind undoes all of this; it must run at most once per binding.
 */
package com.lanbebex.abouttoplay.ui.activities.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusEditText;
import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityInteractionInfoActivity_ViewBinding implements Unbinder {
    private CommunityInteractionInfoActivity target;

    private View submitView;
    private View backView;

    @UiThread
    public CommunityInteractionInfoActivity_ViewBinding(CommunityInteractionInfoActivity target) {
        // Uses the window's decor view as the root, so every lookup covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommunityInteractionInfoActivity_ViewBinding(final CommunityInteractionInfoActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // submit_tv is both a field and a click target, so it is found once, then cast and stored.
        view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
        target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
        submitView = view;
        // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.writeCommentReplyRtly = Utils.findRequiredViewAsType(source, R.id.write_comment_reply_rtly, "field 'writeCommentReplyRtly'", RelativeLayout.class);
        target.writeCommentReplyEt = Utils.findRequiredViewAsType(source, R.id.write_comment_reply_et, "field 'writeCommentReplyEt'", RadiusEditText.class);
        // back_iv has no field. It is kept only so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backView = view;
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
        CommunityInteractionInfoActivity target = this.target;
        // The target is cleared first, so a second unbind throws instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.submitTv = null;
        target.listRv = null;
        target.refreshLayout = null;
        target.writeCommentReplyRtly = null;
        target.writeCommentReplyEt = null;

        submitView.setOnClickListener(null);
        submitView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
