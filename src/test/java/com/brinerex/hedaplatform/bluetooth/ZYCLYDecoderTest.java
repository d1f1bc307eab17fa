/*
 * Checks the ZYCLY decoder in both directions: getCommand output is turned back into bytes to
 * check the frame serial, and frames built by frame are run through unpack to check the parsed
 * inspection and reply records. The frame builder lays out bytes the way the decoder reads them,
 * while param and parsed are borrowed from the HDFMKZ decoder test.
 */
package com.brinerex.hedaplatform.bluetooth;

import static com.brinerex.hedaplatform.bluetooth.HDFMKZDecoderTest.param;
import static com.brinerex.hedaplatform.bluetooth.HDFMKZDecoderTest.parsed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.netty.buffer.Unpooled;

import org.junit.Test;

public class ZYCLYDecoderTest {
    private final ZYCLYDecoder decoder = new ZYCLYDecoder();

    /** AEBF, L = 13 + content, serial, sn 3304241985, time, content, sum from the serial on. */
    static byte[] frame(String contentHex) {
        // The length field is 13 plus the content bytes, so content "1C01" gives 13 + 2 = 15,
        // written 000F. The trailing 00 only reserves the sum byte that the loop below fills.
        byte[] frame = Helpers.hexToBytes("AEBF" + String.format("%04X", 13 + contentHex.length() / 2)
                + "0001" + "3304241985" + "240102030405" + contentHex + "00");
        // Adds bytes 4 up to the one before last into the last byte, wrapping in byte arithmetic.
        // The sum therefore covers serial, sn, time and content, but not AEBF or the length.
        for (int i = 4; i < frame.length - 1; i++) frame[frame.length - 1] += frame[i];
        return frame;
    }

    private byte[] command(String method, JSONObject data) {
        return Helpers.hexToBytes(decoder.getCommand(param(method, "3304241985", data)).command);
    }

    @Test
    public void commandsAreFramed() {
        byte[] reset = command("RESET", new JSONObject());
        JSONObject get = new JSONObject();
        get.put("get", JSONArray.parseArray("[\"getsbjg\",\"getstate\"]"));
        byte[] getFrame = command("GET", get);
        // The serial is read big-endian from bytes 4 and 5, right after the header and the length.
        int seq = ((reset[4] & 0xFF) << 8) | (reset[5] & 0xFF);
        // The next command must carry the next serial, and 0xFFFF wraps to 1 (0xFFFF % 0xFFFF + 1
        // = 1). The decoder therefore keeps one running counter across getCommand calls.
        assertEquals(seq % 0xFFFF + 1, ((getFrame[4] & 0xFF) << 8) | (getFrame[5] & 0xFF));
        // A method the decoder does not know yields null, not an empty command.
        assertNull(decoder.getCommand(param("NOPE", "3304241985", new JSONObject())));
    }

    @Test
    public void inspectionCarriesEveryReading() {
        String entry1 = "01" + "240102030405" + "1415161718191A1B" + "0100" + "0200" + "000000";
        String entry2 = "02" + "240102030505" + "2425262728292A2B" + "0101" + "0201" + "000000";
        JSONObject inspect = parsed(decoder.unpack(Unpooled.copiedBuffer(frame("02" + "02" + entry1 + entry2))).toString("xunjian"), "PPP");
        // The top-level F1 of 0x24 matches the first reading byte of the second entry, while datas
        // below keeps both entries, the first with F1 0x14.
        assertEquals(0x24, inspect.getIntValue("F1"));
        JSONObject yssj = JSONObject.parseObject(inspect.getString("yssj"));
        assertEquals("3304241985", yssj.getString("sbbh"));
        JSONArray datas = yssj.getJSONArray("datas");
        assertEquals(2, datas.size());
        assertEquals("2024-01-02 03:04:05", datas.getJSONObject(0).getString("time"));
        assertEquals(0x14, datas.getJSONObject(0).getIntValue("F1"));
        assertEquals(0x0200, datas.getJSONObject(0).getIntValue("RMS"));
        assertEquals("2024-01-02 03:05:05", datas.getJSONObject(1).getString("time"));
    }

    @Test
    public void commandRepliesBecomeResults() {
        String reset = decoder.unpack(Unpooled.copiedBuffer(frame("1C" + "01"))).toString("");
        // Reply content 1C 01 becomes result.reset with Code 1, and the text holds no get entry at
        // all.
        assertEquals(1, parsed(reset, "CMR").getJSONObject("result").getJSONObject("reset").getIntValue("Code"));
        assertTrue(!reset.contains("get"));
    }
}
