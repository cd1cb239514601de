/*
 * Worker thread that stores an IP address in the shared PlatformHelper.ip. An index inside
 * PlatformHelper.IP_URLS picks a URL fetched with GET; the UTF-8 body is parsed as JSON, reading
 * cip for indexes 0 and 1 and ip for index 2. An index at or past the array length skips the
 * network and stores getLocalIp instead. Failures are printed and leave the field unchanged, as do
 * a non-200 reply and any in-range index above 2.
 */
package com.tordedex.cloud.platform;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

final class IpFetchThread extends Thread {
    final int urlIndex;
    final Context context;
    IpFetchThread(int index, Context context){
        this.urlIndex = index;
        this.context = context;
    }
    @Override
    public void run() {
        if (urlIndex < PlatformHelper.IP_URLS.length) {
            try {
                URL url = new URL(PlatformHelper.IP_URLS[urlIndex]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                try {
                con.setRequestMethod("GET");
                // Both timeouts are 5000 ms, so a stalled host ends the thread with a caught
                // exception after about five seconds per phase.
                con.setReadTimeout(5000);//读取的超时时间
                con.setConnectTimeout(5000);//设置超时时间
                con.setDoInput(true);//使用 URL 连接进行输入
                con.setUseCaches(false);//忽略缓存
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    //获得字节流
                    InputStream input = con.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
                    StringBuilder result = new StringBuilder();
                    String line;
                    try {
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    } finally {
                        reader.close();
                    }
                    // 断开连接
                    con.disconnect();
                    if (urlIndex == 0 || urlIndex == 1) {
                        //json前后有杂项,自行截取
                        String json = result.substring(result.indexOf("{"), result.indexOf("}") + 1);
                        JSONObject obj = new JSONObject(json);
                        PlatformHelper.ip = obj.getString("cip");
                    } else if (urlIndex == 2) {
                        JSONObject obj = new JSONObject(result.toString());
                        PlatformHelper.ip = obj.getString("ip");
                    }
                }
                } finally {
                    con.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PlatformHelper.ip = PlatformHelper.getLocalIp(context);
        }
    }
}
