package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs the discovery's next step on the main thread when DiscoverScheduler asks for it. */
class DiscoverHandler extends Handler {
    static final int MSG_ADVANCE = 1;

    private final DeviceDiscover discover;

    DiscoverHandler(DeviceDiscover discover) {
        super(Looper.getMainLooper());
        this.discover = discover;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_ADVANCE) {
            discover.advance();
        }
    }
}
