/*
 * Opens the voice-to-text screen on an audio message built around an empty temporary file. After a
 * short idle of the main looper, it checks that the failure text and the failure icon are both
 * shown.
 */
package com.lanbebex.abouttoplay.messages;

import static com.lanbebex.abouttoplay.messages.Msg.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.activities.message.VoiceTransActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** With no speech service to ask, the voice-to-text screen reports the failure. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTransTest {

    @Test
    public void failedTranscriptionIsShown() throws Exception {
        // The recording is an empty temporary file; the message built from it is given 2000 as its
        // duration.
        File voice = File.createTempFile("voice", ".aac");
        Intent i = new Intent(MainApplication.getInstance(), VoiceTransActivity.class)
                .putExtra("message", MessageBuilder.createAudioMessage("online_1", SessionTypeEnum.P2P, voice, 2000));
        VoiceTransActivity screen = Robolectric.buildActivity(VoiceTransActivity.class, i).setup().get();
        // The idle lets the transcription attempt post its failure to the screen before the checks
        // run.
        idle(100);
        assertTrue(shows(screen, "语音转化失败"));
        assertTrue(shows(screen.findViewById(R.id.iv_trans_fail)));
    }
}
