/*
 * Tests a room vote from setup to its record in room 5004, with me as owner and a peer seated
 * through RoomHostTest. The tools box opens the setup dialog, where the test picks a name, a
 * duration and both seated users. Creating the vote must show the vote button and reach the peer.
 * The ballot dialog then takes one vote for one option. The owner then cancels the vote, which
 * must hide the button and reach the peer. Finally, the setup dialog's record lists the vote with
 * its single ballot.
 */
package com.lanbebex.abouttoplay.voiceroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.chatroom.VoiceChatRoomActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The owner puts two seated users to a vote, casts a ballot, cancels the vote and finds it in the record. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RoomVoteTest {

    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    static View dialog() {
        return RoomGiftTest.dialog();
    }

    @Test
    public void theOwnerVotesOnTwoSeatedUsersThenCancelsTheVote() {
        int me = TestLogin.login("13952000041").getUserId();
        // Set before entering, so the room loads me as its owner.
        TestServer.get().getStore().setRoomOwner(5004, me);
        VoiceChatRoomActivity room = RoomTest.enter(5004);
        Peer deer = Peer.enter(5004, 10001);
        RoomHostTest.seatTheDeer(room, 5004, "玩友0041");

        room.findViewById(R.id.room_tools_box_iv).performClick();
        RoomHostTest.click(R.id.tools_vote_iv);
        // The null checks come first because the dialog or its view may not exist yet. A seated
        // user's name showing means the candidates have loaded.
        Ui.await("the vote set-up", () -> dialog() != null && dialog().findViewById(R.id.setup_vote_view) != null && dialog().findViewById(R.id.setup_vote_view).isShown()
                && Ui.shows(dialog(), "小鹿"));
        View setup = dialog();
        ((EditText) setup.findViewById(R.id.setup_vote_name_et)).setText("谁唱得好");
        setup.findViewById(R.id.setup_vote_duration_select_tv).performClick();
        // The duration picker shows an OK button, and afterwards the selector reads 60.
        Ui.await("the durations", () -> Ui.shows(setup, "OK"));
        Ui.text(setup, "OK").performClick();
        Ui.await("a duration", () -> Ui.shows(setup.findViewById(R.id.setup_vote_duration_select_tv), "60"));
        // Both seated users are picked as options by clicking their rows.
        Ui.row(setup, "小鹿").performClick();
        Ui.row(setup, "玩友0041").performClick();
        setup.findViewById(R.id.setup_vote_create_order_tv).performClick();
        Ui.await("the vote's button and notice", () -> room.findViewById(R.id.vote_iv).isShown() && deer.heard("VOTE_CREATE_MESSAGE"));

        room.findViewById(R.id.vote_iv).performClick();
        // dialog() != setup makes sure the newly opened ballot is read, not the setup dialog.
        Ui.await("the ballot", () -> dialog() != null && dialog() != setup && Ui.shows(dialog(), "谁唱得好") && Ui.shows(dialog(), "小鹿"));
        View ballot = dialog();
        View options = ballot.findViewById(R.id.join_vote_members_row1_lly);
        // The matched text sits deeper in the tree, so the loop climbs to the options row's direct
        // child, the view that takes the click.
        View deerOption = Ui.text(options, "小鹿");
        while (deerOption.getParent() != options) deerOption = (View) deerOption.getParent();
        deerOption.performClick();
        Ui.await("the confirm button", () -> ballot.findViewById(R.id.join_vote_confirm_vote_tv).isShown());
        ballot.findViewById(R.id.join_vote_confirm_vote_tv).performClick();
        // 1票 shows once my single ballot is counted.
        Ui.await("my ballot counted", () -> ballot.findViewById(R.id.join_vote_voted_tv).isShown() && Ui.shows(options, "1票"));

        ballot.findViewById(R.id.join_vote_cancel_vote_tv).performClick();
        // right_tv confirms the cancel.
        RoomHostTest.click(R.id.right_tv);
        Ui.await("the vote cancelled everywhere", () -> !room.findViewById(R.id.vote_iv).isShown() && deer.heard("VOTE_CANCEL_MESSAGE"));

        room.findViewById(R.id.room_tools_box_iv).performClick();
        RoomHostTest.click(R.id.tools_vote_iv);
        // The record entry only exists once the setup dialog is open again, so its presence and
        // visibility are both awaited.
        Ui.await("the vote set-up again", () -> dialog() != null && dialog().findViewById(R.id.setup_vote_record_tv) != null && dialog().findViewById(R.id.setup_vote_record_tv).isShown());
        dialog().findViewById(R.id.setup_vote_record_tv).performClick();
        RecyclerView record = dialog().findViewById(R.id.vote_record_list_rv);
        Ui.await("the vote in the record", () -> record.isShown() && Ui.shows(record, "谁唱得好") && Ui.shows(record, "1票"));
        deer.close();
    }
}
