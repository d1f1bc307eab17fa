package com.xiaomi.metoknlp.devicediscover;

import java.util.ArrayList;
import java.util.List;

/** Keeps what the device scan found and moves the discovery on when a scan is finished. */
class ScanCallback {
    private final DeviceDiscover discover;
    private List<String> primaryResults = new ArrayList<>();
    private List<String> secondaryResults = new ArrayList<>();

    ScanCallback(DeviceDiscover discover) {
        this.discover = discover;
    }

    /** A scan is finished: the Wi-Fi access points (primary) and Bluetooth devices (secondary) in range. */
    void onScanFinished(List<String> wifi, List<String> bluetooth) {
        primaryResults = wifi;
        secondaryResults = bluetooth;
        discover.advance();
    }

    List<String> getPrimaryResults() {
        return primaryResults;
    }

    List<String> getSecondaryResults() {
        return secondaryResults;
    }
}
