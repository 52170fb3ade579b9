/*
 * Walks one account through applying for a career. open finds the career in OpenNewScopeActivity's
 * list and builds the CareerQualiEditActivity it starts. Each other helper fills one part of that
 * edit screen by opening the dialog or sub-screen it needs. Robolectric does not start activities,
 * so sub-screens are built from the caught intent and their result code and intent are handed back
 * through receiveResult. Where the app ignores a tap until a server answer has loaded, the tap is
 * repeated inside waitFor's condition. filledIn runs the steps in a fixed order and leaves submit
 * to the caller.
 */
package com.lanbebex.abouttoplay.playmate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.careerhall.CareerPriceSettingActivity;
import com.lanbebex.abouttoplay.ui.activities.careerhall.CareerProtocolActivity;
import com.lanbebex.abouttoplay.ui.activities.careerhall.CareerQualiEditActivity;
import com.lanbebex.abouttoplay.ui.activities.careerhall.CareerTagsEditActivity;
import com.lanbebex.abouttoplay.ui.activities.careerhall.OpenNewScopeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Drives the playmate's career application screens the way a user fills them in. */
final class Apply {

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Dialog dialogWith(int id) {
        // Requires the newest dialog to be showing and to hold the given view, so a dialog left
        // over from an earlier step is not taken.
        TestServer.waitFor("a dialog with its button", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** OpenNewScopeActivity: taps the career's row and opens the edit screen it starts. */
    static CareerQualiEditActivity open(String career) {
        Activity open = Robolectric.buildActivity(OpenNewScopeActivity.class).setup().get();
        RecyclerView list = open.findViewById(R.id.list_recylerview);
        // position returns -1 until the adapter's data holds the career.
        TestServer.waitFor("the careers to open", () -> position(list, career) >= 0);
        BaseQuickAdapter<?, ?> ad = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Measures and lays out the list by hand at 320 by 3000 pixels so its rows get view
        // holders; without a layout pass the lookup below finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 3000);
        // Adapter positions count the header views and data indices do not; for example, data
        // index 2 with one header is adapter position 3.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position(list, career) + ad.getHeaderLayoutCount());
        row.itemView.findViewById(R.id.main_scope_set_tv).performClick();
        Intent next = TestLogin.next(open, CareerQualiEditActivity.class);
        CareerQualiEditActivity edit = Robolectric.buildActivity(CareerQualiEditActivity.class, next).setup().get();
        idle(500);
        // The later steps start only once the loaded form shows its tag row.
        TestServer.waitFor("the career's requirements", () -> edit.findViewById(R.id.career_tag_lly) != null);
        idle(1000);
        return edit;
    }

    static View find(View root, String text) {
        // Matches the whole text exactly; contentEquals compares the CharSequence without
        // converting it to a String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    static int position(RecyclerView list, String career) {
        // Returns -1 while the list has no BaseQuickAdapter yet.
        if (!(list.getAdapter() instanceof BaseQuickAdapter)) return -1;
        java.util.List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Each item is serialized with Gson and searched for its career name and a layoutId of 1,
        // so this works with any item type; same-named items with another layout are skipped.
        for (int i = 0; i < data.size(); i++)
            if (new com.google.gson.Gson().toJson(data.get(i)).contains("\"careerName\":\"" + career + "\"")
                    && new com.google.gson.Gson().toJson(data.get(i)).contains("\"layoutId\":1")) return i;
        return -1;
    }

    static void text(CareerQualiEditActivity edit, String intro) {
        TestLogin.clicksOn();
        edit.findViewById(R.id.voice_desc_lly).performClick();
        // The intro is typed only after the dialog holding its text field has appeared.
        Dialog d = dialogWith(R.id.text_tv);
        ((TextView) d.findViewById(R.id.text_tv)).setText(intro);
        d.findViewById(R.id.ok_tv).performClick();
    }

    /** Until the career's price range has loaded the app only asks to wait ("正在查询服务价格，请稍候"), so it taps again. */
    static void price(CareerQualiEditActivity edit, String yuan) {
        // The tap is made inside the condition, so each poll taps again until the price dialog
        // with its input appears.
        TestServer.waitFor("the price dialog", () -> {
            TestLogin.clicksOn();
            edit.findViewById(R.id.service_price_lly).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.price_et) != null;
        });
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.price_et)).setText(yuan);
        d.findViewById(R.id.ok_tv).performClick();
    }

    /** A level-priced career's price screen (CareerPriceSettingActivity): waits for the level's range, types the price, taps ok. */
    static CareerPriceSettingActivity levelPrice(Activity from, String range, String yuan) {
        CareerPriceSettingActivity p = Robolectric.buildActivity(CareerPriceSettingActivity.class,
                TestLogin.next(from, CareerPriceSettingActivity.class)).setup().get();
        // The price is typed only after the tip text shows the expected range, which means the
        // level's range has loaded.
        TestServer.waitFor("the level's range", () -> String.valueOf(((TextView) p.findViewById(R.id.career_upgrade_tip_tv)).getText()).contains(range));
        setPrice(p, yuan);
        return p;
    }

    static void setPrice(CareerPriceSettingActivity p, String yuan) {
        ((EditText) p.findViewById(R.id.price_et)).setText(yuan);
        TestLogin.clicksOn();
        p.findViewById(R.id.ok_tv).performClick();
    }

    /**
     * CareerTagsEditActivity: picks the first offered tag and hands the choice back. Until the career's detail (its
     * tags) has loaded the app only says "无特色标签", so it taps again.
     */
    static void tag(CareerQualiEditActivity edit) {
        TestServer.waitFor("the career's tags", () -> {
            TestLogin.clicksOn();
            edit.findViewById(R.id.career_tag_lly).performClick();
            // peekNextStartedActivity leaves the intent in place, so TestLogin.next can still read
            // it below.
            return shadowOf(edit).peekNextStartedActivity() != null;
        });
        Intent i = TestLogin.next(edit, CareerTagsEditActivity.class);
        CareerTagsEditActivity tags = Robolectric.buildActivity(CareerTagsEditActivity.class, i).setup().get();
        ViewGroup offered = tags.findViewById(R.id.tags_lly);
        offered.getChildAt(0).performClick();
        TestLogin.clicksOn();
        tags.findViewById(R.id.submit2_tv).performClick();
        // The result is handed back with the original intent i, so it matches the request the edit
        // screen made.
        shadowOf(edit).receiveResult(i, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
    }

    /** CareerProtocolActivity: agrees. */
    static void protocol(CareerQualiEditActivity edit) {
        TestLogin.clicksOn();
        edit.findViewById(R.id.protocol_lly).performClick();
        Intent i = TestLogin.next(edit, CareerProtocolActivity.class);
        CareerProtocolActivity p = Robolectric.buildActivity(CareerProtocolActivity.class, i).setup().get();
        TestLogin.clicksOn();
        p.findViewById(R.id.agree_tv).performClick();
        shadowOf(edit).receiveResult(i, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    /** Holds the record button for the given time and lets go inside the dialog. */
    static void voice(CareerQualiEditActivity edit, long ms) {
        // The permissions are granted up front, so the app's permission checks pass without a
        // prompt.
        shadowOf(edit.getApplication()).grantPermissions("android.permission.RECORD_AUDIO",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        TestLogin.clicksOn();
        edit.findViewById(R.id.voice_intro_edit_lly).performClick();
        Dialog d = dialogWith(R.id.speaker_iv);
        View speaker = d.findViewById(R.id.speaker_iv);
        long t = SystemClock.uptimeMillis();
        // Down and up share the down time t, so they form one gesture.
        speaker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // idleFor advances SystemClock with the looper, so the up event's time is about ms later
        // than t, which is how long the button is held.
        idle(ms);
        View root = speaker.getRootView();
        int[] at = new int[2];
        speaker.getLocationOnScreen(at);
        MotionEvent up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0);
        // The up location is set in screen coordinates one pixel inside the speaker's corner,
        // unlike the down event's local (1,1).
        up.setLocation(at[0] + 1, at[1] + 1);
        speaker.dispatchTouchEvent(up);
        idle(500);
    }

    /** Picks a photo from the gallery for the first cover and lets the cropper hand it back. */
    static void cover(CareerQualiEditActivity edit) throws Exception {
        shadowOf(edit.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // A real 64 by 36 JPEG is written to the cache directory, so the picked URI points at a
        // decodable file.
        File photo = new File(edit.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 36, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        TestLogin.clicksOn();
        edit.findViewById(R.id.cover_1_iv).performClick();
        dialogWith(R.id.choose_photo_tv).findViewById(R.id.choose_photo_tv).performClick();
        // Each getNextStartedActivityForResult call takes the next request: first the gallery
        // pick, then, after the pick's result, the crop.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The crop intent's own class is built if it names one; otherwise a plain Activity
        // receives it.
        Activity cropper = Robolectric.buildActivity(crop.getComponent() != null ? Class.forName(crop.getComponent().getClassName()).asSubclass(Activity.class) : Activity.class, crop).setup().get();
        idle(500);
        // If the cropper has not finished by itself, the button labelled with the platform's OK
        // string is tapped.
        if (!cropper.isFinishing()) find(cropper.getWindow().getDecorView(), cropper.getString(android.R.string.ok)).performClick();
        idle(500);
        // The cropper's result is fed back against the crop intent, completing the cover.
        shadowOf(edit).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** Fills in every part of the application for the career, leaving it to the caller to submit. */
    static CareerQualiEditActivity filledIn(String career) throws Exception {
        // Every step works on this one edit screen; the price and tag steps wait for their own
        // server data, so no extra wait is needed between steps.
        CareerQualiEditActivity edit = open(career);
        text(edit, "会唱很多歌");
        price(edit, "12");
        tag(edit);
        protocol(edit);
        voice(edit, 3000);
        cover(edit);
        return edit;
    }

    static void submit(CareerQualiEditActivity edit) {
        TestLogin.clicksOn();
        edit.findViewById(R.id.submit2_tv).performClick();
    }
}
