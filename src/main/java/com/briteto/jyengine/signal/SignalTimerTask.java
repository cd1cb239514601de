package com.briteto.jyengine.signal;

import java.util.TimerTask;

import com.briteto.jyengine.EngineState;

public class SignalTimerTask extends TimerTask {
    public final SignalClient signalClient;

    public SignalTimerTask(SignalClient signalClient) {
        this.signalClient = signalClient;
    }

    /**
     * Chooses the ping form by protocolVersion on each run; any value other than "V1" uses
     * runSendPing.
     */
    public void run() {
        if (EngineState.getInstance().protocolVersion.equals("V1")) {
            SignalClient.runSendPingV1(this.signalClient);
        } else {
            SignalClient.runSendPing(this.signalClient);
        }
    }
}
