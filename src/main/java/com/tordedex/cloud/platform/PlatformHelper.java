package com.tordedex.cloud.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.X5utils.BrowserActivity;
import com.tordedex.cloud.platform.network.ServerApi;
import com.tordedex.cloud.platform.utils.PropertiesLoader;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * The platform's shared state and the helpers the lobby, the cloud game and the live rooms call:
 * contexts, settings and device info sent with every request, toasts from any thread, payment,
 * browser, package and install helpers.
 */
public class PlatformHelper {
    private static final String TAG = "PlatformHelper";

    /** The lobby activity (AppActivity): activities are started from it. */
    public static Context context;
    public static Context appContext;
    /** The activity in front, the lobby activity, and the one loading fades run on. */
    public static Activity activity;
    public static Activity mainActivity;
    public static Activity llActivity;

    /** Platform base URL (setting ServerURL); ends with "/" and contains "CloudPlatForm". */
    public static String serverUrl = "";
    public static String bossId = "";
    public static String appId = "";
    public static String deviceType = "";
    public static String bluetoothName = "";
    public static String deviceMode = "";
    public static String systemVersion = "";
    public static String apkVersion = "";
    /** The app's version name, sent as Version with every request. */
    public static String versionName = "";
    public static String versionCode = "";

    /** Public IP, filled by the IP lookup started in init. */
    public static String ip = "";
    /** Public-IP services (settings IpURL1..3): the first two answer text around {"cip":..}, the third {"ip":..}. */
    public static String[] IP_URLS = {"", "", ""};
    private static Thread ipLookup;

    /** Device id (DeviceIdUtils.getDeviceUdid): the SN and UID of requests and the UserId before login. */
    public static String serialNo = "";
    /** Logged-in user id, "" while not logged in. */
    public static String loginUserId = "";
    public static String registrationId = "";
    public static String channelName = "";
    public static String appVersion = "";
    public static String resourceVersion = "";
    public static boolean isDebug = false;
    public static boolean dynamicPropertiesEnabled = false;
    /** Platform type handed to init (1 = this Android client). */
    public static int platformType = 0;

    /** Result JSON of the last payment, "" while none. */
    public static String payResult = "";
    /** What a page or a room asked the lobby to open next. */
    public static String jumpPage = "";
    public static String jumpData = "";
    /** True while the app is in the background (cleared by any resumed activity). */
    public static boolean inBackground = false;

    /** Update: 0 = hot-update zip (zipUrl, unpacked in saveDir), 1 = APK (apkUrl); downloadDir is saveDir. */
    public static int updateType = 0;
    public static String zipUrl = "";
    public static String apkUrl = "";
    public static String saveDir = "";
    public static String downloadDir = "";
    public static int gameVersion = 0;

    public static final List<String> startGameTips = Collections.synchronizedList(new ArrayList<String>());
    private static final List<PlatformCallback> callbacks = new ArrayList<>();

    /** A listener of the platform; it has no required methods. */
    public interface PlatformCallback {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /** Shows a text from any thread. */
    public static void showToast(String msg) {
        new ToastThread(msg).start();
    }

    /**
     * Shows a toast made on a worker thread's own looper and, from API 30, quits that looper once
     * the toast is hidden, so the thread ends.
     */
    public static void showUntilHidden(Toast toast) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final Looper looper = Looper.myLooper();
            toast.addCallback(new Toast.Callback() {
                @Override
                public void onToastHidden() {
                    looper.quitSafely();
                }
            });
        }
        toast.show();
    }

    public static void showMessage(String msg) {
        showToast(msg);
    }

    public static void showTip(String msg) {
        showToast(msg);
    }

    public static void showError(String msg) {
        showToast(msg);
    }

    /**
     * Platform init (ServerApi.initConfig calls it once the settings are read): directories, the
     * public-IP services from the settings, and the IP lookup, which tries each service in turn and
     * falls back to the local IP.
     */
    public static void init(final Context ctx, int type) {
        platformType = type;
        if (context == null) {
            context = ctx;
        }
        if (appContext == null) {
            appContext = ctx.getApplicationContext();
        }
        saveDir = ctx.getFilesDir().getAbsolutePath() + "/hotUpdate";
        // The update download writes update.apk into saveDir and the installer reads it from downloadDir.
        downloadDir = saveDir;
        Properties cfg = PropertiesLoader.loadProperties(ctx);
        for (int i = 0; i < IP_URLS.length; i++) {
            IP_URLS[i] = cfg.getProperty("IpURL" + (i + 1), "");
        }
        ipLookup = new Thread() {
            @Override
            public void run() {
                for (int i = 0; i <= IP_URLS.length && ip.equals(""); i++) {
                    if (i < IP_URLS.length && IP_URLS[i].equals("")) {
                        continue;
                    }
                    IpFetchThread fetch = new IpFetchThread(i, ctx);
                    fetch.start();
                    try {
                        fetch.join();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                log("ip:" + ip);
            }
        };
        ipLookup.start();
    }

    /** Waits up to timeoutMs for the IP lookup started by init. */
    public static void awaitIp(long timeoutMs) {
        Thread lookup = ipLookup;
        if (lookup == null) {
            return;
        }
        try {
            lookup.join(timeoutMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** First IPv4 address of an interface that is up and not loopback, else the loopback address. */
    public static String getLocalIp(Context ctx) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    /** The cloud game ended while logged in: reports the session's stats (ExitGame). */
    public static void onGameExit() {
        final String gameId = GameConfig.session.gameId;
        new Thread() {
            @Override
            public void run() {
                new ServerApi().reportExitGame(gameId);
            }
        }.start();
    }

    public static void addStartGameTip(String tip) {
        startGameTips.add(tip);
    }

    /** Opens a URL in the system browser. */
    public static void openBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens a URL in the in-app browser. */
    public static void openUrl(String url) {
        BrowserActivity.url = url;
        Intent intent = new Intent(context, BrowserActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Payment asked by a page: the result goes to the lobby and back to the page. */
    public static void recharge(String payInfo, BrowserActivity.JsBridge bridge) {
        new PayThread(payInfo, bridge).start();
    }

    /** Payment asked by the lobby or the in-game shop. */
    public static void requestPay(String payInfo, BrowserActivity.JsBridge bridge) {
        new PayThread(payInfo, bridge).start();
    }

    /** Installed version name of a package, "" when it is not installed. */
    public static String getInstalledVersion(String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Hands a downloaded APK to the system installer. */
    public static void installApk(String path) {
        File apk = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, "com.tordedex.cloud.platform.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void addCallback(PlatformCallback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }
}
