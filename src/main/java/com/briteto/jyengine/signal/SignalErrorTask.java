package com.briteto.jyengine.signal;

public class SignalErrorTask implements Runnable {
    public final SignalClient signalClient;
    public final String str;


    public SignalErrorTask(SignalClient signalClient,String str) {
        this.signalClient = signalClient;
        this.str = str;
    }

    /**
     * Same guard as ErrorNotifyTask but for SignalClient: one onSignalError per entry into ERROR, and
     * state still becomes ERROR when no callback is set.
     */
    public void run() {
        if (SignalClient.getState(this.signalClient) != SignalClient.SignalState.ERROR) {
            SignalClient.setState(this.signalClient,SignalClient.SignalState.ERROR);
            if (SignalClient.getCallback(this.signalClient) != null) {
                SignalClient.getCallback(this.signalClient).onSignalError(this.str);
            }
        }
    }
}
