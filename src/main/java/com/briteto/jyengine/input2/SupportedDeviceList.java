/*
 * Holds the one supported signature; a device must match its name and both ids.
 */
package com.briteto.jyengine.input2;

import java.util.ArrayList;

public final class SupportedDeviceList extends ArrayList<DeviceScanner.DeviceSignature> {

    public SupportedDeviceList() {
        add(new DeviceScanner.DeviceSignature("BM763RF24G", 6473, 1026));
    }
}
