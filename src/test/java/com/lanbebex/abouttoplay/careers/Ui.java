package com.lanbebex.abouttoplay.careers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.robolectric.Robolectric;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

/** Small helpers for the career and order tests: finding text on screen. */
public final class Ui {
    /** A bare activity holding the fragment, the way a tab holds it. */
    static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Whether a shown TextView under root holds the text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && String.valueOf(((TextView) root).getText()).contains(text)) return true;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    /** Clicks the shown view whose text holds the text (or its nearest clickable parent). */
    static void clickText(Activity a, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: lists lay out their rows
        layOut(a.getWindow().getDecorView());
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof android.support.v7.widget.RecyclerView))
            v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives each empty-looking list the screen's size so that it binds its rows (generated layouts wrap them). */
    public static void layOut(View v) {
        if (v instanceof android.support.v7.widget.RecyclerView && v.getHeight() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 320, 2000);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) layOut(((ViewGroup) v).getChildAt(i));
    }

    /**
     * Taps, with a touch at its centre as a user does, the shown view under root that shows the word: as its text, or
     * in its picture (which names it in its content description). The touch goes to whatever lies on top there.
     */
    public static void tap(View root, String word) {
        shadowOf(Looper.getMainLooper()).idle();
        View v = word(root, word);
        if (v == null) throw new AssertionError("no view shows " + word);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        root.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View word(View v, String word) {
        if (v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && (word.contentEquals(String.valueOf(v.getContentDescription()))
                || v instanceof TextView && word.contentEquals(String.valueOf(((TextView) v).getText()).trim()))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = word(((ViewGroup) v).getChildAt(i), word);
                if (found != null) return found;
            }
        return null;
    }

    public static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && String.valueOf(((TextView) root).getText()).contains(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** What the list with the id holds (its adapter's data as JSON), "" when it holds nothing yet. */
    public static String listed(Activity a, int id) {
        View v = a.findViewById(id);
        if (!(v instanceof android.support.v7.widget.RecyclerView)) return "";
        Object ad = ((android.support.v7.widget.RecyclerView) v).getAdapter();
        return ad instanceof com.chad.library.adapter.base.BaseQuickAdapter
                ? new com.google.gson.Gson().toJson(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ad).getData()) : "";
    }

    /** What each list with the id holds (a pager keeps one per page). */
    static java.util.List<String> lists(View root, int id) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (root.getId() == id && root instanceof android.support.v7.widget.RecyclerView) {
            Object ad = ((android.support.v7.widget.RecyclerView) root).getAdapter();
            if (ad instanceof com.chad.library.adapter.base.BaseQuickAdapter)
                out.add(new com.google.gson.Gson().toJson(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ad).getData()));
        }
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(lists(((ViewGroup) root).getChildAt(i), id));
        return out;
    }

    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** The screen's presenter (its own mPresenter, or BaseActivity's). */
    public static Object presenter(Activity a) {
        try {
            for (Class<?> c = a.getClass(); ; c = c.getSuperclass())
                for (java.lang.reflect.Field f : c.getDeclaredFields())
                    if (f.getName().equals("mPresenter")) {
                        f.setAccessible(true);
                        if (f.get(a) != null) return f.get(a);
                    }
        } catch (ReflectiveOperationException | NullPointerException e) {
            throw new IllegalStateException("no presenter", e);
        }
    }

    /**
     * A user's home page reloads the balance from a background timer, 800 ms (real time) after it opens: a test that
     * ends first leaves that work to run once Robolectric has taken the app down (its own package no longer
     * installed). Watch from before the page opens, then wait for a reload answered after the timer was due.
     */
    public static final class BalanceWatch {
        final long opened = System.nanoTime();
        volatile boolean reloaded;

        @org.greenrobot.eventbus.Subscribe
        public void on(com.lanbebex.abouttoplay.entity.events.ReloadAccoutInfoEvent e) {
            if (System.nanoTime() - opened > 800_000_000L) reloaded = true;
        }

        void reloaded() {
            com.lanbebex.abouttoplay.TestServer.waitFor("the page's balance reload", () -> reloaded);
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    static BalanceWatch watchBalance() {
        BalanceWatch w = new BalanceWatch();
        org.greenrobot.eventbus.EventBus.getDefault().register(w);
        return w;
    }

    /** A field the screen's presenter holds (data it loaded). */
    static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
