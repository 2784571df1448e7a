// Stand-in for iFlytek's SpeechConstant (com.iflytek.cloud): the parameter names the app sets.
package com.iflytek.cloud;

public class SpeechConstant {

    public static final String DOMAIN = "domain";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
}
