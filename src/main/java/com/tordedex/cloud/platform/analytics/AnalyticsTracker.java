/*
 * Wraps the Sensors Data Android SDK as one shared tracker and also holds the current session's
 * numbers (speed, fps, loss, counts, times), which other code fills in. init starts the SDK and
 * stores its shared instance in sensorsApi. Every tracking, profile and property method then uses
 * sensorsApi, so init must run before any of them. Loading events come in pairs: trackLoadingStart
 * records a start time that trackLoadingEnd subtracts from the clock. reset and computeStats work
 * only on the session fields and send nothing.
 */
package com.tordedex.cloud.platform.analytics;

import android.content.Context;

import com.briteto.jyengine.EngineState;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.utils.PropertiesLoader;
import com.tordedex.cloud.platform.utils.DeviceIdUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker {
    public String region;
    public String source;

    /**
     * Start of the timed session in epoch milliseconds; computeStats measures from it.
     */
    public long startTime;
    public long totalTime = 0L;
    public String name;
    public String channel;
    public String resourceVersion;
    public String deviceId;
    public String registrationId;
    /** Version of the cloud-game SDK, sent as SDK_Version when a game exits. */
    public String sdkVersion = EngineState.getInstance().sdkVersion;
    public float speed = 0.0F;
    public float fps = 0.0F;
    public float loss = 0.0F;
    public double ratio = 0.0;
    public float progressRate = 0.0F;
    public float pingValue = 0.0F;
    public float jitter = 0.0F;
    public Long count = 0L;
    public Long total = 0L;
    public String extra = "";
    public boolean initialized = false;
    private long loadingStartTime;
    private SensorsDataAPI sensorsApi;
    private static AnalyticsTracker instance;

    public AnalyticsTracker() {
    }

    /**
     * Formats the current moment in the device's default time zone as year-month-day and
     * hour:minute:second on a 24-hour clock, building a new formatter on each call.
     */
    public static String currentTimestamp() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Creates the shared tracker on the first call; later calls return that same object.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }

        return instance;
    }

    /**
     * Debug builds send to the collector of setting SensorsDebugURL, others to SensorsURL. Platform_type is
     * registered as a super property, so it is attached to every later event.
     */
    public void init(Context context) {
        String url;
        Properties cfg = PropertiesLoader.loadProperties(context);
        if (PlatformHelper.isDebug) {
            url = cfg.getProperty("SensorsDebugURL", "");
        } else {
            url = cfg.getProperty("SensorsURL", "");
        }

        SAConfigOptions saConfigOptions = new SAConfigOptions(url);
        saConfigOptions.setAutoTrackEventType(3);
        saConfigOptions.enableTrackAppCrash();
        saConfigOptions.enableTrackScreenOrientation(true);
        // The SDK is started before sharedInstance is fetched, so sensorsApi refers to the
        // instance configured above.
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);
        this.sensorsApi = SensorsDataAPI.sharedInstance();
        this.profileSet("lastlogintime_app", currentTimestamp());

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Platform_type", "APP_ANDROID");
            this.registerSuperProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void trackInstallation(String registrationId) {
        this.sensorsApi.trackInstallation(registrationId);
    }

    public String getAnonymousId() {
        return this.sensorsApi.getAnonymousId();
    }

    public void trackLoadingStart() {
        this.track("Loading_Start", (JSONObject) null);
        this.loadingStartTime = System.currentTimeMillis();
    }

    public void registerDynamicProperties() {
        if (PlatformHelper.dynamicPropertiesEnabled) {
            // A provider is handed to the SDK only when the platform flag is on; the SDK then asks
            // it for extra properties as it builds events.
            this.sensorsApi.registerDynamicSuperProperties(new SuperPropertiesProvider(this));
        }
    }

    /**
     * Sets the session fields to empty strings and zeros; startTime, extra, initialized,
     * loadingStartTime and the SDK state are left as they are.
     */
    public void reset() {
        this.totalTime = 0L;
        this.name = "";
        this.channel = "";
        this.resourceVersion = "";
        this.deviceId = "";
        this.registrationId = "";
        this.speed = 0.0F;
        this.fps = 0.0F;
        this.loss = 0.0F;
        this.ratio = 0.0;
        this.progressRate = 0.0F;
        this.pingValue = 0.0F;
        this.jitter = 0.0F;
        this.region = "";
        this.source = "";
        this.count = 0L;
        this.total = 0L;
    }

    public void computeStats() {
        long elapsedTime = System.currentTimeMillis() - this.startTime;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(elapsedTime);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(elapsedTime);
        // progressRate is a whole percentage from long division: count 3 and total 8 give 300 / 8
        // = 37, stored as 37.0. A zero total leaves the previous value.
        if (this.total != 0L) {
            this.progressRate = (float) (this.count * 100L / this.total);
        }

        // count is divided by totalTime less 10 in long arithmetic before widening: count 50 and
        // totalTime 20 give 50 / 10 = 5, so 5.0. ratio is only updated when totalTime exceeds 10.
        if (this.totalTime - 10L > 0L) {
            this.ratio = 1.0 * (double) (this.count / (this.totalTime - 10L));
        }

    }

    public void trackDeviceInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ChannelName", PlatformHelper.channelName);
            jsonObject.put("AppVersion", PlatformHelper.appVersion);
            jsonObject.put("ResourceVersion", PlatformHelper.resourceVersion);
            jsonObject.put("Deviceid", DeviceIdUtils.deviceId);
            jsonObject.put("RegistrationId", PlatformHelper.registrationId);
            // These values are read from PlatformHelper and DeviceIdUtils at call time, not from
            // this object's fields. They are attached to every later event, and RegistrationId is
            // also written to the user profile.
            this.registerSuperProperties(jsonObject);
            this.profileSet("RegistrationId", PlatformHelper.registrationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void track(String eventName, JSONObject properties) {
        System.out.println("eventTrack:::eventName:" + eventName);
        // A null property set is replaced by an empty JSON object before it reaches the SDK.
        if (properties == null) {
            this.sensorsApi.track(eventName, new JSONObject());
        } else {
            this.sensorsApi.track(eventName, properties);
        }

    }

    public void profileSet(String key, Object value) {
        this.sensorsApi.profileSet(key, value);
    }

    public void registerSuperProperties(JSONObject properties) {
        this.sensorsApi.registerSuperProperties(properties);
    }

    public void trackLoadingEnd(boolean isSuccess, String reason, String extra) {
        long elapsed = System.currentTimeMillis() - this.loadingStartTime;

        try {
            JSONObject properties = new JSONObject();
            properties.put("is_success", isSuccess);
            properties.put("fail_reason", reason);
            // Time since trackLoadingStart is sent in whole minutes, truncated; 90000 ms gives 1.
            properties.put("loading_time", TimeUnit.MILLISECONDS.toMinutes(elapsed));
            properties.put("loading_remark", extra);
            this.track("Loading_End", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void onLoadingResult(boolean succ, String reason) {
        // Clears the session fields through reset; nothing is tracked here.
        this.reset();
    }

    public void setSource(String value) {
        this.source = value;
    }

}
