/*
 * Stand-in for Tencent's UGCKit (com.tencent.qcloud.ugckit, no served artifact): gives the
 * application's context, taken from the running process (the app calls no init).
 */
package com.tencent.qcloud.ugckit;

import android.app.Application;
import android.content.Context;

public class UGCKit {
    private static Context appContext;

    public static Context getAppContext() {
        if (appContext == null) {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                appContext = app != null ? app.getApplicationContext() : null;
            } catch (Exception e) {
                return null;
            }
        }
        return appContext;
    }
}
