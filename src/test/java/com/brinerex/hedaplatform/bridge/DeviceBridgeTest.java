/*
 * Drives the app's H5 bridge against simulated BLE field devices. Each test opens a page, connects
 * a Field and posts a bridge call, then checks the bytes the app wrote to the device. It then
 * feeds a notification back and checks the JSON the page receives. fmkz and unity check each
 * written frame's fixed header and return only the varying part. params requires exactly one reply
 * and unwraps it. setUp runs before every test because Field builds its device from the default
 * adapter, and connecting goes through BleManager.
 */
package com.brinerex.hedaplatform.bridge;

import static com.brinerex.hedaplatform.bridge.BluetoothBridgeTest.connect;
import static com.brinerex.hedaplatform.bridge.BluetoothBridgeTest.rows;
import static com.brinerex.hedaplatform.bridge.Pages.call;
import static com.brinerex.hedaplatform.bridge.Pages.of;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.brinerex.hedaplatform.H5Page;
import com.brinerex.hedaplatform.bluetooth.HDFMKZDecoderTest;
import com.brinerex.hedaplatform.bluetooth.HDUNITYDecoderTest;
import com.brinerex.hedaplatform.bluetooth.Helpers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The field devices besides the noise logger: valve controller (PMCX), meter terminal (V88), gas detector (Eranntex), printer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5Page.Web.class)
public class DeviceBridgeTest {

    @Before
    public void setUp() {
        // Grants the Bluetooth connect and scan permissions and turns the default adapter on. It
        // then sets up BleManager with one connection and a 500-byte write split, so each test
        // starts from the same adapter state.
        Field.adapterOn();
    }

    /** Bytes 17 on (sum left out) of an HDFMKZ frame the app wrote. */
    private static String fmkz(byte[] frame) {
        // Bytes 0–1 and 6–10 are joined into one hex string and must match the fixed header. The
        // result drops bytes 0–16 and the final byte, so a 20-byte frame leaves only bytes 17 and
        // 18.
        assertEquals("FACD0123456789", Helpers.bytesToHex(Arrays.copyOf(frame, 2)) + Helpers.bytesToHex(Arrays.copyOfRange(frame, 6, 11)));
        return Helpers.bytesToHex(Arrays.copyOfRange(frame, 17, frame.length - 1));
    }

    /** Function code and bytes 18 on (sum and tail left out) of an HDUNITY frame the app wrote. */
    private static String unity(byte[] frame) {
        assertEquals("688612345678901234", Helpers.bytesToHex(Arrays.copyOf(frame, 9)));
        // The first 9 bytes must match the fixed header. Integer.toHexString gives lowercase,
        // unpadded text, so code 0x84 reads "84". The payload starts at byte 18 and leaves out the
        // last two bytes.
        return Integer.toHexString(frame[16] & 0xFF) + ":" + Helpers.bytesToHex(Arrays.copyOfRange(frame, 18, frame.length - 2));
    }

    private static JSONObject params(List<JSONObject> replies) {
        // The whole list is the failure message, so every reply shows up when there are none or
        // more than one.
        assertEquals(replies.toString(), 1, replies.size());
        return replies.get(0).getJSONObject("params");
    }

    @Test
    public void valveControllerParamsTuningAndRealTimeData() throws Exception {
        H5Page page = Pages.open();
        Field valve = new Field("AA:BB:CC:00:00:02", "PMCX-02");
        connect(page, valve);

        // Asks for two parameters at once; the expected payload after the header is compared next.
        call(page, "fmkz_params", "{\"sbbh\":\"0123456789\",\"get\":[\"getyxms\",\"getport\"]}");
        assertEquals("000400020121", fmkz(valve.last()));
        // the answer comes in two notifications
        byte[] got = HDFMKZDecoderTest.frame("0001012345678924010203040500840007010002" + "21001F90");
        // Only the first 10 bytes arrive here, and the page must see no reply yet. The bridge has
        // to keep the partial frame and join it with the next notification before decoding.
        valve.send(Arrays.copyOf(got, 10));
        assertTrue(of(page, "fmkz_params").isEmpty());
        valve.send(Arrays.copyOfRange(got, 10, got.length));
        List<JSONObject> replies = of(page, "fmkz_params");
        assertEquals("m", replies.get(0).getString("msgid"));
        JSONObject read = params(replies).getJSONObject("getParamsRes");
        assertEquals(8080, read.getJSONObject("getport").getJSONObject("Data").getIntValue("port"));

        // Sets two fields in one call, and both values end up in the single written frame.
        call(page, "fmkz_params", "{\"sbbh\":\"0123456789\",\"set\":{\"port\":8080,\"yxms\":1}}");
        assertEquals("000300050101211F90", fmkz(valve.last()));
        valve.send(HDFMKZDecoderTest.frame("00010123456789240102030405008300050100020201"));
        JSONObject set = params(of(page, "fmkz_params")).getJSONObject("setParamsRes");
        // One reply frame answers the set, and each field gets its own result code: yxms expects 0
        // and kzms expects 1.
        assertEquals(0, set.getJSONObject("yxms").getIntValue("Code"));
        assertEquals(1, set.getJSONObject("kzms").getIntValue("Code"));

        call(page, "fmkz_tc", "{\"sbbh\":\"0123456789\",\"tc\":\"ab\"}");
        // The text "ab" is written as its ASCII bytes 61 62 at the end of the payload; the reply's
        // bytes 68 69 read back as "hi".
        assertEquals("000600026162", fmkz(valve.last()));
        valve.send(HDFMKZDecoderTest.frame("00010123456789240102030405008600026869"));
        JSONObject tc = params(of(page, "fmkz_tc"));
        assertEquals("0123456789", tc.getString("sbbh"));
        assertEquals("hi", tc.getJSONObject("tc").getJSONObject("Data").getString("content"));

        call(page, "fmkz_sscx", "{\"sbbh\":\"0123456789\"}");
        assertEquals("00050000", fmkz(valve.last()));
        // The data is built from separate hex segments so the frame's length field can be computed
        // from it.
        String data = "240102030405" + "01" + "000A" + "02" + "01" + "3F800000" + "40000000" + "05" + "0007" + "0009";
        // The length field is the data's byte count as four hex digits. Here 48 hex digits / 2 =
        // 24 gives "0018".
        valve.send(HDFMKZDecoderTest.frame("00010123456789240102030405" + "00" + "02" + String.format("%04X", data.length() / 2) + data));
        // A single frame yields two onfmkz_sscx pushes: the first holds the time and cycle data,
        // and the second holds device status.
        List<JSONObject> pushed = of(page, "onfmkz_sscx");
        assertEquals("2024-01-02 03:04:05", pushed.get(0).getJSONObject("params").getString("time"));
        assertEquals(2.0, pushed.get(0).getJSONObject("params").getJSONObject("cycleDatas").getJSONObject("A1").getDoubleValue("val"), 0);
        assertEquals(9, pushed.get(1).getJSONObject("params").getJSONObject("deviceStatus").getJSONObject("C1").getIntValue("val"));
    }

    @Test
    public void meterTerminalParamsDataAndPassThrough() throws Exception {
        H5Page page = Pages.open();
        Field meter = new Field("AA:BB:CC:00:00:03", "V88-03");
        connect(page, meter);

        call(page, "v88s_params", "{\"sbbh\":\"12345678901234\",\"get\":[\"getkeytype\"]}");
        // The expected string starts with the function code 84 before the colon, then the request
        // payload for getkeytype.
        assertEquals("84:008000000600040300010" + "4", unity(meter.last()));
        meter.send(HDUNITYDecoderTest.frame(4, 0, Helpers.hexToBytes("00050300020401")));
        JSONObject read = params(of(page, "v88s_params")).getJSONObject("getParamsRes");
        assertEquals(1, read.getJSONObject("getkeytype").getJSONObject("Data").getIntValue("keytype"));

        call(page, "v88s_params", "{\"sbbh\":\"12345678901234\",\"set\":{\"keytype\":1,\"lslen\":5}}");
        // keytype and lslen both go into one frame with function code 81.
        assertEquals("81:008000" + "0009" + "0007" + "03" + "0004" + "04010B05", unity(meter.last()));
        // The set records exactly one row under v88s_operate before the device answers.
        assertEquals(1, rows("v88s_operate").size());
        meter.send(HDUNITYDecoderTest.frame(1, 0, Helpers.hexToBytes("000B040006040000" + "0B0002")));
        JSONObject set = params(of(page, "v88s_params")).getJSONObject("setParamsRes");
        // The set answer is read as plain integers per key (getkeytype 0, getsbls 2) rather than
        // objects with a Code.
        assertEquals(0, set.getIntValue("getkeytype"));
        assertEquals(2, set.getIntValue("getsbls"));

        call(page, "v88s_zdsjcx", "{\"sbbh\":\"12345678901234\",\"start\":0,\"count\":10}");
        // start 0 and count 10 appear at the end of the payload; the count is the final "0A".
        assertEquals("83:008000" + "0009" + "0007" + "000000000000" + "0A", unity(meter.last()));
        meter.send(HDUNITYDecoderTest.frame(3, 0, Helpers.hexToBytes("0019" + "06" + "0014" + "240102030405" + "00" + "0001"
                + "02" + "0101" + "00000007" + "00000009")));
        JSONObject channels = params(of(page, "v88s_zdsjcx")).getJSONObject("channels");
        assertEquals(9, channels.getJSONObject("A1").getIntValue("val"));
        // The frame's six time bytes come back on each channel as a formatted timestamp.
        assertEquals("2024-01-02 03:04:05", channels.getJSONObject("A1").getString("timestamp"));

        call(page, "v88s_tc", "{\"sbbh\":\"12345678901234\",\"type\":1,\"content\":\"0102\",\"ck\":1}");
        // The hex content "0102" is written as raw bytes after the type and length fields.
        assertEquals("86:008000" + "0009" + "0007" + "08" + "0004" + "00010102", unity(meter.last()));
        meter.send(HDUNITYDecoderTest.frame(6, 0, Helpers.hexToBytes("0005020002" + "0A0B")));
        // The reply's payload bytes come back as lowercase hex.
        assertEquals("0a0b", params(of(page, "v88s_tc")).getJSONObject("tc").getJSONObject("Data").getString("content"));

        // the logo text is answered as plain text
        call(page, "v88s_tc", "{\"sbbh\":\"12345678901234\",\"type\":1,\"content\":\"666666#LOGO\",\"ck\":1}");
        // The plain-text answer is GB2312 bytes with no frame around it. It reaches the page under
        // btRawData, decoded back to the same text, and not as a v88s_tc reply.
        meter.send("标志OK".getBytes("GB2312"));
        assertEquals("标志OK", params(of(page, "btRawData")).getString("data"));
    }

    @Test
    public void gasDetectorIsFoundAndReadFourTimes() throws Exception {
        H5Page page = Pages.open();
        // This device uses its own service, write and notify UUIDs instead of the 1000/1001/1002
        // defaults.
        Field detector = new Field("AA:BB:CC:00:00:04", "Eranntex-04", "FFF0", "FFF2", "FFF1");
        // The device must be in range before the call, because only scans that start afterwards
        // see it.
        detector.inRange();
        call(page, "eranntex_params", "{}");
        // accept comes after the call because it answers the latest GATT connection the app
        // opened.
        detector.accept();
        // Four read commands are expected in order.
        String[] reads = {"01030005000ED40F", "01030025000ED5C5", "01030045000ED5DB", "01030065000ED411"};
        for (int i = 0; i < 4; i++) {
            // Each command must be the last write before its reply goes out, so the app sends the
            // next read only after the previous answer.
            assertEquals(reads[i], Helpers.bytesToHex(detector.last()));
            // 100 + i fills the first field, so i = 2 gives 102, which is "00000066". The whole
            // reply is 66 hex digits, or 33 bytes. "00001388" is 5000 in hex.
            String reply = "01031C" + String.format("%08X", 100 + i) + "0001" + Helpers.bytesToHex("CH4\0\0\0".getBytes())
                    + "0002" + "0003" + "00000000" + "00001388" + "00000000" + "ABCD";
            // The reply is split at 40 hex digits: 20 bytes go first and 13 follow, so each answer
            // also has to be put back together.
            detector.send(Helpers.hexToBytes(reply.substring(0, 40)));
            detector.send(Helpers.hexToBytes(reply.substring(40)));
        }
        // All four reads are gathered into one reply to the original call, in order.
        List<JSONObject> replies = of(page, "eranntex_params");
        assertEquals("m", replies.get(0).getString("msgid"));
        JSONObject third = params(replies).getJSONObject("response").getJSONArray("get").getJSONObject(2);
        assertEquals(102, third.getIntValue("qtnd"));
        assertEquals("CH4", third.getString("qtmc"));
        assertEquals(5000, third.getIntValue("qtgbd"));
    }

    @Test
    public void printerGetsEachLineInGbk() throws Exception {
        H5Page page = Pages.open();
        // The printer uses its own service and characteristic UUIDs.
        Field printer = new Field("AA:BB:CC:00:00:05", "Printer-05", "18F0", "2AF1", "2AF0");
        connect(page, printer);
        // The call gives the page no reply, and each line goes out as its own write in GBK. With
        // the 500-byte split set in adapterOn, each short line stays within one write.
        assertTrue(call(page, "ble_printer", "{\"datas\":[\"巡检单\",\"No.1\\n\"]}").isEmpty());
        assertEquals(2, printer.written.size());
        assertArrayEquals("巡检单".getBytes("GBK"), printer.written.get(0));
        assertArrayEquals("No.1\n".getBytes("GBK"), printer.written.get(1));
    }
}
