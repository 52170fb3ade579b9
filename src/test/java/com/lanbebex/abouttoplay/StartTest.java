package com.lanbebex.abouttoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbebex.abouttoplay.ui.activities.common.AdverActivity;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;
import com.lanbebex.abouttoplay.ui.activities.common.PasswordSettingActivity;
import com.lanbebex.abouttoplay.ui.activities.common.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, as Android runs it: MainApplication.onCreate, the launcher activity, the splash delay, MainActivity and
 * its four tabs, then the live module's home (the voice-room tab's second page). A PNG of the screen after each step
 * goes to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @BeforeClass
    public static void startBackend() {
        // before the application starts, so that its first calls are answered
        TestServer.get();
    }

    @Test
    public void startsIntoMainActivityAndShowsEachTab() throws Exception {
        assertEquals(MainApplication.class, RuntimeEnvironment.getApplication().getClass());
        TestServer.deviceStorage();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shot(splash, "0-splash");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        TestServer.waitFor("the splash to open the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next.getComponent().getClassName().equals(AdverActivity.class.getName())) {
            // the stand-in holds an advert: it shows, then counts down into MainActivity
            Activity adver = Robolectric.buildActivity(AdverActivity.class, next).setup().get();
            shot(adver, "1-advert");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            next = shadowOf(adver).getNextStartedActivity();
            assertNotNull("the advert opens MainActivity", next);
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        waitShows(main, "交友");
        shot(main, "2-visitor-home");

        // seed playmate 阿泽 logs in with the code the backend sent; he has no password yet, so the app asks for one,
        // and setting it returns to this MainActivity
        TestLogin.login("13900010002");
        PasswordSettingActivity pw = Robolectric.buildActivity(PasswordSettingActivity.class,
                TestLogin.next(main, PasswordSettingActivity.class)).setup().get();
        ((EditText) pw.findViewById(R.id.password_et)).setText(TestLogin.PASSWORD);
        pw.findViewById(R.id.ok_tv).performClick();
        controller.newIntent(TestLogin.next(pw, MainActivity.class));

        // each tab through the app's own menu, each showing what the backend holds (a seed playmate, room, note,
        // and the first message 小鹿 sent 阿泽)
        int[] tabs = {R.id.tab_menu_friends, R.id.tab_menu_voiceroom, R.id.tab_menu_community, R.id.tab_menu_message};
        String[] names = {"3-tab-home", "4-tab-voiceroom", "5-tab-community", "6-tab-message"};
        String[] seeds = {"小鹿", "深夜电台", "今晚八点开黑,有人吗", "今晚一起开黑吗?"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            waitShows(main, seeds[i]);
            shot(main, names[i]);
        }
        main.findViewById(R.id.tab_menu_voiceroom).performClick();
        ViewPager pager = main.findViewById(R.id.voice_live_vp);
        pager.setCurrentItem(1, false);
        waitShows(main, "150人"); // the seed live program of 阿泽
        shot(main, "7-live-home");
    }

    /** Runs the main looper until a TextView with that text is on the screen, then a little longer for images. */
    static void waitShows(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        TestServer.waitFor("the screen to show " + text, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            scrollTo(root, text);
            return shows(root, text);
        });
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /** Scrolls the list that holds the text to its row, as a user does, when the row lies below the screen. */
    private static void scrollTo(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && !v.getGlobalVisibleRect(new Rect())) {
            for (View row = v; row.getParent() instanceof View; row = (View) row.getParent())
                if (row.getParent() instanceof RecyclerView) ((RecyclerView) row.getParent()).scrollBy(0, row.getTop());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scrollTo(((ViewGroup) v).getChildAt(i), text);
        }
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return v.isShown() && v.getGlobalVisibleRect(new Rect());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    public static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // the first draw starts the images' cross-fades, which end before the second
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
