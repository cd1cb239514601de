/*
 * Connects WebRTC events to the session. Local SDP and ICE candidates go out through the client's
 * SignalClient, and the transport coming up moves the session from START to CONNECTED. Stats
 * samples act as a stall watchdog: the inbound video bytesReceived is compared with the last value
 * seen, and no growth for more than timeoutMs while CONNECTED raises error 43000.
 */
package com.briteto.jyengine;

import com.briteto.jyengine.rtc.RtcListener;
import com.briteto.jyengine.signal.SignalClient;

import org.webrtc.IceCandidate;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;
import org.webrtc.SessionDescription;

import app.common.util.log.AppLogger;

public class StatsListener implements RtcListener {
    public final GameClient client;
    public long lastReceived = 0;
    /**
     * Milliseconds without growth in received video bytes before the stream counts as stalled.
     */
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

    @Override
    public void onLocalDescription(SessionDescription sdp) {
        SignalClient signalClient = GameClient.getSignalClient(client);
        // Dropped when no signal client exists yet.
        if (signalClient != null) {
            signalClient.sendSdp(sdp);
        }
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        SignalClient signalClient = GameClient.getSignalClient(client);
        if (signalClient != null) {
            signalClient.sendCandidate(candidate);
        }
    }

    /** The stream is up: the session becomes CONNECTED and input may flow. */
    @Override
    public void onConnected() {
        if (client.state != GameClient.GameState.STAT_GAME_START) {
            return;
        }
        connected = true;
        // Starts the stall clock at connect time, so a stream that never delivers bytes times out
        // after timeoutMs.
        lastReceived = System.currentTimeMillis();
        client.state = GameClient.GameState.STAT_GAME_CONNECTED;
        client.notifyEvent(53000, "视频流已连接");
    }

    @Override
    public void onDisconnected() {
        AppLogger.warn("rtc transport lost: " + client.state);
        // Only the flag changes; the state is left as it is, and the stall check in onStats ends
        // the session if no data arrives.
        connected = false;
    }

    /** One sample a tick while CONNECTED; nothing received for timeoutMs ends the session. */
    @Override
    public void onStats(RTCStatsReport report) {
        long received = bytesReceived;
        for (RTCStats stats : report.getStatsMap().values()) {
            // Only inbound video RTP counts as progress; audio and other streams are ignored.
            if ("inbound-rtp".equals(stats.getType()) && "video".equals(stats.getMembers().get("kind"))) {
                received = toLong(stats.getMembers().get("bytesReceived"), received);
                framesReceived = toLong(stats.getMembers().get("framesReceived"), framesReceived);
            } else if ("data-channel".equals(stats.getType())) {
                bytesSent = toLong(stats.getMembers().get("bytesSent"), bytesSent);
            }
        }
        long now = System.currentTimeMillis();
        // Example: with lastReceived at 1000 ms and no byte growth until 31001 ms, 30001 > 30000,
        // so the error fires. handleError then sets FAIL, so later samples no longer match
        // CONNECTED.
        if (received > bytesReceived) {
            bytesReceived = received;
            lastReceived = now;
        } else if (client.state == GameClient.GameState.STAT_GAME_CONNECTED && now - lastReceived > timeoutMs) {
            client.handleErrorWithDelay(43000, "视频流超时", 0);
        }
    }

    /**
     * Missing or non-numeric stat members keep the previous value.
     */
    private static long toLong(Object value, long fallback) {
        return value instanceof Number ? ((Number) value).longValue() : fallback;
    }
}
