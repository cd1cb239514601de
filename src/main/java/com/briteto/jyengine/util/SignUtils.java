/*
 * Produces an upper-case hex MD5 signature over a parameter map and a secret key.
 */
package com.briteto.jyengine.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public class SignUtils {
    public static String sign(Map<String, String> map, String key) {
        Set<String> keys = map.keySet();
        String[] keysArray = keys.toArray(new String[keys.size()]);
        // Keys sort in String order; the sign entry and null or blank values are skipped, and the
        // other values are kept untrimmed. Example: {b=2, a=1, sign=x, c=" "} with key K hashes
        // "a=1&b=2&key=K". Any exception yields an empty string.
        Arrays.sort(keysArray);
        StringBuilder sb = new StringBuilder();
        for (String k : keysArray) {
            if (!k.equals("sign") && map.get(k) != null && map.get(k).trim().length() > 0) {
                sb.append(k).append("=").append(map.get(k)).append("&");
            }
        }
        sb.append("key").append("=").append(key);
        try {
            return md5(sb.toString()).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String md5(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
        byte[] dataBytes = key.getBytes("UTF-8");
        localMessageDigest.update(dataBytes);
        byte[] digest = localMessageDigest.digest();
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // OR-ing in 0x100 forces three hex digits, so the substring keeps two digits including
            // any leading zero: 0x0a becomes "10a", then "0a".
            sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
        }
        return sb.toString().toUpperCase();
    }
}
