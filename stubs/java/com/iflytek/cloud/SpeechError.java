// Stand-in for iFlytek's SpeechError (com.iflytek.cloud): an error code.
package com.iflytek.cloud;

public class SpeechError {

    private final int errorCode;

    public SpeechError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
