/*
 * Applies a WebRTC SessionDescription to the client's media sink as the remote description; when
 * the client has no media sink, the description is dropped.
 */
package com.briteto.jyengine;

import org.webrtc.SessionDescription;

public class FrameRenderTask implements Runnable {
    public final ClientListener holder;
    public final SessionDescription frame;

    public FrameRenderTask(ClientListener holder, SessionDescription frame) {
        this.holder = holder;
        this.frame = frame;
    }

    @Override
    public void run() {
        if (GameClient.getMediaSink(holder.client) != null) {
            GameClient.getMediaSink(holder.client).setRemoteDescription(frame);
        }
    }
}
