/*
 * Reacts to Bluetooth ACL connect and disconnect broadcasts. Each broadcast first stores the
 * current input-device count in deviceCount. Either ACL event then starts a BluetoothCheckTask on
 * a new thread, and that task reads the count while it polls the scanner; other actions are only
 * logged.
 */
package com.briteto.common.reciver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.input.InputManager;

import app.common.util.log.AppLogger;

public class BluetoothReciver extends BroadcastReceiver {
    /**
     * Written on each broadcast and read by running BluetoothCheckTask threads; it stays 0 until
     * the first broadcast arrives.
     */
    public int deviceCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        InputManager im = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
        int[] ids = im.getInputDeviceIds();
        // Set before the action is checked, so every broadcast this receiver gets updates the
        // count that the check tasks aim for.
        deviceCount = ids.length;
        String action = intent.getAction();

        AppLogger.debug("bluetoothReciver:" + action + " devicesCount"+deviceCount);

        if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // The address, not getName(): from Android 12 the name needs BLUETOOTH_CONNECT, which the app does not hold.
            AppLogger.debug(device+" ACTION_ACL_CONNECTED");
            scheduleDeviceCheck(context);
        }else if(action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)){
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            AppLogger.debug(device+" ACTION_ACL_DISCONNECTED");
            scheduleDeviceCheck(context);
        }
    }

    private void scheduleDeviceCheck(Context context) {

        // Each event gets its own thread because the task can sleep for about 10 s, which would
        // otherwise block onReceive.
        new Thread(new BluetoothCheckTask(this, context)).start();
    }
}
