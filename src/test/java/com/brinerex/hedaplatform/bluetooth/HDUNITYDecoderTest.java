/*
 * Tests how HDUNITYDecoder builds commands, decrypts bodies and checks frames, reusing param and
 * parsed from HDFMKZDecoderTest. frame() wraps a body in a device frame with the given function
 * digit and encryption digit. command() encodes a CommandParam whose data is given as JSON text.
 */
package com.brinerex.hedaplatform.bluetooth;

import static com.brinerex.hedaplatform.bluetooth.HDFMKZDecoderTest.param;
import static com.brinerex.hedaplatform.bluetooth.HDFMKZDecoderTest.parsed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import io.netty.buffer.Unpooled;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class HDUNITYDecoderTest {
    private final HDUNITYDecoder decoder = new HDUNITYDecoder();

    /** 6886, device number, version 1, time, fc, seq, ejc, 80 00, body length, body, sum, 16. */
    public static byte[] frame(int fc, int ejc, byte[] body) {
        // fc and ejc are each written as one hex digit after a 0, so each must be 0..15. The body
        // length follows as four hex digits; for example, seven bytes give 0007.
        byte[] head = Helpers.hexToBytes("688612345678901234012401020304050" + fc + "010" + ejc + "8000"
                + String.format("%04X", body.length));
        byte[] frame = Helpers.byteMerger(head, body, new byte[]{0, 0x16});
        // The checksum slot starts at 0 and accumulates the byte sum of everything before it; the
        // final byte is 0x16.
        for (int i = 0; i < frame.length - 2; i++) frame[frame.length - 2] += frame[i];
        return frame;
    }

    private byte[] command(String method, String sn, String data) {
        return Helpers.hexToBytes(decoder.getCommand(param(method, sn, JSONObject.parseObject(data))).command);
    }

    @Test
    public void commandsAreFramed() {
        byte[] get = command("GET", "12345678901234", "{\"get\":[\"getkeytype\",\"getsbls\"]}");
        byte[] set = command("SET", "123", "{\"keytype\":1,\"lslen\":5}");
        // Byte 17 holds the one-byte sequence, and the next command's sequence is one higher,
        // wrapping 0xFF to 0x00 through & 0xFF.
        assertEquals(((get[17] & 0xFF) + 1) & 0xFF, set[17] & 0xFF);
        // A SET whose data has no known field gives null.
        assertNull(decoder.getCommand(param("SET", "123", JSONObject.parseObject("{\"my\":\"short\"}"))));
    }

    /** A 12-digit forwarding address fills its six BCD bytes; modbus group 2 goes out without group 1. */
    @Test
    public void setFramesCarryTheForwardingAddressAndEachModbusGroup() {
        String set = Helpers.bytesToHex(command("SET", "123", "{\"zdxh1\":1,\"zdsbh1\":2,\"zdtxfs1\":3,\"zdsbdz1\":4,"
                + "\"zdzdy1\":\"123456789012\",\"zdtime1\":5,\"modusxh2\":2,\"modusc2\":3,\"modusf2\":4,"
                + "\"modusval2\":[1,2,3,4,5,6],\"modusm2\":[1,1,1,1,1,1]}")).toUpperCase();
        // The hex is upper-cased before the substring checks, so they hold however bytesToHex
        // cases its output.
        assertTrue(set, set.contains("1C0100020300041234567890120005"));
        assertTrue(set, set.contains("1D020304000100020003000400050006010101010101"));
    }

    @Test
    public void encryptedBodyIsDecrypted() throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Arrays.copyOf zero-pads or cuts the text's bytes to 32, giving a 256-bit key for AES in
        // ECB mode with PKCS5 padding; the decoder must decrypt with the same key.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf("AES_KEY_PLACEHOLDER".getBytes(), 32), "AES"));
        byte[] body = cipher.doFinal(Helpers.hexToBytes("00050300020401"));
        // ejc 1 marks the body as encrypted, and the packet's encryptFlag reports it.
        TPacket packet = decoder.unpack(Unpooled.copiedBuffer(frame(4, 1, body)));
        assertEquals(1, packet.encryptFlag);
        assertEquals(1, parsed(packet.toString(""), "CMR").getJSONObject("result")
                .getJSONObject("getkeytype").getJSONObject("Data").getIntValue("keytype"));
    }

    @Test
    public void checkNeedsHeadAndTail() {
        byte[] frame = frame(4, 0, Helpers.hexToBytes("00050300020401"));
        assertEquals(frame.length, decoder.check(Unpooled.copiedBuffer(frame)));
        // Without the final 0x16 check returns -1; the whole frame returns its own length.
        assertEquals(-1, decoder.check(Unpooled.copiedBuffer(Arrays.copyOf(frame, frame.length - 1))));
    }
}
