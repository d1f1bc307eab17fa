package com.brinerex.hedaplatform.core;

import com.android.app.lib.core.BaseApplication;

/**
 * The manifest's Application.
 */
public class HedaApplication extends BaseApplication {
    private static HedaApplication instance;

    public static HedaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
