// Stand-in for iFlytek's SpeechSynthesizer (com.iflytek.cloud): speech output handed on to the platform's
// android.speech.tts.TextToSpeech.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.util.Locale;

public class SpeechSynthesizer {

    private static final String TAG = "SpeechSynthesizer";
    private static final int STARTING = 0;
    private static final int READY = 1;
    private static final int FAILED = 2;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final InitListener initListener;
    private final TextToSpeech tts;
    private int state = STARTING;
    private int failure;
    private int count;
    // the utterance being spoken and its listener
    private String currentId;
    private SynthesizerListener currentListener;
    // an utterance the engine refused while starting, spoken once it is ready
    private String pendingText;
    private SynthesizerListener pendingListener;

    private SpeechSynthesizer(Context context, InitListener listener) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        initListener = listener;
        tts = new TextToSpeech(app, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(final int status) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        engineStarted(status);
                    }
                });
            }
        });
        tts.setOnUtteranceProgressListener(new Progress());
    }

    /** The listener (may be null) hears, posted, ErrorCode.SUCCESS once the platform engine is ready, or an error code. */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    /**
     * Speaks the text in place of anything being spoken. The listener (may be null) hears onSpeakBegin and then
     * onCompleted(null), or onCompleted(error) if the utterance fails; a stopped or replaced utterance is not
     * reported. A refusal to start is only returned as an error code.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        String words = text == null ? "" : text;
        forget();
        if (state == FAILED) {
            return failure;
        }
        int result = speak(words, listener);
        if (result == TextToSpeech.SUCCESS) {
            return ErrorCode.SUCCESS;
        }
        if (state == STARTING) {
            pendingText = words;
            pendingListener = listener;
            return ErrorCode.SUCCESS;
        }
        return result;
    }

    public void stopSpeaking() {
        forget();
        tts.stop();
    }

    private int speak(String text, SynthesizerListener listener) {
        String id = "utterance-" + (++count);
        int result = tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, id);
        if (result == TextToSpeech.SUCCESS) {
            currentId = id;
            currentListener = listener;
        }
        return result;
    }

    private void forget() {
        currentId = null;
        currentListener = null;
        pendingText = null;
        pendingListener = null;
    }

    private void engineStarted(int status) {
        String text = pendingText;
        SynthesizerListener listener = pendingListener;
        pendingText = null;
        pendingListener = null;
        if (status == TextToSpeech.SUCCESS) {
            state = READY;
            try {
                tts.setLanguage(Locale.SIMPLIFIED_CHINESE);
            } catch (RuntimeException e) {
                Log.w(TAG, "language not set", e);
            }
            if (initListener != null) {
                initListener.onInit(ErrorCode.SUCCESS);
            }
            if (text != null) {
                int result = speak(text, listener);
                if (result != TextToSpeech.SUCCESS) {
                    complete(listener, result);
                }
            }
        } else {
            state = FAILED;
            failure = status;
            Log.w(TAG, "text-to-speech engine failed: " + status);
            if (initListener != null) {
                initListener.onInit(status);
            }
            if (text != null) {
                complete(listener, status);
            }
        }
    }

    private void complete(final SynthesizerListener listener, final int code) {
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(new SpeechError(code));
                }
            });
        }
    }

    /** Brings the engine's callbacks (any thread) to the main thread, for the current utterance only. */
    private final class Progress extends UtteranceProgressListener {

        @Override
        public void onStart(final String utteranceId) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (utteranceId.equals(currentId) && currentListener != null) {
                        currentListener.onSpeakBegin();
                    }
                }
            });
        }

        @Override
        public void onDone(final String utteranceId) {
            finish(utteranceId, null);
        }

        @Override
        public void onError(String utteranceId) {
            finish(utteranceId, new SpeechError(TextToSpeech.ERROR));
        }

        @Override
        public void onError(String utteranceId, int errorCode) {
            finish(utteranceId, new SpeechError(errorCode));
        }

        @Override
        public void onStop(final String utteranceId, boolean interrupted) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (utteranceId.equals(currentId)) {
                        currentId = null;
                        currentListener = null;
                    }
                }
            });
        }

        private void finish(final String utteranceId, final SpeechError error) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (utteranceId.equals(currentId)) {
                        SynthesizerListener listener = currentListener;
                        currentId = null;
                        currentListener = null;
                        if (listener != null) {
                            listener.onCompleted(error);
                        }
                    }
                }
            });
        }
    }
}
