package com.iflytek.cloud;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the iFlytek text-to-speech engine's SpeechSynthesizer (see SpeechUtility): a plain
 * engine that speaks nothing aloud but records each text it was given in {@link #spoken}, in order;
 * speaking is over by the time startSpeaking returns.
 */
public class SpeechSynthesizer {

    /** Every text spoken since the process started, oldest first. */
    public static final List<String> spoken = new ArrayList<>();

    private static SpeechSynthesizer synthesizer;

    private SpeechSynthesizer() {
    }

    /** Null until SpeechUtility.createUtility was called, as in the real SDK. */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer();
        }
        if (listener != null) {
            listener.onInit(0);
        }
        return synthesizer;
    }

    /** Voice, speed, audio file and the like: nothing of it applies to a silent engine. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    /** Records the text; returns 0 (success). */
    public int startSpeaking(String text, SynthesizerListener listener) {
        if (listener != null) {
            listener.onSpeakBegin();
        }
        synchronized (spoken) {
            spoken.add(text);
        }
        if (listener != null) {
            listener.onCompleted();
        }
        return 0;
    }

    public boolean isSpeaking() {
        return false;
    }

    public void stopSpeaking() {
    }

    public boolean destroy() {
        synchronized (SpeechSynthesizer.class) {
            if (synthesizer == this) {
                synthesizer = null;
            }
        }
        return true;
    }
}
