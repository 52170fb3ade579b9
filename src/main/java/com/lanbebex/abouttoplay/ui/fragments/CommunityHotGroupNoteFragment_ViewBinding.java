package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityHotGroupNoteFragment_ViewBinding implements Unbinder {
    private CommunityHotGroupNoteFragment target;

    @UiThread
    public CommunityHotGroupNoteFragment_ViewBinding(CommunityHotGroupNoteFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.listRv = Utils.findRequiredViewAsType(source, R.id.test_list_rv, "field 'listRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityHotGroupNoteFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.listRv = null;
    }
}
