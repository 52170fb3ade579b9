package com.lanbebex.abouttoplay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.ui.activities.common.PasswordSettingActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.views.VerificationCodeView;
import com.netease.nimlib.sdk.local.LocalServer;

import org.robolectric.Robolectric;

/**
 * Logs a phone in the way a user does (job 1): VerificationCodeLoginActivity -> VerificationCodeActivity with the SMS
 * code the backend sent -> (a new phone) PasswordSettingActivity. Returns the account once the app is logged in
 * and the NIM stand-in holds its account.
 */
public final class TestLogin {
    public static final String PASSWORD = "abc12345";

    public static AccountInfoVo login(String phone) {
        TestServer.get();
        VerificationCodeLoginActivity start = Robolectric.buildActivity(VerificationCodeLoginActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.phone_et)).setText(phone);
        ((CheckBox) start.findViewById(R.id.agree_cbox)).setChecked(true);
        start.findViewById(R.id.next_tv).performClick();
        Intent next = next(start, "the code screen");

        VerificationCodeActivity code = Robolectric.buildActivity(VerificationCodeActivity.class, next).setup().get();
        enterCode(code, phone);
        if (next.getIntExtra("type", 0) == VerificationCodeActivity.TYPE_REGISTER) {
            PasswordSettingActivity pw = Robolectric.buildActivity(PasswordSettingActivity.class,
                    next(code, "the password screen")).setup().get();
            ((EditText) pw.findViewById(R.id.password_et)).setText(PASSWORD);
            pw.findViewById(R.id.ok_tv).performClick();
        }
        TestServer.waitFor("the login", () -> MainApplication.getInstance().isLogined());
        AccountInfoVo account = MainApplication.getInstance().getAccount();
        assertEquals(account.getAccountId(), LocalServer.currentAccount());
        return account;
    }

    /** Waits for the code to be sent (the countdown shows), then types the code the backend sent to the phone. */
    public static void enterCode(Activity screen, String phone) {
        TestServer.waitFor("the SMS code", () -> screen.findViewById(R.id.timer_tv).getVisibility() == View.VISIBLE);
        typeCode(screen, TestServer.get().getStore().smsCode(phone));
    }

    public static void typeCode(Activity screen, String code) {
        VerificationCodeView view = screen.findViewById(R.id.verificationCodeView);
        ((EditText) view.getChildAt(1)).setText(code);
    }

    public static Intent next(Activity from, String what) {
        TestServer.waitFor(what, () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }
}
