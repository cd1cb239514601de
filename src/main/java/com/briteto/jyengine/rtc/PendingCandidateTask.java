package com.briteto.jyengine.rtc;

import org.webrtc.E;

public class PendingCandidateTask implements Runnable {
    public final E candidate;
    public final RtcClient client;

    public PendingCandidateTask(RtcClient client,E candidate) {
        this.client = client;
        this.candidate = candidate;
    }
    @Override
    public void run() {
        if (client.peerConnection != null) {
            if (client.pendingCandidates == null) {
                client.peerConnection.a(candidate);
                throw null;
            } else {
                client.pendingCandidates.add(candidate);
            }
        }
    }
}
