/*
 * Hands one remote ICE candidate to an RtcClient on that client's executor. It goes straight to
 * the peer connection once the queue has been drained and set to null, and otherwise into the
 * queue; it is dropped if the connection is gone.
 */
package com.briteto.jyengine.rtc;

import org.webrtc.IceCandidate;

public class PendingCandidateTask implements Runnable {
    public final IceCandidate candidate;
    public final RtcClient client;

    public PendingCandidateTask(RtcClient client,IceCandidate candidate) {
        this.client = client;
        this.candidate = candidate;
    }
    @Override
    public void run() {
        if (client.peerConnection != null) {
            if (client.pendingCandidates == null) {
                client.peerConnection.addIceCandidate(candidate);
            } else {
                client.pendingCandidates.add(candidate);
            }
        }
    }
}
