/*
 * Tests how HDFMKZDecoder frames commands and checks incoming frames. param() builds a
 * CommandParam with prefix PMCX and cmdid 1, and command() encodes one for serial 0123456789 and
 * turns the hex back into bytes. assertFrame() checks the fields every built frame must carry.
 * HDUNITYDecoderTest imports param and parsed from here.
 */
package com.brinerex.hedaplatform.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.netty.buffer.Unpooled;

import org.junit.Test;

public class HDFMKZDecoderTest {
    private final HDFMKZDecoder decoder = new HDFMKZDecoder();

    static CommandParam param(String method, String sn, JSONObject data) {
        CommandParam param = new CommandParam();
        param.setMethod(method);
        param.setSn(sn);
        param.setPrefix("PMCX");
        param.setCmdid("1");
        param.setData(data);
        return param;
    }

    /** FACD, L = body + 1, body, sum of the body. */
    public static byte[] frame(String bodyHex) {
        byte[] body = Helpers.hexToBytes(bodyHex);
        int cs = 0;
        // Bytes are summed as signed values and only the low byte is kept; for example 0x01 and
        // 0xFF sum to 1 + (−1) = 0, giving checksum 0x00.
        for (byte b : body) cs += b;
        return Helpers.byteMerger(new byte[]{(byte) 0xFA, (byte) 0xCD, 0, (byte) (body.length + 1)}, body, new byte[]{(byte) cs});
    }

    static int seq(byte[] frame) {
        // The big-endian serial is read from bytes 4 and 5, each masked to 0..255.
        return ((frame[4] & 0xFF) << 8) | (frame[5] & 0xFF);
    }

    static JSONObject parsed(String text, String type) {
        // The text must start with the type name followed by "{"; the rest is parsed as JSON.
        assertTrue(text, text.startsWith(type + "{"));
        return JSONObject.parseObject(text.substring(type.length()));
    }

    private byte[] command(String method, JSONObject data) {
        return Helpers.hexToBytes(decoder.getCommand(param(method, "0123456789", data)).command);
    }

    /** Checks head, length, serial, checksum and the bytes after the time. */
    private void assertFrame(byte[] frame, String tailHex) {
        assertEquals("FACD", Helpers.bytesToHex(new byte[]{frame[0], frame[1]}));
        // The length counts every byte after the first four.
        assertEquals(frame.length - 4, ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF));
        // Bytes 6 to 10 hold the ten-digit serial packed two digits to a byte.
        assertEquals("0123456789", Helpers.bytesToHexString(java.util.Arrays.copyOfRange(frame, 6, 11)));
        int cs = 0;
        // The checksum covers byte 4 up to the byte before it, cut to one byte.
        for (int i = 4; i < frame.length - 1; i++) cs += frame[i];
        assertEquals((byte) cs, frame[frame.length - 1]);
        // The bytes from 17 up to the checksum are compared as hex.
        assertEquals(tailHex, Helpers.bytesToHex(java.util.Arrays.copyOfRange(frame, 17, frame.length - 1)));
    }

    @Test
    public void commandsAreFramed() {
        byte[] sscx = command("SSCX", new JSONObject());
        JSONObject get = new JSONObject();
        get.put("get", JSONArray.parseArray("[\"getyxms\",\"getport\"]"));
        // Each command takes the next serial through (s % 0xFFFF) + 1: after 0xFFFE comes 0xFFFF,
        // and after 0xFFFF comes 1.
        assertEquals((seq(sscx) % 0xFFFF) + 1, seq(command("GET", get)));
        // An unknown method and a SET with no fields both give no command.
        assertNull(decoder.getCommand(param("NOPE", "0123456789", new JSONObject())));
        assertNull(decoder.getCommand(param("SET", "0123456789", new JSONObject())));
    }

    @Test
    public void checkNeedsTheHead() {
        byte[] whole = frame("0001012345678924010203040500840007010002" + "21001F90");
        byte[] wrongHead = whole.clone();
        // 0x68 in place of 0xFA breaks the head, so check returns -1.
        wrongHead[0] = 0x68;
        assertEquals(-1, decoder.check(Unpooled.copiedBuffer(wrongHead)));
    }

    @Test
    public void updateTimeMakesTheChecksumValidAgain() {
        byte[] frame = command("SSCX", new JSONObject());
        // Bumping the last byte spoils the checksum; updateTime must recompute it along with the
        // time, and the tail 00050000 stays as built.
        frame[frame.length - 1]++;
        byte[] updated = Helpers.hexToBytes(decoder.updateTime(Helpers.bytesToHex(frame)));
        assertFrame(updated, "00050000");
    }
}
