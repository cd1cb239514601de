/*
 * Waits for a Bluetooth connection change to reach the engine's device scanner. run polls
 * scanDevicesUpTo with the receiver's deviceCount every 500 ms, at most 20 times (about 10 s). It
 * stops at the first true result and otherwise ends with a plain scanDevices.
 */
package com.briteto.common.reciver;

import android.content.Context;

import com.briteto.jyengine.EngineState;

public class BluetoothCheckTask implements Runnable {
    public final BluetoothReciver reciver;
    public final Context context;

    public BluetoothCheckTask(BluetoothReciver reciver, Context context) {
        this.reciver = reciver;
        this.context = context;
    }

    @Override
    public void run() {
        boolean succ = false;
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // deviceCount is read again on each pass, so a later broadcast can change the target
            // during the loop.
            succ = EngineState.getInstance().deviceScanner.scanDevicesUpTo(context, reciver.deviceCount);
            if (succ) {
                break;
            }
        }
        if (!succ) {
            EngineState.getInstance().deviceScanner.scanDevices(context);
        }
    }
}
