package com.baidu.cloud.mediaproc.sample.widget.video;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.view.View;
import android.widget.SeekBar;

/** State of a player's control panel (layout_video_panel). */
public class VideoViewModel {
    public final ObservableBoolean showPanel = new ObservableBoolean(true);
    public final ObservableBoolean isBuffering = new ObservableBoolean();
    public final ObservableBoolean isPlaying = new ObservableBoolean();
    public final ObservableBoolean isFullscreen = new ObservableBoolean();
    public final ObservableBoolean hasError = new ObservableBoolean();
    public final ObservableField<String> currentTime = new ObservableField<>();
    public final ObservableField<String> endTime = new ObservableField<>();
    public final ObservableField<String> description = new ObservableField<>();
    public final ObservableField<String> cacheInfo = new ObservableField<>();
    /** URL of the cover shown before the video plays. */
    public final ObservableField<String> previewImage = new ObservableField<>();
    public final ObservableInt progress = new ObservableInt();
    public final ObservableInt secondaryProgress = new ObservableInt();
    /** Visibility of the cover (a View visibility constant). */
    public final ObservableInt previewVisibility = new ObservableInt(View.VISIBLE);

    /** Whether the video played when the user took hold of the seek bar. */
    private boolean playingBeforeSeek;

    /** The video pauses while the user drags the seek bar. */
    public SeekBarBindingAdapter.OnStartTrackingTouch onStartTrackingTouch = new SeekBarBindingAdapter.OnStartTrackingTouch() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            playingBeforeSeek = isPlaying.get();
            isPlaying.set(false);
        }
    };

    /** The video goes on from where the seek bar was let go. */
    public SeekBarBindingAdapter.OnStopTrackingTouch onStopTrackingTouch = new SeekBarBindingAdapter.OnStopTrackingTouch() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            progress.set(seekBar.getProgress());
            isPlaying.set(playingBeforeSeek);
        }
    };

    public void onClickFullscreen(View view) {
        isFullscreen.set(!isFullscreen.get());
    }

    /** Play/pause; after an error it starts the video again. */
    public void onPauseResume(View view) {
        if (hasError.get()) {
            hasError.set(false);
            progress.set(0);
            isPlaying.set(true);
        } else {
            isPlaying.set(!isPlaying.get());
        }
        previewVisibility.set(View.GONE);
    }
}
