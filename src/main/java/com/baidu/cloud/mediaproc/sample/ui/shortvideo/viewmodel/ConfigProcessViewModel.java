package com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;
import android.widget.SeekBar;

/** State of the edit screen of a recorded video (activity_config_process): its preview player. */
public class ConfigProcessViewModel {
    public final ObservableBoolean isInPreviewStep = new ObservableBoolean();
    public final ObservableBoolean isFragmentAdd = new ObservableBoolean();
    public final ObservableBoolean isPreviewing = new ObservableBoolean();
    public final ObservableField<String> currentTime = new ObservableField<>();
    public final ObservableField<String> endTime = new ObservableField<>();
    public final ObservableInt previewProgress = new ObservableInt();
    public final ObservableInt previewProgressMax = new ObservableInt();

    /** Whether the preview played when the user took hold of the seek bar. */
    private boolean playingBeforeSeek;

    /** The play/pause button: starts or pauses the preview. */
    public void onClickPreview(View view) {
        isPreviewing.set(!isPreviewing.get());
    }

    /** The preview pauses while the user drags the seek bar. */
    public void onStartTrackingTouch(SeekBar seekBar) {
        playingBeforeSeek = isPreviewing.get();
        isPreviewing.set(false);
    }

    /** The preview goes on from where the seek bar was let go. */
    public void onStopTrackingTouch(SeekBar seekBar) {
        previewProgress.set(seekBar.getProgress());
        isPreviewing.set(playingBeforeSeek);
    }
}
