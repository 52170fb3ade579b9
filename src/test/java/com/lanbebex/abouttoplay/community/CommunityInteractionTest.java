package com.lanbebex.abouttoplay.community;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.careers.Ui;
import com.lanbebex.abouttoplay.entity.events.CommunityNoteInfoChangedEvent;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;
import com.lanbebex.abouttoplay.ui.activities.community.CommunityInteractionInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.community.CommunityNoteDetailInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.community.CommunitySendActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another account likes and comments my note; the interactions inbox lists both. */
@RunWith(RobolectricTestRunner.class)
public class CommunityInteractionTest {

    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    /** Counts the note page's answers on the bus: its opening query's, then each comment's. */
    public static class NoteAnswers {
        int count;

        @Subscribe
        public void onNote(CommunityNoteInfoChangedEvent event) {
            count++;
        }
    }

    @Test
    public void likeAndCommentOnMyNoteReachMyInbox() {
        String base = String.format("1374%06d", System.nanoTime() % 1000000);
        String note = "求上分队友" + base;
        TestLogin.login(base + "1");
        CommunitySendActivity send = Robolectric.buildActivity(CommunitySendActivity.class).setup().get();
        ((EditText) send.findViewById(R.id.send_text_et)).setText(note);
        send.findViewById(R.id.submit_tv).performClick();
        TestServer.waitFor("the note to go out", send::isFinishing);

        // another account finds the note in the newest feed, likes it and comments on it
        String nick = TestLogin.login(base + "2").getNickname();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_menu_community).performClick();
        ((ViewPager) main.findViewById(R.id.community_group_vp)).setCurrentItem(2, false);
        TestServer.waitFor("the note in the newest feed", () -> Views.shows(main.getWindow().getDecorView(), note));
        Ui.tap(Views.row(main.getWindow().getDecorView(), note), "评论"); // the row's 评论 opens the note's page
        NoteAnswers answers = new NoteAnswers();
        EventBus.getDefault().register(answers);
        CommunityNoteDetailInfoActivity detail = Robolectric.buildActivity(CommunityNoteDetailInfoActivity.class,
                TestLogin.next(main, CommunityNoteDetailInfoActivity.class)).setup().get();
        View page = detail.getWindow().getDecorView();
        TestServer.waitFor("the note's page", () -> Views.shows(page, note));
        // its opening query is answered before the like, else that older answer redraws the count
        // and so is its comment list's, which else can drop the row of my comment
        TestServer.waitFor("the page's opening answers", () -> answers.count > 0 && !Views.refreshing(page));
        EventBus.getDefault().unregister(answers);
        // the note's own count, taken before a comment row (with its own like views) joins the page
        TextView likes = detail.findViewById(R.id.favor_number_tv);
        CommunityNoteTest.send(detail, "带我一个");
        TestServer.waitFor("the comment's row", () -> Views.row(page, "带我一个") != null);
        TestLogin.clicksOn();
        Ui.tap(page, "赞"); // the note's own, the first on the page
        TestServer.waitFor("the like", () -> likes.getText().toString().equals("1"));

        // back on my account, the community tab's "about me" opens the inbox
        TestLogin.login(base + "1");
        MainActivity mine = Robolectric.buildActivity(MainActivity.class).setup().get();
        mine.findViewById(R.id.tab_menu_community).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        mine.findViewById(R.id.community_about_me_iv).performClick();
        CommunityInteractionInfoActivity inbox = Robolectric.buildActivity(CommunityInteractionInfoActivity.class,
                TestLogin.next(mine, CommunityInteractionInfoActivity.class)).setup().get();
        View list = inbox.findViewById(R.id.list_rv);
        TestServer.waitFor("the comment in the inbox", () -> Views.shows(list, "带我一个"));
        assertTrue("the like is listed", Views.shows(list, "赞了你"));
        assertTrue("by the other account", Views.texts(list, nick).size() >= 2);
        assertTrue("with my note as its preview", Views.shows(list, note.substring(0, 5)));
    }
}
