/*
 * Thread that, when started, posts the payload to the URL through HttpClient, passing a
 * ThreadResponseCallback whose handlers do nothing with the response or any error.
 */
package com.tordedex.cloud.platform.network;

import okhttp3.RequestBody;

import com.tordedex.cloud.platform.CloudGame.http.HttpClient;

class SendThread extends Thread {
    final String url;
    final RequestBody payload;
    final ServerApi owner;
    SendThread(ServerApi _owner,String url, RequestBody payload)
    {
        owner = _owner;
        this.url = url;
        this.payload = payload;
    }

    @Override
    public void run() {
        HttpClient.post(url, payload, new ThreadResponseCallback(this));
    }
}
