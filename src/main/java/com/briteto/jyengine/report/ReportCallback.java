package com.briteto.jyengine.report;

/**
 * 上报结果回调。
 */
public interface ReportCallback {
    /**
     * 上报完成回调
     */
    void onResult(String responseText, int httpCode, String message);

    /**
     * 上报异常回调
     */
    void onError(Exception e);
}
