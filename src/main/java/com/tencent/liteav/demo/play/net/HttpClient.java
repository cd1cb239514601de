/*
 * Downloads a URL's body as UTF-8 text on one shared background thread and hands it to a listener
 * on that same thread. get() queues a task that calls fetch(); any exception from fetch, including
 * the one it throws for a non-2xx status, becomes onFailure(). Requests run one at a time, in the
 * order they were queued.
 */
package com.tencent.liteav.demo.play.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches a URL off the UI thread and hands the body text to a RequestListener, on the worker
 * thread. A connection failure or a status other than 2xx is reported as onFailure().
 */
public class HttpClient {

    public interface RequestListener {
        void onResponse(String response);

        void onFailure();
    }

    /**
     * Connect and read timeouts are separate limits, so one request can take longer than ten
     * seconds in all.
     */
    private static final int TIMEOUT_MS = 10000;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void get(final String url, final RequestListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = fetch(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure();
                    return;
                }
                // Called outside the try, so an exception thrown by onResponse is never also
                // reported as onFailure.
                listener.onResponse(body);
            }
        });
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            // A 404 or 304, for example, throws here.
            if (code < 200 || code >= 300) {
                throw new java.io.IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            // Runs after the stream is closed, and also when the status check throws.
            connection.disconnect();
        }
    }
}
