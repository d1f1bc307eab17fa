/*
 * Public-field record tying one page's player and view to its URL, start flag and position.
 */
package com.brinerex.hedaplatform.play;

import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 短视频播放页：一页一个播放器
 */
public class PlayerInfo {
    public TXVodPlayer vodPlayer;
    public String playURL;
    public boolean isBegin;
    public TXCloudVideoView playerView;
    public int pos;
}
