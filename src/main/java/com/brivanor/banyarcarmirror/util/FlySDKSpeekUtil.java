package com.brivanor.banyarcarmirror.util;

import android.content.Context;

import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * Speaks prompts through one synthesizer for the whole app.
 */
public class FlySDKSpeekUtil {

    private static SpeechSynthesizer mTts;

    /**
     * The listener may be null when the caller does not wait for the end of the prompt.
     */
    public static void speek(Context context, String text, SynthesizerListener listener) {
        if (mTts == null) {
            mTts = SpeechSynthesizer.createSynthesizer(context.getApplicationContext(), null);
        }
        mTts.startSpeaking(text, listener);
    }

    public static void stopSpeek() {
        if (mTts != null) {
            mTts.stopSpeaking();
        }
    }
}
