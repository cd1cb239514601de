/*
 * Holds one input-device slot for DeviceScanner: ids, name, free-text alias and remark, and a
 * claimed flag. Empty slots are marked by -999 ids and empty strings, and the constructor and
 * reset set exactly the same values, so a reset slot and a new one look alike.
 */
package com.briteto.jyengine.input2;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    /**
     * 设备别名
     */
    public String alias;
    /**
     * 设备id
     */
    public int deviceId;
    /**
     * 设备名称
     */
    public String name;
    /**
     * 设备产品id
     */
    public int productId;
    /**
     * 厂商id
     */
    public int vendorId;
    /**
     * 备注
     */
    public String remark;
    public boolean claimed;

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public String getName() {
        return name;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public DeviceInfo() {
        this.alias = "";
        // -999 marks an unused slot; DeviceScanner.logSlots prints it for each empty slot.
        this.deviceId = -999;
        this.name = "";
        this.productId = -999;
        this.vendorId = -999;
        this.remark = "";
        this.claimed = false;
    }

    /**
     * Must stay in step with the constructor so that reset slots read as empty.
     */
    public void reset() {
        this.alias = "";
        this.deviceId = -999;
        this.name = "";
        this.productId = -999;
        this.vendorId = -999;
        this.remark = "";
        this.claimed = false;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getProductId() {
        return productId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
