/*
 * Rescans input devices after a USB device is attached: run sleeps 500 ms, printing the trace and
 * carrying on if interrupted, then calls scanDevices on the engine's device scanner.
 */
package com.briteto.common.reciver;

import android.content.Context;

import com.briteto.jyengine.EngineState;

public class UsbAttachTask implements Runnable {
    public final Context context;

    public UsbAttachTask(UsbDeviceReciver usbDeviceReciver, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        EngineState.getInstance().deviceScanner.scanDevices(context);
    }
}
