package com.briteto.jyengine;

import com.briteto.jyengine.rtc.RtcListener;

/**
 * Holds stream counters for one GameClient. All counters start at zero, connected starts false and
 * timeoutMs defaults to 30000.
 */
public class StatsListener implements RtcListener {
    public final GameClient client;
    public long lastReceived = 0;
    public long timeoutMs = 30000;
    public boolean connected = false;
    public long bytesSent = 0;
    public long bytesReceived = 0;
    public long framesReceived = 0;
    public float ratio = 0.0F;

    public StatsListener(GameClient client) {
        this.client = client;
        new GameClient.NullSink();
    }
}
