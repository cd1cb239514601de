/*
 * Holds the one excluded signature; isInExcludedList compares only its vendor and product ids.
 */
package com.briteto.jyengine.input2;

import java.util.ArrayList;

public final class ExcludedDeviceList extends ArrayList<DeviceScanner.DeviceSignature> {

    public ExcludedDeviceList() {
        add(new DeviceScanner.DeviceSignature("深圳讯飞互动 深圳讯飞互动出品 仿冒必究", 1046, 1538));
    }
}
