// Stand-in for the maker's library: the answer of an HTTP request.
package com.brivanor.banya.okhttp.utils;

public interface HttpCallBack {

    void onSuccess(String response, int code);

    void onError(Exception e, int code);
}
