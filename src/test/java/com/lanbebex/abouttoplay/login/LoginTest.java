/*
 * Tests the login and registration screens against the shared TestServer. Most tests register
 * phones through TestLogin.login, which returns the logged-in AccountInfoVo. The password tests
 * then log in a second phone, so the account under test is not the current one, and they wait
 * until MainApplication's account switches back to the expected userId. The passwordScreen and
 * tryPassword helpers at the end fill LoginActivity's phone and password fields and tick its
 * agreement box before each login tap.
 */
package com.lanbebex.abouttoplay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.careers.Ui;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.ui.activities.common.LoginActivity;
import com.lanbebex.abouttoplay.ui.activities.common.PasswordSettingActivity;
import com.lanbebex.abouttoplay.ui.activities.common.PhoneLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** A new phone registers through the code screens, then logs in again by code alone. */
    @Test
    public void phoneAndSmsCodeRegistersThenLogsIn() {
        // The first login registers the phone; the second must find the same account, so both must
        // carry the same userId.
        AccountInfoVo first = TestLogin.login("13610000001");
        assertEquals("13610000001", first.getMobile());
        AccountInfoVo again = TestLogin.login("13610000001");
        assertEquals(first.getUserId(), again.getUserId());
    }

    /** A wrong SMS code is refused: the code screen stays, nobody is logged in. */
    @Test
    public void wrongSmsCodeIsRefused() {
        // Brings the server up, since this test makes no TestLogin call to do so.
        TestServer.get();
        // The code screen is built directly with the phone and the register type, the extras it
        // reads.
        Intent intent = new Intent().putExtra("phone", "13610000009").putExtra("type", VerificationCodeActivity.TYPE_REGISTER);
        VerificationCodeActivity code = Robolectric.buildActivity(VerificationCodeActivity.class, intent).setup().get();
        // A one-element array lets the lambda keep the code once taken. takeSmsCode is only called
        // while nothing is held, and the wait also needs the send button hidden by the countdown.
        String[] right = new String[1];
        // the code, and the send's answer (the countdown replaces the button) so that its toast comes before the refusal's
        TestServer.waitFor("the SMS code", () -> (right[0] != null || (right[0] = TestServer.get().getStore().takeSmsCode("13610000009")) != null)
                && !code.findViewById(R.id.code_send_tv).isShown());
        // Types 1111 if the real code is 0000, and 0000 otherwise, so the typed code always
        // differs from the real one.
        TestLogin.typeCode(code, right[0].equals("0000") ? "1111" : "0000");
        TestServer.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing started from the code screen means the user stays on it.
        assertNull(org.robolectric.Shadows.shadowOf(code).getNextStartedActivity());
    }

    /** A registered phone logs in with its password. */
    @Test
    public void passwordLogsInTheRegisteredPhone() {
        AccountInfoVo me = TestLogin.login("13610000002");
        // A second login makes another phone current, so only the password login below can bring
        // back me's userId.
        TestLogin.login("13610000003");
        LoginActivity screen = passwordScreen("13610000002");
        tryPassword(screen, TestLogin.PASSWORD);
        TestServer.waitFor("the password login", () -> MainApplication.getInstance().getAccount().getUserId() == me.getUserId());
        assertTrue(MainApplication.getInstance().isLogined());
    }

    /** The password screen that names its phone logs that phone in. */
    @Test
    public void phonesPasswordScreenLogsItIn() {
        AccountInfoVo me = TestLogin.login("13610000007");
        TestLogin.login("13610000008");
        // Granted before the screen is built, so any check made as it is created sees the
        // permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PhoneLoginActivity screen = Robolectric.buildActivity(PhoneLoginActivity.class, new Intent().putExtra("phone", "13610000007")).setup().get();
        ((EditText) screen.findViewById(R.id.password_et)).setText(TestLogin.PASSWORD);
        screen.findViewById(R.id.login_tv).performClick();
        TestServer.waitFor("the password login", () -> MainApplication.getInstance().getAccount().getUserId() == me.getUserId());
    }

    /** The password screen: 显示/隐藏 shows the typed password and masks it again; each 清除 empties the field it sits by. */
    @Test
    public void passwordShowsAndFieldsClearByTheirButtons() {
        // No account is needed; only the screen's own buttons are exercised.
        LoginActivity screen = passwordScreen("13610000006");
        EditText password = screen.findViewById(R.id.password_et);
        password.setText("abc123");
        View root = screen.getWindow().getDecorView();
        // Each tap flips the transformation: HideReturns shows the text and Password masks it.
        Ui.tap(root, "显示/隐藏");
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        Ui.tap(root, "显示/隐藏");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The first 清除 clears the user name field, then the second clears the password field; the
        // assertions check them in that order.
        Ui.tap(root, "清除");
        assertEquals("", ((EditText) screen.findViewById(R.id.user_name_et)).getText().toString());
        Ui.tap(root, "清除");
        assertEquals("", password.getText().toString());
    }

    /** Two wrong passwords toast, the third offers a reset; the reset logs in with the new one. */
    @Test
    public void thirdWrongPasswordOffersResetThatLogsInWithTheNewPassword() {
        AccountInfoVo me = TestLogin.login("13610000004");
        TestLogin.login("13610000005");
        LoginActivity screen = passwordScreen("13610000004");
        for (int i = 0; i < 2; i++) {
            // The toast count is read before each attempt, so an older toast cannot satisfy the
            // wait.
            int toasts = ShadowToast.shownToastCount();
            tryPassword(screen, "wrong999");
            TestServer.waitFor("failure " + i, () -> ShadowToast.shownToastCount() > toasts);
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        }
        // The third wrong attempt brings up a dialog instead of a toast.
        tryPassword(screen, "wrong999");
        TestServer.waitFor("the reset prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("忘记密码", ((TextView) prompt.findViewById(R.id.right_tv)).getText().toString());
        prompt.findViewById(R.id.right_tv).performClick();

        Intent next = TestLogin.next(screen, VerificationCodeActivity.class);
        // getIntExtra falls back to 0 when the extra is missing.
        assertEquals(VerificationCodeActivity.TYPE_FORGOTTEN_PASSWORD, next.getIntExtra("type", 0));
        VerificationCodeActivity code = Robolectric.buildActivity(VerificationCodeActivity.class, next).setup().get();
        // Enters the code the server sent to this phone.
        TestLogin.enterCode(code, "13610000004");
        PasswordSettingActivity pw = Robolectric.buildActivity(PasswordSettingActivity.class,
                TestLogin.next(code, PasswordSettingActivity.class)).setup().get();
        ((EditText) pw.findViewById(R.id.password_et)).setText("newpass123");
        pw.findViewById(R.id.ok_tv).performClick();
        // Both the userId and the logged-in flag must match before the reset counts as a login.
        TestServer.waitFor("the login with the new password",
                () -> MainApplication.getInstance().getAccount().getUserId() == me.getUserId() && MainApplication.getInstance().isLogined());
    }

    static LoginActivity passwordScreen(String phone) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.user_name_et)).setText(phone);
        ((CheckBox) screen.findViewById(R.id.agree_cbox)).setChecked(true);
        return screen;
    }

    static void tryPassword(LoginActivity screen, String password) {
        ((EditText) screen.findViewById(R.id.password_et)).setText(password);
        screen.findViewById(R.id.login_tv).performClick();
    }
}
