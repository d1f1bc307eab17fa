/*
 * Stand-in for Tencent's UGCKit (com.tencent.qcloud.ugckit, no served artifact): keeps the
 * application's context, given by the application at start (init).
 */
package com.tencent.qcloud.ugckit;

import android.content.Context;

public class UGCKit {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
