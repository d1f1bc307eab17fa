package com.xiaomi.metoknlp.util;

import android.os.Build;

/** Stand-in for the Xiaomi push SDK's DeviceInfo (see com.xiaomi.metoknlp.MetoKnConfig). */
public class DeviceInfo {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
