/*
 * Receives recognition results with a command code, volume levels and error codes.
 */
package com.brivanor.banyarcarmirror.speak;

public interface ResultListener {

    public void onResult(boolean result,int code, String msg);

    public void onVolumeChanged(int volume);

    public void onError(int errorCode);
}
