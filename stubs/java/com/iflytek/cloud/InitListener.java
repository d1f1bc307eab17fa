package com.iflytek.cloud;

/** Stand-in for the iFlytek InitListener (see SpeechSynthesizer): the engine is ready (code 0). */
public interface InitListener {

    void onInit(int code);
}
