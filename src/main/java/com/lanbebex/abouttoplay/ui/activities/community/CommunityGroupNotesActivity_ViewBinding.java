/*
 * Looks up the activity's views by id in a root view, stores them in its fields, and hooks the
 * five clickable views to onViewClicked. Every lookup is required, so a missing id or a view of
 * the wrong type fails at bind time with a message naming the field or method. Each click goes
 * through a DebouncingOnClickListener, which drops a second click that arrives before the first
 * one has been handled. The clickable views are also kept here so that unbind can remove their
 * listeners, then clear every field and release the activity.
 */
package com.lanbebex.abouttoplay.ui.activities.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityGroupNotesActivity_ViewBinding implements Unbinder {
    /**
     * Set once in the constructor and nulled by unbind; null marks the binding as already
     * released.
     */
    private CommunityGroupNotesActivity target;

    /**
     * This and the other click views below are kept only so that unbind can detach their
     * listeners.
     */
    private View backIvView;

    private View exitGroupIvView;

    private View joinGroupIvView;

    private View sendGroupNoteIvView;

    private View sendIvView;

    @UiThread
    public CommunityGroupNotesActivity_ViewBinding(CommunityGroupNotesActivity target) {
        // Uses the window's decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommunityGroupNotesActivity_ViewBinding(final CommunityGroupNotesActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, because those need both the cast field and a listener
        // from one lookup.
        View view;
        target.groupCoverIv = Utils.findRequiredViewAsType(source, R.id.group_cover_iv, "field 'groupCoverIv'", ImageView.class);
        target.groupNameTv2 = Utils.findRequiredViewAsType(source, R.id.group_name_tv2, "field 'groupNameTv2'", TextView.class);
        target.groupDescTv = Utils.findRequiredViewAsType(source, R.id.group_desc_tv, "field 'groupDescTv'", TextView.class);
        // The description names both the field and the method, so a failed lookup reports both
        // uses of this id.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        backIvView = view;
        // The listener captures the activity, so it must be removed in unbind to release it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.group_name_tv, "field 'groupNameTv'", TextView.class);
        target.topCollapsingToolBarLayout = Utils.findRequiredViewAsType(source, R.id.top_collapsing_tool_bar_layout, "field 'topCollapsingToolBarLayout'", CollapsingToolbarLayout.class);
        target.topAppBarLayout = Utils.findRequiredViewAsType(source, R.id.top_app_bar_layout, "field 'topAppBarLayout'", AppBarLayout.class);
        target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.emptyRtly = Utils.findRequiredViewAsType(source, R.id.empty_rtly, "field 'emptyRtly'", LinearLayout.class);
        target.active1SortIv = Utils.findRequiredViewAsType(source, R.id.active1_sort_iv, "field 'active1SortIv'", ImageView.class);
        target.active2SortIv = Utils.findRequiredViewAsType(source, R.id.active2_sort_iv, "field 'active2SortIv'", ImageView.class);
        target.active3SortIv = Utils.findRequiredViewAsType(source, R.id.active3_sort_iv, "field 'active3SortIv'", ImageView.class);
        target.activityTv = Utils.findRequiredViewAsType(source, R.id.activity_tv, "field 'activityTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.join_group_iv, "field 'joinGroupIv' and method 'onViewClicked'");
        target.joinGroupIv = Utils.castView(view, R.id.join_group_iv, "field 'joinGroupIv'", ImageView.class);
        joinGroupIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.exit_group_iv, "field 'exitGroupIv' and method 'onViewClicked'");
        target.exitGroupIv = Utils.castView(view, R.id.exit_group_iv, "field 'exitGroupIv'", ImageView.class);
        exitGroupIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view and send_iv get only a click listener; the activity has no field for them.
        view = Utils.findRequiredView(source, R.id.send_group_note_iv, "method 'onViewClicked'");
        sendGroupNoteIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_iv, "method 'onViewClicked'");
        sendIvView = view;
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
        CommunityGroupNotesActivity target = this.target;
        // A second unbind fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so even if a later step throws, the binding counts as released.
        this.target = null;

        target.groupCoverIv = null;
        target.groupNameTv2 = null;
        target.groupDescTv = null;
        target.backIv = null;
        target.groupNameTv = null;
        target.topCollapsingToolBarLayout = null;
        target.topAppBarLayout = null;
        target.listRv = null;
        target.refreshLayout = null;
        target.emptyRtly = null;
        target.active1SortIv = null;
        target.active2SortIv = null;
        target.active3SortIv = null;
        target.activityTv = null;
        target.joinGroupIv = null;
        target.exitGroupIv = null;

        // Removing the listeners drops their captured references to the activity, and nulling the
        // fields drops this object's hold on the views.
        backIvView.setOnClickListener(null);
        backIvView = null;
        joinGroupIvView.setOnClickListener(null);
        joinGroupIvView = null;
        exitGroupIvView.setOnClickListener(null);
        exitGroupIvView = null;
        sendGroupNoteIvView.setOnClickListener(null);
        sendGroupNoteIvView = null;
        sendIvView.setOnClickListener(null);
        sendIvView = null;
    }
}
