/*
 * Binds CareerQualiManageActivity's ButterKnife fields and click methods. The constructor looks up
 * the title text, the title bar and the list by id, and routes back_iv and career_open_tv clicks
 * to onViewClicked. unbind reverses all of this, and only once.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class CareerQualiManageActivity_ViewBinding implements Unbinder {
    private CareerQualiManageActivity target;

    /**
     * Kept so that unbind can detach the click listeners from the back view and the open-scope
     * view.
     */
    private View view2131230881;
    private View view2131230989;

    @UiThread
    public CareerQualiManageActivity_ViewBinding(CareerQualiManageActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CareerQualiManageActivity_ViewBinding(final CareerQualiManageActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is missing or has the wrong type, and name the field in
        // the message.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.titleContentRtly = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentRtly'", RelativeLayout.class);
        target.careerListRecylerview = Utils.findRequiredViewAsType(source, R.id.career_list_recylerview, "field 'careerListRecylerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230881 = view;
        // The debouncing listener ignores a repeat click that fires before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.career_open_tv, "method 'onViewClicked'");
        view2131230989 = view;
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
        CareerQualiManageActivity target = this.target;
        // A second unbind fails fast instead of clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTv = null;
        target.titleContentRtly = null;
        target.careerListRecylerview = null;

        // Removing the listeners drops the anonymous classes that hold a reference to the
        // activity.
        view2131230881.setOnClickListener(null);
        view2131230881 = null;
        view2131230989.setOnClickListener(null);
        view2131230989 = null;
    }
}
