/*
 * Drives IFlySpeak through Robolectric's SpeechRecognizer and TextToSpeech shadows. A
 * ResultListener records each recognition as "result code text" in heard, so a whole run can be
 * compared with one expected list. Listening is started afresh for each phrase, and idle() must
 * follow startListening before the shadow recognizer exists to receive words. Speech output is
 * checked both through a TtsListener and against the spoken() log.
 */
package com.brivanor.banyarcarmirror.speak;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import com.brivanor.banyarcarmirror.AppTest;
import com.brivanor.banyarcarmirror.speak.iflyspeak.IFlySpeak;

import org.junit.Test;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The speech facade, through the iFlytek stand-ins and the platform's speech shadows. */
public class IFlySpeakTest extends AppTest {

    /**
     * One entry per callback, in callback order.
     */
    private final List<String> heard = new ArrayList<>();

    private final ResultListener results = new ResultListener() {
        @Override
        public void onResult(boolean result, int code, String msg) {
            heard.add(result + " " + code + " " + msg);
        }

        @Override
        public void onVolumeChanged(int volume) {
        }

        @Override
        public void onError(int errorCode) {
            heard.add("error " + errorCode);
        }
    };

    @Test
    public void spokenKeywordsGiveTheirCodes() {
        // LinkedHashMap keeps insertion order, so expected is built in the order the phrases are
        // said; several phrases share code 0, and an unmatched phrase maps to -1.
        Map<String, Integer> codes = new LinkedHashMap<>();
        codes.put("发布救援", 0);
        codes.put("确认", 0);
        codes.put("确定拖车", 0);
        codes.put("我要拖车", 1);
        codes.put("换胎", 2);
        codes.put("送油", 3);
        codes.put("遇到困境", 4);
        codes.put("返回", 5);
        codes.put("今天天气", -1);
        List<String> expected = new ArrayList<>();
        for (Map.Entry<String, Integer> phrase : codes.entrySet()) {
            IFlySpeak.getInstants().startListening(app, results);
            idle(); // the first call creates the recognizer asynchronously
            say(phrase.getKey());
            // result is true exactly when the code is non-negative, so the unmatched phrase gives
            // "false -1 " and its text.
            expected.add((phrase.getValue() >= 0) + " " + phrase.getValue() + " " + phrase.getKey());
        }
        assertEquals(expected, heard);
    }

    @Test
    public void speechThatBeginsIsRecognisedInTheSessionThatHeardIt() {
        IFlySpeak.getInstants().startListening(app, results);
        idle();
        SpeechRecognizer listening = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // The listener is taken out of the shadow's state by reflection so that
        // onBeginningOfSpeech can be raised on the same recognizer.
        Object state = ReflectionHelpers.callInstanceMethod(shadowOf(listening), "getState");
        ((RecognitionListener) ReflectionHelpers.getField(state, "recognitionListener")).onBeginningOfSpeech();
        idle();
        Bundle words = new Bundle();
        words.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("换胎")));
        // The results go to the recognizer that heard the beginning, and exactly one entry in
        // heard shows they were handled once.
        shadowOf(listening).triggerOnResults(words);
        idle();
        assertEquals(Collections.singletonList("true 2 换胎"), heard);
    }

    @Test
    public void eachUtteranceReportsItsCompletion() {
        final List<String> completed = new ArrayList<>();
        TtsListener listener = new TtsListener() {
            @Override
            public void onCompleted(String info) {
                completed.add(info);
            }

            @Override
            public void onError(int errorCode) {
                completed.add("error " + errorCode);
            }
        };
        IFlySpeak.getInstants().speakTts(app, "救援类型为拖车，要发布救援吗", listener);
        // the engine reports it is ready, as the platform would
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle();
        // No second onInit is sent, so this utterance has to complete on the engine already
        // reported ready.
        IFlySpeak.getInstants().speakTts(app, "请说出手机号", listener);
        idle();
        // Each utterance reports its own text on completion, in speaking order, and spoken() must
        // hold the same two texts.
        assertEquals(Arrays.asList("救援类型为拖车，要发布救援吗", "请说出手机号"), completed);
        assertEquals(completed, spoken());
    }
}
