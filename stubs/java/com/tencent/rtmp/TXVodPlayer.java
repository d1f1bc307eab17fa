/*
 * Stand-in for LiteAV's TXVodPlayer (the served LiteAV SDK needs its native libraries): plays a
 * video URL through android.media.MediaPlayer into a TXCloudVideoView and reports LiteAV's event
 * codes to its ITXVodPlayListener, on the main thread: 2013 prepared, 2004 playback began and
 * 2003 first frame (on the first start), 2009 resolution (EVT_PARAM1 width, EVT_PARAM2 height),
 * 2006 playback ended, -2301 the video could not be opened or played (EVT_MSG says why).
 * Without auto-play a prepared video waits for resume(). Under Robolectric a test makes a video
 * playable with ShadowMediaPlayer.addMediaInfo. (The tree's com.tencent.rtmp.liteavsdk.R stays as
 * it is.)
 */
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Unlike LiteAV, this stub never calls onNetStatus and sends no progress events (2005) while a
 * video plays.
 */
public class TXVodPlayer {
    private static final int EVT_VOD_PREPARED = 2013;
    private static final int EVT_PLAY_BEGIN = 2004;
    private static final int EVT_FIRST_FRAME = 2003;
    private static final int EVT_RESOLUTION = 2009;
    private static final int EVT_PLAY_END = 2006;
    private static final int ERR_PLAY = -2301;

    private final Context context;
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config;
    private TXCloudVideoView playerView;
    private MediaPlayer player;
    private boolean autoPlay = true;
    private boolean prepared;
    private boolean playWhenPrepared;
    private boolean begun;
    private boolean mute;
    private int renderMode;
    private int rotation;
    private int videoWidth;
    private int videoHeight;

    private final Runnable surfaceChanged = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                player.setSurface(playerView != null ? playerView.getSurface() : null);
            }
        }
    };

    public TXVodPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** 0: fill the view (cropping), 1: fit the video in the view. */
    public void setRenderMode(int mode) {
        renderMode = mode;
        updateView();
    }

    /** Degrees the picture is turned by. */
    public void setRenderRotation(int rotation) {
        this.rotation = rotation;
        updateView();
    }

    public void setPlayerView(TXCloudVideoView view) {
        if (playerView != null) {
            playerView.setSurfaceListener(null);
        }
        playerView = view;
        if (view != null) {
            view.setSurfaceListener(surfaceChanged);
        }
        surfaceChanged.run();
        updateView();
    }

    private void updateView() {
        if (playerView != null) {
            playerView.setVideoSize(videoWidth, videoHeight, renderMode, rotation);
        }
    }

    /** Opens the URL (prepared asynchronously); returns 0, or -1 when it can't be opened. */
    public int startPlay(String url) {
        stopPlay(false);
        prepared = false;
        begun = false;
        playWhenPrepared = autoPlay;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                if (p != player) {
                    return;
                }
                prepared = true;
                event(EVT_VOD_PREPARED, null);
                if (playWhenPrepared) {
                    play();
                }
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer p, int width, int height) {
                if (p != player || width == 0 || height == 0) {
                    return;
                }
                videoWidth = width;
                videoHeight = height;
                updateView();
                Bundle bundle = new Bundle();
                bundle.putInt("EVT_PARAM1", width);
                bundle.putInt("EVT_PARAM2", height);
                event(EVT_RESOLUTION, bundle);
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (p == player) {
                    event(EVT_PLAY_END, null);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (p == player) {
                    error("play error " + what + "/" + extra);
                }
                return true;
            }
        });
        try {
            mp.setDataSource(context, Uri.parse(url));
            mp.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
            surfaceChanged.run();
            mp.prepareAsync();
            return 0;
        } catch (Exception e) {
            error("cannot open " + url + ": " + e.getMessage());
            return -1;
        }
    }

    private void error(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("EVT_MSG", message);
        release();
        event(ERR_PLAY, bundle);
    }

    private void play() {
        player.start();
        if (!begun) {
            begun = true;
            event(EVT_PLAY_BEGIN, null);
            // Sent together with 2004 as soon as start is called, before any frame is drawn;
            // LiteAV sends 2003 only once the first frame has been rendered.
            event(EVT_FIRST_FRAME, null);
        }
    }

    /**
     * clearLastFrame is ignored and the MediaPlayer is simply released, while LiteAV also clears
     * the view's last picture when it is true.
     */
    public int stopPlay(boolean clearLastFrame) {
        release();
        return 0;
    }

    private void release() {
        if (player != null) {
            MediaPlayer mp = player;
            player = null;
            mp.release();
        }
        prepared = false;
        playWhenPrepared = false;
    }

    public void pause() {
        playWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (player == null) {
            return;
        }
        if (!prepared) {
            playWhenPrepared = true;
        } else if (!player.isPlaying()) {
            play();
        }
    }

    /** Moves to {@code seconds} from the start. */
    public int seek(int seconds) {
        if (player != null && prepared) {
            player.seekTo(seconds * 1000);
        }
        return 0;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
    }

    private void event(int code, Bundle bundle) {
        if (listener != null) {
            listener.onPlayEvent(this, code, bundle != null ? bundle : new Bundle());
        }
    }
}
