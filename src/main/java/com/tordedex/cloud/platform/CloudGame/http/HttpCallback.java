/*
 * Receives the outcome of HttpClient.post: a response body with its HTTP code and message, or an
 * exception.
 */
package com.tordedex.cloud.platform.CloudGame.http;

public interface HttpCallback {
    void onSuccess(String data, int httpCode, String message);
    void onError(Exception e);
}
