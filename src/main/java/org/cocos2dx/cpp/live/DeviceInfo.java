/*
 * Exposes the device model from android.os.Build; RoomListFragment only logs it.
 */
package org.cocos2dx.cpp.live;

import android.os.Build;

/**
 * 获取手机的基本信息
 */

public class DeviceInfo {
    /**
     * 获取手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }
}
