/*
 * Robolectric tests that drive the profile editing, photo and video upload, message settings,
 * password, phone binding, cache and Alipay screens against the test server. A test logs in
 * through TestLogin, builds the screens, clicks through them with ProfileTest.click, and checks
 * the result in up to three places: the latest toast, the views on screen, and a fresh login whose
 * returned account is the server's copy. A screen opened by a click is built from the intent its
 * parent started, so the extras the parent set carry over. Answers that arrive later are awaited
 * with TestServer.waitFor, while checks the screen makes on its own are asserted right after the
 * click.
 */
package com.lanbebex.abouttoplay.profile;

import static com.lanbebex.abouttoplay.profile.ProfileTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.ui.activities.common.LoginActivity;
import com.lanbebex.abouttoplay.ui.activities.common.PhotosShowActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.AccountInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.AccountInfoEditActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.AccountManagerActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MessageSettingsActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.ModifyPasswordActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.PhoneBindActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.SettingsActivity;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;

/** Editing my profile and photos, the cache, message settings, accounts and security. */
@RunWith(RobolectricTestRunner.class)
public class AccountEditTest {

    /**
     * Polls until the newest toast has exactly this text; comparing with text.equals means a
     * missing toast (null) just keeps the wait going instead of throwing.
     */
    static void toast(String text) {
        TestServer.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Clicks the given row on the info screen, then builds the edit screen from the intent that
     * click started, so the edit screen opens in that row's mode.
     */
    static AccountInfoEditActivity edit(AccountInfoActivity info, int row) {
        click(info.findViewById(row));
        return Robolectric.buildActivity(AccountInfoEditActivity.class, TestLogin.next(info, AccountInfoEditActivity.class)).setup().get();
    }

    /** A new nickname and signature are kept by the server and shown again. */
    @Test
    public void nicknameAndSignatureAreKeptAndShown() {
        TestLogin.login("13610000631");
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        // The nickname row opens the edit screen with the nickname field.
        AccountInfoEditActivity name = edit(info, R.id.nick_name_rtly);
        ((EditText) name.findViewById(R.id.nick_name_et)).setText("小蝌蚪游");
        click(name.findViewById(R.id.complete_tv));
        // The success toast comes from the server's answer, so it is awaited; the screen finishing
        // shows the edit was accepted.
        toast("修改成功");
        assertTrue(name.isFinishing());
        // the account reloaded after the name, before the signature's reload (an older answer landing last would undo it)
        TextView nick = info.findViewById(R.id.nick_name_tv);
        TestServer.waitFor("the nickname shown", () -> "小蝌蚪游".equals(nick.getText().toString()));
        // The signature is edited only after the new nickname is on screen, which is the ordering
        // the comment above depends on.
        AccountInfoEditActivity sign = edit(info, R.id.sign_rtly);
        ((EditText) sign.findViewById(R.id.sign_et)).setText("周末一起开黑");
        click(sign.findViewById(R.id.complete_tv));
        TextView shown = info.findViewById(R.id.sign_tv);
        TestServer.waitFor("the signature shown", () -> "周末一起开黑".equals(shown.getText().toString()));
        // Logging in again returns the account as the server stored it, so this checks what was
        // saved, not what the screen held.
        assertEquals("小蝌蚪游", TestLogin.login("13610000631").getNickname());
        // The app's own account, refreshed by that login, carries the saved signature as well.
        assertEquals("周末一起开黑", MainApplication.getInstance().getAccount().getSignature());
    }

    /** An empty or over-long nickname is refused before anything is sent. */
    @Test
    public void nicknameRules() {
        TestLogin.login("13610000632");
        String before = MainApplication.getInstance().getAccount().getNickname();
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        AccountInfoEditActivity name = edit(info, R.id.nick_name_rtly);
        EditText et = name.findViewById(R.id.nick_name_et);
        // An empty name is refused by the screen itself, so the toast can be asserted right away
        // without waiting for the server.
        et.setText("");
        click(name.findViewById(R.id.complete_tv));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // Eight Chinese characters plus three letters make 11 characters, over the 8-character
        // limit the toast states.
        et.setText("一二三四五六七八abc");
        click(name.findViewById(R.id.complete_tv));
        assertEquals("文字最多8个字", ShadowToast.getTextOfLatestToast());
        // Both refusals leave the edit screen open.
        assertFalse(name.isFinishing());
        // The server still has the nickname read before the test, so neither attempt was sent.
        assertEquals(before, TestLogin.login("13610000632").getNickname());
    }

    /** A photo picked from the album is uploaded, kept by the server, and deleted again. */
    @Test
    public void photoUploadAndDelete() throws Exception {
        TestLogin.login("13610000633");
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        click(info.findViewById(R.id.icon_select_photos_lly));
        PhotosShowActivity photos = Robolectric.buildActivity(PhotosShowActivity.class,
                TestLogin.next(info, PhotosShowActivity.class)).setup().visible().get();
        click(photos.findViewById(R.id.upload_tv));
        // The choose-photo entry in the dialog opened by the upload button leads to the album
        // picker, whose intent is taken next.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choose_photo_tv));
        Intent album = TestLogin.next(photos, EasyPhotosActivity.class);
        // A real 8x8 PNG in the cache directory gives the upload an existing image file to read.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getAbsolutePath());
        // Answering the album intent with one file path (and an empty photo list) behaves as if
        // the user picked that single image.
        shadowOf(photos).receiveResult(album, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, new ArrayList<>())
                .putStringArrayListExtra(EasyPhotos.RESULT_PATHS, paths));
        RecyclerView grid = photos.findViewById(R.id.list_recylerview);
        // The upload is asynchronous, so the wait lasts until the grid holds the one photo.
        TestServer.waitFor("the uploaded photo", () -> grid.getAdapter().getItemCount() == 1);
        assertEquals(1, TestLogin.login("13610000633").getUserFigure().size());
        // the grid as the screen lays it out, then a long press on its photo
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        // Without a measure and layout pass the RecyclerView has no child views, and getChildAt(0)
        // would return null.
        grid.layout(0, 0, 320, 480);
        grid.getChildAt(0).performLongClick();
        // The dialog's right button confirms the delete.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_tv));
        toast("删除成功");
        // The grid is empty again and, by the next login, so is the server's list of photos.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertTrue(TestLogin.login("13610000633").getUserFigure().isEmpty());
    }

    /** A show video in a supported format is uploaded and kept; another format is refused. */
    @Test
    public void showVideoUploadAndFormatRule() throws Exception {
        TestLogin.login("13610000634");
        // The storage permissions are granted first, so the picker flow can go ahead instead of
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        // The .txt file goes first and must be refused; the .mp4 file then goes through the same
        // steps and is uploaded.
        for (String name : new String[]{"me.txt", "me.mp4"}) {
            click(info.findViewById(R.id.video_add_iv));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.choose_photo_tv));
            File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(video)) {
                // Both files get the same eight bytes, so the extension alone decides whether the
                // file is accepted.
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            }
            // The picker's intent is answered with the file's Uri, as if the user had chosen it.
            shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(android.net.Uri.fromFile(video)));
            // Runs the work queued on the main thread, so the format check's toast exists before
            // the assert reads it.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (name.endsWith(".txt"))
                assertEquals("视频文件格式不支持", ShadowToast.getTextOfLatestToast());
        }
        toast("视频上传成功");
        // The app's account shows a status of -1 for the new video right after the upload.
        assertEquals(-1, MainApplication.getInstance().getAccount().getShowVideo().getStatus());
        assertTrue(TestLogin.login("13610000634").getShowVideo().getImage_path().endsWith(".mp4"));
    }

    /** Switches are kept for the account across visits, and each account has its own. */
    @Test
    public void messageSwitchesAreKeptPerAccount() {
        TestLogin.login("13610000651");
        // A fresh account starts with both switches on (as the other account shows below), so one
        // click each turns them off.
        MessageSettingsActivity first = Robolectric.buildActivity(MessageSettingsActivity.class).setup().get();
        ((ToggleButton) first.findViewById(R.id.vibrate_switch)).performClick();
        ((ToggleButton) first.findViewById(R.id.up_down_mic_switch)).performClick();
        // A second screen reads the switches back from storage, so both must show off.
        MessageSettingsActivity again = Robolectric.buildActivity(MessageSettingsActivity.class).setup().get();
        assertFalse(((ToggleButton) again.findViewById(R.id.vibrate_switch)).isChecked());
        assertFalse(((ToggleButton) again.findViewById(R.id.up_down_mic_switch)).isChecked());
        // The app-wide settings that other code reads follow the saved switches too.
        assertFalse(AppDataManager.vibrateOn);
        assertFalse(AppDataManager.getUpDownMicMessageAudioTipSetting());
        // Another account has not touched its switches, so it still sees both on.
        TestLogin.login("13610000652");
        MessageSettingsActivity other = Robolectric.buildActivity(MessageSettingsActivity.class).setup().get();
        assertTrue(((ToggleButton) other.findViewById(R.id.vibrate_switch)).isChecked());
        assertTrue(((ToggleButton) other.findViewById(R.id.up_down_mic_switch)).isChecked());
    }

    /**
     * Opens account management and waits until the phone row shows the account's mobile number,
     * meaning the account data has loaded; then it opens the change-password screen from the
     * intent the row started.
     */
    static ModifyPasswordActivity modifyPassword() {
        AccountManagerActivity manager = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        TextView phone = manager.findViewById(R.id.phone_status_tv);
        TestServer.waitFor("the bound phone", () -> MainApplication.getInstance().getAccount().getMobile().equals(phone.getText().toString()));
        click(manager.findViewById(R.id.modify_password_rtly));
        return Robolectric.buildActivity(ModifyPasswordActivity.class, TestLogin.next(manager, ModifyPasswordActivity.class)).setup().get();
    }

    /**
     * Fills in the old password, the new one and its confirmation, then clicks OK; click drains
     * the main looper, so screen-side toasts can be read as soon as this returns.
     */
    static void type(ModifyPasswordActivity screen, String old, String pw, String again) {
        ((EditText) screen.findViewById(R.id.origal_password_et)).setText(old);
        ((EditText) screen.findViewById(R.id.new_password_et)).setText(pw);
        ((EditText) screen.findViewById(R.id.confirm_password_et)).setText(again);
        click(screen.findViewById(R.id.ok_tv));
    }

    /**
     * A password login through the login screen with the agreement box ticked; whether it works
     * shows up later as a toast or as a change of account.
     */
    static void passwordLogin(String phone, String password) {
        TestLogin.clicksOn();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.user_name_et)).setText(phone);
        ((CheckBox) screen.findViewById(R.id.agree_cbox)).setChecked(true);
        ((EditText) screen.findViewById(R.id.password_et)).setText(password);
        screen.findViewById(R.id.login_tv).performClick();
    }

    /** The password changed from account management logs in; the old one no longer does. */
    @Test
    public void changedPasswordLogsInAndTheOldOneDoesNot() {
        int me = TestLogin.login("13610000661").getUserId();
        ModifyPasswordActivity screen = modifyPassword();
        // Changes the password from the shared test password to a new one.
        type(screen, TestLogin.PASSWORD, "newpw6610", "newpw6610");
        toast("密码修改成功");
        assertTrue(screen.isFinishing());
        // Switching to another account first means the later change of account can only come from
        // the password login.
        TestLogin.login("13610000662");
        passwordLogin("13610000661", TestLogin.PASSWORD);
        // The old password is refused by the server.
        toast("密码错误");
        passwordLogin("13610000661", "newpw6610");
        // The new password logs this user in again; the user id of the app's account is compared
        // to the id kept from the first login.
        TestServer.waitFor("the login", () -> MainApplication.getInstance().getAccount().getUserId() == me);
    }

    /** The screen's checks, then the server's refusal of a wrong old password. */
    @Test
    public void passwordChangeRules() {
        TestLogin.login("13610000663");
        ModifyPasswordActivity screen = modifyPassword();
        // A confirmation that differs from the new password is caught by the screen, and the toast
        // is asserted at once.
        type(screen, TestLogin.PASSWORD, "newpw6630", "newpw6631");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // A new password equal to the old one is also refused on the screen.
        type(screen, TestLogin.PASSWORD, TestLogin.PASSWORD, TestLogin.PASSWORD);
        assertEquals("新旧密码不能一样", ShadowToast.getTextOfLatestToast());
        // A wrong old password passes the screen's checks, so the refusal is the server's toast,
        // which is awaited; the screen stays open.
        type(screen, "wrong6630", "newpw6630", "newpw6630");
        toast("原密码错误");
        assertFalse(screen.isFinishing());
    }

    /** A phone bound from account management logs in with the password set there; another account's phone is refused. */
    @Test
    public void boundPhoneLogsInWithItsPasswordAndATakenPhoneIsRefused() {
        // This login makes the phone number belong to an account before another user tries to bind
        // it.
        TestLogin.login("13610000665");
        int me = TestLogin.login("13610000666").getUserId();
        // Binding the number already in use is refused; a new number then binds to the current
        // user.
        bind("13610000665", "该手机号已绑定其他账号");
        bind("13610000667", "绑定成功");
        // After switching to an unrelated account, logging in with the bound number and the
        // password bind() typed must return the binding user.
        TestLogin.login("13610000668");
        passwordLogin("13610000667", "pw667667");
        TestServer.waitFor("the login", () -> MainApplication.getInstance().getAccount().getUserId() == me);
    }

    /** The bind screen: the phone, its SMS code and a password, then the bind; the toast it ends with. */
    static void bind(String phone, String toast) {
        // The bind screen is built directly, not through account management.
        PhoneBindActivity screen = Robolectric.buildActivity(PhoneBindActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.phone_number_et)).setText(phone);
        click(screen.findViewById(R.id.code_send_tv));
        // the code, and the send's answer (the countdown replaces the button) so that its toast comes before the bind's
        String[] code = new String[1];
        // The code is stored in the array once found, so later polls keep it without asking the
        // store again; the wait also needs the send button to be hidden, which marks the send
        // answer as handled.
        TestServer.waitFor("the code sent", () -> (code[0] != null || (code[0] = TestServer.get().getStore().takeSmsCode(phone)) != null)
                && !screen.findViewById(R.id.code_send_tv).isShown());
        ((EditText) screen.findViewById(R.id.code_et)).setText(code[0]);
        ((EditText) screen.findViewById(R.id.password_et)).setText("pw667667");
        // The bind goes out with the code and a fixed password; the toast passed in is the result
        // the caller expects.
        click(screen.findViewById(R.id.phone_bind_tv));
        toast(toast);
    }

    /** A phone with no password sets one by SMS code from account management; a wrong code sets none. */
    @Test
    public void passwordSetBySmsCodeLogsInAndAWrongCodeIsRefused() {
        // This account has no password, so account management shows the set-password row and hides
        // the change-password row.
        int me = TestLogin.login("13900010002").getUserId();
        AccountManagerActivity manager = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        View set = manager.findViewById(R.id.set_password_rtly);
        // Both rows depend on loaded account data, so their visibility is awaited.
        TestServer.waitFor("the set-password row", () -> set.isShown() && !manager.findViewById(R.id.modify_password_rtly).isShown());
        click(set);
        PhoneBindActivity screen = Robolectric.buildActivity(PhoneBindActivity.class,
                TestLogin.next(manager, PhoneBindActivity.class)).setup().get();
        click(screen.findViewById(R.id.code_send_tv));
        String[] code = new String[1];
        TestServer.waitFor("the code sent", () -> (code[0] != null || (code[0] = TestServer.get().getStore().takeSmsCode("13900010002")) != null)
                && !screen.findViewById(R.id.code_send_tv).isShown());
        ((EditText) screen.findViewById(R.id.password_et)).setText("pw100020");
        ((EditText) screen.findViewById(R.id.code_et)).setText("0000".equals(code[0]) ? "1111" : "0000");
        click(screen.findViewById(R.id.phone_bind_tv));
        // The wrong code is refused and the screen stays usable, so the real code is then tried on
        // the same screen.
        toast("验证码错误");
        ((EditText) screen.findViewById(R.id.code_et)).setText(code[0]);
        click(screen.findViewById(R.id.phone_bind_tv));
        toast("设置密码成功");
        // Switching accounts, then a password login with the new password, proves the password was
        // set on the server.
        TestLogin.login("13610000669");
        passwordLogin("13900010002", "pw100020");
        TestServer.waitFor("the login", () -> MainApplication.getInstance().getAccount().getUserId() == me);
    }

    /** The settings show the cache in megabytes; clearing it empties it. */
    @Test
    public void cacheShownInMegabytesAndCleared() throws Exception {
        TestLogin.login("13610000641");
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.bin"))) {
            // Writes 3 × 1024 × 1024 = 3,145,728 bytes to the cache directory so the shown size is
            // at least 3 megabytes.
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.cache_status_tv);
        // The shown text without its "M" must parse as a whole number of at least 3; the assert
        // message is the text itself, so a failure shows what was displayed.
        assertTrue(size.getText().toString(), Integer.parseInt(size.getText().toString().replace("M", "")) >= 3);
        click(settings.findViewById(R.id.cache_clear_rtly));
        // Clearing updates the label to 0M at once, with no wait.
        assertEquals("0M", size.getText().toString());
    }

    /** On a device whose language writes a decimal comma the settings still show the cache in megabytes. */
    @Test
    public void cacheShownOnACommaDecimalDevice() throws Exception {
        TestLogin.login("13610000642");
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.bin"))) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        Locale before = Locale.getDefault();
        // Under the German locale a number formatted with a decimal part uses a comma, such as
        // 3,0M; Integer.parseInt cannot read that and would throw.
        Locale.setDefault(Locale.GERMANY);
        try {
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            TextView size = settings.findViewById(R.id.cache_status_tv);
            assertTrue(size.getText().toString(), Integer.parseInt(size.getText().toString().replace("M", "")) >= 3);
        } finally {
            // The default locale is reset in finally, so later tests in the same JVM run under the
            // usual locale even if the assert fails.
            Locale.setDefault(before);
        }
    }

    /** Alipay authorization answers cancelled; nothing is bound. */
    @Test
    public void alipayBindEndsUnauthorized() {
        TestLogin.login("13610000664");
        AccountManagerActivity manager = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        TextView alipay = manager.findViewById(R.id.alipay_status_tv);
        // The Alipay row's text before the attempt, used to check that it has not changed.
        String unbound = alipay.getText().toString();
        click(manager.findViewById(R.id.alipay_bind_rtly));
        // Authorization ends with a failure toast, and the row keeps its unbound text.
        toast("授权失败");
        assertEquals(unbound, alipay.getText().toString());
    }
}
