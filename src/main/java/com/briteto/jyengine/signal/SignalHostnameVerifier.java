/*
 * Accepts a host name exactly when the platform's default HTTPS hostname verifier does;
 * WebSocketClient installs it on its OkHttp builder.
 */
package com.briteto.jyengine.signal;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SignalHostnameVerifier implements HostnameVerifier {
    public SignalHostnameVerifier(WebSocketClient client) {}

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
