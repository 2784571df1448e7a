/*
 * Declares speech recognition start and stop, reporting to a ResultListener, and text-to-speech
 * speak and stop, reporting to a TtsListener.
 */
package com.brivanor.banyarcarmirror.speak;

import android.content.Context;

/**
 * 看下语音需要的方法
 *
 */

public interface ISpeak {

    public void startListening(Context context, ResultListener listener);

    public void stopListening();

    public void speakTts(Context context, String msg, TtsListener listener);

    public void stopTts();

}
