/*
 * Checks the voice-room socket's binary frames end to end: frames built by the app's own packer
 * are read back by the unpacker and by the message parser. A frame is an 8-byte header, with a
 * short code at offset 2 and the body length at offset 4, followed by a list of strings. The tests
 * cover a chat frame, a compressed online list, the heartbeat, and frames that are too short, too
 * long, cut off or of another string count.
 */
package com.lanbebex.abouttoplay.voiceroom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.lanbebex.abouttoplay.business.chatroom.VoiceRoomMsgPacker;
import com.lanbebex.abouttoplay.business.chatroom.VoiceRoomMsgUnpacker;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgCommonInfo;
import com.lanbebex.abouttoplay.business.manager.chatroom.ChatRoomMsgParserManager;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Deflater;

/** The voice-room socket's frames: VoiceRoomMsgPacker's header + ProtoMsgAvg body, read back by the unpacker. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    /**
     * Wraps each byte array as one string, in argument order, under the given code, so every test
     * frame has the layout the socket really sends.
     */
    static byte[] frame(int code, byte[]... strs) {
        List<ByteString> l = new ArrayList<>();
        for (byte[] s : strs) l.add(ByteString.copyFrom(s));
        return new VoiceRoomMsgPacker(l, (short) code).packProtoMessage();
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void aChatFrameRoundTripsIntoAChatMessage() {
        String json = "{\"content\":\"你好\",\"from_uid\":\"7\",\"from_nickname\":\"小鹿\"}";
        // Four strings, as a chat notice carries them: two ids, the message type and the JSON body
        // that becomes the message's info.
        byte[] f = frame(1102, utf8("5001"), utf8("5002"), utf8("common"), utf8(json));
        ByteBuffer b = ByteBuffer.wrap(f);
        // ByteBuffer reads big-endian by default, so the code is bytes 2-3 and the body length
        // bytes 4-7; a body of N bytes makes a frame of N + 8.
        assertEquals(1102, b.getShort(2));
        assertEquals(f.length - 8, b.getInt(4));

        VoiceRoomMsg m = ChatRoomMsgParserManager.parseMessage(ByteBuffer.wrap(f), 5001);
        assertEquals(1102, m.getMsgCode());
        assertEquals("5001", m.getMsgHeadText());
        assertEquals("5002", m.getMsgSecondText());
        assertEquals("common", m.getType());
        // The JSON's "content" field comes back through the info class of the "common" type.
        assertEquals("你好", ((ChatMsgCommonInfo) m.getMsgInfo().getContext()).getContent());
    }

    @Test
    public void theOnlineListFrameCarriesItsLastStringCompressed() {
        String users = "{\"5001\":[{\"userId\":7}]}";
        // Compresses the user list with zlib, as code 1618 carries it; the loop drains the
        // deflater 256 bytes at a time until it reports finished.
        Deflater z = new Deflater();
        z.setInput(utf8(users));
        z.finish();
        byte[] buf = new byte[256];
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        while (!z.finished()) packed.write(buf, 0, z.deflate(buf));
        VoiceRoomMsg m = VoiceRoomMsgUnpacker.unPack(ByteBuffer.wrap(frame(1618, utf8("5001"), utf8("5001"), utf8("userList"), packed.toByteArray())));
        assertEquals("userList", m.getType());
        // For code 1618 the unpacker inflates the last string, giving back the exact JSON.
        assertEquals(users, m.getMsgText());
        // any other code takes the last string as it is
        assertEquals(users, VoiceRoomMsgUnpacker.unPack(ByteBuffer.wrap(frame(1102, utf8("a"), utf8("b"), utf8("c"), utf8(users)))).getMsgText());
    }

    @Test
    public void heartbeatShortAndPaddedFrames() {
        byte[] beat = ChatRoomMsgParserManager.packHeartBeatMsg();
        // A heartbeat is a bare header: code 104 in bytes 2-3, a zero body length and no strings.
        assertArrayEquals(new byte[]{0, 0, 0, 104, 0, 0, 0, 0}, beat);
        assertEquals(104, VoiceRoomMsgUnpacker.unPack(ByteBuffer.wrap(beat)).getMsgCode());
        // Five bytes cannot hold the 8-byte header, so unPack gives null instead of throwing.
        assertNull(VoiceRoomMsgUnpacker.unPack(ByteBuffer.wrap(new byte[5])));
        byte[] f = frame(1102, utf8("a"), utf8("b"), utf8("c"), utf8("d"));
        assertNull("a body shorter than its header says", VoiceRoomMsgUnpacker.unPack(ByteBuffer.wrap(Arrays.copyOf(f, f.length - 1))));
        // The length in the header must match the buffer exactly; three extra bytes are refused as
        // well.
        assertNull("a buffer longer than the frame", VoiceRoomMsgUnpacker.unPack(ByteBuffer.wrap(Arrays.copyOf(f, f.length + 3))));
        // a frame of another string count keeps only its code
        VoiceRoomMsg three = VoiceRoomMsgUnpacker.unPack(ByteBuffer.wrap(frame(1102, utf8("a"), utf8("b"), utf8("c"))));
        assertEquals(1102, three.getMsgCode());
        assertTrue(three.getType() == null && three.getMsgText() == null);
    }

    @Test
    public void anOnlineListCutShortDoesNotHangTheReader() throws Exception {
        Deflater z = new Deflater();
        z.setInput(utf8("{\"5001\":[{\"userId\":7}]}"));
        z.finish();
        byte[] buf = new byte[256];
        int n = z.deflate(buf);
        // Keeps only the first half of the compressed bytes, so the input ends before the zlib
        // stream does.
        byte[] f = frame(1618, utf8("5001"), utf8("5001"), utf8("userList"), Arrays.copyOf(buf, n / 2));
        VoiceRoomMsg[] m = new VoiceRoomMsg[1];
        // Unpacks on its own thread so that a loop waiting for more input shows as a thread still
        // alive after the 5 s join, not as a test that never ends; as a daemon, such a thread
        // cannot keep the JVM up.
        Thread reader = new Thread(() -> m[0] = VoiceRoomMsgUnpacker.unPack(ByteBuffer.wrap(f)));
        reader.setDaemon(true);
        reader.start();
        reader.join(5000);
        assertFalse("the reader hangs", reader.isAlive());
        // The type string comes before the cut body, so it still comes through.
        assertEquals("userList", m[0].getType());
    }
}
