/*
 * Stand-in for LiteAV's TXVodPlayConfig (the served LiteAV SDK needs its native libraries): the
 * player's cache settings. The stand-in player streams through android.media.MediaPlayer, which
 * keeps no cache of its own, so they are kept without effect.
 */
package com.tencent.rtmp;

public class TXVodPlayConfig {
    private String cacheFolderPath;
    private int maxCacheItems;

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }
}
