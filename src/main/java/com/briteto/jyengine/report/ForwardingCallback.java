/*
 * Passes each result or error on unchanged to the wrapped callback. A null next turns both calls
 * into no-ops, which lets sendReport accept a null callback.
 */
package com.briteto.jyengine.report;

/**
 * “透传”包装，直接把 HttpClient 的回调原样转发给下游。
 */
public final class ForwardingCallback implements ReportCallback {
    public final ReportCallback next;

    public ForwardingCallback(ReportCallback next) {
        this.next = next;
    }

    @Override
    public void onResult(String responseText, int http, String msg) {
        if (next != null) next.onResult(responseText, http, msg);
    }

    @Override
    public void onError(Exception e) {
        if (next != null) next.onError(e);
    }
}
