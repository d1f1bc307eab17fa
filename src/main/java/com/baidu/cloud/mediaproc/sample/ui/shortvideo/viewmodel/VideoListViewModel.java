package com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

/** One video of the list (item_video_list). */
public class VideoListViewModel {
    /** Not loaded yet: the item shows neither preview nor description. */
    public final ObservableBoolean dirty = new ObservableBoolean();
    public final ObservableBoolean like = new ObservableBoolean();
    public final ObservableField<String> description = new ObservableField<>();

    public void onClickStar(View view) {
        like.set(!like.get());
    }
}
