/*
 * Binds the views of MessageFriendsFragment from an inflated layout and later releases them. The
 * constructor looks up each required view in the source hierarchy and stores it in the target's
 * fields. It also attaches click listeners to the profile and add-friend images, which both call
 * the target's onViewClicked. unbind reverses all of this: it nulls the fields, removes the
 * listeners and refuses to run a second time.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.scrollbar.MagicIndicator;
import com.lanbebex.abouttoplay.ui.views.swipemenu.ScrollViewPager;

public class MessageFriendsFragment_ViewBinding implements Unbinder {
    private MessageFriendsFragment target;

    /**
     * Keeps the profile image view so unbind can detach its click listener after the target's
     * field is cleared.
     */
    private View view2131232167;

    /**
     * Keeps the add-friend image view for the same reason, so its listener can be removed in
     * unbind.
     */
    private View view2131230796;

    @UiThread
    public MessageFriendsFragment_ViewBinding(final MessageFriendsFragment target, android.view.View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and
        // the quoted text names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ConstraintLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.profile_iv, "field 'profileIv' and method 'onViewClicked'");
        target.profileIv = Utils.castView(view, R.id.profile_iv, "field 'profileIv'", ImageView.class);
        view2131232167 = view;
        // The debouncing listener drops clicks that arrive in quick succession. Both image views
        // forward to the same onViewClicked, so the target has to tell them apart by the view it
        // receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        target.firstRedDotIv = Utils.findRequiredViewAsType(source, R.id.first_red_dot_iv, "field 'firstRedDotIv'", ImageView.class);
        target.titleIndicator = Utils.findRequiredViewAsType(source, R.id.title_indicator, "field 'titleIndicator'", MagicIndicator.class);
        view = Utils.findRequiredView(source, R.id.add_friend_iv, "field 'addFriendIv' and method 'onViewClicked'");
        target.addFriendIv = Utils.castView(view, R.id.add_friend_iv, "field 'addFriendIv'", ImageView.class);
        view2131230796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        target.newFriendTv = Utils.findRequiredViewAsType(source, R.id.new_friend_flag_tv, "field 'newFriendTv'", TextView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFriendsFragment target = this.target;
        // A second unbind call fails here because the target reference is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.profileIv = null;
        target.firstRedDotIv = null;
        target.titleIndicator = null;
        target.addFriendIv = null;
        target.newFriendTv = null;
        target.viewpager = null;

        // The anonymous listeners capture the target, so detaching them stops the views from
        // holding the fragment after unbinding.
        view2131232167.setOnClickListener(null);
        view2131232167 = null;
        view2131230796.setOnClickListener(null);
        view2131230796 = null;
    }
}
