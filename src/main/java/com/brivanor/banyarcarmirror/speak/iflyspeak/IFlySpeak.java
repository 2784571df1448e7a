/*
 * Implements ISpeak on the iFlytek cloud SDK through one process-wide instance, which lazily
 * creates and then reuses a single recognizer and a single synthesizer. startListening ends any
 * running recognition, configures Mandarin dictation and starts a session. The session's text is
 * matched against fixed keywords and passed to the ResultListener as a command code. speakTts
 * creates the synthesizer on first use and starts speaking once initialization succeeds, reporting
 * completion or errors to the TtsListener. Both engines live in fields, so every caller of
 * getInstants shares them.
 */
package com.brivanor.banyarcarmirror.speak.iflyspeak;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.brivanor.banyarcarmirror.speak.ISpeak;
import com.brivanor.banyarcarmirror.speak.ResultListener;
import com.brivanor.banyarcarmirror.speak.TtsListener;
import com.brivanor.banyarcarmirror.util.JsonParser;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 科大讯飞，语音识别，和语音合成
 *
 */

public class IFlySpeak implements ISpeak {

    /**
     * Single shared instance, created on the first getInstants call.
     */
    private static IFlySpeak instants = null;

    private SpeechRecognizer mIat;
    private SpeechSynthesizer mTts;
    private static final String TAG = IFlySpeak.class.getSimpleName();

    private IFlySpeak() {
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner one stops two threads that both saw null from each creating an instance.
     */
    public static IFlySpeak getInstants() {

        if (instants == null) {
            synchronized (IFlySpeak.class) {
                if (instants == null) {
                    instants = new IFlySpeak();
                }
            }
        }
        return instants;
    }

    /**
     * 开始语音识别
     *
     * @param context
     * @param listener
     */
    @Override
    public void startListening(Context context, final ResultListener listener) {
        // Stops any session still running on the shared recognizer before a new one starts; it
        // does nothing before the first call has created the recognizer.
        stopListening();
        if (mIat == null) {
            // First call only: creation reports back through onInit, and parameters are set and
            // recognition started from there rather than here.
            mIat = SpeechRecognizer.createRecognizer(context, new InitListener() {
                @Override
                public void onInit(int code) {
                    Log.e(TAG, "SpeechRecognizer init() code = " + code);
                    // With a null listener the initialization result is only logged and no
                    // recognition starts.
                    if (listener != null) {
                        if (code != ErrorCode.SUCCESS) {
                            listener.onError(code);
                        } else {
                            // onInit skips recognition if the field does not yet hold the created
                            // recognizer.
                            if (mIat != null) {
                                mIat.setParameter(SpeechConstant.DOMAIN, "iat");
                                mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
                                mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");
                                // Voice activity end and begin limits are both set to 5000; the
                                // else branch reapplies the same values on every later call.
                                mIat.setParameter(SpeechConstant.VAD_EOS, "5000");
                                mIat.setParameter(SpeechConstant.VAD_BOS, "5000");

                                recognizer(listener);
                            }
                        }
                    }

                }
            });
        } else {

            // The recognizer already exists, so parameters are set again on each call and
            // recognition starts directly, without waiting for an init callback.
            mIat.setParameter(SpeechConstant.DOMAIN, "iat");
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");

            mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");

            mIat.setParameter(SpeechConstant.VAD_EOS, "5000");
            mIat.setParameter(SpeechConstant.VAD_BOS, "5000");

            recognizer(listener);
        }
    }

    /**
     * Starts one recognition session on mIat; listener must be non-null, since every callback
     * below calls it without a check.
     */
    private void recognizer(final ResultListener listener) {
        int code = mIat.startListening(new RecognizerListener() {

            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
                listener.onVolumeChanged(i);
            }

            @Override
            public void onBeginOfSpeech() {

            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                String text = JsonParser.parseIatResult(recognizerResult.getResultString());
                if (!TextUtils.isEmpty(text)) {
                    Log.e(TAG, "onResult: " + text);
                    // Keywords are tested in order and the first match wins, so text containing
                    // both 确认 and 拖车 yields code 0, not 1. Codes 0 to 5 stand for publish or
                    // confirm, tow, tyre change, fuel delivery, stuck vehicle and back; anything
                    // else is reported as false with -1.
                    if (text.contains("发布") || text.contains("确认") || text.contains("确定")) {
                        listener.onResult(true, 0, text);
                    } else if (text.contains("拖车")) {
                        listener.onResult(true, 1, text);
                    } else if (text.contains("换胎")) {
                        listener.onResult(true, 2, text);
                    } else if (text.contains("送油")) {
                        listener.onResult(true, 3, text);
                    } else if (text.contains("困境")) {
                        listener.onResult(true, 4, text);
                    } else if (text.contains("返回")) {
                        listener.onResult(true, 5, text);
                    } else {
                        listener.onResult(false, -1, text);
                    }
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                // A null error produces no callback.
                if (speechError != null) {
                    listener.onError(speechError.getErrorCode());
                }
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
        // A session that fails to start is reported once, synchronously, with the SDK's return
        // code.
        if (code != ErrorCode.SUCCESS) {
            listener.onError(code);
        }
    }

    @Override
    public void stopListening() {

        // mIat is null until the first startListening, so calls before that do nothing.
        if (mIat != null) {
            mIat.stopListening();
        }
    }

    /**
     * 语音合成
     *
     * @param context
     * @param msg
     * @param listener
     */
    @Override
    public void speakTts(Context context, final String msg, final TtsListener listener) {
        Log.e(TAG, "speakTts: ");
        // First use: the synthesizer is created and msg is spoken from onInit once initialization
        // succeeds; a failed init goes to listener.onError instead.
        if (mTts == null) {
            mTts = SpeechSynthesizer.createSynthesizer(context, new InitListener() {
                @Override
                public void onInit(int code) {
                    Log.e(TAG, "onInit: code=" + code);
                    if (code != ErrorCode.SUCCESS) {
                        if (listener != null) {
                            listener.onError(code);
                        }
                    } else {
                        startTts(msg, listener);
                    }
                }
            });
        } else {
            // Later uses speak immediately on the existing synthesizer.
            Log.e(TAG, "speakTts: mTts != null");
            startTts(msg, listener);
        }
    }

    /**
     * 开始语音合成
     *
     * @param msg
     * @param listener
     */
    private void startTts(final String msg, final TtsListener listener) {
        // Starting a new utterance goes to the same shared synthesizer as any utterance still
        // playing. A refusal to start is reported through listener.onError below.
        int code = mTts.startSpeaking(msg, new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {

            }

            @Override
            public void onBufferProgress(int i, int i1, int i2, String s) {

            }

            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onSpeakProgress(int i, int i1, int i2) {

            }

            @Override
            public void onCompleted(SpeechError speechError) {
                // Fires with the original msg, or with the error code when synthesis ended in error.
                if (listener != null) {
                    if (speechError != null) {
                        listener.onError(speechError.getErrorCode());
                    } else {
                        listener.onCompleted(msg);
                    }
                }
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
        if (code != ErrorCode.SUCCESS && listener != null) {
            listener.onError(code);
        }
    }

    @Override
    public void stopTts() {
        // Does nothing before the first speakTts has created the synthesizer.
        if (mTts != null) {
            mTts.stopSpeaking();
        }
    }

}
