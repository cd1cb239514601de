package com.briteto.jyengine;

import org.webrtc.aa;

public class FrameRenderTask implements Runnable {
    public final ClientListener holder;
    public final aa frame;

    public FrameRenderTask(ClientListener holder, aa frame) {
        this.holder = holder;
        this.frame = frame;
    }

    @Override
    public void run() {
        // The call is skipped when the client has no media sink at run time.
        if (GameClient.getMediaSink(holder.client) != null) {
            GameClient.getMediaSink(holder.client).setLocalDescription(frame);
        }
    }
}
