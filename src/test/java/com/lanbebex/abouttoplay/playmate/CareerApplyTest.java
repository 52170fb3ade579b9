package com.lanbebex.abouttoplay.playmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.ui.activities.careerhall.CareerQualiManageActivity;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.careerhall.CareerQualiEditActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Jobs 23-24: applying to open a career, and the application in the manage screen. */
@RunWith(RobolectricTestRunner.class)
public class CareerApplyTest {

    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    @Test
    public void anApplicationIsStoredUnderReview() throws Exception {
        int me = TestLogin.login("13655000001").getUserId();
        CareerQualiEditActivity edit = Apply.filledIn("唱歌");
        Apply.submit(edit);
        Store st = TestServer.get().getStore();
        TestServer.waitFor("the application", () -> "UN_CHECKED".equals(st.careerStatus(me, 4)));

        // job 24: the manage screen lists it under review
        Activity manage = Robolectric.buildActivity(CareerQualiManageActivity.class).setup().get();
        TestServer.waitFor("the career under review", () -> listed(manage).contains("\"careerName\":\"唱歌\",")
                && listed(manage).contains("UN_CHECKED"));
    }

    @Test
    public void aCareerThatNeedsRealNameIsRefusedWhileTheCheckSaysNotVerified() {
        int me = TestLogin.login("13655000002").getUserId();
        CareerQualiEditActivity edit = Apply.open("语音聊天");
        Apply.text(edit, "陪你聊天");
        Apply.price(edit, "20");
        Apply.submit(edit);
        Apply.idle(1000);
        assertEquals("未实名认证", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.get().getStore().careerStatus(me, 3));
    }

    @Test
    public void aPriceOutsideTheCareersRangeIsNotTaken() {
        TestLogin.login("13655000003");
        CareerQualiEditActivity edit = Apply.open("唱歌");
        Apply.price(edit, "5000");
        Apply.idle(300);
        assertEquals("价格请设置在支付区间", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    static String listed(Activity a) {
        RecyclerView v = a.findViewById(R.id.career_list_recylerview);
        return v == null || !(v.getAdapter() instanceof BaseQuickAdapter) ? ""
                : new com.google.gson.Gson().toJson(((BaseQuickAdapter<?, ?>) v.getAdapter()).getData());
    }
}
