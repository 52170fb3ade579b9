/*
 * Covers friend handling through the message screens: search by user id, a friend request,
 * acceptance from the request inbox, and the long-press actions on a friends-list row. Accounts
 * are switched with TestLogin.login, and activities a screen starts are read back with
 * TestLogin.next and built by the test. Result and request rows are opened by calling the
 * adapter's item listener at position 0, so the first entry must be the one meant. Popup windows
 * are found through reflection on WindowManagerGlobal's list of root views.
 */
package com.lanbebex.abouttoplay.messages;

import static com.lanbebex.abouttoplay.messages.Msg.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.business.manager.im.FriendsManager;
import com.lanbebex.abouttoplay.careers.Ui;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.entity.vo.im.ApplyFriendRecord;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;
import com.lanbebex.abouttoplay.ui.activities.message.ApplyBeFriendActivity;
import com.lanbebex.abouttoplay.ui.activities.message.NewFriendsListActivity;
import com.lanbebex.abouttoplay.ui.activities.message.SearchFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Find a user by id, send a friend request; once the other side accepts, each is in the other's friends list. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @Test
    public void searchRequestAndAcceptMakesFriends() {
        AccountInfoVo b = TestLogin.login("13710000022");
        AccountInfoVo a = TestLogin.login("13710000021");
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
        EditText et = search.findViewById(R.id.search_et);
        et.setText(String.valueOf(b.getUserId()));
        // The editor action IME_ACTION_SEARCH stands for the keyboard's search key, which starts
        // the lookup by B's user id.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.list_rv);
        BaseQuickAdapter<?, ?> results = (BaseQuickAdapter<?, ?>) found.getAdapter();
        TestServer.waitFor("B in the results", () -> shows(search, b.getNickname()));
        // The item listener is called with a null view and position 0, so only the first result is
        // opened, which must be B.
        results.getOnItemClickListener().onItemClick(results, null, 0);

        // The request screen's intent is read right after the result tap, before clearing empties
        // the results.
        Intent apply = TestLogin.next(search, ApplyBeFriendActivity.class);
        // 清除 empties the box and the results
        Ui.tap(search.getWindow().getDecorView(), "清除");
        assertEquals(0, results.getData().size());
        assertFalse(search.findViewById(R.id.input_clear_iv).isShown());
        ApplyBeFriendActivity request = Robolectric.buildActivity(ApplyBeFriendActivity.class, apply).setup().get();
        ((EditText) request.findViewById(R.id.apply_et)).setText("play together?");
        request.findViewById(R.id.ok_tv).performClick();
        TestServer.waitFor("the request to go", () -> "已发送好友申请".equals(ShadowToast.getTextOfLatestToast()));

        TestLogin.login("13710000022");
        NewFriendsListActivity inbox = Robolectric.buildActivity(NewFriendsListActivity.class).setup().get();
        TestServer.waitFor("A's request", () -> shows(inbox, "play together?"));
        BaseQuickAdapter<?, ?> records = (BaseQuickAdapter<?, ?>) ((RecyclerView) inbox.findViewById(R.id.list_rv)).getAdapter();
        // The first request record is opened and agreed to in its dialog. The record object still
        // held by the adapter must then read APPROVED.
        records.getOnItemClickListener().onItemClick(records, null, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_tv).performClick();
        TestServer.waitFor("the answer", () -> "已通过好友申请".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("APPROVED", ((ApplyFriendRecord) records.getItem(0)).getStatus());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_menu_message).performClick();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        TestServer.waitFor("A in B's friends list", () -> shows(main, a.getNickname()));
    }

    /** A long press on a friend opens the friend's actions; muting there mutes the friend's messages, blocking there takes the friend out of the friends. */
    @Test
    public void longPressOnAFriendMutesOrBlocksIt() {
        TestLogin.login("13900010002"); // 阿泽, a friend of 糖糖 (10003) in the seed
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_menu_message).performClick();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        TestServer.waitFor("糖糖 in the friends list", () -> shows(main, "糖糖"));
        View row = find(main.getWindow().getDecorView(), "糖糖");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performLongClick();
        idle(100);
        // window returns the root of the action popup, which is then searched again for the action
        // view.
        View actions = window(R.id.message_no_disturb_tv);
        actions.findViewById(R.id.message_no_disturb_tv).performClick();
        // "online_10003" is the IM account id that pairs with the seeded friend's user id 10003.
        TestServer.waitFor("糖糖 muted", () -> FriendsManager.getInstance().isMuteUser("online_10003"));

        // blocked there, 糖糖 leaves the list, and stays out of it and of the me panel's friends count when they open again
        row.performLongClick();
        idle(100);
        window(R.id.black_tv).findViewById(R.id.black_tv).performClick();
        // After the block, the list total must read "共1位好友" and the friend's row must be gone.
        TestServer.waitFor("糖糖 out of the list", () -> !shows(main, "糖糖") && shows(main, "共1位好友"));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.tab_menu_message).performClick();
        ((ViewPager) again.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        TestLogin.clicksOn();
        again.findViewById(R.id.profile_iv).performClick();
        TextView count = ShadowDialog.getLatestDialog().findViewById(R.id.friends_number_tv);
        // One wait requires, together, the list total of one, the absent row, and the me panel's
        // friends count of 1 from the dialog the avatar opened.
        TestServer.waitFor("one friend on both", () -> shows(again, "共1位好友") && !shows(again, "糖糖") && "1".contentEquals(count.getText()));
    }

    /** The last shown window (a popup's too) holding a view with the id. */
    private static View window(int id) {
        // Reads WindowManagerGlobal's private mViews list by reflection and scans it from the
        // newest window back. It returns the first shown root that contains the id, or null when
        // none does. Reflection failures surface as IllegalStateException.
        try {
            java.lang.reflect.Field f = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("mViews");
            f.setAccessible(true);
            java.util.List<?> views = (java.util.List<?>) f.get(android.view.WindowManagerGlobal.getInstance());
            for (int i = views.size() - 1; i >= 0; i--)
                if (((View) views.get(i)).isShown() && ((View) views.get(i)).findViewById(id) != null) return (View) views.get(i);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }
}
