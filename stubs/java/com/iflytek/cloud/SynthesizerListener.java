package com.iflytek.cloud;

/** Stand-in for the iFlytek SynthesizerListener (see SpeechSynthesizer): one text spoken. */
public interface SynthesizerListener {

    void onSpeakBegin();

    void onCompleted();
}
