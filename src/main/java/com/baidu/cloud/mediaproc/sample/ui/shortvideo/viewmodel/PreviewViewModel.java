package com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;
import android.widget.TextView;

/** State of the preview screen of a processed video (activity_preview). */
public class PreviewViewModel {
    public final ObservableInt previewProgress = new ObservableInt();
    public final ObservableInt previewProgressMax = new ObservableInt();
    public final ObservableInt processProgress = new ObservableInt();
    public final ObservableInt intervalTime = new ObservableInt();
    public final ObservableField<String> startTimeString = new ObservableField<>();
    public final ObservableBoolean isPreviewStarted = new ObservableBoolean();

    /** The top-right action starts the preview (the cover gives way to the video). */
    public void onClickTopRight(View view) {
        isPreviewStarted.set(true);
    }

    /** One of the interval radios: its text is the interval in seconds. */
    public void onIntervalChose(View view) {
        intervalTime.set(Integer.parseInt(((TextView) view).getText().toString()));
    }
}
