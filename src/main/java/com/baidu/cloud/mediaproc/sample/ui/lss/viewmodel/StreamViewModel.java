package com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

/** State of the co-host streaming screen (activity_streaming with its call panels). */
public class StreamViewModel {
    public final ObservableBoolean preview1Playing = new ObservableBoolean();
    public final ObservableBoolean preview2Playing = new ObservableBoolean();
    /** A call is on: its timer and the end-call button show. */
    public final ObservableBoolean timeShowing = new ObservableBoolean();
    /** A guest asks to join: the incoming-call panel shows. */
    public final ObservableBoolean requesting = new ObservableBoolean();
    public final ObservableField<String> mConversationTime = new ObservableField<>();
    public final ObservableField<String> currentChosenCaller = new ObservableField<>();
    public final ObservableField<String> currentChosenCallerID = new ObservableField<>();

    public void onClickClosePreview1(View view) {
        preview1Playing.set(false);
    }

    public void onClickClosePreview2(View view) {
        preview2Playing.set(false);
    }

    public void onClickEndCall(View view) {
        timeShowing.set(false);
        mConversationTime.set(null);
    }

    public void onClickAccept(View view) {
        requesting.set(false);
        timeShowing.set(true);
    }

    public void onClickRefuse(View view) {
        requesting.set(false);
        currentChosenCaller.set(null);
        currentChosenCallerID.set(null);
    }
}
