package com.lanbebex.abouttoplay.careers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.MyTokenPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.PlayerCareerDetailInfoPresenter;
import com.lanbebex.abouttoplay.ui.activities.careerhall.PayOrderActivity;
import com.lanbebex.abouttoplay.ui.activities.careerhall.PlayerCareerDetailInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.common.FloatActivity;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.CouponActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyTokenActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;
import backend.WalletApi;

/** A free order earned by sharing, and the notices near the end of its service. */
@RunWith(RobolectricTestRunner.class)
public class FreeOrderTest {
    /** 小鹿 (10001) takes part in the free-order activity; she logs in with this phone. */
    static final String PLAYMATE = "13900010001";

    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    /** The buyer shares through QQ from 小鹿's 王者荣耀 page, then books it for free; the server's order. */
    static Map<String, Object> freeOrder(String buyer) {
        int me = TestLogin.login(buyer).getUserId();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(MainApplication.getInstance().getPackageManager()).installPackage(qq);
        PlayerCareerDetailInfoActivity page = OrderTest.skillPage(10001, 1, "10");
        PlayerCareerDetailInfoPresenter p = (PlayerCareerDetailInfoPresenter) Ui.presenter(page);
        TestServer.waitFor("the activity", () -> p.getUserInfo() != null && "HAS_CHANCE".equals(p.getUserInfo().getPlaymateHasChance()));
        page.findViewById(R.id.order_lly).performClick();
        OrderTest.dialogWith(R.id.ok_tv).findViewById(R.id.ok_tv).performClick(); // 立即分享
        TestServer.waitFor("what the share shows", () -> Ui.field(p, "mShareInfo") != null);
        OrderTest.dialogWith(R.id.share_to_qq_friend_lly).findViewById(R.id.share_to_qq_friend_lly).performClick();
        TestServer.waitFor("the chance", () -> "HAS_CHANCE".equals(p.getUserInfo().getUserHasChance()) && p.getUserInfo().getUserChanceId() > 0);

        TestLogin.clicksOn();
        page.findViewById(R.id.order_lly).performClick();
        Dialog order = OrderTest.dialogWith(R.id.pay_tv);
        assertTrue(String.valueOf(((TextView) order.findViewById(R.id.pay_tv)).getText()).startsWith("共支付0元"));
        Object account = MainApplication.getInstance().getAccount();
        order.findViewById(R.id.pay_tv).performClick();
        Store st = TestServer.get().getStore();
        // the page then asks the buyer's account again: wait for that answer too, which would otherwise take back a
        // login of another phone that it lands after
        TestServer.waitFor("the free order", () -> st.ordersOf(me).size() == 1 && MainApplication.getInstance().getAccount() != account);
        return st.ordersOf(me).get(0);
    }

    @Test
    public void sharingEarnsOneFreeOrderWithThePlaymate() {
        Store st = TestServer.get().getStore();
        Map<String, Object> o = freeOrder("13622000216");
        assertEquals("FREE_YW", o.get("activityType"));
        assertEquals("PAID", o.get("orderStatus"));
        assertEquals(10001, ((Number) o.get("playmateUserId")).intValue());
        assertEquals("nothing paid", 1000, st.diamonds(((Number) o.get("playerUserId")).intValue()));
        PlayerCareerDetailInfoPresenter p = (PlayerCareerDetailInfoPresenter) Ui.presenter(OrderTest.skillPage(10001, 1, "10"));
        TestServer.waitFor("the chance spent", () -> p.getUserInfo() != null && "USED_CHANCE".equals(p.getUserInfo().getUserHasChance()));
    }

    @Test
    public void nearTheEndThePlaymateIsToldAndThePlayerBooksAgain() {
        String buyer = "13622000217";
        Map<String, Object> o = freeOrder(buyer);
        long id = OrderLifeTest.id(o);
        Store st = TestServer.get().getStore();

        TestLogin.login(PLAYMATE);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.lanbebex.abouttoplay.ui.activities.profile.money.OrderDetailInfoActivity d = OrderLifeTest.detail(id, 0, "接单");
        OrderLifeTest.act(d, "开始", false);
        OrderLifeTest.act(d, "结束", true);
        st.timePasses(16 * 60_000L); // one round lasts 30 minutes: 14 left
        Activity notice = Robolectric.buildActivity(FloatActivity.class, TestLogin.next(main, FloatActivity.class)).setup().get();
        assertTrue(Ui.shows(OrderTest.dialogWith(R.id.close_tv).getWindow().getDecorView(), "15分钟"));
        notice.finish();

        TestLogin.login(buyer);
        // 小鹿's invite code gives the buyer a 1 yuan 新人抵扣券 to renew with
        ((MyTokenPresenter) Ui.presenter(Robolectric.buildActivity(MyTokenActivity.class).setup().get())).doSubmitInvitedToken(WalletApi.inviteCode(st, PLAYMATE));
        TestServer.waitFor("the coupon", () -> ShadowToast.showedToast("口令成功"));
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        st.timePasses(5 * 60_000L); // 9 left
        Activity float2 = Robolectric.buildActivity(FloatActivity.class, TestLogin.next(home, FloatActivity.class)).setup().get();
        Dialog remind = OrderTest.dialogWith(R.id.close_tv);
        assertTrue(Ui.shows(remind.getWindow().getDecorView(), "10分钟"));
        remind.findViewById(R.id.close_tv).performClick();
        Intent pay = TestLogin.next(float2, PayOrderActivity.class);
        Activity again = Robolectric.buildActivity(PayOrderActivity.class, pay).setup().get();
        TestServer.waitFor("the free order's career to book again", () -> Ui.shows(again, "王者荣耀"));
        // the scopes and the rate answer in either order; once both are in, the confirm line prices the round at the rate
        MyMainIntroductionPresenter p = (MyMainIntroductionPresenter) Ui.presenter(again);
        TestServer.waitFor("the diamond rate", () -> p.getExchangeRate() != 1);
        // the usable coupon shows at opening; picked in the coupon screen, it takes its 1 yuan off the round
        TestServer.waitFor("the coupon offered", () -> Ui.shows(again, "你有1张抵扣券可以使用"));
        TestLogin.clicksOn();
        again.findViewById(R.id.coupon_lly).performClick();
        Intent pick = TestLogin.next(again, CouponActivity.class);
        CouponActivity picker = Robolectric.buildActivity(CouponActivity.class, pick).setup().get();
        Ui.clickText(picker, "新人抵扣券");
        shadowOf(again).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(Ui.shows(again, "1元抵扣券"));
        int me = MainApplication.getInstance().getAccount().getUserId();
        long before = st.diamonds(me);
        again.findViewById(R.id.agree_cbox).performClick();
        TestLogin.clicksOn();
        again.findViewById(R.id.pay_tv).performClick();
        OrderTest.dialogWith(R.id.recharge_diamond_tv).findViewById(R.id.recharge_diamond_tv).performClick();
        // the confirm dialog, not an older one with its button still standing (the notice's, the privacy terms')
        Dialog[] confirm = new Dialog[1];
        TestServer.waitFor("the confirm line", () -> {
            for (Dialog open : ShadowDialog.getShownDialogs()) if (open.isShowing() && Ui.shows(open.getWindow().getDecorView(), "支付金额")) confirm[0] = open;
            return confirm[0] != null;
        });
        long shown = Math.round(900 * p.getExchangeRate()); // a 10 yuan (1000 fen) round less the coupon at the answered rate
        assertTrue(Ui.shows(confirm[0].getWindow().getDecorView(), "支付金额： " + shown + " 钻石"));
        Object account = MainApplication.getInstance().getAccount();
        confirm[0].findViewById(R.id.ok_tv).performClick();
        // and the account the paid page asks again, whose answer would otherwise land in the next test
        TestServer.waitFor("the renewal charged as shown", () -> st.diamonds(me) == before - shown && MainApplication.getInstance().getAccount() != account);
    }
}
