package com.baidu.cloud.mediaproc.sample;

/** Ids of the bindable variables of the module's layouts (the mapper's InnerBrLookup). */
public class BR {
    public static final int _all = 0;
    public static final int onResolutionChose = 1;
    public static final int onParamsChange = 2;
    public static final int isSeeking = 3;
    public static final int onTimeChose = 4;
    public static final int model = 5;
    public static final int choose = 6;
    public static final int startTrackingTouch = 7;
    public static final int paramMap = 8;
    public static final int progressMap = 9;
    public static final int onStopTrackingTouch = 10;
}
