package com.lanbebex.abouttoplay.voiceroom;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbebex.abouttoplay.TestServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Finds what a screen shows, the way a user reads it. */
final class Ui {

    /** The first shown TextView whose text contains the text, or null. */
    static TextView text(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    static boolean shows(View root, String text) {
        return text(root, text) != null;
    }

    /** The list row (a RecyclerView's direct child) that shows the text. */
    static View row(View root, String text) {
        View v = text(root, text);
        while (v != null && v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView))
            v = (View) v.getParent();
        return v;
    }

    /** Lets the main looper's clock run on (the room's timers and delays) while the network threads answer. */
    static void await(String what, BooleanSupplier condition) {
        TestServer.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }
}
