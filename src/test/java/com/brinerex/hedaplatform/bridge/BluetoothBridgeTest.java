/*
 * Drives the bluetooth bridge method and the other Bluetooth page methods against a simulated
 * ZYCLY logger, modelled by Field, which records the frames the app writes and sends frames back.
 * zycly builds logger frames, and content checks the header and sn of a frame the app wrote and
 * then strips it to its content, so commands are compared as hex strings. Tests connect the logger
 * first, post a method, let the logger answer, and then check the page's replies, Realm rows and
 * files. The server property points at the stub server, which serves device lists and firmware.
 */
package com.brinerex.hedaplatform.bridge;

import static com.brinerex.hedaplatform.bridge.Pages.call;
import static com.brinerex.hedaplatform.bridge.Pages.of;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.brinerex.hedaplatform.H5Page;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.activity.H5Activity;
import com.brinerex.hedaplatform.widget.DragView;
import com.android.app.lib.util.FileUtils;
import com.brinerex.hedaplatform.bluetooth.Helpers;
import com.brinerex.hedaplatform.db.LocalDataDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

import server.StubServer;

/** The bluetooth method and the ZYCLY noise logger's messages: scan, connect, inspection, logger commands, recordings, logs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5Page.Web.class)
public class BluetoothBridgeTest {
    /**
     * The serial of the simulated logger; both the frames it sends and the frames written to it
     * carry this sn.
     */
    static final String SN = "3304241985";
    /**
     * Created afresh in each setup, so its written frames and connection state start empty.
     */
    private Field logger;

    @Before
    public void setUp() {
        System.setProperty("server", StubServer.start());
        StubServer.reset();
        // Bluetooth is switched on before each test, and the tests that need it off turn it off
        // themselves.
        Field.adapterOn();
        logger = new Field("AA:BB:CC:00:00:01", "LoggerLink-01");
    }

    @After
    public void tearDown() {
        System.clearProperty("server");
    }

    /** A ZYCLY frame from the logger sn: AEBF, length, serial, sn, time, content, sum. */
    static byte[] zycly(String sn, String content) {
        // The length is 13 plus the content bytes, followed by serial 0001 and a fixed time. The
        // final 00 is replaced by the sum below.
        byte[] f = Helpers.hexToBytes("AEBF" + String.format("%04X", 13 + content.length() / 2) + "0001" + sn
                + "240102030405" + content + "00");
        // Sums serial through content into the last byte, keeping only the low byte through byte
        // addition.
        for (int i = 4; i < f.length - 1; i++) {
            f[f.length - 1] += f[i];
        }
        return f;
    }

    /** The content (from byte 17, sum left out) of a ZYCLY frame the app wrote to sn. */
    static String content(byte[] frame, String sn) {
        assertEquals("AEBF", Helpers.bytesToHex(Arrays.copyOf(frame, 2)));
        // The sn sits at bytes 6 to 10, after the 2 header, 2 length and 2 serial bytes.
        assertEquals(sn, Helpers.bytesToHexString(Arrays.copyOfRange(frame, 6, 11)));
        // The content starts at 2 + 2 + 2 + 5 + 6 = 17 bytes, after header, length, serial, sn and
        // time, and ends before the sum byte.
        return Helpers.bytesToHex(Arrays.copyOfRange(frame, 17, frame.length - 1));
    }

    /** The value {func, value, val} of a btResp reply. */
    static JSONObject value(JSONObject reply) {
        return reply.getJSONObject("params").getJSONObject("value");
    }

    static List<JSONObject> bt(H5Page page, String params) throws Exception {
        return call(page, "bluetooth", params);
    }

    /** The page connects the device through the bluetooth method; returns the reply. */
    static JSONObject connect(H5Page page, Field device) throws Exception {
        // connect gives no immediate reply. The reply comes once the device accepts, so exactly
        // one bluetooth reply is expected then.
        assertTrue(bt(page, "{\"key\":\"connect\",\"mac\":\"" + device.mac + "\"}").isEmpty());
        device.accept();
        List<JSONObject> replies = of(page, "bluetooth");
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    @Test
    public void scanListsTheDevicesOfTheApp() throws Exception {
        H5Page page = Pages.open();
        Field phone = new Field("AA:BB:CC:00:00:09", "Phone");
        // Both devices are in range, yet only the logger is reported, so the phone is filtered
        // out.
        logger.inRange();
        phone.inRange();
        // post sends the call without collecting replies, since scan results arrive on btScan.
        page.post("{\"msgid\":\"m\",\"method\":\"bluetooth\",\"params\":{\"key\":\"scan\"}}");
        List<JSONObject> found = of(page, "btScan");
        assertEquals(1, found.size());
        assertEquals("onScanning", value(found.get(0)).getString("func"));
        assertEquals(logger.mac, value(found.get(0)).getJSONObject("value").getString("mac"));

        // cancelScan yields two replies: first onScanFinished under key scan with the found
        // devices, then the cancelScan reply itself.
        List<JSONObject> replies = bt(page, "{\"key\":\"cancelScan\"}");
        assertEquals("scan", replies.get(0).getJSONObject("params").getString("key"));
        assertEquals("onScanFinished", value(replies.get(0)).getString("func"));
        assertEquals("LoggerLink-01", value(replies.get(0)).getJSONArray("value").getJSONObject(0).getString("name"));
        assertEquals("cancelScan", value(replies.get(1)).getString("func"));

        // Bluetooth off: the page is told, Bluetooth is switched on and the scan goes ahead
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        page.post("{\"msgid\":\"m\",\"method\":\"bluetooth\",\"params\":{\"key\":\"scan\"}}");
        List<JSONObject> all = page.newReplies();
        assertEquals("onScanFailure", value(all.get(0)).getString("func"));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals("btScan", all.get(1).getString("method"));
    }

    @Test
    public void connectGetConnectedAndDisconnect() throws Exception {
        H5Page page = Pages.open();
        JSONObject equipment = value(bt(page, "{\"key\":\"getEquipmentInfo\"}").get(0));
        assertEquals(66, equipment.getJSONObject("value").getIntValue("electric"));
        // With no device connected, getConnected gives an empty list.
        assertEquals("[]", value(bt(page, "{\"key\":\"getConnected\"}").get(0)).getString("value"));
        // no device yet: a logger command goes nowhere and nothing answers
        assertTrue(bt(page, "{\"key\":\"resume\",\"sbbh\":\"" + SN + "\",\"func\":\"RESET\"}").isEmpty());

        // the device refuses the connection
        bt(page, "{\"key\":\"connect\",\"mac\":\"" + logger.mac + "\"}");
        // A GATT change to disconnected before the connection succeeds is reported as
        // onConnectFail to the caller's msgid.
        shadowOf(logger.device).simulateGattConnectionChange(133, BluetoothProfile.STATE_DISCONNECTED);
        H5Page.idle();
        JSONObject refused = of(page, "bluetooth").get(0);
        assertEquals("m", refused.getString("msgid"));
        assertEquals("onConnectFail", value(refused).getString("func"));

        JSONObject connected = connect(page, logger);
        assertEquals("m", connected.getString("msgid"));
        assertEquals("connect", connected.getJSONObject("params").getString("key"));
        assertEquals("onConnectSuccess", value(connected).getString("func"));
        assertEquals("LoggerLink-01", value(connected).getJSONObject("value").getString("name"));
        assertEquals(logger.mac, value(bt(page, "{\"key\":\"getConnected\"}").get(0)).getJSONArray("value")
                .getJSONObject(0).getString("mac"));
        // Connecting to the mac that is already connected answers at once with onStartConnect.
        assertEquals("onStartConnect", value(bt(page, "{\"key\":\"connect\",\"mac\":\"" + logger.mac + "\"}").get(0)).getString("func"));

        // disConnected reports onActiveDisConnected and empties the connected list.
        JSONObject off = bt(page, "{\"key\":\"disConnected\"}").get(0);
        assertEquals("m", off.getString("msgid"));
        assertEquals("onActiveDisConnected", value(off).getString("func"));
        assertEquals("[]", value(bt(page, "{\"key\":\"getConnected\"}").get(0)).getString("value"));

        // a device that goes out of range
        connect(page, logger);
        // A lost connection is reported on btDisConnected with msg onDisConnected, not as a
        // bluetooth reply.
        logger.lost();
        assertEquals("onDisConnected", of(page, "btDisConnected").get(0).getJSONObject("params").getString("msg"));
    }

    /** Inspect polls the receiver every 20 s; a reading of a device of the user is acknowledged, relayed and kept for upload. */
    @Test
    public void inspectionPollsAndRelaysReadings() throws Exception {
        Pages.signIn();
        H5Page page = Pages.open();
        connect(page, logger);
        // start replies with a fixed text and writes the poll frame with content 22.
        assertEquals("开始", value(bt(page, "{\"key\":\"inspect\",\"func\":\"start\"}").get(0)).getString("value"));
        assertEquals("22", content(logger.last(), SN));
        int polls = logger.written.size();
        // 20 s of looper time adds exactly one more poll frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(polls + 1, logger.written.size());

        // the user's devices are not known yet: the reading is dropped and the list fetched
        byte[] reading = zycly(SN, "0201" + "01" + "240102030405" + "1415161718191A1B" + "0100" + "0200" + "000000");
        logger.send(reading);
        // Without the user's device list, the reading is not relayed; the app fetches the list
        // into nosie_deviceList rows instead.
        assertTrue(of(page, "btReceiver").isEmpty());
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s for at least two fetched rows, idling the looper so the fetch can
        // finish.
        while (rows("nosie_deviceList").size() < 2 && System.currentTimeMillis() < end) {
            H5Page.idle();
            Thread.sleep(10);
        }
        // The same reading is now relayed on btReceiver, acknowledged with content 0200, and kept
        // as one xjysbw row at state 1 whose data starts with PPP.
        logger.send(reading);
        JSONObject received = JSONObject.parseObject(value(of(page, "btReceiver").get(0)).getString("value"));
        assertEquals(SN, received.getString("sbbh"));
        assertEquals(0x14, received.getIntValue("F1"));
        assertEquals("0200", content(logger.last(), SN));
        List<LocalDataDB> kept = rows("xjysbw");
        assertEquals(1, kept.size());
        assertEquals("1", kept.get(0).getState());
        assertTrue(JSONObject.parseObject(kept.get(0).getData()).getString("data").startsWith("PPP{"));

        assertEquals("停止", value(bt(page, "{\"key\":\"inspect\",\"func\":\"stop\"}").get(0)).getString("value"));
        polls = logger.written.size();
        // After stop, 40 s of looper time writes no further polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(polls, logger.written.size());

        // history: the stored readings of one logger; the others' are not relayed
        bt(page, "{\"key\":\"history\",\"sn\":\"" + SN + "\"}");
        assertEquals("22", content(logger.last(), SN));
        String record = "0201" + "01" + "240102030405" + "2425262728292A2B" + "0101" + "0201" + "000000";
        // A record from another sn is not relayed, while the same record from SN is.
        logger.send(zycly("3304241986", record));
        assertTrue(of(page, "btReceiver").isEmpty());
        logger.send(zycly(SN, record));
        assertEquals(0x24, JSONObject.parseObject(value(of(page, "btReceiver").get(0)).getString("value")).getIntValue("F1"));
    }

    static List<LocalDataDB> rows(String type) {
        return Realm.getDefaultInstance().where(LocalDataDB.class).equalTo("type", type).findAll();
    }

    /** Each logger command goes out as its frame; the logger's answer reaches the page. */
    @Test
    public void loggerCommandsAndAnswers() throws Exception {
        H5Page page = Pages.open();
        connect(page, logger);

        // rgud with val 1 is written as content 1F01, and the 1F0001 answer reaches handPostResp
        // with value 1.
        bt(page, "{\"key\":\"rgud\",\"sn\":\"" + SN + "\",\"val\":1}");
        assertEquals("1F01", content(logger.last(), SN));
        logger.send(zycly(SN, "1F0001"));
        assertEquals("1", value(of(page, "handPostResp").get(0)).getString("value"));

        // getTestParams takes the sn from func. The answer 0500003C carries 003C, which is 60, as
        // Data.
        bt(page, "{\"key\":\"getTestParams\",\"func\":\"" + SN + "\",\"value\":[\"getsbjg\"]}");
        assertEquals("05", content(logger.last(), SN));
        logger.send(zycly(SN, "0500003C"));
        JSONObject got = JSONObject.parseObject(value(of(page, "btGetParams").get(0)).getString("value"));
        assertEquals(60, got.getJSONObject("result").getJSONObject("getsbjg").getIntValue("Data"));

        // Setting szsbjg to 60 writes 04 followed by 003C, the value as two big-endian bytes.
        bt(page, "{\"key\":\"setTestParams\",\"func\":\"" + SN + "\",\"value\":{\"szsbjg\":60}}");
        assertEquals("04003C", content(logger.last(), SN));
        logger.send(zycly(SN, "0400"));
        JSONObject set = of(page, "bluetooth").get(0);
        assertEquals("m", set.getString("msgid"));
        assertEquals("setTestParams", set.getJSONObject("params").getString("key"));

        // handCollect content is 20 plus val, and the answer reaches handCollectResp with the sn
        // as val.
        bt(page, "{\"key\":\"handCollect\",\"sn\":\"" + SN + "\",\"isMulti\":false,\"val\":1}");
        assertEquals("2001", content(logger.last(), SN));
        logger.send(zycly(SN, "200001"));
        JSONObject collected = value(of(page, "handCollectResp").get(0));
        assertEquals("1", collected.getString("value"));
        assertEquals(SN, collected.getString("val"));

        // resume with REBOOT writes 1D, and the answer is relayed under key reboot.
        bt(page, "{\"key\":\"resume\",\"sbbh\":\"" + SN + "\",\"func\":\"REBOOT\"}");
        assertEquals("1D", content(logger.last(), SN));
        logger.send(zycly(SN, "1D00"));
        assertEquals("reboot", of(page, "bluetooth").get(0).getJSONObject("params").getString("key"));

        // The written content carries the times entry and the listed sn in the order the expected
        // hex shows; the answer comes back with the connected logger's sn as val.
        bt(page, "{\"key\":\"noiseRelatedData\",\"list\":[\"3304241986\"],\"times\":[\"240102030405\"],\"cmdTime\":0}");
        assertEquals("2601240102030405013304241986", content(logger.last(), SN));
        logger.send(zycly(SN, "2600"));
        JSONObject related = of(page, "bluetooth").get(0);
        assertEquals("noiseRelatedData", related.getJSONObject("params").getString("key"));
        assertEquals(SN, value(related).getString("val"));

        // the logger reports its parameters on its own: acknowledged and relayed
        logger.send(zycly(SN, "01" + "0102010203210005000000100700000001003C0142C800000141F000000172240102030405"
                + "01383637313233343536373839303132343630303131323334353637383930" + "1F"));
        assertEquals("0100", content(logger.last(), SN));
        JSONObject reported = JSONObject.parseObject(value(of(page, "btGetParams").get(0)).getString("value"));
        assertEquals("867123456789012", reported.getString("IMEI"));
        assertEquals("1.2", reported.getString("HV"));
        assertEquals(3.7, reported.getDoubleValue("BV"), 1e-9);
        assertEquals(31, reported.getIntValue("S2"));
    }

    /** getOriginalData: the recording's frames become a WAV file under the page's path and a row for upload. */
    @Test
    public void originalSoundBecomesAWav() throws Exception {
        H5Page page = Pages.open();
        connect(page, logger);
        // value is in epoch milliseconds and path is a folder under the page's package. The
        // request frame's content starts with 23.
        bt(page, "{\"key\":\"getOriginalData\",\"sn\":\"" + SN + "\",\"value\":\"1704164645000\",\"path\":\"/wav\","
                + "\"data\":{\"type\":\"noise_sound\",\"_id\":\"s1\",\"c6\":\"/noise/sound.json\",\"valvesn\":\"v1\"}}");
        assertTrue(content(logger.last(), SN).startsWith("23"));

        // The first sound frame raises btSound start and is acknowledged with 0300. The second,
        // which differs in its counter and last byte, ends the recording with btSound stop.
        logger.send(zycly(SN, "03" + "240102030405" + "0001" + "0004" + "01080208" + "00" + "00"));
        assertEquals("start", of(page, "btSound").get(0).getJSONObject("params").getString("key"));
        assertEquals("0300", content(logger.last(), SN));
        logger.send(zycly(SN, "03" + "240102030405" + "0002" + "0004" + "FF0F0008" + "00" + "01"));
        JSONObject stop = of(page, "btSound").get(0);
        assertEquals("stop", stop.getJSONObject("params").getString("key"));
        // The file is named after the sn and the frame time.
        assertEquals(SN + "_240102030405.wav", value(stop).getJSONObject("value").getString("value"));

        File wav = new File(FileUtils.getDirsApp("/H5package") + "/8895/wav/" + SN + "_240102030405.wav");
        byte[] bytes = Files.readAllBytes(wav.toPath());
        // 44 header bytes plus 8 bytes of samples, taken from both frames.
        assertEquals(44 + 8, bytes.length);
        assertEquals("RIFF", new String(bytes, 0, 4));
        // 12-bit samples around 2048 become 16-bit PCM, low byte first
        assertEquals("10002000F07F0000", Helpers.bytesToHex(Arrays.copyOfRange(bytes, 44, 52)));
        // The row's myId joins u1, the type and the _id, and the request data is stored with it.
        LocalDataDB row = rows("noise_sound").get(0);
        assertEquals("u1_noise_sound_s1", row.getMyId());
        assertEquals("v1", JSONObject.parseObject(row.getData()).getString("valvesn"));
    }

    /** noiseLogRead: the log's packets are acknowledged, relayed and written to the page's file, which starts afresh. */
    @Test
    public void noiseLogIsWrittenAfresh() throws Exception {
        // The log is seeded with old text so the test can show the read replaces it.
        File log = new File(FileUtils.getDirsApp("/H5package") + "/8895/log/noise.log");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "old\n".getBytes());
        H5Page page = Pages.open();
        connect(page, logger);
        bt(page, "{\"key\":\"noiseLogRead\",\"sn\":\"" + SN + "\",\"value\":1704164645000,"
                + "\"data\":{\"path\":\"/log\",\"name\":\"noise.log\"}}");
        assertTrue(content(logger.last(), SN).startsWith("27"));
        // The 27 answer gives a total of 0x0E = 14, the two 7-byte lines together, which
        // btNoiseLog start reports.
        logger.send(zycly(SN, "27" + "00" + "0000000E"));
        // Each 28 packet is acknowledged with 2800 and its text written to the file. The last byte
        // of the second packet, 01 instead of 00, ends the read.
        logger.send(zycly(SN, "28" + "240102" + "0001" + "0007" + Helpers.bytesToHex("line1\r\n".getBytes()) + "00" + "00"));
        assertEquals("2800", content(logger.last(), SN));
        logger.send(zycly(SN, "28" + "240102" + "0002" + "0007" + Helpers.bytesToHex("line2\r\n".getBytes()) + "00" + "01"));
        List<JSONObject> events = of(page, "btNoiseLog");
        assertEquals("start", events.get(0).getJSONObject("params").getString("key"));
        assertEquals(14, value(events.get(0)).getJSONObject("value").getIntValue("total"));
        assertEquals("stop", events.get(1).getJSONObject("params").getString("key"));
        // trim drops the final CRLF, so it is added back before comparing.
        assertEquals("line1\r\nline2\r\n", new String(Files.readAllBytes(log.toPath())).trim() + "\r\n");
    }

    /** btUpdate: the latest firmware is fetched, the logger pulls each packet (TI-TXT data lines), then reports success. */
    @Test
    public void firmwareUpdate() throws Exception {
        Pages.signIn();
        H5Page page = Pages.open();
        connect(page, logger);
        // Asking with V2.3, the server's latest, replies lastest and starts nothing.
        assertEquals("lastest", key(page, "{\"sbbh\":\"" + SN + "\",\"version\":\"V2.3\",\"func\":\"start\"}"));

        page.post("{\"msgid\":\"u\",\"method\":\"btUpdate\",\"params\":{\"sbbh\":\"" + SN + "\",\"version\":\"V2.2\",\"func\":\"start\"}}");
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s, failing after that, for the start command 1E00 written after the
        // firmware is fetched.
        while (logger.written.isEmpty() || !content(logger.last(), SN).equals("1E00")) {
            assertTrue(System.currentTimeMillis() < end);
            H5Page.idle();
            Thread.sleep(10);
        }
        // the logger asks for packet 1: address 8000, the 32 bytes of the first two data lines
        logger.send(Helpers.hexToBytes("5A5A0011" + SN + "82" + "0001" + "AAAA" + "00" + "0D0A"));
        byte[] packet = logger.last();
        // The packet has 18 header bytes, with the 4-byte address at 14 to 17, then 32 data bytes.
        assertEquals(18 + 32, packet.length);
        assertEquals("00008000", Helpers.bytesToHex(Arrays.copyOfRange(packet, 14, 18)));
        assertEquals("31400024B240805A5C01D2D32200D2E32100", Helpers.bytesToHex(Arrays.copyOfRange(packet, 18, 36)));
        // The logger's completion frame makes a second btUpdate reply, success, carrying the new
        // version.
        logger.send(Helpers.hexToBytes("5A5A000F" + SN + "83" + "000000" + "0D0A"));
        JSONObject success = Pages.await(page, "btUpdate", 2).get(1);
        assertEquals("u", success.getString("msgid"));
        assertEquals("success", success.getJSONObject("params").getString("key"));
        assertEquals("V2.3", value(success).getJSONObject("value").getString("last_diyversion"));

        // stop replies cancled and writes 1E01 to the logger.
        assertEquals("cancled", key(page, "{\"sbbh\":\"" + SN + "\",\"func\":\"stop\"}"));
        assertEquals("1E01", content(logger.last(), SN));

        // firmware of exactly two packets' length makes two packets, no empty third
        assertEquals(2, H5Activity.subBytes(new byte[400], 200).size());
    }

    /** The key of the btUpdate reply to params (waits for the server). */
    private static String key(H5Page page, String params) throws Exception {
        // Drops earlier replies so the first btUpdate reply found belongs to this call. It returns
        // null if none comes within 10 s.
        page.newReplies();
        page.post("{\"msgid\":\"u\",\"method\":\"btUpdate\",\"params\":" + params + "}");
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            H5Page.idle();
            List<JSONObject> replies = of(page, "btUpdate");
            if (!replies.isEmpty()) {
                return replies.get(0).getJSONObject("params").getString("key");
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** bluetoothState, openBluetooth: screen and Bluetooth states reach the page; Bluetooth on starts a scan. */
    @Test
    public void screenAndBluetoothStates() throws Exception {
        H5Page page = Pages.open();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        H5Page.idle();
        // The screen broadcasts reach the page as screenoff, then screenon.
        List<JSONObject> replies = page.newReplies();
        assertEquals("screenoff", replies.get(0).getString("method"));
        assertEquals("screenon", replies.get(1).getString("method"));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        H5Page.idle();
        // Bluetooth off is reported as state 1, both on onBtState and by bluetoothState.
        // openBluetooth switches it on and answers 0.
        assertEquals(1, of(page, "onBtState").get(0).getJSONObject("params").getIntValue("state"));
        assertEquals(1, Pages.one(page, "bluetoothState", "{}").getIntValue("state"));
        assertEquals(0, Pages.one(page, "openBluetooth", "{}").getIntValue("state"));
        assertEquals(0, Pages.one(page, "bluetoothState", "{}").getIntValue("state"));

        logger.inRange();
        // With the logger in range, Bluetooth on reports state 0 and starts a scan whose result
        // follows on btScan.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        H5Page.idle();
        replies = page.newReplies();
        assertEquals("onBtState", replies.get(0).getString("method"));
        assertEquals(0, replies.get(0).getJSONObject("params").getIntValue("state"));
        assertEquals("btScan", replies.get(1).getString("method"));
    }

    /** The floating ball reconnects the last receiver, then opens the receiver's page. */
    @Test
    public void floatingBallConnectsAndOpensTheReceiver() throws Exception {
        H5Page page = Pages.open("/static/apps/index.html?bleball=true");
        DragView ball = page.activity.findViewById(R.id.rl_floating);
        ball.performClick();
        // With no stored ble_mac, a click only shows a toast.
        assertEquals("接收器已断开，请先连接", ShadowToast.getTextOfLatestToast());

        // Once ble_mac is stored, a click connects. The state icon shows connecting, then
        // connected once the logger accepts.
        Pages.prefs().edit().putString("ble_mac", logger.mac).commit();
        ball.performClick();
        TextView state = page.activity.findViewById(R.id.text_val);
        assertEquals(R.mipmap.ic_connecting1, shadowOf(state.getBackground()).getCreatedFromResId());
        logger.accept();
        assertEquals(R.mipmap.ic_connect, shadowOf(state.getBackground()).getCreatedFromResId());
        // A click while connected opens the noise app's receiver page with the mac in the URL.
        ball.performClick();
        assertEquals("/static/apps/noise/index.html#/receiver-info?load=disk&mac=" + logger.mac + "&",
                shadowOf(page.activity).getNextStartedActivity().getStringExtra("url"));

        // the ball's state loop ends with the screen
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page.activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A zero next-task time means no task remains scheduled on the main looper after the
        // activity is destroyed.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
