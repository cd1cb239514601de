/*
 * Finds up to four game-controller input devices and records them in the four DeviceInfo slots of
 * the scanner held by EngineState. scanDevicesUpTo resets those slots and walks the ids from
 * InputManager. It drops devices by fixed name checks, the shared keyword blacklist and the
 * excluded signatures. It then keeps a device whose sources mark it as a joystick with X and Y
 * axes or as a gamepad, or one that matches a supported signature.
 */
package com.briteto.jyengine.input2;

import android.content.Context;
import android.hardware.input.InputManager;
import android.view.InputDevice;

import com.briteto.jyengine.EngineState;

import app.common.util.log.AppLogger;

import java.util.ArrayList;

public class DeviceScanner {

    /**
     * Keywords are matched as substrings of device names; isInKeywordBlacklist reads the list
     * while holding blacklistLock, so code that changes the list needs that lock too.
     */
    public static ArrayList<KeywordRule> keywordBlacklist = new ArrayList<>();
    public static Object blacklistLock = new Object();

    public static ArrayList<DeviceSignature> supportedDevices = new SupportedDeviceList();
    public static ArrayList<DeviceSignature> excludedDevices = new ExcludedDeviceList();
    /**
     * One slot per accepted device in scan order; slots past the last accepted device hold reset
     * values with id -999.
     */
    public DeviceInfo[] deviceSlots = new DeviceInfo[4];

    public DeviceScanner() {
        for (int i = 0; i < deviceSlots.length; i++) {
            deviceSlots[i] = new DeviceInfo();
        }
    }

    /**
     * Axes 0 and 1 are X and Y; both need a motion range, found by getAxisRange under the joystick
     * source or else the gamepad source.
     */
    public static boolean hasJoystickAxes(InputDevice dev) {
        boolean isSourceJoyStick = (dev.getSources() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
        AppLogger.info("hasJoystickAxes_SOURCE_JOYSTICK:" + dev.getName() + "=" + isSourceJoyStick);
        boolean isHasAxis = ((dev.getSources() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK)
                && getAxisRange(dev, 0) != null && getAxisRange(dev, 1) != null;
        AppLogger.info("hasJoystickAxes:" + dev.getName() + "=" + isHasAxis);
        return isHasAxis;
    }

    public static boolean isGameController(InputDevice dev) {
        if (dev == null) {
            return true;
        }
        AppLogger.info("isDevice:id=" + dev.getId()+",name="+dev.getName()+",VendorId="+dev.getVendorId()+",ProductId="+dev.getProductId());
        return hasJoystickAxes(dev) || hasGamepadButtons(dev);
    }

    /**
     * The first keyword found anywhere in the name blocks the device, so keyword "Pad" would block
     * "GamePad X"; null entries and null keywords are skipped.
     */
    public static boolean isInKeywordBlacklist(InputDevice dev) {
        AppLogger.info("isInBlackList ");
        if (dev == null || dev.getName() == null) {
            return false;
        }
        if (keywordBlacklist == null) {
            return false;
        }
        AppLogger.info("isInBlackList dev.getName():" + dev.getName());
        synchronized (blacklistLock) {
            for (KeywordRule black : keywordBlacklist) {
                if (black == null || black.getKeyword() == null) {
                    continue;
                }
                AppLogger.info("isInBlackList black.getKey_word() " + black.getKeyword());
                if (dev.getName().contains(black.getKeyword())) {
                    AppLogger.info("isInBlackList:key=" + black.getKeyword());
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isInExcludedList(InputDevice dev) {
        if (dev == null || dev.getName() == null || excludedDevices == null) {
            return false;
        }
        // Matches on vendor and product id only; the signature's name is not compared, so any
        // device with ids 1046 and 1538 is excluded whatever its name.
        for (DeviceSignature device : excludedDevices) {
            if (dev.getVendorId() == device.vendorId && dev.getProductId() == device.productId) {
                return true;
            }
        }

        return false;
    }

    public static boolean isInSupportedList(InputDevice dev) {
        if (dev == null || dev.getName() == null || supportedDevices == null) {
            return false;
        }
        for (DeviceSignature device : supportedDevices) {
            // All three must hold: a device with the listed ids whose name lacks the signature's
            // name is not supported.
            if (dev.getName().contains(device.name) && dev.getVendorId() == device.vendorId && dev.getProductId() == device.productId) {
                return true;
            }
        }
        return false;
    }

    public void logSlots() {
        AppLogger.info("handle [" +
                this.deviceSlots[0].getDeviceId() + "," +
                this.deviceSlots[1].getDeviceId() + "," +
                this.deviceSlots[2].getDeviceId() + "," +
                this.deviceSlots[3].getDeviceId()
                + "]");
    }


    /**
     * -1 turns off the unchanged-count check, so the slots are rescanned on every call with a
     * context.
     */
    public static boolean scanDevices(Context context) {
        return scanDevicesUpTo(context, -1);
    }

    /**
     * Returns true when the scan ends with fewer than four devices kept, and false for a null
     * context, an unchanged count (upTo equal to the number of ids) or a fourth kept device.
     */
    public static boolean scanDevicesUpTo(Context context, int upTo) {
        if (context == null) {
            return false;
        }
        AppLogger.info("before scanHandles ");
        EngineState.getInstance().deviceScanner.logSlots();
        InputManager inputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
        int[] devIds = inputManager.getInputDeviceIds();
        ArrayList<InputDevice> devs = new ArrayList<>();
        // An unchanged count returns before the slots are reset, so they keep their devices.
        if (upTo != -1 && upTo == devIds.length) {
            AppLogger.info("devIds:" + devIds.length);
            return false;
        }
        // Resets the existing slot objects so slots not refilled below read as empty.
        for (int x = 0; x < 4; x++) {
            EngineState.getInstance().deviceScanner.deviceSlots[x].reset();
        }
        int index = 0;
        for (int devId : devIds) {
            InputDevice dev = inputManager.getInputDevice(devId);
            // skip missing devices, known non-controller inputs and listed devices
            if (dev == null) {
                continue;
            }
            if (dev.getName() != null && dev.getName().contains("SKYWORTH_0120")) {
                continue;
            }
            if (dev.getName() != null && dev.getName().equals("uinput-fpc")) {
                continue;
            }
            if (dev.getName() != null && dev.getName().equals("cec_input")) {
                continue;
            }
            if (dev.getName() != null && dev.getName().startsWith("eventserver")) {
                continue;
            }
            if (dev.getName() != null && dev.getName().contains("Hi keyboard")) {
                continue;
            }
            if (dev.getName() != null && dev.getName().contains("MCE IR")) {
                continue;
            }
            if (isInKeywordBlacklist(dev)) {
                continue;
            }
            if (isInExcludedList(dev)) {
                continue;
            }
            // The supported list admits devices whose sources do not mark them as controllers.
            if (!isGameController(dev)) {
                if (!isInSupportedList(dev)) {
                    continue;
                }
            }
            // A fresh object replaces the reset slot; alias and remark stay empty and claimed
            // false.
            DeviceInfo slot = new DeviceInfo();
            slot.setDeviceId(devId);
            slot.setName(dev.getName());
            slot.setProductId(dev.getProductId());
            slot.setVendorId(dev.getVendorId());
            slot.setClaimed(false);
            EngineState.getInstance().deviceScanner.deviceSlots[index] = slot;
            index++;
            // With four slots full the scan stops: later ids are not examined and false is
            // returned, so six qualifying devices leave the first four stored.
            if (index >= 4) {
                AppLogger.info("rescan " + EngineState.getInstance().deviceScanner.deviceSlots.toString());
                return false;
            }
        }
        AppLogger.info("after scanHandles ");
        EngineState.getInstance().deviceScanner.logSlots();
        return true;
    }

    /**
     * Returns null when neither source reports a range for the axis.
     */
    public static InputDevice.MotionRange getAxisRange(InputDevice dev, int axis) {
        InputDevice.MotionRange range = dev.getMotionRange(axis, InputDevice.SOURCE_JOYSTICK);
        if (range == null) {
            range = dev.getMotionRange(axis, InputDevice.SOURCE_GAMEPAD);
        }
        return range;
    }

    public static boolean hasGamepadButtons(InputDevice dev) {
        boolean isSupport = (dev.getSources() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD;
        AppLogger.info("hasGamepadButtons:" + dev.getName() + "=" + isSupport);
        return isSupport;
    }


    /**
     * Identifies a device by name and ids; isInExcludedList reads only the ids, isInSupportedList
     * all three.
     */
    public static class DeviceSignature {
        public String name;
        public int vendorId;
        public int productId;

        public DeviceSignature(String name, int vendorId, int productId) {
            this.name = name;
            this.vendorId = vendorId;
            this.productId = productId;
        }
    }
}
