/*
 * Ends a logged-in session in three ways and checks that the app falls back to a visitor: user id
 * 0 and the auto-login flag cleared. Two of the tests also check that the voice-room account
 * becomes the visitor's, with no expiry toast. The shared login helper waits for the login's own
 * voice-room account before a session is ended, so a late login answer cannot overwrite the
 * visitor afterwards.
 */
package com.lanbebex.abouttoplay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.ui.activities.common.FloatActivity;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.SettingsActivity;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.local.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The ways a session ends: log out from settings, sent offline by IM, an expired session (-17). */
@RunWith(RobolectricTestRunner.class)
public class SessionEndTest {

    @Test
    public void logOutFromSettingsLeavesAVisitor() {
        login("13610000061");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.account_exit_tv).performClick();
        TestServer.waitFor("the logout", () -> !MainApplication.getInstance().isLogined());
        assertEquals(0, MainApplication.getInstance().getAccount().getUserId());
        // A null current IM account shows the IM side was logged out as well as the app.
        assertNull(LocalServer.currentAccount());
        assertFalse(AppDataManager.getAutoLoginFlag());
        visitorInTheVoiceRooms();
    }

    /**
     * Logs the phone in and waits for the login's own voice-room account: that answer landing after the visitor's
     * would undo it.
     */
    static AccountInfoVo login(String phone) {
        AccountInfoVo me = TestLogin.login(phone);
        TestServer.waitFor("the login's voice-room account", () -> MainApplication.getInstance().getBibiAccount().getUserId() == me.getUserId());
        return me;
    }

    /** The voice rooms' account is the visitor's, and nothing told the user the login had expired. */
    static void visitorInTheVoiceRooms() {
        // "游客" is the nickname the voice-room account shows once it belongs to the visitor. The
        // toast check tells a logout apart from an expiry.
        TestServer.waitFor("the visitor's voice-room account", () -> "游客".equals(MainApplication.getInstance().getBibiAccount().getNickname()));
        assertNotEquals("登录已过期,请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sentOfflineShowsTheNoticeThenLeavesAVisitor() {
        AccountInfoVo me = login("13610000071");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An IM kick by another client makes the main screen start FloatActivity with the offline
        // type, read back next.
        LocalServer.kickOut(me.getAccountId(), StatusCode.KICK_BY_OTHER_CLIENT);
        Intent offline = TestLogin.next(main, FloatActivity.class);
        assertEquals(FloatActivity.TYPE_OFFLINE, offline.getStringExtra(FloatActivity.TYPE));
        FloatActivity notice = Robolectric.buildActivity(FloatActivity.class, offline).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The notice's dialog is shown by setup. Its OK tap logs the account out at once, since
        // isLogined is checked with no wait.
        dialog.findViewById(R.id.ok_tv).performClick();
        assertFalse(MainApplication.getInstance().isLogined());
        // The notice goes back to MainActivity with jump_type 4; the 0 passed is only the default
        // for a missing extra.
        assertEquals(4, TestLogin.next(notice, MainActivity.class).getIntExtra("jump_type", 0));
        visitorInTheVoiceRooms();
    }

    @Test
    public void expiredSessionTurnsTheAppIntoAVisitor() {
        TestLogin.login("13610000081");
        // A session id the server never issued makes the next account query come back expired, the
        // -17 case.
        MainApplication.getInstance().getAccount().setSessionId("expired");
        AppDataManager.getInstance().doQueryAccountInfo(false);
        TestServer.waitFor("the visitor", () -> !MainApplication.getInstance().isLogined());
        assertEquals(0, MainApplication.getInstance().getAccount().getUserId());
        assertFalse(AppDataManager.getAutoLoginFlag());
    }
}
