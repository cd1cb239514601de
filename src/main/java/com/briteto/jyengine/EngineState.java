package com.briteto.jyengine;

import android.app.Application;
import android.os.Build;

import com.briteto.jyengine.input2.DeviceScanner;
import com.briteto.jyengine.report.model.StreamInfo;

import org.webrtc.EglBase;
import org.webrtc.VideoSink;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The engine's configuration for the running session (one per process). GameController fills it
 * from the game data before a session starts. Every String defaults to "", because the report
 * sender puts them into a form body, which rejects null.
 */
public class EngineState {
    private static final EngineState INSTANCE = new EngineState();

    public static EngineState getInstance() {
        return INSTANCE;
    }

    /** Start request the session sends after sign-in. */
    public enum GameMode {
        GAME_MODE_NORMAL,
        GAME_MODE_RECONNECT,
        GAME_MODE_TAKE_OVER
    }

    /** Report server base URL; ends with "/". */
    public static String gameId = "";

    public Application app;
    /** The render view's EglBase; SigninTask waits for it. */
    public EglBase peerConnectionFactory;
    /** The view the remote video track is drawn into. */
    public VideoSink renderer;

    public boolean isDebug = false;
    public boolean isRunning = false;
    public GameMode gameMode = GameMode.GAME_MODE_NORMAL;

    public String protocolVersion = "";
    public String gameServerUrl = "";
    public String extraInfo = "";
    public String playUrl = "";
    public String gameName = "";
    public String serverTag = "";
    public String userAgentTag = "";
    public String gameSessionId = "";
    public String roomType = "";
    public String authToken = "";
    public String sdkVersionCode = "1";
    public String sdkVersion = "1.0.0";
    public String userId = "";
    public String deviceModel = "";
    public String deviceManufacturer = "";
    public String deviceId = "";
    public String platformName = "android";
    public String screenResolution = "";
    public String sessionToken = "";
    public String bitrateText = "";
    public String videoCode = "";

    /** Sign-in (start request) timeout in timer ticks. */
    public int frameRateLimit = 30;
    public int keepAliveFlag = 0;
    public int reconnectFlag = 0;
    /** A device id that always maps to player 0. */
    public int defaultErrorCode = -999;

    public DeviceScanner deviceScanner = new DeviceScanner();
    /** ICE servers. */
    public List<StreamInfo> streams = new ArrayList<>();

    private String cpuName;

    /** Hardware (EGL) codec factories; false uses the software ones. */
    public boolean useCompatRender() {
        return true;
    }

    /** Devices whose decoder must not share the EGL context, and which skip removeSink at close. */
    public boolean isCompatibleDevice() {
        return false;
    }

    public String getCpuName() {
        if (cpuName == null) {
            String name = Build.HARDWARE;
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("Hardware") || line.startsWith("model name")) {
                        name = line.substring(line.indexOf(':') + 1).trim();
                        break;
                    }
                }
            } catch (Exception e) {
                // keep Build.HARDWARE
            }
            cpuName = name == null ? "" : name;
        }
        return cpuName;
    }

    public String getDeviceInfo() {
        return deviceManufacturer + " " + deviceModel + " | Android " + Build.VERSION.RELEASE
                + " | " + screenResolution + " | " + getCpuName();
    }
}
