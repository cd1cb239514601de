package com.briteto.jyengine.rtc;

import org.webrtc.V;

public class ConnectionObserver implements V {
    public ConnectionObserver(RtcClient client) {
        this.client = client;
    }

    public final RtcClient client;

}
