package com.lanbebex.abouttoplay.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.careers.Ui;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentReplyInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.CommunityInfoModel;
import com.lanbebex.abouttoplay.ui.activities.community.CommunityNoteDetailInfoActivity;
import com.lanbebex.abouttoplay.ui.views.xtablayout.XTabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A note's page: comment, reply, like, report. */
@RunWith(RobolectricTestRunner.class)
public class CommunityNoteTest {

    /** Up before the app starts, as the server is for a phone: the app's opening queries are answered every run. */
    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    static CommunityNoteDetailInfoActivity open(int postId) {
        CommunityNoteInfo note = new CommunityNoteInfo();
        note.setPostId(postId);
        note.setNeedQuery(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityNoteDetailInfoActivity.class).putExtra("note", note);
        return Robolectric.buildActivity(CommunityNoteDetailInfoActivity.class, intent).setup().get();
    }

    static void send(CommunityNoteDetailInfoActivity screen, String text) {
        EditText input = screen.findViewById(R.id.write_comment_reply_et);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void commentsAndLikesANote() {
        TestLogin.login("13700000381");
        CommunityNoteDetailInfoActivity screen = open(2);
        View root = screen.getWindow().getDecorView();
        // the comment list's opening answer too, else it can land after my comment's and drop its row
        TestServer.waitFor("the note and its comments", () -> Views.shows(root, "新学了一首歌") && !Views.refreshing(root));
        // the note's own count, taken before a comment row (with its own like views) joins the page
        TextView favors = screen.findViewById(R.id.favor_number_tv);
        int before = Integer.parseInt(favors.getText().toString());

        send(screen, "唱得真好");
        TestServer.waitFor("the comment in the list", () -> Views.row(root, "唱得真好") != null);
        // the comment's 评论 answers it; the note counts the reply as a comment too
        Ui.tap(Views.row(root, "唱得真好"), "评论");
        send(screen, "再来一首");
        TestServer.waitFor("the reply under the comment", () -> Views.row(root, "再来一首") != null);
        // the note's own 评论 (the first on the page) comments on the note again, in a row of its own
        Ui.tap(root, "评论");
        send(screen, "三连");
        TestServer.waitFor("the second comment's row", () -> Views.row(root, "三连") != null && Views.row(root, "三连") != Views.row(root, "唱得真好"));
        screen.findViewById(R.id.report_iv).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.et_input)).setText("广告");
        TestLogin.clicksOn();
        report.findViewById(R.id.right_tv).performClick();
        TestServer.waitFor("the report kept", () -> TestServer.get().getStore().reports(2).stream()
                .anyMatch(m -> "广告".equals(m.get("reason")) && "POST".equals(m.get("targetType"))));
        TestLogin.clicksOn();
        Ui.tap(root, "赞"); // the note's own, the first on the page
        TestServer.waitFor("the like", () -> favors.getText().toString().equals(String.valueOf(before + 1)));

        // a fresh page reads it all back from the backend
        CommunityNoteDetailInfoActivity again = open(2);
        View root2 = again.getWindow().getDecorView();
        TextView favors2 = again.findViewById(R.id.favor_number_tv);
        TestServer.waitFor("the note and comment, read back", () -> Views.shows(root2, "再来一首") && favors2.length() > 0);
        assertEquals(String.valueOf(before + 1), favors2.getText().toString());
        assertTrue(Views.shows(root2, "评论(3)"));

        // a swipe to the likes marks their tab selected
        ((ViewPager) again.findViewById(R.id.note_favor_comment_vp)).setCurrentItem(1);
        XTabLayout tabs = again.findViewById(R.id.title_bar);
        assertEquals(0xFF333333, ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_item_name)).getCurrentTextColor());
        assertTrue(Views.shows(tabs.getTabAt(0).getCustomView(), "评论(")); // the comments' tab keeps its name

        // a tap on the reply answers that reply: the backend keeps it as the new reply's target
        ((View) Views.texts(root, "再来一首").get(0).getParent()).performClick();
        send(screen, "马上来");
        TestServer.waitFor("the reply to the reply", () -> Views.shows(root, "马上来"));
        List<CommunityNoteCommentReplyInfo> replies = new ArrayList<>();
        new CommunityInfoModel().doQueryCommunityNoteCommentList(1, 10, 2, new OnResponseListener<ApiResponse<List<CommunityNoteCommentInfo>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<List<CommunityNoteCommentInfo>> r) {
                for (CommunityNoteCommentInfo c : r.getData()) if ("唱得真好".equals(c.getText())) replies.addAll(c.getReplyDTOList());
            }
        });
        TestServer.waitFor("the comment's replies", () -> replies.size() == 2);
        assertEquals(replies.get(0).getReplyId(), replies.get(1).getTargetId());
    }
}
