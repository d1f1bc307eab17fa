package com.xiaomi.metoknlp.devicediscover;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/** The ids and hardware addresses of this device that go into the discovery report. */
class DeviceIds {
    static final int MAC_WIFI = 1;
    static final int MAC_BLE = 2;

    /** This device's id: its Android ID. */
    static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The id the server's device list knows this device by. */
    static String getSelfId(Context context) {
        return getDeviceId(context);
    }

    /** The device the discovery runs for, left out of the devices it reports: this one. */
    static String getMainDeviceId(Context context) {
        return getDeviceId(context);
    }

    /** The Wi-Fi (MAC_WIFI) or Bluetooth (MAC_BLE) address of this device; null when it has none. */
    static String getMac(Context context, int kind) {
        if (kind == MAC_WIFI) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : adapter.getAddress();
    }
}
