package com.brivanor.banyarcarmirror.speak;

/**
 * 语音状态回调
 *
 */

public interface TtsListener {

    /**
     * TTS语音合成完成的回调
     * @param info
     */
    public void onCompleted(String info);


    /**
     * TTS语音合成异常的回调
     * @param errorCode
     */
    public void onError(int errorCode);
}
