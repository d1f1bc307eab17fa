/*
 * Stand-in for LiteAV's ITXVodPlayListener (the served LiteAV SDK needs its native libraries):
 * the player's events (LiteAV event codes) and network status.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
