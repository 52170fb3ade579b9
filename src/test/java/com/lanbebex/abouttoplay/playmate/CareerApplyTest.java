/*
 * Robolectric tests that drive the career application screens against the backend from TestServer,
 * then check both the backend Store's record and what the screens show. Each test that logs in
 * uses its own phone number. Screen work and requests finish asynchronously, so checks poll with
 * TestServer.waitFor instead of reading state at once. Review outcomes are set directly on the
 * Store with reviewCareer. The static helpers at the end read the manage screen's career list, are
 * shared by several tests, and build on MainCareerTest.row to reach laid-out rows.
 */
package com.lanbebex.abouttoplay.playmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.ui.activities.careerhall.CareerQualiManageActivity;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.careers.Ui;
import com.lanbebex.abouttoplay.ui.activities.careerhall.CareerQualiEditActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Applying to open a career, and the application in the manage screen. */
@RunWith(RobolectricTestRunner.class)
public class CareerApplyTest {

    @BeforeClass
    public static void backend() {
        // Touching TestServer before any test ensures the backend object exists before the first
        // activity is built and sends requests.
        TestServer.get();
    }

    /** The tags screen opened without the career's tags offers none. */
    @Test
    public void theTagsScreenWithoutTagsOffersNone() {
        Activity tags = Robolectric.buildActivity(com.lanbebex.abouttoplay.ui.activities.careerhall.CareerTagsEditActivity.class).setup().get();
        // No extras are passed, so the screen has no career tags to add as child views.
        assertEquals(0, ((android.view.ViewGroup) tags.findViewById(R.id.tags_lly)).getChildCount());
    }

    /** The protocol screen opened before the page addresses are cached shows the agreement once they are. */
    @Test
    public void theProtocolOpenedBeforeThePageAddressesShowsItOnceTheyCome() {
        TestLogin.eventsOn();
        // Clearing the cached mHtmlVo by reflection makes the protocol screen open with no page
        // addresses; if a value cached by an earlier test were left, the agreement would load at
        // once and the late arrival would go untested.
        org.robolectric.util.ReflectionHelpers.setField(com.lanbebex.abouttoplay.business.manager.AppDataManager.getInstance(), "mHtmlVo", null);
        Activity protocol = Robolectric.buildActivity(com.lanbebex.abouttoplay.ui.activities.careerhall.CareerProtocolActivity.class).setup().get();
        android.webkit.WebView web = protocol.findViewById(R.id.webView);
        // String.valueOf turns a null last-loaded URL into "null", so the wait keeps polling
        // instead of throwing until a URL ending in /h5/service is loaded.
        TestServer.waitFor("the agreement", () -> String.valueOf(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()).endsWith("/h5/service"));
    }

    @Test
    public void anApplicationIsStoredUnderReview() throws Exception {
        int me = TestLogin.login("13655000001").getUserId();
        CareerQualiEditActivity edit = Apply.filledIn("唱歌");
        Apply.submit(edit);
        Store st = TestServer.get().getStore();
        // Career id 4 is where the 唱歌 application is stored; it reads UN_CHECKED until a review is
        // set.
        TestServer.waitFor("the application", () -> "UN_CHECKED".equals(st.careerStatus(me, 4)));

        // the manage screen lists it under review
        Activity manage = Robolectric.buildActivity(CareerQualiManageActivity.class).setup().get();
        // listed returns the adapter data as JSON, so the exact fragment "careerName":"唱歌", with
        // its closing quote and comma matches the name field's whole value and not a longer name.
        TestServer.waitFor("the career under review", () -> listed(manage).contains("\"careerName\":\"唱歌\",")
                && listed(manage).contains("UN_CHECKED"));

        // approved, the career's page shows what I entered: the intro, the 3-second voice, the tag
        assertTrue(st.reviewCareer(me, 4, true));
        // The ScopeInfo with career id 4 and specal set is passed as the career_info extra, so the
        // detail page opens on the approved career.
        com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo scope = new com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo();
        scope.setCareerId(4);
        scope.setSpecal(true);
        Activity page = Robolectric.buildActivity(com.lanbebex.abouttoplay.ui.activities.careerhall.PlayerCareerDetailInfoActivity.class,
                new android.content.Intent().putExtra("user_id", me).putExtra("career_info", scope)).setup().get();
        TestServer.waitFor("what I entered", () -> {
            // Each poll idles the app, then lays out the decor view so Ui.shows finds freshly
            // bound text; 03" is how the 3000 ms recording's length is shown.
            Apply.idle(100);
            Ui.layOut(page.getWindow().getDecorView());
            return Ui.shows(page.getWindow().getDecorView(), "会唱很多歌") && Ui.shows(page.getWindow().getDecorView(), "03\"")
                    && Ui.shows(page.getWindow().getDecorView(), "声音好听");
        });

        // edited again (重新编辑), the opened career's new intro goes to review and, approved, is what its page shows
        Activity opened = Robolectric.buildActivity(CareerQualiManageActivity.class).setup().get();
        // A fresh manage screen is built because the earlier one was loaded while the career was
        // still under review.
        TestServer.waitFor("the opened career", () -> listed(opened).contains("APPROVED"));
        editAgain(opened);
        // waitFor retries reviewCareer until it returns true, so the approval is only recorded
        // once the resubmitted edit has reached the Store.
        TestServer.waitFor("the edit under review", () -> st.reviewCareer(me, 4, true));
        Activity edited = Robolectric.buildActivity(com.lanbebex.abouttoplay.ui.activities.careerhall.PlayerCareerDetailInfoActivity.class,
                new android.content.Intent().putExtra("user_id", me).putExtra("career_info", scope)).setup().get();
        TestServer.waitFor("the new intro", () -> {
            Apply.idle(100);
            Ui.layOut(edited.getWindow().getDecorView());
            return Ui.shows(edited.getWindow().getDecorView(), "会唱粤语歌");
        });
    }

    @Test
    public void aCareerThatNeedsRealNameIsRefusedWhileTheCheckSaysNotVerified() {
        int me = TestLogin.login("13655000002").getUserId();
        CareerQualiEditActivity edit = Apply.open("语音聊天");
        Apply.text(edit, "陪你聊天");
        Apply.price(edit, "20");
        Apply.submit(edit);
        // The submit result arrives asynchronously; idling 1000 ms gives the refusal toast time to
        // appear before it is read.
        Apply.idle(1000);
        assertEquals("未实名认证", ShadowToast.getTextOfLatestToast());
        // Career 3 is 语音聊天; a null status proves the refused application was never stored.
        assertNull(TestServer.get().getStore().careerStatus(me, 3));
    }

    @Test
    public void aPriceOutsideTheCareersRangeIsNotTaken() {
        TestLogin.login("13655000003");
        CareerQualiEditActivity edit = Apply.open("唱歌");
        Apply.price(edit, "5000");
        Apply.idle(300);
        assertEquals("价格请设置在支付区间", ShadowToast.getTextOfLatestToast());
        // The price dialog is still showing after the refusal, so an out-of-range price leaves it
        // open for another entry.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Applying for a game career: its price is set within the level's range, and it is refused until a platform is picked. */
    @Test
    public void aGameCareerIsSubmittedWithItsPlatform() throws Exception {
        int me = TestLogin.login("13655000004").getUserId();
        CareerQualiEditActivity edit = Apply.open("王者荣耀");
        Apply.text(edit, "国服打野");
        // the price tap opens the level screen once the career's detail (level-priced, no real-name check) has loaded
        TestServer.waitFor("the career's detail", () -> edit.findViewById(R.id.career_player_auth_lly).getVisibility() == android.view.View.GONE);
        // clicksOn precedes every performClick in these tests.
        TestLogin.clicksOn();
        edit.findViewById(R.id.service_price_lly).performClick();
        Apply.levelPrice(edit, "1~20元", "12");
        Apply.tag(edit);
        Apply.protocol(edit);
        Apply.voice(edit, 3000);
        Apply.cover(edit);
        Apply.submit(edit);
        // Everything else is filled in, so this first submit fails only on the missing game
        // platform.
        TestServer.waitFor("the refusal", () -> ShadowToast.showedToast("请选择游戏平台"));
        TestLogin.clicksOn();
        edit.findViewById(R.id.game_platform_option_lly).performClick();
        RecyclerView options = Apply.dialogWith(R.id.list_recylerview).findViewById(R.id.list_recylerview);
        // Four platform options are offered; the row at position 1 is the one expected to show
        // 安卓微信.
        TestServer.waitFor("the platforms", () -> options.getAdapter().getItemCount() == 4);
        MainCareerTest.row(options, 1).performClick();
        assertEquals("安卓微信", ((TextView) edit.findViewById(R.id.platform_option_text_tv)).getText().toString());
        Apply.submit(edit);
        // The game career's application is stored under career id 1.
        TestServer.waitFor("the application", () -> "UN_CHECKED".equals(TestServer.get().getStore().careerStatus(me, 1)));
    }

    /** A rejected application opens again with what was entered, goes back to review, and once rejected again is withdrawn. */
    @Test
    public void aRejectedApplicationIsEditedAgainOrWithdrawn() throws Exception {
        int me = TestLogin.login("13655000009").getUserId();
        Store st = TestServer.get().getStore();
        Apply.submit(Apply.filledIn("唱歌"));
        TestServer.waitFor("the application", () -> "UN_CHECKED".equals(st.careerStatus(me, 4)));
        // Rejecting here makes rejected() find a REJECTED row whose result text carries the
        // review's reason.
        st.reviewCareer(me, 4, false);

        Activity manage = rejected();
        assertEquals("the review's reason", "资料不符合要求", ((TextView) row(manage).findViewById(R.id.career_open_result_tv)).getText().toString());
        editAgain(manage);
        TestServer.waitFor("back under review", () -> "UN_CHECKED".equals(st.careerStatus(me, 4)));

        st.reviewCareer(me, 4, false);
        Activity again = rejected();
        TestLogin.clicksOn();
        // Withdrawing from the second rejected row must delete the record: the Store's status goes
        // back to null.
        row(again).findViewById(R.id.career_open_cancel_tv).performClick();
        TestServer.waitFor("withdrawn", () -> st.careerStatus(me, 4) == null);
        // The same manage screen must both toast and reload its list so that REJECTED no longer
        // appears.
        TestServer.waitFor("the list without it", () -> ShadowToast.showedToast("撤销成功") && !listed(again).contains("REJECTED"));
    }

    /** The record button held again while the dialog still shows the last recording done keeps the dialog for the new one. */
    @Test
    public void aVoiceRecordedAgainAtOnceKeepsItsDialog() throws Exception {
        TestLogin.login("13655000011");
        CareerQualiEditActivity edit = Apply.open("唱歌");
        Apply.voice(edit, 3000);
        android.app.Dialog record = Apply.dialogWith(R.id.speaker_iv);
        long t = android.os.SystemClock.uptimeMillis();
        // Only ACTION_DOWN is dispatched, with no ACTION_UP, so the record button stays held
        // through the 3000 ms idle that follows.
        record.findViewById(R.id.speaker_iv).dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        Apply.idle(3000);
        assertTrue("the dialog still records", record.isShowing());
    }

    /** An edit sent first with its intro emptied is refused, and sent again with one goes with what was loaded. */
    @Test
    public void anEditRefusedForAnEmptyIntroIsTakenOnceItHasOne() throws Exception {
        int me = TestLogin.login("13655000010").getUserId();
        Store st = TestServer.get().getStore();
        Apply.submit(Apply.filledIn("唱歌"));
        TestServer.waitFor("the application", () -> "UN_CHECKED".equals(st.careerStatus(me, 4)));
        st.reviewCareer(me, 4, true);
        Activity opened = Robolectric.buildActivity(CareerQualiManageActivity.class).setup().get();
        TestServer.waitFor("the opened career", () -> listed(opened).contains("APPROVED"));
        TestLogin.clicksOn();
        row(opened).findViewById(R.id.career_edit_tv).performClick();
        CareerQualiEditActivity edit = Robolectric.buildActivity(CareerQualiEditActivity.class,
                TestLogin.next(opened, CareerQualiEditActivity.class)).setup().get();
        // contentEquals compares the TextView's CharSequence directly, without calling toString.
        TestServer.waitFor("what was entered", () -> "会唱很多歌".contentEquals(((TextView) edit.findViewById(R.id.voice_intro_text_tv)).getText()));
        Apply.text(edit, "");
        // With the intro emptied, the submit must be refused with a toast before anything reaches
        // the Store.
        Apply.submit(edit);
        TestServer.waitFor("the refusal", () -> ShadowToast.showedToast("请填写文字介绍"));
        Apply.text(edit, "会唱粤语歌");
        Apply.submit(edit);
        // The same edit screen is reused after the refusal, so the second submit carries the rest
        // of the loaded form.
        TestServer.waitFor("the edit under review", () -> st.reviewCareer(me, 4, true));
    }

    /** 重新编辑 on the manage page's career: its form opens with what was entered, and goes with a new intro. */
    static void editAgain(Activity manage) {
        // Expects the career row to be present and its stored intro to be 会唱很多歌, as entered by
        // Apply.filledIn in the tests that call this.
        TestLogin.clicksOn();
        row(manage).findViewById(R.id.career_edit_tv).performClick();
        CareerQualiEditActivity edit = Robolectric.buildActivity(CareerQualiEditActivity.class,
                TestLogin.next(manage, CareerQualiEditActivity.class)).setup().get();
        TestServer.waitFor("what was entered", () -> "会唱很多歌".contentEquals(((TextView) edit.findViewById(R.id.voice_intro_text_tv)).getText()));
        Apply.text(edit, "会唱粤语歌");
        Apply.submit(edit);
    }

    /** The manage screen once it lists the rejected application. */
    static Activity rejected() {
        Activity manage = Robolectric.buildActivity(CareerQualiManageActivity.class).setup().get();
        // Callers get the screen only once its list holds the rejected application, so they can
        // tap its row at once.
        TestServer.waitFor("the rejected application", () -> listed(manage).contains("REJECTED"));
        return manage;
    }

    /** The row of the manage screen's one career. */
    static android.view.View row(Activity manage) {
        RecyclerView list = manage.findViewById(R.id.career_list_recylerview);
        BaseQuickAdapter<?, ?> ad = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The career sits one position past the adapter's header views: with one header,
        // getHeaderLayoutCount() + 1 gives position 2.
        return MainCareerTest.row(list, ad.getHeaderLayoutCount() + 1);
    }

    static String listed(Activity a) {
        RecyclerView v = a.findViewById(R.id.career_list_recylerview);
        // A missing list or an adapter of another type gives an empty string, so contains checks
        // fail and waits keep polling instead of throwing.
        return v == null || !(v.getAdapter() instanceof BaseQuickAdapter) ? ""
                : new com.google.gson.Gson().toJson(((BaseQuickAdapter<?, ?>) v.getAdapter()).getData());
    }
}
