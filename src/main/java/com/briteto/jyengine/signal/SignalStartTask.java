package com.briteto.jyengine.signal;

public class SignalStartTask implements Runnable {
    public final SignalClient signalClient;

    public SignalStartTask(SignalClient signalClient) {
        this.signalClient = signalClient;
    }

    /**
     * Runs runConnectServer on whatever thread executes this task.
     */
    @Override
    public void run() {
        SignalClient.runConnectServer(this.signalClient);
    }
}
