/*
 * Static bridge into native code: each plain method forwards its arguments straight to a native
 * counterpart, with no checks or conversion. backAction and SendSwitchTheGameRequest push calls
 * into native code, and the get...BackAction methods pull a string back from it. A native library
 * that provides these symbols must be loaded before any call, or the JVM throws
 * UnsatisfiedLinkError.
 */
package com.tordedex.cloud.platform.utils;

public class JavaHelper {

    public static void invokeBackAction(String method, String param){
        backAction(method, param);
    }

    public static native void backAction(String method, String param);

    public static String getPropertiesBackAction2() {
        return getPropertiesBackAction();
    }
    public static native String getPropertiesBackAction();

    public static String getRoomDataBackAction2() {
        return getRoomDataBackAction();
    }
    public static native String getRoomDataBackAction();

    public static String getSwitchStageBackAction2() {
        return getSwitchStageBackAction();
    }
    public static native String getSwitchStageBackAction();

    public static String getUserOnLineBackAction2() {
        return getUserOnLineBackAction();
    }
    public static native String getUserOnLineBackAction();

    public static String getChatListBackAction2() {
        return getChatListBackAction();
    }
    public static native String getChatListBackAction();


    public static void sendSwitchTheGame(String serviceID,
                                         String serviceType,
                                         String roomId,
                                         String defaultProduct) {
        SendSwitchTheGameRequest(serviceID, serviceType, roomId, defaultProduct);
    }

    /**
     * The Java parameter order and types make up the JNI signature, so changing them breaks the
     * link to the native implementation.
     */
    public static native void SendSwitchTheGameRequest(
            String serviceID,
            String serviceType,
            String roomId,
            String defaultProduct);
}
