package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push SDK's MiPushClient (com.xiaomi.mipush.sdk, a vendor jar): a plain
 * service. No push message ever arrives here, so it has shown no notification to clear.
 */
public class MiPushClient {

    public static void clearNotification(Context context) {
    }
}
