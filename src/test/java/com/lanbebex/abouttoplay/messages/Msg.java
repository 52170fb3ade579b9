package com.lanbebex.abouttoplay.messages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanbebex.abouttoplay.careers.Ui;

import com.lanbebex.abouttoplay.R;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Helpers for the message tests: open a chat, send a text, idle, find text on screen, a loaded picture's address. */
final class Msg {
    static P2PMessageActivity chat(String session) {
        return chatScreen(session).get();
    }

    /** The chat with session, started and shown (its controller, to close it the way Android does). */
    static ActivityController<P2PMessageActivity> chatScreen(String session) {
        Intent i = new Intent(MainApplication.getInstance(), P2PMessageActivity.class).putExtra("sessionId", session);
        ActivityController<P2PMessageActivity> chat = Robolectric.buildActivity(P2PMessageActivity.class, i).setup();
        idle(1500);
        return chat;
    }

    static void send(P2PMessageActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.bottom_et_input)).setText(text);
        chat.findViewById(R.id.bottom_btn_send).performClick();
        idle(300);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static boolean shows(View root, String text) {
        return Ui.shows(root, text);
    }

    /** The shown text view under root that holds the text, null if none. */
    static View find(View root, String text) {
        return Ui.find(root, text);
    }

    static boolean shows(View v) {
        return v != null && v.isShown();
    }

    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** The address the view's picture was loaded from, once loaded (Glide keeps its request in the view's tag). */
    static Object loadedFrom(ImageView v) {
        TestServer.waitFor("the picture loaded", () -> v.getTag() instanceof com.bumptech.glide.request.Request
                && ((com.bumptech.glide.request.Request) v.getTag()).isComplete());
        return ReflectionHelpers.getField(v.getTag(), "model");
    }
}
