package com.baidu.cloud.mediaproc.sample.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The area a player draws its video into (the quiz, process and streaming layouts hold one). */
public class BDCloudVideoView extends FrameLayout {

    public BDCloudVideoView(Context context) {
        super(context);
    }

    public BDCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
