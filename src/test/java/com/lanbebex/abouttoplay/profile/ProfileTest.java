/*
 * Robolectric tests of the "me" panel, the settings screen (clearing the cache, about, real-name
 * verification) and the feedback screen, each run after a TestLogin login. Screens opened by a
 * click are found through TestLogin.next on the host activity. The click helper here is also used
 * by AccountEditTest.
 */
package com.lanbebex.abouttoplay.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.ui.activities.profile.AboutActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.SettingsActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.SuggestActivity;
import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;
import com.lanbebex.abouttoplay.ui.views.dialog.ProfileDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "me" panel, settings (clear cache, about), real-name verification, feedback. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Clicks the view, then runs everything queued on the main looper, so toasts, dialogs and
     * started activities that the click posts exist before the caller checks them.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mePanelShowsTheAccountAndOpensSettingsAndFeedback() {
        // The panel is a dialog, so an AboutActivity serves as its host; it shows the logged-in
        // account's nickname and its user id after a fixed label.
        AccountInfoVo me = TestLogin.login("13610000621");
        AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ProfileDialog panel = new ProfileDialog(host);
        assertEquals(me.getNickname(), ((TextView) panel.findViewById(R.id.nick_name_tv)).getText().toString());
        assertEquals("玩号：" + me.getUserId(), ((TextView) panel.findViewById(R.id.user_id_tv)).getText().toString());
        click(panel.findViewById(R.id.settings_tv));
        // The settings click must have started SettingsActivity from the host.
        TestLogin.next(host, SettingsActivity.class);
        // A new panel is built for the feedback entry, and its click must start SuggestActivity.
        new ProfileDialog(host).findViewById(R.id.user_suggest_tv).performClick();
        TestLogin.next(host, SuggestActivity.class);
    }

    @Test
    public void settingsClearCacheAndAbout() {
        TestLogin.login("13610000641");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.cache_clear_rtly));
        // Clearing the cache shows its toast and sets the size label to 0M at once.
        assertEquals("已清空", ShadowToast.getTextOfLatestToast());
        assertEquals("0M", ((TextView) settings.findViewById(R.id.cache_status_tv)).getText().toString());
        click(settings.findViewById(R.id.about_rtly));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, TestLogin.next(settings, AboutActivity.class)).setup().get();
        // The about screen's version text includes " v" before the version.
        assertTrue(((TextView) about.findViewById(R.id.version_tv)).getText().toString().contains(" v"));
    }

    /** The verification SDK stand-in answers not verified; the account stays unverified. */
    @Test
    public void realNameVerificationEndsNotVerified() {
        TestLogin.login("13610000671");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A new account starts as not verified.
        assertEquals("未认证", ((TextView) settings.findViewById(R.id.id_auth_status_tv)).getText().toString());
        click(settings.findViewById(R.id.id_auth_rtly));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.auth_tv));
        // The verdict arrives later, so the cancellation toast is awaited; the app's account is
        // still unverified afterwards.
        TestServer.waitFor("the verdict", () -> "认证取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MainApplication.getInstance().getAccount().isRealNameStatus());
    }

    /** A type and a description are required; then the feedback is sent and the screen closes. */
    @Test
    public void feedbackNeedsTypeAndTextThenSends() {
        TestLogin.login("13610000681");
        SuggestActivity screen = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        LineBreakLayout types = screen.findViewById(R.id.problems_type_lly);
        // The feedback types fill in later, so the test waits until the layout has at least one
        // child before clicking one.
        TestServer.waitFor("the feedback types", () -> types.getChildCount() > 0);
        // Submitting with no type chosen, and then with a type but no text, brings up one of the
        // two toasts the screen shows itself.
        click(screen.findViewById(R.id.submit2_tv));
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        click(types.getChildAt(0));
        click(screen.findViewById(R.id.submit2_tv));
        assertEquals("请输入反馈详情", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.description_et)).setText("语音房偶尔没有声音");
        click(screen.findViewById(R.id.submit2_tv));
        // Only the complete form is sent; the success toast comes from the server and the screen
        // then finishes.
        TestServer.waitFor("the answer", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
    }
}
