package com.lanbebex.abouttoplay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;
import com.lanbebex.abouttoplay.ui.activities.common.PasswordSettingActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.views.VerificationCodeView;
import com.netease.nimlib.sdk.local.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

/**
 * Logs a phone in the way a user does: VerificationCodeLoginActivity -> VerificationCodeActivity with the SMS
 * code the backend sent -> (a new phone) PasswordSettingActivity. Returns the account once the app is logged in
 * and the NIM stand-in holds its account.
 */
public final class TestLogin {
    public static final String PASSWORD = "abc12345";

    public static AccountInfoVo login(String phone) {
        TestServer.get();
        clicksOn();
        eventsOn();
        VerificationCodeLoginActivity start = Robolectric.buildActivity(VerificationCodeLoginActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.phone_et)).setText(phone);
        ((CheckBox) start.findViewById(R.id.agree_cbox)).setChecked(true);
        start.findViewById(R.id.next_tv).performClick();
        Intent next = next(start, VerificationCodeActivity.class);

        VerificationCodeActivity code = Robolectric.buildActivity(VerificationCodeActivity.class, next).setup().get();
        enterCode(code, phone);
        // the flow's own end (its last screen closing or opening the main screen): the state below may hold already
        // when the phone was logged in before
        Activity last = code;
        if (next.getIntExtra("type", 0) == VerificationCodeActivity.TYPE_REGISTER) {
            PasswordSettingActivity pw = Robolectric.buildActivity(PasswordSettingActivity.class,
                    next(code, PasswordSettingActivity.class)).setup().get();
            ((EditText) pw.findViewById(R.id.password_et)).setText(PASSWORD);
            pw.findViewById(R.id.ok_tv).performClick();
            last = pw;
        }
        Activity end = last;
        TestServer.waitFor("the login screens' end", () -> ended(end));
        TestServer.waitFor("the login", () -> MainApplication.getInstance().isLogined()
                && phone.equals(MainApplication.getInstance().getAccount().getMobile())
                && MainApplication.getInstance().getAccount().getAccountId().equals(LocalServer.currentAccount()));
        clicksOn();
        return MainApplication.getInstance().getAccount();
    }

    /** Whether the screen has finished or the next screen started (left for the caller to take) is the main one. */
    private static boolean ended(Activity screen) {
        Intent i = shadowOf(screen).peekNextStartedActivity();
        return screen.isFinishing() || i != null && i.getComponent() != null && MainActivity.class.getName().equals(i.getComponent().getClassName());
    }

    /**
     * ButterKnife ignores clicks until a runnable it posts after each click has run; a test that ended before its
     * looper ran it leaves every later click in this JVM ignored. This lets clicks through again.
     */
    public static void clicksOn() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * EventBus hands main-thread events over in a message it posts to the main looper, and posts no other while that
     * one is pending; a test that ended before its looper ran it (Robolectric empties the looper between tests)
     * leaves every later main-thread event in this JVM undelivered. This posts that message again.
     */
    public static void eventsOn() {
        Handler poster = ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster");
        if (!poster.hasMessages(0)) poster.sendEmptyMessage(0);
    }

    /** Waits for the code to be sent (the countdown shows), then types the code the backend sent to the phone. */
    public static void enterCode(Activity screen, String phone) {
        String[] code = new String[1];
        TestServer.waitFor("the SMS code", () -> (code[0] = TestServer.get().getStore().takeSmsCode(phone)) != null);
        typeCode(screen, code[0]);
    }

    public static void typeCode(Activity screen, String code) {
        VerificationCodeView view = screen.findViewById(R.id.verificationCodeView);
        ((EditText) view.getChildAt(1)).setText(code);
    }

    /** The next screen of that class that the activity starts (others it starts, such as permission requests, pass). */
    public static Intent next(Activity from, Class<?> screen) {
        Intent[] found = new Intent[1];
        TestServer.waitFor(screen.getSimpleName(), () -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }
}
