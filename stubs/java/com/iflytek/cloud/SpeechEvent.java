// Stand-in for iFlytek's SpeechEvent (com.iflytek.cloud).
package com.iflytek.cloud;

public class SpeechEvent {

    public static final String KEY_EVENT_SESSION_ID = "session_id";
}
