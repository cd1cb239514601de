/*
 * Turns USB attach and detach broadcasts into a delayed input rescan. The action is compared with
 * the two USB action strings, and a match starts UsbAttachTask or UsbDetachTask on its own thread.
 */
package com.briteto.common.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.util.log.AppLogger;

public class UsbDeviceReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.hardware.usb.action.USB_DEVICE_ATTACHED")) {
            AppLogger.debug("USB插入");
            new Thread(new UsbAttachTask(this, context)).start();
        }
        if (action.equals("android.hardware.usb.action.USB_DEVICE_DETACHED")) {
            AppLogger.debug("USB拔出");
            new Thread(new UsbDetachTask(this, context)).start();
        }
    }

}
