/*
 * Each post adds a Request to the pending list, sends the JSON on a new daemon thread, and posts
 * the outcome back to the main looper. There the request is taken off the list; if cancel already
 * took it, the answer is dropped. Otherwise its dialog closes, and the callback set at that moment
 * gets onSuccess with the body or onError with the exception. Either call carries the caller's
 * code.
 */
package com.brivanor.banyarcarmirror.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brivanor.banya.okhttp.utils.HttpCallBack;
import com.brivanor.banya.view.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts JSON to the backend off the main thread and answers on the main thread, to the callback
 * set when the answer arrives, with the request code the caller gave.
 */
public class HttpClient {

    private Context context;
    private HttpCallBack httpCallBack;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by its own lock, because cancel and the main-thread handler both change it. A
     * Request stays here from post until it is answered or cancelled.
     */
    private final List<Request> pending = new ArrayList<>();

    public HttpClient(Context context) {
        this.context = context;
    }

    public void setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
    }

    /**
     * Shows a loading dialog until the answer arrives.
     */
    public void postStringParams(int code, String url, String json) {
        // The dialog is built and shown on the calling thread, so this is called from the main
        // thread.
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        post(code, url, json, dialog);
    }

    public void postStringParamsNoDialog(int code, String url, String json) {
        post(code, url, json, null);
    }

    /**
     * Drops the requests pending for url: their answers are not handed on.
     */
    public void cancel(String url) {
        synchronized (pending) {
            // Walking from the end means remove(i) shifts only entries already checked. Every
            // pending request whose URL string is equal goes; a URL with none pending changes
            // nothing.
            for (int i = pending.size() - 1; i >= 0; i--) {
                Request request = pending.get(i);
                if (request.url.equals(url)) {
                    pending.remove(i);
                    // The dialog closes now; the thread keeps running, but its answer finds the
                    // request gone.
                    request.finish();
                }
            }
        }
    }

    private void post(final int code, final String url, final String json, LoadingDialog dialog) {
        final Request request = new Request(url, dialog);
        synchronized (pending) {
            pending.add(request);
        }
        // One new thread per request, with no pool or limit.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                Exception error = null;
                try {
                    body = send(url, json);
                } catch (Exception e) {
                    error = e;
                }
                final String response = body;
                final Exception exception = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (pending) {
                            // remove returns false when cancel took this request first, and that
                            // is how a cancelled answer is dropped. Request does not override
                            // equals, so the match is by identity.
                            if (!pending.remove(request)) {
                                return;
                            }
                        }
                        request.finish();
                        // The callback is read only when the answer arrives, so one set after
                        // posting still gets it; with none set, the answer is dropped after the
                        // dialog closes.
                        if (httpCallBack == null) {
                            return;
                        }
                        if (exception == null) {
                            httpCallBack.onSuccess(response, code);
                        } else {
                            httpCallBack.onError(exception, code);
                        }
                    }
                });
            }
        });
        // A daemon thread does not keep the JVM running on its own.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Any status but 200 becomes an IOException, including other 2xx codes. The 15 s limits apply
     * to connecting and to each read.
     */
    private String send(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            // The body is encoded as UTF-8 to match the charset named in the header.
            out.write(json.getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            in.close();
            // The bytes are collected whole before decoding, so a multi-byte character split
            // across two reads is not broken.
            return bytes.toString("UTF-8");
        } finally {
            // Runs after success and after any thrown exception alike.
            connection.disconnect();
        }
    }

    private static class Request {
        final String url;
        final LoadingDialog dialog;

        Request(String url, LoadingDialog dialog) {
            this.url = url;
            this.dialog = dialog;
        }

        /**
         * postStringParamsNoDialog passes a null dialog, and a dialog already dismissed is left
         * alone.
         */
        void finish() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
