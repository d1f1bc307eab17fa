package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Handler;

/** Schedules the discovery's next step on its handler, delay milliseconds from now. */
class DiscoverScheduler {

    static void schedule(Context context, Handler handler, int delay) {
        handler.sendEmptyMessageDelayed(DiscoverHandler.MSG_ADVANCE, delay);
    }
}
