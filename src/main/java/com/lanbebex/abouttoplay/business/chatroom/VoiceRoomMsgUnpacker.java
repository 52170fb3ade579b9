/*
 * Turns one received frame into a VoiceRoomMsg. A frame is an 8-byte big-endian header (short
 * version, short message id, int body length) followed by a protobuf body. unPack reads the header
 * with readHeader and checks the body length against the buffer capacity. For most ids it then
 * decodes the body with parseBody and maps its four strings onto the message in parseMsgInfo. For
 * id 1618 the last string is zlib data that decompress inflates first, and failures yield null or
 * a VoiceRoomMsg carrying only the id.
 */
package com.lanbebex.abouttoplay.business.chatroom;

import android.util.Log;

import com.google.protobuf.ByteString;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMsg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.zip.Inflater;

/**
 * 功能描述：消息拆包工具类
 */
public class VoiceRoomMsgUnpacker {



    /**
     * 对收到的消息拆包，如成功返回一个VoiceRoomMsg对象
     *
     * @param contentByteBuffer
     * @return
     */
    public static VoiceRoomMsg unPack(ByteBuffer contentByteBuffer) {
        // A frame shorter than the 8-byte header cannot be read, so it is rejected before any get
        // call.
        if (contentByteBuffer == null || contentByteBuffer.limit() < 8) {
            return null;
        }
        VoiceRoomMsg voiceRoomMsg;
        try {
            // Reads from the buffer's current position, so the buffer must be positioned at the
            // frame start; too few remaining bytes throw and end in the catch below.
            PackageHeader packageHeader = readHeader(contentByteBuffer);
            if (packageHeader == null) {
                return null;
            }
            ((Buffer) contentByteBuffer).clear();
            int _bodyLen = packageHeader.getBodyLength();
            // A zero or negative body length skips body parsing and keeps only the id.
            if (_bodyLen <= 0) {
                return new VoiceRoomMsg(packageHeader.msgId);
            }
            // The body must fill the rest of the backing capacity exactly: capacity 20 with body
            // length 12 passes, while capacity 24 with body length 12 returns null.
            if ((contentByteBuffer.capacity() - 8) != _bodyLen) {
                return null;
            }
            ProtoMsgAvg.ProtoMsgAvgEntity entity = null;
            int _msgId = packageHeader.getMsgId();
            // Id 104 comes back as a bare message without its body being parsed; the heartbeat
            // action sends this same id.
            if (_msgId == 104) {
                voiceRoomMsg = new VoiceRoomMsg(104);
            } else {
                entity = parseBody(contentByteBuffer, _bodyLen);
                // An unparsable body still yields a message with the id rather than null.
                if (entity == null) {
                    voiceRoomMsg = new VoiceRoomMsg(_msgId);
                } else {
                    // Only id 1618 marks the final string as compressed.
                    voiceRoomMsg = parseMsgInfo(entity, _msgId == 1618, _msgId);
                }
            }

        } catch (Exception e) {
            ((Buffer) contentByteBuffer).clear();
            e.printStackTrace();
            return null;
        }
        return voiceRoomMsg;
    }



     /**
      * Copies the first 8 bytes into a separate array and reads them through a fresh big-endian
      * wrapper, so the caller's buffer only moves its position by 8. Ids are signed shorts, so
      * values above 32767 come back negative.
      */
     private static PackageHeader readHeader(ByteBuffer byteBuffer){
         byte [] headerBytes = new byte[8];
         byteBuffer.get(headerBytes);
         byteBuffer = ByteBuffer.wrap(headerBytes);
         short msgVersion = byteBuffer.getShort();
         short mgsId = byteBuffer.getShort();
         int bodyLen = byteBuffer.getInt();
         return new PackageHeader(msgVersion,mgsId,bodyLen);
     }
    /**
     * Always returns a message with the given id. The text setters run only when the entity holds
     * exactly four strings, and an error mid-loop keeps the fields already set.
     */
    private static VoiceRoomMsg parseMsgInfo(ProtoMsgAvg.ProtoMsgAvgEntity entity
            , boolean lastStringCompressed, int contentByteBufferMsgId) {
        VoiceRoomMsg voiceRoomMsg = new VoiceRoomMsg(contentByteBufferMsgId);// 聊天室消息体
        if (entity == null) {
            return voiceRoomMsg;
        }
        int strsCount = entity.getStrsCount();
        if (strsCount != 4) {
            return voiceRoomMsg;
        }
        try {
            List<ByteString> strsList = entity.getStrsList();
            String msgText;
            String msgSecondText;
            String msgHeadText;
            String type;
            int index = 0;
            int size = entity.getStrsList().size();
            for (ByteString strs : strsList) {
                index++;
                // 压缩消息的最后一段需要先解压
                boolean isLastCompressedMsg = lastStringCompressed && index == size;
                if (isLastCompressedMsg) {
                    byte[] decompress = decompress(strs.toByteArray());
                    msgText = new String(decompress, "UTF-8");
                } else {
                    msgText = new String(strs.toByteArray(), "UTF-8");
                }
                // With four strings the mapping is fixed: string 1 is the head text, 2 the second
                // text, 3 the type and 4 the message text.
                if (index == 1) {
                    msgHeadText = msgText;
                    voiceRoomMsg.setMsgHeadText(msgHeadText);
                } else if (index == 2) {
                    msgSecondText = msgText;
                    voiceRoomMsg.setMsgSecondText(msgSecondText);
                } else if (index == (size - 1)) {
                    type = msgText;
                    voiceRoomMsg.setType(type);
                } else if (index == size) {
                    voiceRoomMsg.setMsgText(msgText);
                }
                Log.d("socket:", "received message " + msgText + " \n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return voiceRoomMsg;
    }

    /**
     * Seeks to offset 8, reads bodyLen bytes and parses them as a ProtoMsgAvgEntity; any failure,
     * including too few bytes, returns null.
     */
    private static ProtoMsgAvg.ProtoMsgAvgEntity parseBody(ByteBuffer contentByteBuffer, int bodyLen) {
        ProtoMsgAvg.ProtoMsgAvgEntity entity;
        try {
            byte[] bB = new byte[bodyLen];
            ((Buffer) contentByteBuffer).position(8);
            contentByteBuffer.get(bB);
            entity = ProtoMsgAvg.ProtoMsgAvgEntity.parseFrom(bB);
        } catch (Exception e) {
            entity = null;
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 解压缩，失败时返回原始字节数组
     *
     * @param data 原始字节数组
     * @return byte[] 解压缩后的字节数组
     */
    public static byte[] decompress(byte[] data) {
        // Holds the input until inflating succeeds, so the catch path falls through with the raw
        // bytes.
        byte[] output = data;
        // A default Inflater expects zlib-wrapped data, not raw deflate.
        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(data);
        ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            // Output is collected in 1024-byte chunks: data expanding to 3000 bytes takes passes
            // of 1024, 1024 and 952.
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                // Zero output while the inflater wants more input or a dictionary means the stream
                // was cut short; throwing keeps a truncated result from being returned.
                if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new IOException("Compressed data is incomplete");
                }
                o.write(buf, 0, i);
            }
            output = o.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                o.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Frees the inflater's native memory after both the success and the failure path.
        decompresser.end();
        return output;
    }


    /**
     * Holds the three header values; unPack also reads msgId directly through package access.
     */
    public static class PackageHeader{

        public PackageHeader(short msgVersion,short msgId,int bodyLength) {
             this.msgVersion = msgVersion;
             this.msgId = msgId;
             this.bodyLength = bodyLength;
        }
        short msgVersion;
        short msgId;
        int bodyLength;

        public short getMsgVersion() {
            return msgVersion;
        }

        public short getMsgId() {
            return msgId;
        }

        public int getBodyLength() {
            return bodyLength;
        }
    }
}
