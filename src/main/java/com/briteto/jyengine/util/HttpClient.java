package com.briteto.jyengine.util;

import e.E;
import e.H;
import e.L;
import e.N;
import e.i;

import com.briteto.jyengine.interceptor.CookieInjector;
import com.briteto.jyengine.interceptor.CookieSaver;
import com.briteto.jyengine.report.ReportCallback;

import java.util.concurrent.TimeUnit;

public class HttpClient {

    public static HttpClient getInstance() {
        if(null==clientBuilder){
            synchronized(HttpClient.class){
                if(null==clientBuilder){
                    clientBuilder=new H.a_2();
                    configureClient();
                }
            }
        }
        return new HttpClient();
    }
    public void post(String url,N body, ReportCallback callback) {
        L.a_2 requestBuilder = new L.a_2();
        requestBuilder.b(url);
        requestBuilder.a(body);
        L request = requestBuilder.a();
        i call = clientBuilder.a().a(request);
        call.a(new HttpCallback(this,callback));
    }

    public static H.a_2 clientBuilder;

    /**
     * configuration http client param.
     */
    public static void configureClient() {
        clientBuilder.b(20, TimeUnit.SECONDS);
        clientBuilder.a(10, TimeUnit.SECONDS);
        clientBuilder.c(60, TimeUnit.SECONDS);
        final E requestCookieInterceptor = new CookieInjector();
        final E responseCookieInterceptor = new CookieSaver();
        clientBuilder.a(requestCookieInterceptor);
        clientBuilder.a(responseCookieInterceptor);
    }
}
