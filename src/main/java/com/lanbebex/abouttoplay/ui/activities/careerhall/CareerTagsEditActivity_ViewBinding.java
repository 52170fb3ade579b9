/*
 * Wires CareerTagsEditActivity's bound views and clicks. Two text views and the two
 * LineBreakLayout tag rows are looked up from the source view. back_iv and submit2_tv both forward
 * to onViewClicked through debounced listeners, and unbind clears everything exactly once.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;

public class CareerTagsEditActivity_ViewBinding implements Unbinder {
    private CareerTagsEditActivity target;

    /**
     * Held only so that unbind can remove the listeners set on the back view and the submit view.
     */
    private View view2131230881;
    private View view2131232643;

    @UiThread
    public CareerTagsEditActivity_ViewBinding(CareerTagsEditActivity target) {
        // Defaults the lookup root to the window's decor view, which requires setContentView to
        // have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CareerTagsEditActivity_ViewBinding(final CareerTagsEditActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.tipTagsTv = Utils.findRequiredViewAsType(source, R.id.tip_tags_tv, "field 'tipTagsTv'", TextView.class);
        // The type check is against the custom LineBreakLayout, so the layout XML must declare
        // that class for both tag-row ids or the lookup throws.
        target.selectedTagsLly = Utils.findRequiredViewAsType(source, R.id.selected_tags_lly, "field 'selectedTagsLly'", LineBreakLayout.class);
        target.tagsLly = Utils.findRequiredViewAsType(source, R.id.tags_lly, "field 'tagsLly'", LineBreakLayout.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230881 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit2_tv, "method 'onViewClicked'");
        view2131232643 = view;
        // The debouncing wrapper drops a second tap that arrives before the first has been
        // processed, so a quick double tap on submit calls onViewClicked once.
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
        CareerTagsEditActivity target = this.target;
        // Calling unbind a second time throws IllegalStateException, because target was set to
        // null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTv = null;
        target.tipTagsTv = null;
        target.selectedTagsLly = null;
        target.tagsLly = null;

        // Detaching the listeners releases the anonymous classes that still point back to the
        // activity, and nulling the fields lets the views go.
        view2131230881.setOnClickListener(null);
        view2131230881 = null;
        view2131232643.setOnClickListener(null);
        view2131232643 = null;
    }
}
