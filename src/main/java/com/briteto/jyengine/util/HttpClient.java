/*
 * Posts request bodies asynchronously through OkHttp and reports the outcome through HttpCallback.
 * One static builder, set up once with timeouts and the two cookie interceptors, is shared by
 * every instance getInstance returns.
 */
package com.briteto.jyengine.util;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.briteto.jyengine.interceptor.CookieInjector;
import com.briteto.jyengine.interceptor.CookieSaver;
import com.briteto.jyengine.report.ReportCallback;

import java.util.concurrent.TimeUnit;

public class HttpClient {

    public static HttpClient getInstance() {
        // Double-checked on the volatile flag: the first callers configure the builder under the
        // class lock, and later calls skip the lock; each call still returns a new HttpClient.
        if(!configured){
            synchronized(HttpClient.class){
                if(null==clientBuilder){
                    clientBuilder=new OkHttpClient.Builder();
                    configureClient();
                }
                configured=true;
            }
        }
        return new HttpClient();
    }
    public void post(String url,RequestBody body, ReportCallback callback) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(body);
        Request request = requestBuilder.build();
        // A client is built from the shared builder for each request, so every request gets the
        // configured timeouts and interceptors.
        Call call = clientBuilder.build().newCall(request);
        call.enqueue(new HttpCallback(this,callback));
    }

    public static OkHttpClient.Builder clientBuilder;

    private static volatile boolean configured;

    /**
     * configuration http client param.
     */
    public static void configureClient() {
        clientBuilder.readTimeout(20, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60, TimeUnit.SECONDS);
        final Interceptor requestCookieInterceptor = new CookieInjector();
        final Interceptor responseCookieInterceptor = new CookieSaver();
        // Interceptors run in the order they are added: CookieInjector adds the cookies first,
        // then CookieSaver sends the request and stores the response cookies.
        clientBuilder.addInterceptor(requestCookieInterceptor);
        clientBuilder.addInterceptor(responseCookieInterceptor);
    }
}
