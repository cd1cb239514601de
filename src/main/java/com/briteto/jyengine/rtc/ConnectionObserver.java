/*
 * Forwards a WebRTC stats report to whichever listener the RtcClient holds when the report
 * arrives; after RtcClient.detach() the report is dropped.
 */
package com.briteto.jyengine.rtc;

import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

public class ConnectionObserver implements RTCStatsCollectorCallback {
    public ConnectionObserver(RtcClient client) {
        this.client = client;
    }

    public final RtcClient client;

    @Override
    public void onStatsDelivered(RTCStatsReport report) {
        RtcListener listener = client.listener;
        if (listener != null) {
            listener.onStats(report);
        }
    }
}
