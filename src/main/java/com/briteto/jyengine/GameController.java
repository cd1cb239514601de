/*
 * Owns the process's single current session and the setup it needs. init records the application,
 * device fields and a first controller scan in the shared EngineState and registers the USB and
 * Bluetooth receivers. setRenderView picks the video sink and an EglBase and stores both in
 * EngineState, and setRenderRect keeps the video rectangle in ScreenConfig statics. The start
 * variants fill EngineState from the game-data JSON, build a GameClient, connect its signal client
 * and start its timer. Every input and control method forwards to whatever client holds and
 * returns false when there is none, so init, the render view and the rectangle are expected to be
 * set before a start.
 */
package com.briteto.jyengine;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.briteto.common.reciver.BluetoothReciver;
import com.briteto.common.reciver.UsbDeviceReciver;
import com.briteto.jyengine.context.AppContextHolder;
import com.briteto.jyengine.context.StateFlags;
import com.briteto.jyengine.input.GamepadState;
import com.briteto.jyengine.input.ScreenConfig;
import com.briteto.jyengine.input2.DeviceScanner;
import com.briteto.jyengine.report.model.StreamInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.RendererCommon;

import app.common.util.log.AppLogger;

/**
 * The engine's front door (one per process): binds the render view, starts and stops a cloud-game
 * session (a GameClient) and passes the player's input and quality changes to it.
 */
public class GameController {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final GameController INSTANCE = new GameController();

    /** Gamepad button sequence that turns on the debug log. */
    public static short[] keyCodeMasks = {0x0001, 0x0001, 0x0002, 0x0002, 0x0004, 0x0008, 0x0004, 0x0008};

    /**
     * Replaced by each start; the methods below copy it into a local first, so the null check and
     * the call act on the same session even if a start swaps it in between.
     */
    public GameClient client;
    public boolean osdLogEnabled = false;

    public static GameController getInstance() {
        return INSTANCE;
    }

    /**
     * Engine set-up, once at app start: application context, device fields, a first controller
     * scan, and the USB and Bluetooth receivers that rescan on attach and detach.
     */
    public void init(Application app) {
        EngineState state = EngineState.getInstance();
        state.app = app;
        AppContextHolder.appContext = app.getApplicationContext();
        state.deviceModel = String.valueOf(android.os.Build.MODEL);
        state.deviceManufacturer = String.valueOf(android.os.Build.MANUFACTURER);
        // ANDROID_ID may come back null; storing "" keeps deviceId non-null like the other
        // EngineState strings.
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        state.deviceId = androidId == null ? "" : androidId;
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // Width then height in pixels, e.g. 1080 and 2340 give "1080x2340".
        state.screenResolution = metrics.widthPixels + "x" + metrics.heightPixels;
        // The first scan finds controllers that were connected before any attach or detach
        // broadcast arrives.
        DeviceScanner.scanDevices(app);

        // Both receivers are registered on the application and stay registered; each further call
        // to init registers another pair.
        IntentFilter usbFilter = new IntentFilter();
        usbFilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        usbFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        app.registerReceiver(new UsbDeviceReciver(), usbFilter);
        IntentFilter btFilter = new IntentFilter();
        btFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        btFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        app.registerReceiver(new BluetoothReciver(), btFilter);
    }

    public void setOsdLogEnabled(boolean enabled) {
        this.osdLogEnabled = enabled;
    }

    /** True: the screen hosts a plain SurfaceView; false: a JySurfaceView. */
    public boolean useSurfaceView() {
        // Follows EngineState.isCompatibleDevice, which returns false as shown, so the
        // JySurfaceView path is the one in use.
        return EngineState.getInstance().isCompatibleDevice();
    }

    /** A plain surface: the engine still needs an EglBase; the video goes to no view. */
    public void setRenderView(SurfaceView view) {
        // The frames are dropped by a NullSink, while a fresh EglBase still supplies the context
        // the session waits for.
        EngineState.getInstance().renderer = new GameClient.NullSink();
        EngineState.getInstance().peerConnectionFactory = EglBase.create();
    }

    public void setRenderView(JySurfaceView view) {
        EglBase eglBase = EglBase.create();
        // The view is initialised with this EglBase's context before both are stored, so the
        // renderer and the session share one EGL context.
        view.init(eglBase.getEglBaseContext(), new RendererCommon.RendererEvents() {
            @Override
            public void onFirstFrameRendered() {
                // client is read when the first frame arrives, not when the view is bound, so the
                // event goes to the session that is running then; with no session it is dropped.
                GameClient session = client;
                if (session != null) {
                    session.notifyEvent(53100, "首帧已渲染");
                }
            }

            @Override
            public void onFrameResolutionChanged(int width, int height, int rotation) {
            }
        });
        EngineState.getInstance().renderer = view;
        EngineState.getInstance().peerConnectionFactory = eglBase;
    }

    /** The video's rectangle on screen, for mouse coordinates. */
    public void setRenderRect(int left, int top, int width, int height) {
        // Kept in ScreenConfig so a session started later can take the same rectangle in start.
        ScreenConfig.offsetX = left;
        ScreenConfig.offsetY = top;
        ScreenConfig.screenWidth = width;
        ScreenConfig.screenHeight = height;
        GameClient session = client;
        if (session != null && session.inputHandler != null) {
            // The casts to short wrap values above 32767, e.g. a width of 40000 becomes -25536.
            session.inputHandler.mouse.setRect((short) left, (short) top, (short) width, (short) height);
        }
    }

    public void startGame(String gameData, GameListener listener) {
        start(gameData, listener, EngineState.GameMode.GAME_MODE_NORMAL);
    }

    public void reconnectGame(String gameData, GameListener listener) {
        start(gameData, listener, EngineState.GameMode.GAME_MODE_RECONNECT);
    }

    public void takeOverGame(String gameData, GameListener listener) {
        start(gameData, listener, EngineState.GameMode.GAME_MODE_TAKE_OVER);
    }

    /**
     * All three start requests share this path and differ only in the GameMode stored in
     * EngineState.
     */
    private void start(String gameData, GameListener listener, EngineState.GameMode mode) {
        AppLogger.info("startGame " + mode);
        EngineState state = EngineState.getInstance();
        // The mode and the game data go into EngineState before the GameClient is built, so the
        // session is created after its configuration is in place.
        state.gameMode = mode;
        readGameData(gameData, state);

        GameClient session = new GameClient(listener);
        // Copies the rectangle last set by setRenderRect; without a prior call the ScreenConfig
        // values are used as they stand.
        session.inputHandler.mouse.setRect((short) ScreenConfig.offsetX, (short) ScreenConfig.offsetY,
                (short) ScreenConfig.screenWidth, (short) ScreenConfig.screenHeight);
        // Published before connecting, so callbacks and input that arrive during connect find this
        // session.
        client = session;
        session.state = GameClient.GameState.STAT_GAME_INIT;
        session.createSignalClient();
        session.signalClient.connect();
        // The timer task first runs after 1000 ms and then every 1000 ms.
        session.timer.schedule(session.timerTask, 1000, 1000);
    }

    /** Fills EngineState from the game data (keys listed in /tmp/coord/engine.md). */
    private static void readGameData(String gameData, EngineState state) {
        // Invalid or null game data is logged and replaced by an empty object, so every string
        // field below becomes "" and start_timeout falls back to 30.
        JSONObject data;
        try {
            data = new JSONObject(gameData);
        } catch (JSONException | NullPointerException e) {
            AppLogger.error("gameData is not JSON: " + gameData);
            data = new JSONObject();
        }
        state.gameServerUrl = data.optString("ms_url");
        state.extraInfo = data.optString("uid");
        state.playUrl = data.optString("sign_key");
        state.gameName = data.optString("gs_id");
        state.gameSessionId = data.optString("sc_id");
        EngineState.gameId = data.optString("report_url");
        state.authToken = data.optString("channel_token");
        state.protocolVersion = data.optString("protocol");
        // The same "token" value fills both serverTag and sessionToken.
        state.serverTag = data.optString("token");
        state.sessionToken = data.optString("token");
        state.userAgentTag = data.optString("ua");
        state.roomType = data.optString("room_id");
        state.userId = data.optString("channel_id");
        state.bitrateText = data.optString("client_sid");
        state.videoCode = data.optString("VideoCode");
        // A missing or non-numeric start_timeout gives 30.
        state.frameRateLimit = data.optInt("start_timeout", 30);
        // Cleared first so a second start does not add its servers to the previous session's list.
        state.streams.clear();
        JSONArray ice = data.optJSONArray("ice_servers");
        if (ice != null) {
            for (int i = 0; i < ice.length(); i++) {
                // Entries that are not objects are skipped; missing keys inside an entry become
                // "".
                JSONObject server = ice.optJSONObject(i);
                if (server != null) {
                    state.streams.add(new StreamInfo(server.optString("url"),
                            server.optString("username"), server.optString("credential")));
                }
            }
        }
    }

    /** User exit: sends stop_game and the game_quit report. */
    public void stopGame() {
        // Does nothing without a session; the client field keeps the stopped session.
        GameClient session = client;
        if (session != null) {
            session.stopGame2("user exit", true);
        }
    }

    /** Sends a video quality (rate level) change; false without a session. */
    public boolean sendData(String levelConfig) {
        // Each forwarding method below returns false when no session exists, otherwise the
        // session's own result.
        GameClient session = client;
        return session != null && session.sendText(levelConfig);
    }

    public boolean dispatchInput(GamepadState state) {
        GameClient session = client;
        return session != null && session.sendInputEvent(state);
    }

    /** An absolute mouse state from the on-screen mouse. */
    public boolean dispatchInput(StateFlags mouseState) {
        GameClient session = client;
        return session != null && session.sendMessage(mouseState);
    }

    /** A key of the on-screen keyboard, sent with its raw key code. */
    public boolean onKeyEvent(KeyEvent event) {
        GameClient session = client;
        return session != null && session.sendKeyEvent(event);
    }

    /** True when the event was consumed. */
    public boolean onMotionEvent(MotionEvent event) {
        GameClient session = client;
        return session != null && session.handleMotionEvent(event);
    }

    public boolean onKey(int keyCode, KeyEvent event, boolean down) {
        GameClient session = client;
        return session != null && session.handleKeyEvent(keyCode, event, down);
    }
}
