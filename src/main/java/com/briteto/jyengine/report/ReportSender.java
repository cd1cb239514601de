/*
 * Builds report forms and posts them over one of two protocols, chosen by
 * EngineState.protocolVersion. For "V1", an unsigned form with device and session fields plus
 * sc_id, code and an optional body goes to api/handle/report. Otherwise, similar fields plus a
 * signature go to api/report. Both helpers write their common fields into the caller's map before
 * building the form, so that map ends up holding what is sent. Results reach the caller's callback
 * through ReportLoggingCallback or ForwardingCallback.
 */
package com.briteto.jyengine.report;

import com.briteto.jyengine.EngineState;
import com.briteto.jyengine.util.HttpClient;
import com.briteto.jyengine.util.SignUtils;

import app.common.util.log.AppLogger;

import okhttp3.FormBody;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报发送器
 * <p>
 * 负责：
 * 1) 读取 EngineState；
 * 2) 组装业务参数 + 统一公共参数；
 * 3) 签名；
 * 4) 通过 HttpClient 发送，并回调结果。
 */
public class ReportSender {

    /**
     * Mutates params, and the common values overwrite any same-named keys the caller set. The form
     * lists thirteen fields in a fixed order, and the caller appends its own business fields after
     * them.
     */
    public static FormBody.Builder buildHandleParams(Map<String, String> params) {
        EngineState engineState = EngineState.getInstance();
        params.put("channel_id", engineState.userId);
        params.put("version_code", engineState.sdkVersionCode);
        params.put("version_name", engineState.sdkVersion);
        params.put("sn", engineState.extraInfo);
        params.put("model", engineState.deviceModel);
        params.put("manufacturer", engineState.deviceManufacturer);
        params.put("device_id", engineState.deviceId);
        params.put("os", engineState.platformName);
        params.put("pixel", engineState.screenResolution);
        // The timestamp here is in seconds, whereas buildSignedParams sends milliseconds.
        long timestamp = System.currentTimeMillis() / 1000L;
        params.put("t", "" + timestamp);
        params.put("decoder", "[]");
        params.put("cpu", engineState.getCpuName());
        params.put("token", engineState.sessionToken);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("channel_id", params.get("channel_id"));
        builder.add("version_code", params.get("version_code"));
        builder.add("version_name", params.get("version_name"));
        builder.add("sn", params.get("sn"));
        builder.add("model", params.get("model"));
        builder.add("manufacturer", params.get("manufacturer"));
        builder.add("device_id", params.get("device_id"));
        builder.add("os", params.get("os"));
        builder.add("pixel", params.get("pixel"));
        builder.add("t", params.get("t"));
        builder.add("cpu", params.get("cpu"));
        builder.add("token", params.get("token"));
        builder.add("decoder",params.get("decoder"));
        return builder;
    }
    public static FormBody.Builder buildSignedParams(Map<String, String> params) {
        // Unlike buildHandleParams, this sends channel_token instead of channel_id, a fixed os of
        // "box" and client_sid taken from bitrateText, and it has no token or decoder field.
        params.put("channel_token", EngineState.getInstance().authToken);
        params.put("version_code", EngineState.getInstance().sdkVersionCode);
        params.put("version_name", EngineState.getInstance().sdkVersion);
        params.put("os", "box");
        params.put("sn", EngineState.getInstance().extraInfo);
        params.put("client_sid", EngineState.getInstance().bitrateText);
        params.put("device_id", EngineState.getInstance().deviceId);
        params.put("model", EngineState.getInstance().deviceModel);
        params.put("manufacturer", EngineState.getInstance().deviceManufacturer);
        params.put("pixel", EngineState.getInstance().screenResolution);
        long timestamp = System.currentTimeMillis();
        params.put("t", "" + timestamp);
        params.put("cpu", EngineState.getInstance().getCpuName());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        AppLogger.log("SIGN_KEY=***");
        // The signature is computed over the whole map, including the caller's sc_id, code and
        // body, with playUrl as the second argument. The caller must therefore put its business
        // fields into params before this call, and add the same values to the form afterwards.
        String sign = SignUtils.sign(params, EngineState.getInstance().playUrl);
        params.put("sign", sign);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("channel_token", params.get("channel_token"));
        builder.add("version_code", params.get("version_code"));
        builder.add("version_name", params.get("version_name"));
        builder.add("os", params.get("os"));
        builder.add("sn", params.get("sn"));
        builder.add("client_sid", params.get("client_sid"));
        builder.add("device_id", params.get("device_id"));
        builder.add("model", params.get("model"));
        builder.add("manufacturer", params.get("manufacturer"));
        builder.add("pixel", params.get("pixel"));
        builder.add("t", params.get("t"));
        builder.add("cpu", params.get("cpu"));
        builder.add("sign", params.get("sign"));
        return builder;
    }

     /**
      * Posts an unsigned form. The caller's callback is wrapped in a ReportLoggingCallback tagged
      * with code, so the response is logged before it is forwarded.
      */
     public static void sendReportV1(final String code, final String body, final ReportCallback callback) {
        AppLogger.log("report_V1 :");
         // The gameId base is joined to the path with no separator added, so it must already end
         // with one.
         String url = EngineState.getInstance().gameId + "api/handle/report";

         Map<String, String> params = new HashMap<>();
         // String concatenation turns whatever gameSessionId holds into text.
         params.put("sc_id", "" + EngineState.getInstance().gameSessionId);
         params.put("code", code);
         // body 为可空字段：仅当非空非空串时才加入请求；为空时不写入 body 参数。
         FormBody request;
         if (body == null || body.isEmpty()) {
             FormBody.Builder builder = buildHandleParams(params);
             builder.add("sc_id", params.get("sc_id"));
             builder.add("code", params.get("code"));
             request = builder.build();
         }else {
             params.put("body", body);
             FormBody.Builder builder = buildHandleParams(params);
             builder.add("sc_id", params.get("sc_id"));
             builder.add("code", params.get("code"));
             builder.add("body", params.get("body"));
             request = builder.build();
         }
         // 交给 HttpClient 发送；结果在回调中消费
         HttpClient.getInstance().post(
                 url,
                 request,
                 new ReportLoggingCallback(code, callback)
         );
    }


    /**
     * 对外入口：发送上报。
     * <p>
     * 参数约定：
     * - code：上报类型；
     * - body：附加数据；
     * - extra：当前不使用；
     * - callback：结果回调（可为 null 表示不关心结果）。
     *
     * @param code     上报类别
     * @param body     附加内容
     * @param extra    预留备用字段（可空）
     * @param callback 发送结果回调（可空）
     */
    public static void sendReport(String code, String body, String extra, ReportCallback callback) {
        // protocolVersion must be non-null, or equals throws NullPointerException; neither path
        // reads extra.
        if(EngineState.getInstance().protocolVersion.equals("V1")){
            sendReportV1(code,body,callback);
        }else{
            // 1) 目标 URL：gameId + "api/report"
            String url = EngineState.getInstance().gameId + "api/report";

            // 2) 业务参数（公共参数在 buildSignedParams() 内补齐）
            Map<String, String> params = new HashMap<>();
            params.put("sc_id", EngineState.getInstance().gameSessionId);
            params.put("code", code);
            // body goes into the map even when it is null, so the map passed to the signer always
            // has a body key.
            params.put("body", body);

            // 3) 注入公共参数 + 生成签名
            FormBody.Builder builder = buildSignedParams(params);
            builder.add("sc_id", params.get("sc_id"));
            builder.add("code", params.get("code"));
            // Only a null body is left off the form; an empty string is still sent, unlike the V1
            // path, which skips it.
            if (body != null) {
                builder.add("body", params.get("body"));
            }

            // The signed form is posted, and the result is forwarded through ForwardingCallback,
            // which tolerates a null callback.
            FormBody request = builder.build();

            // 4) 交给 HttpClient 发送；结果在回调中消费
            HttpClient.getInstance().post(
                    url,
                    request,
                    new ForwardingCallback(callback)
            );
        }
    }
}
