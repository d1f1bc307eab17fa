/*
 * Stand-in for the device scan of DeviceDiscover (com.xiaomi.metoknlp; the scanner is a device).
 * What is in range is set by a run or test in the public static lists wifiInRange (Wi-Fi access
 * points, by BSSID) and bluetoothInRange (Bluetooth devices, by address). start() scans: on the
 * next turn of the main looper the callback gets copies of both lists; pause() and stop() drop a
 * scan not reported yet, release() the callback.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceScanner {
    public static final List<String> wifiInRange = new CopyOnWriteArrayList<>();
    public static final List<String> bluetoothInRange = new CopyOnWriteArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScanCallback callback;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onScanFinished(new ArrayList<>(wifiInRange), new ArrayList<>(bluetoothInRange));
            }
        }
    };

    DeviceScanner(Context context) {
    }

    void start() {
        handler.post(scan);
    }

    void setCallback(ScanCallback callback) {
        this.callback = callback;
    }

    void pause() {
        handler.removeCallbacks(scan);
    }

    void stop() {
        handler.removeCallbacks(scan);
    }

    void release() {
        callback = null;
    }
}
