/*
 * Tests the room's background-music dialog against a media-store provider. Songs writes small
 * files to temp storage and lists them in one static cursor. Robolectric registers the provider
 * under the media store's authority, so the app's song query returns those rows. Each test adds
 * its own songs, logs in, enters room 5001 and opens the music dialog from the tools box. It then
 * clicks rows and checks which row shows its play/pause icon, what the mode icon shows and what 删除
 * leaves in the list. Rows from earlier tests stay in the static cursor, so each test looks only
 * for its own titles.
 */
package com.lanbebex.abouttoplay.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.chatroom.VoiceChatRoomActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The room's background music plays the phone's songs one after another; the mode button cycles; 删除 takes a song off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RoomMusicTest {

    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    /** The phone's media store: two half-second MP3s (MPEG-1 layer III frames at 128 kbit/s). */
    public static class Songs extends ContentProvider {
        /**
         * Static, so rows added by one test are still there in the next. query hands back this
         * same cursor each time, with the columns id, display name and file path.
         */
        static final MatrixCursor SONGS = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA});

        /**
         * Writes an 8000-byte file under a new temp name and adds a row with the given id, title
         * and that file's path.
         */
        static void add(int id, String name) throws IOException {
            File f = File.createTempFile("song", ".mp3");
            byte[] b = new byte[8000];
            // The three bytes go at offsets 0, 417, 834 and so on. The condition i + 4 <= 8000
            // puts the last one at 7923, which makes 20 of them, and the bytes in between stay
            // zero.
            for (int i = 0; i + 4 <= b.length; i += 417) {
                b[i] = (byte) 0xFF;
                b[i + 1] = (byte) 0xFB;
                b[i + 2] = (byte) 0x90;
            }
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(b);
            }
            // The DATA column carries the temp file's path, so the app reads the file just
            // written.
            SONGS.addRow(new Object[]{id, name, f.getPath()});
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Rewinds before each return, because an earlier query may have moved the shared
            // cursor past its rows. Without this, a second query would start at the end and list
            // no songs.
            SONGS.moveToPosition(-1);
            return SONGS;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aSongThatEndsIsFollowedByTheNextAndTheModeButtonCycles() throws IOException {
        Songs.add(1, "晴天");
        Songs.add(2, "稻香");
        // Registered after this test's songs are added, and the provider reads the static cursor
        // on every query.
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
        TestLogin.login("13952000061");
        VoiceChatRoomActivity room = RoomTest.enter(5001);

        room.findViewById(R.id.room_tools_box_iv).performClick();
        RoomHostTest.click(R.id.tools_bg_music_iv);
        Ui.await("the songs", () -> RoomGiftTest.dialog() != null && Ui.shows(RoomGiftTest.dialog(), "稻香"));
        View dialog = RoomGiftTest.dialog();
        RecyclerView list = dialog.findViewById(R.id.list_rv);
        // Clicking a row starts that song. The play/pause icon shown on a row is how the tests
        // tell which song is playing.
        Ui.row(list, "晴天").performClick();
        Ui.await("the first song playing", () -> Ui.row(list, "晴天").findViewById(R.id.music_play_pause_iv).isShown());
        // Passes only when the second row shows its icon and the first no longer does. That marks
        // the move from the ended song to the next one.
        Ui.await("the second song after it", () -> Ui.row(list, "稻香").findViewById(R.id.music_play_pause_iv).isShown()
                && !Ui.row(list, "晴天").findViewById(R.id.music_play_pause_iv).isShown());

        dialog.findViewById(R.id.music_mode_iv).performClick();
        // One click from the starting mode lands on single-song mode. The icon is checked by the
        // drawable resource it was created from.
        assertEquals("the single-song mode's icon", R.drawable.icon_voice_room_music_single,
                shadowOf(((ImageView) dialog.findViewById(R.id.music_mode_iv)).getDrawable()).getCreatedFromResId());

        // Ui.text searches only inside the first song's row, so the 删除 clicked is that row's own.
        Ui.text(Ui.row(list, "晴天"), "删除").performClick();
        Ui.await("the deleted song off the list", () -> !Ui.shows(list, "晴天") && Ui.shows(list, "稻香"));
    }

    /** In the single-song mode, 删除 on the playing song plays another one from the list. */
    @Test
    public void deletingThePlayingSongInSingleModePlaysAnother() throws IOException {
        Songs.add(3, "七里香");
        Songs.add(4, "夜曲");
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
        TestLogin.login("13952000062");
        VoiceChatRoomActivity room = RoomTest.enter(5001);

        room.findViewById(R.id.room_tools_box_iv).performClick();
        RoomHostTest.click(R.id.tools_bg_music_iv);
        Ui.await("the songs", () -> RoomGiftTest.dialog() != null && Ui.shows(RoomGiftTest.dialog(), "夜曲"));
        View dialog = RoomGiftTest.dialog();
        RecyclerView list = dialog.findViewById(R.id.list_rv);
        // The mode is switched before any song plays, so the delete below happens in single-song
        // mode.
        dialog.findViewById(R.id.music_mode_iv).performClick();
        Ui.row(list, "七里香").performClick();
        Ui.await("the song playing", () -> Ui.row(list, "七里香").findViewById(R.id.music_play_pause_iv).isShown());

        Ui.text(Ui.row(list, "七里香"), "删除").performClick();
        // Passes once the deleted title is gone and any remaining row shows its icon. It does not
        // require a particular song to be the one playing.
        Ui.await("another song playing", () -> {
            if (Ui.shows(list, "七里香")) return false;
            for (int i = 0; i < list.getChildCount(); i++)
                if (list.getChildAt(i).findViewById(R.id.music_play_pause_iv).isShown()) return true;
            return false;
        });
    }
}
