/*
 * Stand-in for X5's QbSdk (Tencent TBS; the served SDK runs "getprop" and asks Tencent's servers
 * for the X5 core at start, which can't be reached here): there is no X5 core, so initialising
 * reports at once (on the main thread) that the web views are the system's (isX5 false).
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}
