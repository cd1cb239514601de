package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.LiveRoom.AudienceActivity;
import com.tordedex.cloud.platform.LiveRoom.HouseActivity;
import com.tordedex.cloud.platform.LiveRoom.LiveRoomActivity;
import com.tordedex.cloud.platform.LiveRoom.RoomInfo;
import com.tordedex.cloud.platform.LiveRoom.RoomState;
import com.tordedex.cloud.platform.LiveRoom.UserInfo;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.MyUIView.ui.NoNetRefreshLayer;
import com.tordedex.cloud.platform.MyUIView.ui.PolicyLayer;
import com.tordedex.cloud.platform.MyUIView.ui.UpdateLayer;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.analytics.AnalyticsTracker;
import com.tordedex.cloud.platform.floatingWindow.FloatActivity;
import com.tordedex.cloud.platform.floatingWindow.FloatingWindowView;
import com.tordedex.cloud.platform.floatingWindow.OverlayPermission;
import com.tordedex.cloud.platform.floatingWindow.OverlayWindow;
import com.tordedex.cloud.platform.network.ServerApi;
import com.tordedex.cloud.platform.recordstore.RecordStoreHelper;
import com.tordedex.cloud.platform.utils.ActivityStackManager;
import com.tordedex.cloud.platform.utils.DeviceIdUtils;
import com.tordedex.cloud.platform.utils.DeviceType;
import com.tordedex.cloud.platform.utils.DisplayUtils;
import com.tordedex.cloud.platform.utils.JavaHelper;
import com.tordedex.cloud.platform.utils.ZipExtractor;
import com.tordedex.tv.sdk.PayManager;

import org.cocos2dx.cpp.live.GameListFragment;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;

/**
 * The launcher activity: hosts the cocos2d-x lobby, starts the platform (settings, analytics,
 * device ids, IP lookup, server list, LogActive, controller receivers) and offers the lobby and the
 * cloud game their static entry points (floating window, payment, live room list and room entry,
 * orientation, hot update).
 */
public class AppActivity extends Cocos2dxActivity {
    private static AppActivity instance;
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    /** While set, BACK in the cloud game does not leave it. */
    public static boolean L = false;
    public static boolean isLandscape = false;
    /** Record-store key under which the hot-update version is kept: the tenant (BossId). */
    public static String tenantId = "";

    /** The floating window's mode (0 = queue badge, 1 = minimised game), the window and its place. */
    private static int floatMode = 0;
    private static final OverlayWindow floatWindow = new OverlayWindow();

    private static NoNetRefreshLayer noNetLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        PlatformHelper.context = this;
        PlatformHelper.activity = this;
        PlatformHelper.mainActivity = this;
        PlatformHelper.llActivity = this;
        PlatformHelper.appContext = getApplicationContext();
        isLandscape = getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        ScreenMetrics.init(this);
        DisplayUtils.init(this);
        ServerApi.appContext = new RecordStoreHelper("tordedexCloud", this);
        if ("true".equals(ServerApi.appContext.readString("policy_status", 99))) {
            startPlatform();
        } else {
            mFrameLayout.addView(PolicyLayer.create(this));
        }
    }

    /**
     * The platform start, once the privacy policy is accepted: analytics, device ids, settings
     * (ServerApi.initConfig, which starts the IP lookup); then, off the main thread, the server list
     * (the base URLs of the other servers) and LogActive, or the no-network screen.
     */
    void startPlatform() {
        AnalyticsTracker.getInstance().init(this);
        PlatformHelper.serialNo = DeviceIdUtils.getDeviceUdid(this);
        DeviceIdUtils.getOaid(this);
        ServerApi.initConfig();
        tenantId = PlatformHelper.bossId;
        DeviceType.update(this);
        if (DeviceType.networkType == 0) {
            noNetLayer = NoNetRefreshLayer.create(this);
            mFrameLayout.addView(noNetLayer);
            return;
        }
        new Thread("platform-start") {
            @Override
            public void run() {
                fetchServers();
            }
        }.start();
    }

    /**
     * Server list: its reply sets the base URLs of the other servers; then (with them) LogActive once
     * the IP is known, and the update check.
     */
    static void fetchServers() {
        ServerApi api = new ServerApi();
        String reply = api.fetchServerList();
        try {
            JSONObject json = new JSONObject(reply);
            if (json.optInt("Code", -1) == 0 && json.optInt("Result", -1) == 0) {
                Object data = json.get("Data");
                JSONObject urls = data instanceof JSONObject ? (JSONObject) data : new JSONObject(data.toString());
                ServerApi.logUrl = urls.optString("LogUrl", ServerApi.logUrl);
                ServerApi.playUrl = urls.optString("PlayUrl", ServerApi.playUrl);
                ServerApi.gameLiveUrl = urls.optString("GameLiveUrl", ServerApi.gameLiveUrl);
                ServerApi.pingPpUrl = urls.optString("PingPpUrl", ServerApi.pingPpUrl);
                ServerApi.loginUrl = urls.optString("LoginUrl", ServerApi.loginUrl);
                ServerApi.gameFightUrl = urls.optString("GameFightUrl", ServerApi.gameFightUrl);
                ServerApi.extraUrl = urls.optString("ExtraUrl", ServerApi.extraUrl);
            } else {
                PlatformHelper.log("GetServerList failed: " + reply);
                return;
            }
        } catch (JSONException e) {
            PlatformHelper.log("GetServerList unreadable: " + reply);
            return;
        }
        PlatformHelper.awaitIp(10000);
        api.logActive();
        checkUpdate(api);
    }

    /**
     * Update list: the newest entry (UpdateType 0 = lobby zip, 1 = APK; Version; Url), if newer than the
     * lobby version kept in the record store under tenantId (an APK: than the installed app's
     * versionCode), is downloaded and applied by UpdateLayer.
     */
    static void checkUpdate(ServerApi api) {
        String kept = ServerApi.appContext.readString(tenantId, 1);
        String reply = api.fetchUpdateList(kept == null ? "" : kept);
        try {
            JSONObject json = new JSONObject(reply);
            if (json.optInt("Code", -1) != 0 || json.optInt("Result", -1) != 0) {
                return;
            }
            JSONArray list = new JSONObject(json.getString("Data")).optJSONArray("list");
            if (list == null || list.length() == 0) {
                return;
            }
            JSONObject update = list.getJSONObject(0);
            for (int i = 1; i < list.length(); i++) {
                if (list.getJSONObject(i).getInt("Version") > update.getInt("Version")) {
                    update = list.getJSONObject(i);
                }
            }
            // an APK is compared with the installed app, a lobby zip with the kept lobby version
            String installed = update.getInt("UpdateType") == 1 ? PlatformHelper.versionCode : kept;
            if (installed != null && update.getInt("Version") <= Integer.parseInt(installed)) {
                return;
            }
            PlatformHelper.updateType = update.getInt("UpdateType");
            PlatformHelper.gameVersion = update.getInt("Version");
            if (PlatformHelper.updateType == 0) {
                PlatformHelper.zipUrl = update.getString("Url");
            } else {
                PlatformHelper.apkUrl = update.getString("Url");
            }
            // the install dialog's image {Url,W,H}; without one the install button stands on an empty box
            UpdateLayer.title = update.optString("Title", "{\"Url\":\"\",\"W\":400,\"H\":240}");
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    if (instance != null) {
                        instance.mFrameLayout.addView(UpdateLayer.create(instance));
                    }
                }
            });
        } catch (JSONException | NumberFormatException e) {
            PlatformHelper.log("GetUpdateList unreadable: " + reply);
        }
    }

    /** Back in the lobby: a page a browser page or a room asked for is handed to the lobby to open. */
    @Override
    protected void onResume() {
        super.onResume();
        PlatformHelper.activity = this;
        if (PlatformHelper.jumpPage != null && !PlatformHelper.jumpPage.isEmpty()) {
            JavaHelper.invokeBackAction("jumpPage", PlatformHelper.jumpPage);
            PlatformHelper.jumpPage = "";
        }
        if (PlatformHelper.jumpData != null && !PlatformHelper.jumpData.isEmpty()) {
            JavaHelper.invokeBackAction("jumpData", PlatformHelper.jumpData);
            PlatformHelper.jumpData = "";
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlatformHelper.inBackground = true;
    }

    @Override
    protected void onDestroy() {
        removeFloatingWindow();
        if (isFinishing() && !ServerApi.loginUrl.isEmpty()) {
            // The app is left: the platform hears of it (ExitApp).
            new ServerApi().exitApp(false);
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Minimises to the floating window: mode 1 = the running game goes back to the lobby, 0 = queue badge. */
    public static void minimizeToFloatingWindow(int mode) {
        floatMode = mode;
        int requestCode = mode == 1 ? 222 : 111;
        if (OverlayPermission.canDrawOverlays(PlatformHelper.context)) {
            if (requestCode == 222) {
                ActivityStackManager.restoreFirstActivity();
            }
            showFloatingWindow();
        } else {
            FloatActivity.overlayRequestCode = requestCode;
            PlatformHelper.context.startActivity(new Intent(PlatformHelper.context, FloatActivity.class));
        }
    }

    /** The privacy policy was accepted (and stored): the platform start goes on. */
    public static void onPolicyAnswered(boolean accepted) {
        if (accepted && instance != null) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    instance.startPlatform();
                }
            });
        }
    }

    /** Removes the floating window. */
    public static void removeFloatingWindow() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                floatWindow.remove();
            }
        });
    }

    /** Shows the floating window over other apps in the current mode. */
    public static void showFloatingWindow() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                FloatingWindowView view = FloatingWindowView.create(PlatformHelper.context, floatMode);
                floatWindow.show(view, (int) view.getViewWidth(), (int) view.getViewHeight());
            }
        });
    }

    /** Overlay permission refused: no window; the user is told why. */
    public static void onPermissionDenied() {
        PlatformHelper.showMessage("显示悬浮窗需打开悬浮窗权限");
    }

    /**
     * Tap on the floating window (and the queue's end): the minimised game comes back; while queued the
     * lobby comes back to the front under the badge, else the badge goes.
     */
    public static void restoreFromFloatingWindow() {
        if (floatMode == 1) {
            ActivityStackManager.bringLastActivityToFront();
        } else if (GameConfig.queueState != 0) {
            ActivityStackManager.restoreFirstActivity();
        } else {
            removeFloatingWindow();
        }
    }

    /** The queue is done: the lobby shows its "enter the game" prompt for the countdown's seconds. */
    public static void onQueueSuccess() {
        JavaHelper.invokeBackAction("queueSuccess", String.valueOf(GameConfig.countdownSeconds));
    }

    /** Moves the floating window to (x, y). */
    public static void moveFloatingWindow(final float x, final float y) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                floatWindow.move(x, y);
            }
        });
    }

    /** Pays a product (blocking): the result JSON (payResult, payResultInfo, orderId). */
    public static String pay(String productId, String isDiscounted, String isSigning, String payType) {
        HashMap<String, String> args = new HashMap<>();
        args.put("productId", productId);
        args.put("isDiscounted", isDiscounted);
        args.put("isSigning", isSigning);
        args.put("payType", payType);
        return new PayManager().pay(args);
    }

    /** Shows the live room list (GameListFragment) over the lobby; the first call adds it. */
    public static void showLiveList() {
        setLiveListShown(true);
    }

    /** Hides the live room list (its previews stop). */
    public static void hideLiveList() {
        setLiveListShown(false);
    }

    private static void setLiveListShown(final boolean shown) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                FragmentManager manager = instance == null ? null : instance.getSupportFragmentManager();
                Fragment list = manager == null ? null : manager.findFragmentByTag("liveList");
                if (manager == null || list == null && !shown) {
                    return;
                }
                FragmentTransaction transaction = manager.beginTransaction();
                if (list == null) {
                    transaction.add(android.R.id.content, new GameListFragment(), "liveList");
                } else if (shown) {
                    transaction.show(list);
                } else {
                    transaction.hide(list);
                }
                transaction.commitNowAllowingStateLoss();
            }
        });
    }

    /**
     * Opens a live room (a list row's enter handed the lobby its roomID): the lobby's JSON holds what it
     * knows of the room and the user under RoomInfo's and UserInfo's field names, and the room's game as
     * gameId. The host (role 1) gets HouseActivity, a guest AudienceActivity; the lobby pauses while the
     * room is in front and resumes when it closes.
     */
    public static void openRoom(String json) {
        Gson gson = new Gson();
        JsonObject known = JsonParser.parseString(json).getAsJsonObject();
        RoomState.room = gson.fromJson(known, RoomInfo.class);
        RoomState.user = gson.fromJson(known, UserInfo.class);
        PlatformHelper.loginUserId = RoomState.user.userId;
        if (known.has("gameId")) {
            GameConfig.session.gameId = known.get("gameId").getAsString();
        }
        LiveRoomActivity.setResumeCallback(Cocos2dxActivity::r);
        LiveRoomActivity.setDestroyCallback(Cocos2dxActivity::s);
        Class<?> screen = RoomState.user.role == 1 ? HouseActivity.class : AudienceActivity.class;
        PlatformHelper.context.startActivity(new Intent(PlatformHelper.context, screen));
    }

    public static void setOrientation(int orientation) {
        isLandscape = orientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        if (instance != null) {
            instance.setRequestedOrientation(orientation);
        }
    }

    /**
     * The no-network screen's refresh: after the refresh animation has run a while the network is
     * checked again; connected, the screen goes and the start goes on, else the button is offered again.
     */
    public static void onRefreshStart() {
        new Thread("net-refresh") {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    return;
                }
                DeviceType.update(PlatformHelper.context);
                if (DeviceType.networkType == 0) {
                    NoNetRefreshLayer.noNetVisible = false;
                    return;
                }
                NoNetRefreshLayer.refreshing = true;
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (noNetLayer != null && instance != null) {
                            instance.mFrameLayout.removeView(noNetLayer);
                            noNetLayer = null;
                        }
                    }
                });
                fetchServers();
            }
        }.start();
    }

    /** Unpacks the hot-update zip into PlatformHelper.saveDir. */
    public static boolean unzipFile(String zipPath) {
        try {
            ZipExtractor.unzip(zipPath, PlatformHelper.saveDir);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** After a hot update: loads the new lobby library and restarts the lobby. */
    public static void startGame() {
        try {
            System.load(PlatformHelper.saveDir + "/libMyGame.so");
        } catch (Throwable e) {
            PlatformHelper.log("libMyGame.so not loaded: " + e);
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (instance != null) {
                    instance.recreate();
                }
            }
        });
    }

    private static void runOnUi(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            uiHandler.post(r);
        }
    }
}
