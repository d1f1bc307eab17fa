package com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel;

/** Model of the processing screen (activity_process); its layout binds none of its state. */
public class ProcessViewModel {
}
