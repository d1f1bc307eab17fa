/*
 * Tests the reader methods of an opened page: reading UHF tags on request or by the scan key,
 * receiving NFC tags, listing and opening BLE door locks, and sending and receiving UDP datagrams
 * on the LAN channel. Static fields that tests fill stand in for the hardware:
 * RFIDWithUHFUART.tagInRange and BleService.devicesInRange. Robolectric's NFC and package-manager
 * shadows stand in for the phone's NFC, and the LAN address comes from the "blan" system property.
 * tearDown resets those two fields and that property, so one test's tags, devices or address don't
 * reach the next.
 */
package com.brinerex.hedaplatform.bridge;

import static com.brinerex.hedaplatform.bridge.Pages.call;
import static com.brinerex.hedaplatform.bridge.Pages.of;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.brinerex.hedaplatform.H5Page;
import com.rscja.deviceapi.RFIDWithUHFUART;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import cn.com.reformer.rfBleService.BleDevContext;
import cn.com.reformer.rfBleService.BleService;

/** UHF tags (method and scan key), NFC tags, BLE door locks and the LAN channel rpc_blan. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5Page.Web.class)
public class ReaderBridgeTest {

    @After
    public void tearDown() {
        RFIDWithUHFUART.tagInRange = null;
        BleService.devicesInRange.clear();
        System.clearProperty("blan");
    }

    @Test
    public void uhfTagIsReadOnRequestAndByTheScanKey() throws Exception {
        H5Page page = Pages.open();
        // The tag must be in range before the call, since the read happens while the call is
        // handled.
        RFIDWithUHFUART.tagInRange = "E2000017221101441890ABCD";
        call(page, "readUHFTag", "{}");
        JSONObject tag = Pages.await(page, "readUHFTag", 1).get(0);
        assertEquals("m", tag.getString("msgid"));
        assertEquals("E2000017221101441890ABCD", tag.getJSONObject("params").getString("tag"));
        // no tag in range: no answer
        page.newReplies();
        RFIDWithUHFUART.tagInRange = null;
        // With no tag, call gets no reply at all, not an empty tag.
        assertTrue(call(page, "readUHFTag", "{}").isEmpty());

        // The handheld's scan key, as a broadcast and as a key press
        RFIDWithUHFUART.tagInRange = "E200001722110144189000AA";
        // A KEY_DOWN broadcast with keycode 293 reads the tag in range and sends it as a
        // readUHFTag message, with no call from the page.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.rscja.android.KEY_DOWN").putExtra("keycode", 293));
        H5Page.idle();
        assertEquals("E200001722110144189000AA", of(page, "readUHFTag").get(0).getJSONObject("params").getString("tag"));
        // A key press with keycode 280 on the page's activity also triggers one read.
        page.activity.onKeyDown(280, new KeyEvent(KeyEvent.ACTION_DOWN, 280));
        H5Page.idle();
        assertEquals(1, of(page, "readUHFTag").size());
        // This broadcast names its extra "Keycode" and carries 66, and no read follows.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.rscja.android.KEY_DOWN").putExtra("Keycode", 66));
        H5Page.idle();
        assertTrue(of(page, "readUHFTag").isEmpty());
    }

    /** A page opened with nfc=true gets each tag the phone touches. */
    @Test
    public void nfcTagReachesThePage() throws Exception {
        // NFC hardware, the NFC system feature and an enabled adapter are all set before the page
        // opens, since the adapter's state is checked when the page starts.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        H5Page page = Pages.open("/static/apps/index.html?nfc=true");
        // With nfc=true in the page URL, foreground dispatch is bound to the page's activity.
        assertEquals(page.activity, shadowOf(NfcAdapter.getDefaultAdapter(page.activity)).getEnabledActivity());
        // The mock tag has a four-byte id and one technology entry with an empty extras bundle.
        Tag tag = Tag.createMockTag(new byte[]{0x04, (byte) 0xA2, 0x3B, 0x1C}, new int[]{1}, new Bundle[]{new Bundle()}, 0);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(page.activity,
                new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        H5Page.idle();
        // The id arrives as hex, lower-cased before comparing so either case passes.
        assertEquals("04a23b1c", of(page, "nfcData").get(0).getJSONObject("params").getString("tag").toLowerCase());

        // NFC switched off: the settings open
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(false);
        page = Pages.open("/static/apps/index.html?nfc=true");
        // When the adapter is disabled, opening the same URL starts the NFC settings action
        // instead.
        assertEquals("android.settings.NFC_SETTINGS", shadowOf(page.activity).getNextStartedActivity().getAction());
    }

    @Test
    public void doorLocksAreListedAndOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binding to BleService returns the binder of a service built by Robolectric, so the app's
        // bindService connects without a real service start.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
                Robolectric.setupService(BleService.class).onBind(null));
        BleDevContext door = new BleDevContext();
        door.name = "东门";
        // The six mac bytes are reported as the 12-character upper-case hex string "A1B2C3D4E5F6",
        // with no separators.
        door.mac = new byte[]{(byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6};
        BleService.devicesInRange.add(door);
        H5Page page = Pages.open();
        // not bound yet: nothing to open with
        assertTrue(call(page, "rfm_openDoor", "{\"mac\":\"A1B2C3D4E5F6\"}").isEmpty());

        call(page, "rfm_getDevices", "{}");
        // The main looper clock is moved on 500 ms, so the delayed work behind the listing runs
        // before its reply is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        JSONObject devices = of(page, "rfm_getDevices").get(0).getJSONObject("params");
        assertEquals("东门", devices.getJSONArray("devices").getJSONObject(0).getString("name"));
        assertEquals("A1B2C3D4E5F6", devices.getJSONArray("devices").getJSONObject(0).getString("mac"));

        // A mac that is listed opens with code 0; a mac that differs only in its last byte gets
        // code 1.
        assertEquals(0, Pages.one(page, "rfm_openDoor", "{\"mac\":\"A1B2C3D4E5F6\"}").getIntValue("code"));
        assertEquals(1, Pages.one(page, "rfm_openDoor", "{\"mac\":\"A1B2C3D4E5F7\"}").getIntValue("code"));
    }

    /** rpc_blan: the page's message goes to the LAN address (loopback here), and every JSON datagram comes back as an event. */
    @Test
    public void lanMessagesGoOutAndComeBack() throws Exception {
        // The LAN address is loopback, so the page's datagrams stay on this machine.
        System.setProperty("blan", "127.0.0.1");
        H5Page page = Pages.open();
        try {
            call(page, "rpc_blan", "{\"cmd\":\"who\"}");
            // The first rpc_blan message carries the cmd the page sent.
            assertEquals("who", Pages.await(page, "rpc_blan", 1).get(0).getJSONObject("params").getString("cmd"));
            // A separate socket sends a JSON datagram to loopback port 11223, where the page is
            // listening.
            try (DatagramSocket peer = new DatagramSocket()) {
                byte[] reply = "{\"cmd\":\"here\",\"ip\":\"127.0.0.1\"}".getBytes(StandardCharsets.UTF_8);
                peer.send(new DatagramPacket(reply, reply.length, InetAddress.getLoopbackAddress(), 11223));
            }
            List<JSONObject> events = Pages.await(page, "rpc_blan", 2);
            assertEquals("here", events.get(1).getJSONObject("params").getString("cmd"));
            // Datagrams that arrive unasked come as events without a msgid, unlike replies to a
            // call.
            assertEquals(null, events.get(1).getString("msgid"));
        } finally {
            // The activity is destroyed in finally, so this runs even when an assertion above
            // fails.
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page.activity);
        }
    }
}
