package com.xiaomi.metoknlp;

/** Stand-in for the Xiaomi push SDK's ResultReporter (see MetoKnConfig): receives DeviceDiscover's report. */
public interface ResultReporter {

    void onResult(String result);
}
