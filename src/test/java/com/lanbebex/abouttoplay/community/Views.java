package com.lanbebex.abouttoplay.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finds what a screen shows, the way a user reads it. */
final class Views {

    /** Shown TextViews whose text contains the given text. */
    static List<TextView> texts(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    static boolean shows(View root, String text) {
        return !texts(root, text).isEmpty();
    }

    private static void collect(View v, String text, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) out.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, out);
    }

    /** Whether a list on the screen still waits for its answer (its refresh layout is refreshing). */
    static boolean refreshing(View v) {
        if (v instanceof com.scwang.smartrefresh.layout.SmartRefreshLayout && ((com.scwang.smartrefresh.layout.SmartRefreshLayout) v)
                .getState() == com.scwang.smartrefresh.layout.constant.RefreshState.Refreshing) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (refreshing(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    /** The row of a list that holds the text (the RecyclerView's direct child), or null: an input box is no row. */
    static View row(View root, String text) {
        for (View v : texts(root, text)) {
            while (v.getParent() instanceof View && !(v.getParent() instanceof android.support.v7.widget.RecyclerView))
                v = (View) v.getParent();
            if (v.getParent() instanceof android.support.v7.widget.RecyclerView) return v;
        }
        return null;
    }
}
