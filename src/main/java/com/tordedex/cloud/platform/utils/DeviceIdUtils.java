/*
 * Builds a device identifier by joining the Android ID, the first IMEI, the build serial and a MAC
 * address with colons, then hashing that text with MD5 into 32 uppercase hex digits. Each source
 * is read in its own try block and falls back to an empty string, so a missing permission or
 * absent radio shortens the hashed text instead of failing the call. The values are also left in
 * public static fields, which each later call overwrites. The MAC comes from WifiManager first,
 * then from the interface that holds the first non-loopback IPv4 address, then from the interface
 * named wlan0. getOaid separately asks the Sensors Analytics helper for the open advertising ID.
 */
package com.tordedex.cloud.platform.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tordedex.cloud.platform.PlatformHelper;
import com.sensorsdata.analytics.android.sdk.advert.oaid.SAOaidHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class DeviceIdUtils {

    public static String androidId = "";
    public static String imei = "";
    public static String secondImei = "";
    public static String serial = "";
    public static String macAddress = "";
    public static String deviceId = "";
    public static String oaid = "";



    /**
     * The same sources give the same 32-character result on every call; with all sources empty,
     * the hashed text is just three colons.
     */
    public static String getDeviceUdid(Activity activity){
        String deviceIds = collectDeviceIds(activity);
        return md5(deviceIds);
    }
    /**
     * On an exception the field keeps its earlier value, which starts as an empty string, and that
     * value is returned.
     */
    public static String getOaid(Activity activity){
        try {
            oaid = SAOaidHelper.getOpenAdIdentifier(activity);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return oaid;


    }

    /**
     * The permission lint check is suppressed; a missing permission shows up as an exception that
     * the try blocks below catch.
     */
    @SuppressLint("MissingPermission")
    private static String collectDeviceIds(Activity activity){
        System.out.println("getDeviceUDID11");
        try{
            androidId= Settings.Secure.getString(activity.getContentResolver(),Settings.Secure.ANDROID_ID);
            if(androidId==null)
                androidId = "";
        }catch (Exception e){
            e.printStackTrace();
            androidId="";
        }

        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null){
                // Above API 28, reading the IMEI needs carrier privileges, so it is checked first;
                // API 26 to 28 reads slots 0 and 1 with getImei, and older versions use
                // getDeviceId.
                if (Build.VERSION.SDK_INT>28) {
                    if (tm.hasCarrierPrivileges()) {
                        imei = tm.getImei(0);
                        secondImei = tm.getImei(1);
                    }else{
                        System.out.println("Can not get IMEI info.");
                    }
                }else if(Build.VERSION.SDK_INT>=26){
                    imei = tm.getImei(0);
                    secondImei = tm.getImei(1);
                }else {
                    imei = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The getters can return null, and concatenating null would add the text "null" to the
        // hashed string, so nulls become empty strings.
        if(deviceId==null)
            deviceId="";
        if(imei==null)
            imei="";
        try{
            serial=Build.SERIAL;
            if(serial==null)
                serial ="";
        }catch (Exception e){
            serial="";
        }


        try {
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            macAddress = info.getMacAddress();
            // These log lines call getMacFromIp, getWlan0Mac and getLocalInetAddress only for
            // output, so the network interfaces are enumerated several times per call.
            PlatformHelper.log("mac1:"+macAddress);
            PlatformHelper.log("getLocalMacAddressFromIp:"+getMacFromIp());
            PlatformHelper.log("getNewMac:"+getWlan0Mac());
            PlatformHelper.log("getMacForHisense:"+getLocalInetAddress());
            // Null, empty, all-zero and 02:00:00:00:00:00 all count as no MAC; the last is the
            // fixed value Android returns to apps in place of the real Wi-Fi address.
            if(macAddress==null||macAddress.equals("")||macAddress.equals("00:00:00:00:00:00")||macAddress.equals("02:00:00:00:00:00")){
                macAddress =  getMacFromIp();
            }
            PlatformHelper.log("mac2:"+macAddress);
            if(macAddress==null||macAddress.equals("")||macAddress.equals("00:00:00:00:00:00")||macAddress.equals("02:00:00:00:00:00")){
                macAddress = getWlan0Mac();
            }
            PlatformHelper.log("mac4:"+macAddress);
            // After both fallbacks fail, the MAC becomes empty so the joined string never contains
            // "null".
            if(macAddress==null||macAddress.equals("")||macAddress.equals("00:00:00:00:00:00")||macAddress.equals("02:00:00:00:00:00")){
                macAddress = "";
            }

        } catch (Exception e) {
            // Any failure here, such as a null WifiManager, leaves the MAC empty and does not
            // affect the other fields.
            macAddress="";
        }
        PlatformHelper.log("get UUID1:"+androidId+":"+imei+":"+serial+":"+macAddress);

        // Example: Android ID "abc", no IMEI, serial "unknown" and MAC "AA:BB:CC:DD:EE:FF" give
        // "abc::unknown:AA:BB:CC:DD:EE:FF"; the MAC holds colons too, so the parts cannot be split
        // back out.
        return androidId+":"+imei+":"+serial+":"+macAddress;

    }


    /**
     * getBytes uses the platform default charset; each signed byte is shifted into 0 to 255 and
     * padded to two hex digits, so byte -1 gives 255 then "ff" and byte 10 gives "0a". The result
     * is uppercased, or is empty if MD5 is unavailable.
     */
    private static String md5(String string) {
        String result = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(string.getBytes());
            byte[] bytes = messageDigest.digest();
            StringBuffer buffer = new StringBuffer("");
            for (int i = 0; i < bytes.length; i++) {
                int b = bytes[i];
                if (b < 0) {
                    b += 256;
                }
                if (b < 16) {
                    buffer.append("0");
                }
                buffer.append(Integer.toHexString(b));
            }
            result = buffer.toString();
            result = result.toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * If getLocalInetAddress returns null or the interface has no hardware address, the exception
     * is swallowed and null is returned, which the caller treats as no MAC.
     */
    private static String getMacFromIp(){
        String strMacAddr = null;
        try {
            byte[] b = NetworkInterface.getByInetAddress(getLocalInetAddress())
                    .getHardwareAddress();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }
                String str = Integer.toHexString(b[i] & 0xFF);
                // Here 0 + str is string concatenation that pads a single digit, for example 0x0A
                // gives "a" and then "0a".
                buffer.append(str.length() == 1 ? 0 + str : str);
            }
            strMacAddr = buffer.toString().toUpperCase();
        } catch (Exception e) {

        }
        return strMacAddr;
    }

    /**
     * Scans interfaces in enumeration order and returns the first address that is not loopback and
     * has no colon, which means IPv4, or null if none is found.
     */
    private static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            //列举
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {//是否还有元素
                NetworkInterface ni = (NetworkInterface) en_netInterface
                        .nextElement();//得到下一个元素
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();//得到一个ip地址的列举
                while (en_ip.hasMoreElements()) {

                    ip = en_ip.nextElement();

                    if (!ip.isLoopbackAddress()
                            && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }

                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }
    /**
     * Looks only at the interface named wlan0 and returns null if it is absent or has no hardware
     * address; for example, bytes 0x1A and 0x2B format to "1A:2B:" and the trailing colon is then
     * dropped.
     */
    private static String getWlan0Mac(){
        try {

            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")){
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();

                if (macBytes == null) {
                    return null;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:",b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

}
