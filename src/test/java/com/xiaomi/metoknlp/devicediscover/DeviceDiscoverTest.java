/*
 * Checks that DeviceDiscover.start collects the device's identity and the radios in range, and
 * delivers a single JSON report to the Context passed in. Robolectric shadows set the Android id
 * and the Bluetooth and Wi-Fi MAC addresses, while DeviceScanner's static in-range sets stand in
 * for a scan. The test then waits until the Reporter holds a result and checks each field of the
 * report.
 */
package com.xiaomi.metoknlp.devicediscover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.TestScreen;
import com.xiaomi.metoknlp.ResultReporter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer;

/** start: the scan, the real IP from the server's realip, then the report to the ResultReporter. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDiscoverTest {

    /** The Context given to start, which receives the report. */
    static class Reporter extends ContextWrapper implements ResultReporter {
        /**
         * A copy-on-write list, so the test thread can poll results while onResult adds to it.
         */
        final List<String> results = new CopyOnWriteArrayList<>();

        Reporter(Application app) {
            super(app);
        }

        @Override
        public void onResult(String result) {
            results.add(result);
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("server");
        // These in-range sets are static and outlive a test, so they are emptied for the next one.
        DeviceScanner.wifiInRange.clear();
        DeviceScanner.bluetoothInRange.clear();
    }

    @Test
    public void startScansAsksTheRealIpAndReports() throws Exception {
        System.setProperty("server", StubServer.start());
        Application app = RuntimeEnvironment.getApplication();
        // The same Android id comes back as both deviceId and selfId.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c21d0e47b68");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("5C:51:88:00:00:0B");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connection = wifi.getConnectionInfo();
        // The lowercase Wi-Fi MAC and the uppercase BLE MAC are reported with their case
        // unchanged.
        shadowOf(connection).setMacAddress("5c:51:88:00:00:0a");
        // The connection info is set back on the shadow so that later getConnectionInfo calls
        // return the changed MAC.
        shadowOf(wifi).setConnectionInfo(connection);
        DeviceScanner.wifiInRange.add("a4:39:b3:10:22:01");
        DeviceScanner.bluetoothInRange.add("C8:FD:19:4A:00:07");
        final Reporter reporter = new Reporter(app);

        DeviceDiscover.getInstance().start(reporter);
        // Blocks until the first report arrives.
        TestScreen.await(() -> !reporter.results.isEmpty());

        JSONObject report = JSON.parseObject(reporter.results.get(0));
        assertEquals(Build.MODEL, report.getString("model"));
        assertEquals("5f3a9c21d0e47b68", report.getString("deviceId"));
        assertEquals("5C:51:88:00:00:0B", report.getString("macBle"));
        assertEquals("5c:51:88:00:00:0a", report.getString("macWifi"));
        assertEquals("[\"a4:39:b3:10:22:01\"]", report.getJSONArray("primaryResults").toJSONString());
        assertEquals("[\"C8:FD:19:4A:00:07\"]", report.getJSONArray("secondaryResults").toJSONString());
        assertEquals("5f3a9c21d0e47b68", report.getString("selfId"));
        // The devices list the report carries is 127.0.0.1.
        assertEquals("[\"127.0.0.1\"]", report.getJSONArray("devices").toJSONString());
        // start sends exactly one report.
        assertEquals(1, reporter.results.size());
    }
}
