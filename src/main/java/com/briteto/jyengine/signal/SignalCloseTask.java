package com.briteto.jyengine.signal;

import app.common.util.log.AppLogger;

public class SignalCloseTask implements Runnable {
    public final SignalClient signalClient;

    public SignalCloseTask(SignalClient signalClient) {
        this.signalClient = signalClient;
    }

    @Override
    public void run() {
        // Logs only after runCloseClient returns; an exception there skips the log.
        SignalClient.runCloseClient(signalClient);
        AppLogger.info("SignalClient Closed");
    }
}
