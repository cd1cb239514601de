package com.briteto.jyengine.rtc;

import org.webrtc.IceCandidate;
import org.webrtc.RTCStatsReport;
import org.webrtc.SessionDescription;

/**
 * What the RtcClient reports to its session: the local offer and candidates to signal, the input
 * channel opening, the transport failing, and each stats sample.
 */
public interface RtcListener {
    void onLocalDescription(SessionDescription sdp);

    void onIceCandidate(IceCandidate candidate);

    void onConnected();

    void onDisconnected();

    void onStats(RTCStatsReport report);
}
