/*
 * Drives the login screens under Robolectric against the test server from TestServer.get(), and
 * judges each route by its toasts, the account MainApplication holds, and what a later
 * TestLogin.login reads back from the server. After each click, TestServer.waitFor polls a
 * condition under a label, because the answers land after the click returns. The QQ test installs
 * a canned Tencent result and clears it in finally, so the other tests keep the cancelled path.
 * The basic-info test steps through the profile wizard, and the pick, offers and ok helpers
 * confirm its dialog pickers by searching their view trees.
 */
package com.lanbebex.abouttoplay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.careers.Ui;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.ui.activities.common.QuickLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.BasicInfoFillActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.LoginPhoneBindActivity;

import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** WeChat/QQ (not installed / cancelled unless a test authorises QQ), one-tap SIM login (not available), phone bind, basic info. */
@RunWith(RobolectricTestRunner.class)
public class OtherLoginWaysTest {

    @Test
    public void wechatAndQqSayWhyNobodyLogsIn() {
        // The server is obtained before the activity is built; the returned instance is not needed
        // here.
        TestServer.get();
        // The phone-state permission is granted before setup, as the QQ-bind test also does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        VerificationCodeLoginActivity screen = Robolectric.buildActivity(VerificationCodeLoginActivity.class).setup().get();
        ((CheckBox) screen.findViewById(R.id.agree_cbox)).setChecked(true);
        // With the agreement box ticked, the WeChat icon's tap ends in the not-installed toast
        // awaited next.
        screen.findViewById(R.id.weixin_iv).performClick();
        TestServer.waitFor("the WeChat answer", () -> "请先安装或升级微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.qq_iv).performClick();
        // No Tencent result is set in this test, so the QQ tap is expected to end as a cancelled
        // authorisation.
        TestServer.waitFor("the QQ answer", () -> "取消授权登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void oneTapLoginIsNotAvailable() {
        TestServer.get();
        QuickLoginActivity screen = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        // The SIM check runs during setup, so its toast is awaited before anything is typed.
        TestServer.waitFor("the SIM answer", () -> "当前网络环境不支持4G认证".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.phone_number_et)).setText("13610000031");
        ((CheckBox) screen.findViewById(R.id.agree_cbox)).setChecked(true);
        // Even with a number typed and the agreement ticked, the login is refused with "获取数据无效".
        screen.findViewById(R.id.login_tv).performClick();
        TestServer.waitFor("the refusal", () -> "获取数据无效".equals(ShadowToast.getTextOfLatestToast()));
        // The account's mobile must not have become the typed number, which shows the refused
        // login changed nothing.
        assertFalse("13610000031".equals(MainApplication.getInstance().getAccount().getMobile()));
    }

    /** QQ authorises, the new social account has no phone, so the bind screen opens; the bound phone logs in to it. */
    @Test
    public void qqLoginThenBindPhone() throws Exception {
        TestServer.get();
        TestLogin.eventsOn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The canned result carries an openid and an access token; it stays set until the finally
        // block resets it to null.
        Tencent.setResultForTests(new JSONObject().put("openid", "QQ0000041").put("access_token", "qqtoken41"));
        try {
            VerificationCodeLoginActivity login = Robolectric.buildActivity(VerificationCodeLoginActivity.class).setup().get();
            ((CheckBox) login.findViewById(R.id.agree_cbox)).setChecked(true);
            login.findViewById(R.id.qq_iv).performClick();
            // TestLogin.next returns the intent the login screen started for the bind screen, and
            // the test builds that screen itself because Robolectric does not launch started
            // activities.
            LoginPhoneBindActivity screen = Robolectric.buildActivity(LoginPhoneBindActivity.class,
                    TestLogin.next(login, LoginPhoneBindActivity.class)).setup().get();
            // The user id of the account created by the QQ login is kept, so the last login by
            // phone can be compared with it. isLogined confirms the social login took effect
            // before any binding.
            int me = MainApplication.getInstance().getAccount().getUserId();
            assertTrue(MainApplication.getInstance().isLogined());
            ((EditText) screen.findViewById(R.id.phone_number_et)).setText("13610000042");
            screen.findViewById(R.id.send_code_tv).performClick();
            // the code, and the send's answer (the countdown replaces the button): its toast landing after the bind's
            // would hide "绑定成功"
            String[] code = new String[1];
            // code is a one-slot array so the lambda can keep the code once it is taken.
            // takeSmsCode is asked only while the slot is null, and the wait then goes on until
            // the send button is no longer shown.
            TestServer.waitFor("the code sent", () -> (code[0] != null || (code[0] = TestServer.get().getStore().takeSmsCode("13610000042")) != null)
                    && !screen.findViewById(R.id.send_code_tv).isShown());
            ((EditText) screen.findViewById(R.id.code_et)).setText(code[0]);
            screen.findViewById(R.id.phone_bind_tv).performClick();
            TestServer.waitFor("the bind", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
            // The bind sets the mobile on the current account. Logging in by that phone must then
            // return the same user id, not a new account.
            assertEquals("13610000042", MainApplication.getInstance().getAccount().getMobile());
            assertEquals(me, TestLogin.login("13610000042").getUserId());
        } finally {
            Tencent.setResultForTests(null);
        }
    }

    /** Gender, nickname, then the info step (birthday, place, who to meet, an interest); the server keeps them. */
    @Test
    public void basicInfoAfterRegistering() {
        // This number is logged in before the wizard is built, and logged in again at the end to
        // read back what the server kept.
        TestLogin.login("13610000051");
        BasicInfoFillActivity screen = Robolectric.buildActivity(BasicInfoFillActivity.class).setup().get();
        // Choosing "女" is what the next wait expects to reveal the nickname step.
        Ui.tap(screen.getWindow().getDecorView(), "女");
        TestServer.waitFor("the nickname step", () -> screen.findViewById(R.id.nick_lly).isShown());
        ((EditText) screen.findViewById(R.id.nick_et)).setText("小蝌蚪");
        screen.findViewById(R.id.next_tv).performClick();
        // The first tap on next only brings up the "请修改图像" hint. The second tap goes on to the
        // info step.
        TestServer.waitFor("the avatar hint", () -> "请修改图像".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.next_tv).performClick();
        TestServer.waitFor("the info step", () -> screen.findViewById(R.id.info_lly).isShown());
        // The birthday takes no wheel check: the picker's default is confirmed, and the final
        // assertion expects it to start with 1997-04-03.
        pick(screen, R.id.birthday_lly, R.id.birthday_tv, null);
        pick(screen, R.id.address_lly, R.id.address_tv, "北京");
        // The address row's text after confirming is kept, and later compared with the server's
        // province and city joined by one space.
        String place = String.valueOf(((TextView) screen.findViewById(R.id.address_tv)).getText());
        Ui.tap(screen.getWindow().getDecorView(), "女生");
        ViewGroup tags = screen.findViewById(R.id.favourite_tags_lly);
        // Interest tags appear only after loading, so the first one is tapped only once the
        // container has children; the server must then keep exactly one label.
        TestServer.waitFor("the interests", () -> tags.getChildCount() > 0);
        tags.getChildAt(0).performClick();
        screen.findViewById(R.id.ok_tv).performClick();
        TestServer.waitFor("the end", () -> screen.isFinishing());
        AccountInfoVo me = TestLogin.login("13610000051");
        assertEquals("小蝌蚪", me.getNickname());
        // The "女" choice is stored as sex "F".
        assertEquals("F", me.getSex());
        assertTrue(me.getBirthDate().startsWith("1997-04-03"));
        assertEquals(place, me.getProvince() + " " + me.getCity());
        assertEquals(1, me.getLabelList().size());
    }

    /** Taps the row, then the picker's OK (its wheel offering the named choice, when one is given); the row's text shows the choice. */
    private static void pick(BasicInfoFillActivity screen, int row, int shown, String wheel) {
        // The row's text is captured before the tap, so the last wait can see it change.
        // String.valueOf turns a null text into "null" rather than failing.
        TextView text = screen.findViewById(shown);
        CharSequence before = text.getText();
        screen.findViewById(row).performClick();
        TestServer.waitFor("the picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The wheel check comes before OK, so it reads the choices of the dialog still on screen.
        if (wheel != null) assertTrue("the wheel offers " + wheel, offers(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheel));
        ok(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        TestServer.waitFor("the choice", () -> !String.valueOf(before).equals(String.valueOf(text.getText())));
    }

    /**
     * Depth-first search of the view tree. A NumberPicker with displayed values answers at once
     * with whether the choice is among them, with no further search. Any other group, including a
     * picker without displayed values, recurses into its children and stops at the first match.
     */
    private static boolean offers(View v, String choice) {
        if (v instanceof NumberPicker && ((NumberPicker) v).getDisplayedValues() != null)
            return java.util.Arrays.asList(((NumberPicker) v).getDisplayedValues()).contains(choice);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (offers(((ViewGroup) v).getChildAt(i), choice)) return true;
        return false;
    }

    /**
     * Clicks the first Button, in depth-first order, whose text equals the platform's
     * android.R.string.ok in the view's context, and returns what performClick returned. A button
     * whose click returns false lets the search go on.
     */
    private static boolean ok(View v) {
        if (v instanceof Button && v.getContext().getString(android.R.string.ok).contentEquals(((Button) v).getText()))
            return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (ok(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }
}
