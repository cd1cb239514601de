/*
 * Builds signed, form-encoded POST requests to several game-platform backends and reads their JSON
 * replies. Each request method puts its own parameters into a map (some leave it empty) and passes
 * it to buildSignedParams. That method adds the shared AppId, BossId, UserId and Version fields
 * plus an MD5 signature over the map values, then returns a form builder to which the caller adds
 * its own values. Replies arrive in one of three ways: postRequest blocks by polling
 * receivedString, postAsync hands the body to a SendThread, and the queued methods store
 * requestUrl and requestBody on the instance and enqueue it in RequestQueue. initConfig fills the
 * PlatformHelper values that signing reads, so it has to run before the first request.
 */
package com.tordedex.cloud.platform.network;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.CloudGame.GameConfig2;
import com.tordedex.cloud.platform.CloudGame.GameRequestHelper;
import com.tordedex.cloud.platform.CloudGame.http.HttpClient;
import com.tordedex.cloud.platform.MyUIView.ui.BeautifulShopLayer;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.recordstore.RecordStoreHelper;
import com.tordedex.cloud.platform.analytics.AnalyticsTracker;
import com.tordedex.cloud.platform.utils.DeviceIdUtils;
import com.tordedex.cloud.platform.utils.DeviceType;
import com.tordedex.cloud.platform.utils.PropertiesLoader;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance carries the state of its exchanges: the blocking reply in receivedString, the
 * queued request in requestUrl and requestBody, and an optional listener with its tag for handing
 * results back.
 */
public class ServerApi {
    /**
     * Most request methods reset this to empty at their start; no method in this class writes any
     * other value into it.
     */
    public String lastResponse = "";
    /**
     * Set once by markExited and read through isExited; no method here sets it back to false.
     */
    private boolean exited = false;

    /**
     * Set only by the two-argument constructor; notifyCallback passes it back with every response,
     * so a listener shared by several instances can tell their results apart.
     */
    private String callbackTag = "";
    /**
     * Stays null with the no-argument constructor, in which case notifyCallback does nothing.
     */
    private ResultListener callback = null;
    /**
     * Target of a queued request; the queued methods set it together with requestBody just before
     * enqueuing this instance, so a second queued call on the same instance overwrites both
     * fields.
     */
    public String requestUrl = "";
    private String postData = "";
    public RequestBody requestBody = null;
    /**
     * postRequest clears receivedString and then waits for it to become non-empty, so the empty
     * string doubles as the marker for a reply that has not arrived yet.
     */
    public String receivedString = "", deviceMode = "";
    private int state = 0;

    /**
     * Appended to the concatenated parameter values before hashing in signParams; it is never put
     * into the map, so it is not sent as a form field itself.
     */
    public static String signKey = "YOUR_SIGN_KEY";

    public static RecordStoreHelper appContext;
    /**
     * Base addresses of the separate backends. Methods append a fixed path directly, so each base
     * must already end with whatever separator the path needs: gameLiveUrl "X/" plus
     * "GameLive/ExitRoom" gives "X/GameLive/ExitRoom".
     */
    public static String logUrl = "", gameFightUrl = "", playUrl = "",
            extraUrl = "", loginUrl = "", pingPpUrl = "", gameLiveUrl = "";


    /**
     * Fills the PlatformHelper fields that every signed request reads (appId, bossId, versionName)
     * along with device details. PlatformHelper.context must already be set, because the
     * properties loader, the settings lookup and the package lookup all use it.
     */
    public static void initConfig() {
        Properties cfg = PropertiesLoader.loadProperties(PlatformHelper.context);
        // A serverUrl set before this call takes precedence over the ServerURL property; only an
        // empty value is replaced from the configuration.
        if (PlatformHelper.serverUrl.equals("")) {
            PlatformHelper.serverUrl = cfg.getProperty("ServerURL");
        }
        PlatformHelper.bossId = cfg.getProperty("BossId");
        PlatformHelper.log("bossId:" + PlatformHelper.bossId);
        PlatformHelper.deviceType = cfg.getProperty("DeviceType");
        PlatformHelper.appId = cfg.getProperty("AppId");
        String brand = android.os.Build.BRAND;//手机品牌
        String DeviceMode = android.os.Build.MODEL;//手机型号
        // Reads the device's Bluetooth name from the secure settings through the shared context's
        // content resolver.
        PlatformHelper.bluetoothName = android.provider.Settings.Secure
                .getString(PlatformHelper.context.getContentResolver(), "bluetooth_name");
        // Device mode is brand and model joined by a colon, so brand "B" and model "M" give "B:M";
        // the system version gets the "android:" prefix in the same way.
        PlatformHelper.deviceMode = brand + ":" + DeviceMode;
        PlatformHelper.systemVersion = "android:" + Build.VERSION.RELEASE;

        PlatformHelper.init(PlatformHelper.context, 1);

        // Version values are needed here because buildSignedParams sends versionName as the
        // Version field of every request and includes it in the signature.
        loadVersionInfo();

        AnalyticsTracker.getInstance().trackDeviceInfo();
    }

    /**
     * Looks up this app's own package info. versionName feeds both apkVersion and versionName, and
     * the integer versionCode is stored as text, so 12 becomes "12".
     */
    private static void loadVersionInfo() {
        PackageManager packageManager = PlatformHelper.context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(PlatformHelper.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        PlatformHelper.apkVersion = packageInfo.versionName;
        PlatformHelper.versionName = PlatformHelper.apkVersion;
        PlatformHelper.versionCode = packageInfo.versionCode + "";
    }

    public void markExited() {
        exited = true;
    }

    /**
     * Blocking check that returns true only when the reply parses and both Code and Result are 0.
     * Any other Code or Result shows the Description through showMessage; a reply that is not JSON
     * returns false without a message.
     */
    public boolean checkAgreement(String productId) {
        boolean result = false;
        lastResponse = "";
        String url = pingPpUrl + "PingPP/IsAgreement";

        Map<String, String> map = new HashMap();
        this.putParam(map, "ProductId", productId);

        // ProductId has to be in the map before this call so that it is part of the signature. A
        // key added to the builder without being in the map first would still be sent, but the
        // signature would not cover it.
        FormBody.Builder builder = buildSignedParams(map);
        builder.add("ProductId", map.get("ProductId"));
        FormBody request = builder.build();

        PlatformHelper.log("IsAgreement url:" + url);

        try {
            JSONObject jsonObject = new JSONObject(this.postRequest(url, request));
            if (jsonObject.getInt("Code") == 0
                    && jsonObject.getInt("Result") == 0) {
                result = true;
            } else {
                showMessage(jsonObject.getString("Description"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlatformHelper.log("IsAgreement url:" + result);
        return result;
    }

    /**
     * Blocking request that returns the raw reply text without parsing it. DisplayGrade is read
     * from GameConfig.session, so that session object must exist before the call.
     */
    public String controlGame(String roomId, String sessionId) {
        lastResponse = "";
        String url = gameLiveUrl + "GameLive/GameControl";

        // This is a raw Map, so the values have to be cast back to String when they are copied
        // onto the builder below.
        Map map = new HashMap();
        this.putParam(map, "RoomId", roomId);
        // putParam turns a null ip, serial number or device mode into an empty string, so none of
        // the casts below yields null.
        this.putParam(map, "IP", PlatformHelper.ip);
        this.putParam(map, "SN", PlatformHelper.serialNo);
        this.putParam(map, "SessionId", sessionId);
        this.putParam(map, "DeviceMode", PlatformHelper.deviceMode);

        // The CPU name comes from GameRequestHelper at call time rather than from any cached
        // field.
        this.putParam(map, "CPU", GameRequestHelper.getCpuName());
        this.putParam(map, "DisplayGrade", "" + GameConfig.session.displayGrade);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("RoomId", (String) map.get("RoomId"));
        builder.add("IP", (String) map.get("IP"));
        builder.add("SN", (String) map.get("SN"));
        builder.add("SessionId", (String) map.get("SessionId"));
        builder.add("DeviceMode", (String) map.get("DeviceMode"));
        builder.add("CPU", (String) map.get("CPU"));
        builder.add("DisplayGrade", (String) map.get("DisplayGrade"));

        FormBody request = builder.build();

        return this.postRequest(url, request);
    }

    /**
     * Returns the ErrorShow text and also shows it through PlatformHelper.showError when it is not
     * empty. On a non-zero Code or Result, the Description is shown instead and the empty string
     * is returned. A reply that is not JSON also returns the empty string.
     */
    public String fetchErrorShow(String errorCode, String errorText) {
        String result = "";

        lastResponse = "";
        String url = PlatformHelper.serverUrl + "GetErrorShow.ashx";

        Map<String, String> map = new HashMap();
        this.putParam(map, "ErrorCode", errorCode);
        this.putParam(map, "ErrorText", errorText);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("ErrorCode", map.get("ErrorCode"));
        builder.add("ErrorText", map.get("ErrorText"));
        FormBody request = builder.build();

        PlatformHelper.log("GetErrorShow url:" + url);

        try {
            JSONObject jsonObject = new JSONObject(this.postRequest(url, request));
            if (jsonObject.getInt("Code") == 0 && jsonObject.getInt("Result") == 0) {
                // Data is itself JSON carried as a string, as in {"Data":"{\"ErrorShow\":\"x\"}"},
                // so it needs a second JSONObject to parse it.
                JSONObject jsonData = new JSONObject(jsonObject.getString("Data"));
                result = jsonData.getString("ErrorShow");
                if (!(jsonData.getString("ErrorShow")).equals("")) {
                    PlatformHelper.showError(jsonData.getString("ErrorShow"));
                }

            } else {
                PlatformHelper.showError(jsonObject.getString("Description"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlatformHelper.log("GetErrorShow url:" + result);
        return result;
    }

    /**
     * Checks only Code, not Result, and returns Data as text. Any other Code, or a reply that is
     * not JSON, leaves the empty string and shows no message.
     */
    public String fetchLoadBg(String gameId) {
        String result = "";

        lastResponse = "";
        String url = PlatformHelper.serverUrl + "GetLoadBg.ashx";

        Map<String, String> map = new HashMap();
        this.putParam(map, "GameId", gameId);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("GameId", map.get("GameId"));
        FormBody request = builder.build();

        PlatformHelper.log("GetLoadBg url:" + url);

        try {
            JSONObject jsonObject = new JSONObject(this.postRequest(url, request));
            if (jsonObject.getInt("Code") == 0) {
                result = jsonObject.getString("Data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlatformHelper.log("GetLoadBg url:" + result);
        return result;
    }

    /**
     * Queued rather than blocking, so this method returns before any reply exists. The GameId is
     * taken from GameConfig.session, which must be set up first.
     */
    public void fetchGameSetting() {
        lastResponse = "";
        requestUrl = PlatformHelper.serverUrl + "GetGameSetting.ashx";

        Map<String, String> map = new HashMap();
        this.putParam(map, "GameId", GameConfig.session.gameId);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("GameId", map.get("GameId"));
        requestBody = builder.build();
        RequestQueue.getInstance().enqueue(this);
    }

    /**
     * Queued room-member listing for one room; nothing is returned here.
     */
    public void fetchRoomUserList(String roomId) {
        lastResponse = "";
        requestUrl = gameLiveUrl + "GameLive/GetRoomUserList";

        Map<String, String> map = new HashMap();
        // PageNo and PageSize are sent as empty strings. signParams leaves blank values out of the
        // string it hashes, so these fields are sent but add nothing to the signature.
        this.putParam(map, "PageNo", "");
        this.putParam(map, "PageSize", "");
        this.putParam(map, "RoomId", roomId);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("PageNo", map.get("PageNo"));
        builder.add("PageSize", map.get("PageSize"));
        builder.add("RoomId", map.get("RoomId"));
        requestBody = builder.build();
        RequestQueue.getInstance().enqueue(this);
    }

    public boolean isExited() {
        return exited;
    }

    /**
     * Sends only the shared signed fields from an empty map and returns the raw reply. Unlike most
     * methods here, it does not reset lastResponse.
     */
    public String fetchUpdateList(String lastLoadPackNo) {
        String result = "";
        String url = loginUrl + "api/Login/GetUpdateList.ashx";

        Map map = new HashMap();
        FormBody request = buildSignedParams(map).build();

        PlatformHelper.log("HotUpdate url:" + url);

        result = this.postRequest(url, request);

        PlatformHelper.log("HotUpdate url:" + result);

        return result;
    }

    /**
     * Blocking. UID is always the device serial number, whether or not a user is logged in, and
     * the raw reply is returned unparsed.
     */
    public String fetchServerList() {
        String result = "";

        lastResponse = "";
        String url = PlatformHelper.serverUrl + "api/Login/GetServerList.ashx";

        Map<String, String> map = new HashMap();
        this.putParam(map, "UID", PlatformHelper.serialNo);
        FormBody.Builder builder = buildSignedParams(map);
        builder.add("UID", map.get("UID"));
        FormBody request = builder.build();

        PlatformHelper.log("GetServerList url:" + url);

        result = this.postRequest(url, request);
        PlatformHelper.log("GetServerList url:" + result);
        PlatformHelper.log("CocosMethods.UID url:" + PlatformHelper.serialNo);
        return result;
    }

    /**
     * The device-identifier report is posted on a SendThread, so the caller never sees the reply.
     * The identifiers are read from DeviceIdUtils and PlatformHelper as they stand at call time.
     */
    public void logActive() {
        lastResponse = "";
        String url = logUrl + "api/data/LogActive.ashx";

        Map<String, String> map = new HashMap();
        this.putParam(map, "Android_id", DeviceIdUtils.androidId);
        this.putParam(map, "DeviceMode", PlatformHelper.deviceMode);
        this.putParam(map, "Device_id", DeviceIdUtils.deviceId);
        // IDFA and UUID are always sent empty, so signParams leaves them out of the hashed string.
        this.putParam(map, "IDFA", "");
        this.putParam(map, "IMEI", DeviceIdUtils.imei);
        this.putParam(map, "IMEI2", DeviceIdUtils.secondImei);
        this.putParam(map, "IP", PlatformHelper.ip);
        this.putParam(map, "Mac", DeviceIdUtils.macAddress);
        this.putParam(map, "OAID", DeviceIdUtils.oaid);
        this.putParam(map, "RegistrationId", PlatformHelper.registrationId);
        this.putParam(map, "SN", DeviceIdUtils.serial);
        // TrackDistinctId is the analytics anonymous id, which links this report to the tracker's
        // events.
        this.putParam(map, "TrackDistinctId", AnalyticsTracker.getInstance().getAnonymousId());
        this.putParam(map, "UUID", "");
        this.putParam(map, "UID", PlatformHelper.serialNo);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("Android_id", map.get("Android_id"));
        builder.add("DeviceMode", map.get("DeviceMode"));
        builder.add("Device_id", map.get("Device_id"));
        builder.add("IDFA", map.get("IDFA"));
        builder.add("IMEI", map.get("IMEI"));
        builder.add("IMEI2", map.get("IMEI2"));
        builder.add("IP", map.get("IP"));
        builder.add("Mac", map.get("Mac"));
        builder.add("OAID", map.get("OAID"));
        builder.add("RegistrationId", map.get("RegistrationId"));
        builder.add("SN", map.get("SN"));
        builder.add("TrackDistinctId", map.get("TrackDistinctId"));
        builder.add("UUID", map.get("UUID"));
        builder.add("UID", map.get("UID"));
        FormBody request = builder.build();

        PlatformHelper.log("LogActive url:" + url);

        this.postAsync(url, request);
    }

    /**
     * Queued stop request for a live room; the reply is not available to the caller here.
     */
    public void stopLiveGame(String roomId) {
        lastResponse = "";
        requestUrl = gameLiveUrl + "GameLive/StopLiveGame";

        Map<String, String> map = new HashMap();
        this.putParam(map, "RoomId", roomId);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("RoomId", map.get("RoomId"));
        requestBody = builder.build();
        RequestQueue.getInstance().enqueue(this);
    }


    /**
     * Blocking. PlayTime is always the literal "1", whatever the caller's own timing, and the raw
     * reply is returned.
     */
    public String updatePlayTime(String gameid) {
        String result = "";
        lastResponse = "";
        String url = playUrl + "UpdatePlayTime";
        // Prints to standard output as well as going through PlatformHelper.log below.
        System.out.println("updatePlayTime--url===" + url);
        Map<String, String> map = new HashMap();
        this.putParam(map, "IP", PlatformHelper.ip);
        this.putParam(map, "PlayTime", "1");
        this.putParam(map, "GameId", gameid);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("IP", map.get("IP"));
        builder.add("PlayTime", map.get("PlayTime"));
        builder.add("GameId", map.get("GameId"));
        FormBody request = builder.build();

        PlatformHelper.log("UpdatePlayTime url:" + url);

        result = this.postRequest(url, request);

        PlatformHelper.log("UpdatePlayTime url:" + result);
        return result;
    }

    /**
     * Queued heartbeat for one room; each call replaces any queued request fields already on this
     * instance.
     */
    public void sendRoomHeart(String roomId) {
        lastResponse = "";
        requestUrl = gameLiveUrl + "GameLive/UserRoomHeart";

        Map<String, String> map = new HashMap();
        this.putParam(map, "RoomId", roomId);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("RoomId", map.get("RoomId"));
        requestBody = builder.build();
        RequestQueue.getInstance().enqueue(this);
    }

    /**
     * Arguments are mapped to keys as follows: channel to ProductId, giftType to PaymentMethod and
     * registrationId to AgreementId. GiftType comes from BeautifulShopLayer.selectedIndex rather
     * than from any argument. The raw reply is always returned; its Description is shown only when
     * Code or Result is non-zero.
     */
    public String controlCenter(
            String channel, String giftType, String giftCode, String isDiscount, String registrationId) {
        lastResponse = "";
        String url = pingPpUrl + "PingPP/ControlCenter";

        Map<String, String> map = new HashMap();
        this.putParam(map, "AgreementId", registrationId);

        // The selected shop index is converted to its decimal text, so index 2 is sent as "2".
        this.putParam(map, "GiftType", String.valueOf(BeautifulShopLayer.selectedIndex));

        this.putParam(map, "IsDiscount", isDiscount);
        this.putParam(map, "PaymentMethod", giftType);
        this.putParam(map, "ProductId", channel);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("AgreementId", map.get("AgreementId"));
        builder.add("GiftType", map.get("GiftType"));
        builder.add("IsDiscount", map.get("IsDiscount"));
        builder.add("PaymentMethod", map.get("PaymentMethod"));
        builder.add("ProductId", map.get("ProductId"));
        FormBody request = builder.build();
        PlatformHelper.log("ControlCenter url:" + url);

        String result = this.postRequest(url, request);
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("Code") == 0 && jsonObject.getInt("Result") == 0) {

            } else {
                showMessage(jsonObject.getString("Description"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlatformHelper.log("ControlCenter url:" + result);
        return result;
    }

    /**
     * UserId goes into the map but is not added to the builder here. When userId is non-empty,
     * buildSignedParams keeps it and sends it in place of the login or serial id. A null or empty
     * userId is replaced by that default. lastResponse is not reset.
     */
    public String fetchUserLegal(String userId) {
        String result = "";
        String url = PlatformHelper.serverUrl + "getUserLegal.ashx";
        Map<String, String> map = new HashMap();
        this.putParam(map, "APKVersion", PlatformHelper.apkVersion);
        this.putParam(map, "DeviceMode", PlatformHelper.deviceMode);
        this.putParam(map, "SystemVersion", PlatformHelper.systemVersion);
        this.putParam(map, "UserId", userId);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("APKVersion", map.get("APKVersion"));
        builder.add("DeviceMode", map.get("DeviceMode"));
        builder.add("SystemVersion", map.get("SystemVersion"));
        FormBody request = builder.build();

        PlatformHelper.log("getUserLegal url:" + url);

        result = this.postRequest(url, request);
        PlatformHelper.log("getUserLegal url:" + result);
        return result;
    }

    /**
     * Static, so callers without an instance can use it. The message is handed to a new
     * MessageThread instead of being handled on the calling thread.
     */
    public static void showMessage(String message) {
        new MessageThread(message).start();
    }

    public ServerApi() {
    }

    /**
     * Use this constructor when the result should be delivered through notifyCallback; the tag
     * travels back unchanged.
     */
    public ServerApi(String callbackTag, ResultListener callback) {
        this.callbackTag = callbackTag;
        this.callback = callback;
    }

    /**
     * Returns the lower-case hex MD5 of the string's bytes in the platform default charset. The
     * padding below makes it 32 characters; if the MD5 algorithm is unavailable, it returns the
     * empty string.
     */
    public static String md5(String str) {

        String reStr = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            byte[] bytes = md5.digest();
            int i;
            StringBuffer buf = new StringBuffer("");

            for (int offset = 0; offset < bytes.length; offset++) {
                // Java bytes are signed, so -1 is shifted to 255 and becomes "ff". Values below 16
                // get a leading zero, so 10 becomes "0a" and every byte yields two digits.
                i = bytes[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            //  32位加密
            reStr = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return reStr;
    }

    /**
     * Returns the list field from the nested Data JSON for the current session's game. A non-zero
     * Code or Result shows the Description through showError and returns empty; a reply that is
     * not JSON returns empty silently.
     */
    public String fetchKeyboardSettings() {
        String result = "";

        lastResponse = "";
        String url = PlatformHelper.serverUrl + "GetKeyboardSettingList.ashx";

        Map<String, String> map = new HashMap();
        this.putParam(map, "GameId", GameConfig.session.gameId);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("GameId", map.get("GameId"));
        FormBody request = builder.build();

        PlatformHelper.log("GetKeyboardSettingList url:" + url);

        try {
            JSONObject jsonObject = new JSONObject(this.postRequest(url, request));
            if (jsonObject.getInt("Code") == 0 && jsonObject.getInt("Result") == 0) {
                // Data arrives as a JSON string and must be parsed again before list can be read
                // from it.
                JSONObject jsonDate = new JSONObject(jsonObject.getString("Data"));
                result = jsonDate.getString("list");
            } else {
                PlatformHelper.showError(jsonObject.getString("Description"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlatformHelper.log("GetGameSetting url:" + result);
        return result;
    }

    /**
     * The return value depends on the outcome. On success, the Description text replaces the raw
     * reply. Otherwise the raw reply is returned after its Description is shown. A reply that is
     * not JSON is returned unchanged.
     */
    public String signPeriodicPayment(
            String channel, String giftType) {
        lastResponse = "";
        String url = pingPpUrl + "PingPP/PeriodicPaymentSigning";

        Map<String, String> map = new HashMap();
        this.putParam(map, "PaymentMethod", giftType);
        this.putParam(map, "ProductId", channel);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("PaymentMethod", map.get("PaymentMethod"));
        builder.add("ProductId", map.get("ProductId"));
        FormBody request = builder.build();
        PlatformHelper.log("PeriodicPaymentSigning url:" + url);

        String result = this.postRequest(url, request);
        PlatformHelper.log("PeriodicPaymentSigning url:" + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("Code") == 0 && jsonObject.getInt("Result") == 0) {
                result = jsonObject.getString("Description");
            } else {
                showMessage(jsonObject.getString("Description"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Queued request carrying only the shared signed fields, since the map stays empty.
     */
    public void fetchGiftList() {
        lastResponse = "";
        requestUrl = gameLiveUrl + "GameLive/GetGameLiveGiftList";

        Map map = new HashMap();
        FormBody.Builder builder = buildSignedParams(map);
        requestBody = builder.build();
        RequestQueue.getInstance().enqueue(this);
    }

    /**
     * Queued; RoomId and ToUserId are both signed and sent.
     */
    public void addLiveBlack(String roomId, String toUserId) {
        lastResponse = "";
        requestUrl = gameLiveUrl + "GameLive/AddLiveBlack";

        Map<String, String> map = new HashMap();
        this.putParam(map, "RoomId", roomId);
        this.putParam(map, "ToUserId", toUserId);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("RoomId", map.get("RoomId"));
        builder.add("ToUserId", map.get("ToUserId"));
        requestBody = builder.build();
        RequestQueue.getInstance().enqueue(this);
    }

    /**
     * Queued room exit; like every queued method, it overwrites requestUrl and requestBody on this
     * instance.
     */
    public void exitRoom(String roomId) {
        lastResponse = "";
        requestUrl = gameLiveUrl + "GameLive/ExitRoom";

        Map<String, String> map = new HashMap();
        this.putParam(map, "RoomId", roomId);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("RoomId", map.get("RoomId"));
        requestBody = builder.build();
        RequestQueue.getInstance().enqueue(this);
    }

    /**
     * Queued lookup of one user's state in a room.
     */
    public void fetchRoomUserState(String roomId, String toUserId) {
        lastResponse = "";
        requestUrl = gameLiveUrl + "GameLive/GetRoomUserState";

        Map<String, String> map = new HashMap();
        this.putParam(map, "RoomId", roomId);
        this.putParam(map, "ToUserId", toUserId);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("RoomId", map.get("RoomId"));
        builder.add("ToUserId", map.get("ToUserId"));
        requestBody = builder.build();
        RequestQueue.getInstance().enqueue(this);
    }

    /**
     * Queued room totals request with RoomId as its only own field.
     */
    public void fetchLiveInfoTotal(String roomId) {
        lastResponse = "";
        requestUrl = gameLiveUrl + "GameLive/GetLiveInfoTotal";

        Map<String, String> map = new HashMap();
        this.putParam(map, "RoomId", roomId);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("RoomId", map.get("RoomId"));
        requestBody = builder.build();
        RequestQueue.getInstance().enqueue(this);
    }

    /**
     * Checks Code only and returns the Description field as the result. A non-zero Code shows that
     * Description through showMessage and returns empty.
     */
    public String fetchGameConfig() {
        String result = "";

        lastResponse = "";
        String url = PlatformHelper.serverUrl + "GetGameConfig.ashx";

        Map map = new HashMap();

        FormBody request = buildSignedParams(map).build();

        PlatformHelper.log("GetGameConfig url:" + url);

        String response = this.postRequest(url, request);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getInt("Code") == 0) {
                result = jsonObject.getString("Description");
            } else {
                showMessage(jsonObject.getString("Description"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlatformHelper.log("GetGameConfig url:" + result);
        return result;
    }

    /**
     * Maps the Description to a stage code: "0" gives 1, "1" gives 0, and anything else gives 2. A
     * non-zero Code or Result, or a reply that is not JSON, also returns 0, so 0 covers both a
     * Description of "1" and every failure.
     */
    public int fetchOrderStage(String orderCode) {
        int result = 0;
        lastResponse = "";
        String url = PlatformHelper.serverUrl + "GetOrderStage.ashx";

        Map<String, String> map = new HashMap();
        this.putParam(map, "OrderCode", orderCode);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("OrderCode", map.get("OrderCode"));
        FormBody request = builder.build();

        PlatformHelper.log("GetOrderStage url:" + url);

        try {
            JSONObject jsonObject = new JSONObject(this.postRequest(url, request));
            if (jsonObject.getInt("Code") == 0 && jsonObject.getInt("Result") == 0) {
                if (jsonObject.getString("Description").equals("0")) {
                    result = 1;
                } else if (jsonObject.getString("Description").equals("1")) {
                    result = 0;
                } else {
                    result = 2;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlatformHelper.log("GetOrderStage url:" + result);
        return result;
    }

    /**
     * Does nothing without a listener. Otherwise it prints the pair and calls onResult with the
     * response and this instance's tag on the calling thread.
     */
    public void notifyCallback(String response) {
        if (callback != null) {
            System.out.println("callBack:" + callbackTag + "|" + response);
            callback.onResult(response, callbackTag);
        }
    }

    /**
     * Derives the API root by cutting serverUrl just before the CloudPlatForm segment, so
     * "A/CloudPlatForm/" gives "A/" and the request goes to "A/api/Game/GetGameKeyPlanList.ashx".
     * serverUrl must contain that segment; otherwise indexOf returns -1 and substring(0, -1)
     * throws.
     */
    public String fetchGameKeyPlanList()
    {
        String serverIp = PlatformHelper.serverUrl;
        serverIp = serverIp.substring(0, serverIp.indexOf("CloudPlatForm"));
        String result = "";

        lastResponse = "";
        String url = serverIp + "api/Game/GetGameKeyPlanList.ashx";

        Map<String, String> map = new HashMap();
        this.putParam(map, "GameId", GameConfig.session.gameId);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("GameId", map.get("GameId"));
        FormBody request = builder.build();

        PlatformHelper.log("GetGameKeyPlanList url:" + url);

        try {
            JSONObject jsonObject = new JSONObject(this.postRequest(url, request));
            if (jsonObject.getInt("Code") == 0 && jsonObject.getInt("Result") == 0) {
                // Data is returned as raw text here, with no second parse.
                result = jsonObject.getString("Data");

            } else {
                PlatformHelper.showError(jsonObject.getString("Description"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PlatformHelper.log("GetGameKeyPlanList url:" + result);
        return result;
    }

    /**
     * Queued; RoomId, GameId and SessionId are all part of the signature.
     */
    public void startLive(String roomId, String gameId, String sessionId) {
        lastResponse = "";
        requestUrl = gameLiveUrl + "GameLive/StartLive";

        Map<String, String> map = new HashMap();
        this.putParam(map, "RoomId", roomId);
        this.putParam(map, "GameId", gameId);
        this.putParam(map, "SessionId", sessionId);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("RoomId", map.get("RoomId"));
        builder.add("GameId", map.get("GameId"));
        builder.add("SessionId", map.get("SessionId"));
        requestBody = builder.build();
        RequestQueue.getInstance().enqueue(this);
    }

    /**
     * Blocking post whose reply is discarded, so the caller still waits for the round trip.
     * Metrics are read from the AnalyticsTracker singleton, and numeric ones become text by
     * concatenation with an empty string.
     */
    public void reportExitGame(String gameId) {
        lastResponse = "";
        String url = playUrl + "ExitGame";

        Map map = new HashMap();
        this.putParam(map, "GameId", gameId);
        this.putParam(map, "AbnormalGameExitReason", AnalyticsTracker.getInstance().extra);
        this.putParam(map, "AverageDecodSpeed", AnalyticsTracker.getInstance().speed + "");
        this.putParam(map, "EstimateBandwidth_Average", AnalyticsTracker.getInstance().pingValue + "");
        this.putParam(map, "FPS_Average", AnalyticsTracker.getInstance().fps + "");
        this.putParam(map, "GS_IP", AnalyticsTracker.getInstance().resourceVersion);
        this.putParam(map, "GameDecoder", AnalyticsTracker.getInstance().deviceId);
        this.putParam(map, "NetworkDelay_Average", AnalyticsTracker.getInstance().loss + "");
        this.putParam(map, "NetworkLoss_Average", AnalyticsTracker.getInstance().ratio + "");
        this.putParam(map, "NetworkLoss_Rate", AnalyticsTracker.getInstance().progressRate + "");
        this.putParam(map, "NetworkType", DeviceType.networkType + "");
        this.putParam(map, "PictureResolution", AnalyticsTracker.getInstance().registrationId);
        this.putParam(map, "RealTimeNetworkSpeed_Average", AnalyticsTracker.getInstance().jitter + "");
        this.putParam(map, "SDK_Version", AnalyticsTracker.getInstance().sdkVersion);
        this.putParam(map, "SolidHandle_Model", AnalyticsTracker.getInstance().source);
        // is_SolidHandle carries whatever selectInputDevice returns, converted with
        // String.valueOf.
        this.putParam(map, "is_SolidHandle", String.valueOf(CloudGameManager.getInstance().selectInputDevice()));
        // is_abnomal is the tracker's initialized flag as "true" or "false".
        this.putParam(map, "is_abnomal", String.valueOf(AnalyticsTracker.getInstance().initialized));

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("GameId", (String) map.get("GameId"));
        builder.add("AbnormalGameExitReason", (String) map.get("AbnormalGameExitReason"));
        builder.add("AverageDecodSpeed", (String) map.get("AverageDecodSpeed"));
        builder.add("EstimateBandwidth_Average", (String) map.get("EstimateBandwidth_Average"));
        builder.add("FPS_Average", (String) map.get("FPS_Average"));
        builder.add("GS_IP", (String) map.get("GS_IP"));
        builder.add("GameDecoder", (String) map.get("GameDecoder"));
        builder.add("NetworkDelay_Average", (String) map.get("NetworkDelay_Average"));
        builder.add("NetworkLoss_Average", (String) map.get("NetworkLoss_Average"));
        builder.add("NetworkLoss_Rate", (String) map.get("NetworkLoss_Rate"));
        builder.add("NetworkType", (String) map.get("NetworkType"));
        builder.add("PictureResolution", (String) map.get("PictureResolution"));
        builder.add("RealTimeNetworkSpeed_Average", (String) map.get("RealTimeNetworkSpeed_Average"));
        builder.add("SDK_Version", (String) map.get("SDK_Version"));
        builder.add("SolidHandle_Model", (String) map.get("SolidHandle_Model"));
        builder.add("is_SolidHandle", (String) map.get("is_SolidHandle"));
        builder.add("is_abnomal", (String) map.get("is_abnomal"));


        FormBody request = builder.build();

        PlatformHelper.log("ExitGame url:" + url);

        this.postRequest(url, request);
    }

    /**
     * Uses the same digest and padding as md5 and then converts to upper case, so a digest
     * starting with bytes 10 and -1 starts "0AFF". signParams relies on this form for the sign
     * field.
     */
    public static String md5Upper(String str) {
        String reStr = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            byte[] bytes = md5.digest();
            int i;
            StringBuffer buf = new StringBuffer("");

            for (int offset = 0; offset < bytes.length; offset++) {
                i = bytes[offset];
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            //32位加密
            reStr = buf.toString();
            //大写
            reStr = reStr.toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return reStr;
    }

    /**
     * Queued; the integer amounts are sent as decimal text, so giftNum 3 becomes "3".
     */
    public void sendLiveGift(String roomId, int giftId, int giftNum, int diamond, int moguCoin) {
        lastResponse = "";
        requestUrl = ServerApi.gameLiveUrl + "GameLive/LiveReceiveGift";

        Map<String, String> map = new HashMap();
        this.putParam(map, "Diamond", String.valueOf(diamond));
        this.putParam(map, "GiftId", String.valueOf(giftId));
        this.putParam(map, "GiftNum", String.valueOf(giftNum));
        this.putParam(map, "MoguCoin", String.valueOf(moguCoin));
        this.putParam(map, "RoomId", roomId);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("Diamond", map.get("Diamond"));
        builder.add("GiftId", map.get("GiftId"));
        builder.add("GiftNum", map.get("GiftNum"));
        builder.add("MoguCoin", map.get("MoguCoin"));
        builder.add("RoomId", map.get("RoomId"));
        requestBody = builder.build();
        RequestQueue.getInstance().enqueue(this);
    }

    /**
     * Builds its URL with the same prefix cut as fetchGameKeyPlanList, so serverUrl must contain
     * CloudPlatForm. On success it returns the list field from the nested Data JSON; on failure it
     * shows the Description.
     */
    public String fetchBuyDiamondList() {
        String serverIp = PlatformHelper.serverUrl;
        serverIp = serverIp.substring(0, serverIp.indexOf("CloudPlatForm"));
        String result = "";
        lastResponse = "";
        String url = serverIp + "api/Product/GetBuyDiamondList.ashx";

        // The new map is filled and signed by buildSignedParams and then dropped, because no
        // endpoint fields follow.
        FormBody.Builder builder = buildSignedParams(new HashMap());
        FormBody request = builder.build();

        PlatformHelper.log("GetBuyDiamondList url:" + url);

        try {
            JSONObject jsonObject = new JSONObject(this.postRequest(url, request));
            if (jsonObject.getInt("Code") == 0 && jsonObject.getInt("Result") == 0) {
                JSONObject jsonDate = new JSONObject(jsonObject.getString("Data"));
                result = jsonDate.getString("list");
            } else {
                PlatformHelper.showError(jsonObject.getString("Description"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlatformHelper.log("GetBuyDiamondList url:" + result);
        return result;
    }

    /**
     * Queued; RoomLockMicrophones is passed through as the caller formatted it.
     */
    public void lockMicrophone(String roomId, String roomLockMicrophones) {
        lastResponse = "";
        requestUrl = gameLiveUrl + "GameLive/LockMicrophone";

        Map<String, String> map = new HashMap();
        this.putParam(map, "RoomId", roomId);
        this.putParam(map, "RoomLockMicrophones", roomLockMicrophones);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("RoomId", map.get("RoomId"));
        builder.add("RoomLockMicrophones", map.get("RoomLockMicrophones"));
        requestBody = builder.build();
        RequestQueue.getInstance().enqueue(this);
    }

    /**
     * Returns immediately after starting a SendThread that receives this instance, the URL and the
     * body.
     */
    private void postAsync(String url, RequestBody requestBody) {
        new SendThread(this, url, requestBody).start();
    }


    /**
     * Queued. IsState carries isLord as "true" or "false", and State carries the integer as
     * decimal text.
     */
    public void updateTenantState(String roomId, String toUserId, int state, boolean isLord) {
        lastResponse = "";
        requestUrl = ServerApi.gameLiveUrl + "GameLive/UpTenantState";

        Map map = new HashMap();
        this.putParam(map, "IsState", isLord + "");
        this.putParam(map, "RoomId", roomId);
        this.putParam(map, "State", String.valueOf(state));
        this.putParam(map, "ToUserId", toUserId);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("IsState", (String) map.get("IsState"));
        builder.add("RoomId", (String) map.get("RoomId"));
        builder.add("State", (String) map.get("State"));
        builder.add("ToUserId", (String) map.get("ToUserId"));
        requestBody = builder.build();
        RequestQueue.getInstance().enqueue(this);
    }

    /**
     * Queued. IsState carries isOccupy as "true" or "false", and MicrophonePosition carries the
     * position as decimal text.
     */
    public void occupyMicrophone(String roomId, boolean isOccupy, int position) {
        lastResponse = "";
        requestUrl = ServerApi.gameLiveUrl + "GameLive/OccupyMicrophone";

        Map map = new HashMap();
        this.putParam(map, "RoomId", roomId);
        this.putParam(map, "IsState", isOccupy + "");
        this.putParam(map, "MicrophonePosition", position + "");

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("RoomId", (String) map.get("RoomId"));
        builder.add("IsState", (String) map.get("IsState"));
        builder.add("MicrophonePosition", (String) map.get("MicrophonePosition"));
        requestBody = builder.build();
        RequestQueue.getInstance().enqueue(this);
    }

    /**
     * Blocking even though nothing is returned; the reply is only printed. The int roomId and long
     * maxChatId are sent as their decimal text.
     */
    public void sendRoomChats(String gameId, int roomId, String content, long maxChatId) {
        String url = gameFightUrl + "api/GameFight/SendRoomChats";
        Map map = new HashMap();
        this.putParam(map, "Content", content);
        this.putParam(map, "GameId", gameId);
        this.putParam(map, "MaxChatId", maxChatId + "");
        this.putParam(map, "RoomId", roomId + "");
        FormBody.Builder builder = buildSignedParams(map);
        builder.add("Content", (String) map.get("Content"));
        builder.add("GameId", (String) map.get("GameId"));
        builder.add("MaxChatId", (String) map.get("MaxChatId"));
        builder.add("RoomId", (String) map.get("RoomId"));
        FormBody request = builder.build();
        System.out.println("sendRoomChatsUrl::" + url);
        String result = this.postRequest(url, request);
        System.out.println("sendRoomChats" + result);
    }

    /**
     * Blocking; returns the raw reply. GameConfig2 fields land under keys that differ from their
     * names, such as appVersion under GsName and packageName under SaveTime, so a change has to be
     * made by key. GameAccountPwd is sent in the body but masked in signParams' log line.
     */
    public String playGame(GameConfig2 config, String cpu, boolean isSysAccount, String gameAccount, String gameAccountPwd) {
        lastResponse = "";
        String url = playUrl + "PlayGame";

        Map map = new HashMap();
        this.putParam(map, "CPU", cpu);
        this.putParam(map, "DeviceMode", config.deviceModel);
        this.putParam(map, "DisplayGrade", config.screenMode + "");
        this.putParam(map, "GameAccount", gameAccount);
        this.putParam(map, "GameAccountPwd", gameAccountPwd);
        this.putParam(map, "GameId", config.gameId);

        this.putParam(map, "GsName", config.appVersion);
        this.putParam(map, "IsSysGameAccount", isSysAccount + "");
        this.putParam(map, "PageName", config.accountId);
        this.putParam(map, "PlayGameSource", config.mode + "");

        this.putParam(map, "RoomName", config.region);
        this.putParam(map, "SN", PlatformHelper.serialNo);
        this.putParam(map, "SaveTime", config.packageName);
        this.putParam(map, "Savefrom", config.deviceId);


        FormBody.Builder builder = buildSignedParams(map);
        builder.add("CPU", (String) map.get("CPU"));
        builder.add("DeviceMode", (String) map.get("DeviceMode"));
        builder.add("DisplayGrade", (String) map.get("DisplayGrade"));
        builder.add("GameAccount", (String) map.get("GameAccount"));
        builder.add("GameAccountPwd", (String) map.get("GameAccountPwd"));
        builder.add("GameId", (String) map.get("GameId"));

        builder.add("GsName", (String) map.get("GsName"));
        builder.add("IsSysGameAccount", (String) map.get("IsSysGameAccount"));
        builder.add("PageName", (String) map.get("PageName"));
        builder.add("PlayGameSource", (String) map.get("PlayGameSource"));
        builder.add("RoomName", (String) map.get("RoomName"));
        builder.add("SN", (String) map.get("SN"));
        builder.add("SaveTime", (String) map.get("SaveTime"));
        builder.add("Savefrom", (String) map.get("Savefrom"));
        FormBody request = builder.build();

        PlatformHelper.log("PlayGame url:" + url);

        return this.postRequest(url, request);
    }


    /**
     * Blocking queue request that returns the raw reply; the queue id is sent as decimal text
     * together with the device serial.
     */
    public String playQueue(int playQueueId, String gameId) {
        lastResponse = "";
        String url = playUrl + "PlayQueue";

        Map map = new HashMap();
        this.putParam(map, "GameId", gameId);
        this.putParam(map, "PlayQueueId", playQueueId + "");
        this.putParam(map, "SN", PlatformHelper.serialNo);


        FormBody.Builder builder = buildSignedParams(map);
        builder.add("GameId", (String) map.get("GameId"));
        builder.add("PlayQueueId", (String) map.get("PlayQueueId"));
        builder.add("SN", (String) map.get("SN"));
        FormBody request = builder.build();

        PlatformHelper.log("PlayQueue url:" + url);

        return this.postRequest(url, request);
    }

    /**
     * Blocking; cancels by queue id and device serial and returns the raw reply.
     */
    public String cancelQueue(int playQueueId) {
        lastResponse = "";
        String url = playUrl + "CancelQueue";

        Map map = new HashMap();
        this.putParam(map, "PlayQueueId", playQueueId + "");
        this.putParam(map, "SN", PlatformHelper.serialNo);


        FormBody.Builder builder = buildSignedParams(map);
        builder.add("PlayQueueId", (String) map.get("PlayQueueId"));
        builder.add("SN", (String) map.get("SN"));
        FormBody request = builder.build();

        PlatformHelper.log("CancelQueue url:" + url);

        return this.postRequest(url, request);
    }

    /**
     * Blocking; both integers are sent as decimal text alongside the device serial.
     */
    public String setDisplayGrade(int sessionId, int displayGrade) {
        lastResponse = "";
        String url = playUrl + "DisplayGrade";

        Map map = new HashMap();
        this.putParam(map, "DisplayGrade", displayGrade + "");
        this.putParam(map, "SN", PlatformHelper.serialNo);
        this.putParam(map, "SessionId", sessionId + "");

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("DisplayGrade", (String) map.get("DisplayGrade"));
        builder.add("SN", (String) map.get("SN"));
        builder.add("SessionId", (String) map.get("SessionId"));
        FormBody request = builder.build();

        PlatformHelper.log("DisplayGrade url:" + url);

        return this.postRequest(url, request);
    }

    /**
     * Posted asynchronously, so the caller does not wait for the reply. Both flags are sent as
     * "true" or "false".
     */
    public void exitApp(boolean isException) {
        lastResponse = "";
        String url = loginUrl + "api/Login/ExitApp.ashx";

        Map map = new HashMap();
        this.putParam(map, "IsBackgroudRun", PlatformHelper.inBackground + "");
        this.putParam(map, "IsErrExit", isException + "");
        this.putParam(map, "UID", PlatformHelper.serialNo);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("IsBackgroudRun", (String) map.get("IsBackgroudRun"));
        builder.add("IsErrExit", (String) map.get("IsErrExit"));
        builder.add("UID", (String) map.get("UID"));
        FormBody request = builder.build();

        PlatformHelper.log("ExitApp url:" + url);

        this.postAsync(url, request);
    }

    /**
     * LogWag is always "2". The report is posted asynchronously, and lastResponse is left
     * untouched.
     */
    public void logError(String errMessage, String errCategory, String extend) {
        Map<String, String> params = new HashMap();
        this.putParam(params, "LogWag", "2");
        this.putParam(params, "ErrMessage", errMessage);
        this.putParam(params, "ErrCategory", errCategory);
        this.putParam(params, "Extend1", extend);

        String url = ServerApi.logUrl + "api/log/logErr.ashx";
        FormBody.Builder builder = buildSignedParams(params);
        builder.add("LogWag", params.get("LogWag"));
        builder.add("ErrMessage", params.get("ErrMessage"));
        builder.add("ErrCategory", params.get("ErrCategory"));
        builder.add("Extend1", params.get("Extend1"));

        FormBody request = builder.build();
        this.postAsync(url, request);

    }


    // Blocks until the response handler fills receivedString.
    private String postRequest(String postUrl, RequestBody postData) {
        // Cleared before sending so that the loop below cannot mistake an earlier reply for this
        // one.
        receivedString = "";
        // The handler is given this instance, which links the asynchronous reply to the
        // receivedString being polled below.
        HttpClient.post(postUrl, postData, new ResponseHandler(this));

        // Polls every 50 ms on the calling thread. An interrupt restores the thread's interrupt
        // flag and stops the wait, and whatever receivedString holds is returned, possibly empty.
        while (receivedString.equals("")) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }
        }
        System.out.println("postUrl:" + postUrl + "    " + "receiveString:" + receivedString);
        // This prints the instance field postData, not the parameter of the same name, which the
        // next line prints.
        System.out.println("postData:" + this.postData);
        System.out.println("requestBody:" + postData.toString());
        return receivedString;
    }

    /**
     * Changes the caller's map: it adds AppId, BossId, Version, a default UserId and finally sign.
     * Afterwards the map holds every value that went into the signature, and callers read their
     * own values back from it.
     */
    private FormBody.Builder buildSignedParams(Map<String, String> map) {
        this.putParam(map, "AppId", PlatformHelper.appId);
        this.putParam(map, "BossId", PlatformHelper.bossId);

        // A non-empty UserId the caller put in the map wins. Otherwise the logged-in id is used,
        // or the device serial when loginUserId is empty.
        if (map.get("UserId") == null || map.get("UserId").equals("")) {
            if (PlatformHelper.loginUserId.equals("")) {
                this.putParam(map, "UserId", PlatformHelper.serialNo);
            } else {
                this.putParam(map, "UserId", PlatformHelper.loginUserId);
            }
        }
        this.putParam(map, "Version", PlatformHelper.versionName);

        // sign is computed last so that it covers the shared fields too. signParams skips the sign
        // key, so the second call in the log line below produces the same value.
        this.putParam(map, "sign", signParams(map, signKey));

        Log.i("GGGG", "CocosMethods.appId===" + PlatformHelper.appId);
        Log.i("GGGG", "CocosMethods.bossId===" + PlatformHelper.bossId);
        Log.i("GGGG", "CocosMethods.userId===" + PlatformHelper.serialNo);
        Log.i("GGGG", "CocosMethods.loginUserId===" + PlatformHelper.loginUserId);
        Log.i("GGGG", "CocosMethods.portVersionCode===" + PlatformHelper.versionName);
        Log.i("GGGG", "CocosMethods.sign(map, signKey)===" + signParams(map, signKey));

        // The returned builder holds only the five shared fields; each caller adds its endpoint
        // fields after this returns.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("AppId", map.get("AppId"));
        builder.add("BossId", map.get("BossId"));

        builder.add("UserId", map.get("UserId"));
        builder.add("Version", map.get("Version"));
        builder.add("sign", map.get("sign"));
        return builder;
    }

    /**
     * Null is stored as the empty string, so map.get never returns null for keys set this way; a
     * key that already exists is overwritten.
     */
    public void putParam(Map<String, String> map, String key, String value) {
        if (value == null) {
            map.put(key, "");
        } else {
            map.put(key, value);
        }
    }

    /**
     * Sorts keys in String's natural order, which is case-sensitive and places upper-case letters
     * first. It concatenates the non-blank values without keys or separators, appends signKey and
     * returns the upper-case MD5 hex. For example, {AppId:"3", BossId:"7", UserId:"",
     * Version:"1.0"} hashes "371.0" followed by signKey, skipping the blank UserId.
     */
    public static String signParams(Map<String, String> paramMap, String signKey) {
        Set<String> keySet = paramMap.keySet();
        String[] keyArray = keySet.toArray(new String[keySet.size()]);
        Arrays.sort(keyArray);

        StringBuilder sb = new StringBuilder();
        StringBuilder stringBuilder = new StringBuilder();

        for (String k : keyArray) {
            if (k.equals("sign")) {
                continue;
            }
            // Whitespace-only values count as blank and are skipped, while a non-blank value is
            // appended untrimmed.
            if (paramMap.get(k) != null && paramMap.get(k).trim().length() > 0) {
                sb.append(paramMap.get(k));
            }
            // This second string exists only for the log line: it lists every key including blank
            // ones, masks GameAccountPwd, and plays no part in the hash.
            stringBuilder.append(k).append("=").append(k.equals("GameAccountPwd") ? "***" : paramMap.get(k)).append("&");
        }
        sb.append(signKey);
        String sign = md5Upper(sb.toString());

        sign = sign.toUpperCase();

        stringBuilder.append("sign=").append(sign);
        System.out.println("requestData:" + stringBuilder);
        return sign;
    }

    /**
     * 生成文件的md5校验值
     */
    public static String md5File(File file) {
        //如果文件不存在或者file是一个目录(文件夹)，那么返回null
        if (!file.isFile()) {
            return null;
        }
        // Streams the file into the digest in chunks of 1024 bytes and hands the finished digest
        // to toHex for lower-case hex. Any failure while opening or reading returns null.
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                //该对象通过使用 update（）方法处理数据
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        //对于给定数量的更新数据，digest 方法只能被调用一次。在调用 digest 之后，MessageDigest 对象被重新设置成其初始状态。
        return toHex(digest.digest());
    }

    /**
     * Null or empty input returns null rather than an empty string. Each byte is masked with 0xFF
     * to its unsigned value and written as two lower-case hex digits, so -16 becomes 240, "f0",
     * and 5 becomes "05".
     */
    public static String toHex(byte[] byteArray) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (byteArray == null || byteArray.length <= 0) {
            return null;
        }
        for (int i = 0; i < byteArray.length; i++) {
            int v = byteArray[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the Data field of the reply. When the reply is not JSON or has no Data, the raw
     * reply text is returned instead, because result still holds it.
     */
    public String fetchLogoAd() {
        lastResponse = "";
        String url = PlatformHelper.serverUrl + "GetLogoAd.ashx";

        Map map = new HashMap();
        FormBody.Builder builder = buildSignedParams(map);

        FormBody request = builder.build();

        PlatformHelper.log("GetLogoAd url:" + url);

        String result = this.postRequest(url, request);

        try {
            JSONObject jsonObject = new JSONObject(result);
            result = jsonObject.getString("Data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Queued. Content is signed and sent exactly as given, and blank content is left out of the
     * hashed string like any other blank value.
     */
    public void sendUserMessage(String roomId, String content) {
        lastResponse = "";
        requestUrl = gameLiveUrl + "GameLive/UserSendMessage";

        Map<String, String> map = new HashMap();
        this.putParam(map, "RoomId", roomId);
        this.putParam(map, "Content", content);

        FormBody.Builder builder = buildSignedParams(map);
        builder.add("RoomId", map.get("RoomId"));
        builder.add("Content", map.get("Content"));
        requestBody = builder.build();
        RequestQueue.getInstance().enqueue(this);
    }
}
