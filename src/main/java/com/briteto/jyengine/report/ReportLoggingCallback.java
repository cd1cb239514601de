/*
 * Logs the response text, the HTTP code and the message as three lines tagged with the report
 * code, then forwards all three to the wrapped callback; next may be null.
 */
package com.briteto.jyengine.report;

import app.common.util.log.AppLogger;

/**
 * 对 ReportCallback 的轻量日志包装：把状态打印出来后继续转发。
 * 日志包含“code”标识，便于定位。
 */
public final class ReportLoggingCallback implements ReportCallback {
    public final String tag;
    public final ReportCallback next;

    public ReportLoggingCallback(String code, ReportCallback next) {
        this.tag = code;
        this.next = next;
    }

    @Override
    public void onResult(String responseText, int http, String msg) {
        AppLogger.log("report_V1 |" + tag + "|" + responseText);
        AppLogger.log("report_V1 |" + tag + "|" + http);
        AppLogger.log("report_V1 |" + tag + "|" + msg);
        if (next != null) next.onResult(responseText, http, msg);
    }

    @Override
    public void onError(Exception e) {
        // Errors are forwarded without being logged.
        if (next != null) next.onError(e);
    }
}
