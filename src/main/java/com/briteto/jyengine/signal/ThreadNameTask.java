/*
 * Renames whichever thread runs it to SignalingClient, so that name appears in thread dumps.
 */
package com.briteto.jyengine.signal;

public class ThreadNameTask implements Runnable {

    public ThreadNameTask(SignalClient client) {
    }

    public void run() {
        Thread.currentThread().setName("SignalingClient");
    }
}
