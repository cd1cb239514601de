/*
 * Caches the current connection kind in a shared static that update recomputes from the active
 * network, so readers see the value from the last update call.
 */
package com.tordedex.cloud.platform.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The kind of network the device is on: 0 none, 1 Wi-Fi, 2 mobile (or any other). */
public class DeviceType {
    public static int networkType = 0;

    public static void update(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            networkType = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = 1;
        } else {
            networkType = 2;
        }
    }
}
