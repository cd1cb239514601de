/*
 * Hosts a web page in an X5WebView, loading the static url and exposing a JsBridge to page script
 * under the name CouldPlatform. onCreate sizes the status and navigation bar spacers and posts
 * message 1, which BrowserMessageHandler turns into initWebView. initWebView finishes at once when
 * url is empty. Static fields hold the current activity, web view, bars and file-chooser
 * callbacks, so other classes and page script reach them without an instance. File picking runs
 * through openFilePicker and onActivityResult with request code 10000, and the back key walks web
 * history before a two-press exit.
 */
package com.tordedex.cloud.platform.X5utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.analytics.AnalyticsTracker;
import com.tordedex.cloud.platform.network.ServerApi;
import com.tordedex.cloud.platform.utils.DeviceIdUtils;
import com.tordedex.cloud.platform.utils.DisplayUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowserActivity extends Activity {
    /**
     * Full-screen holder added over the content in initWebView; it starts hidden.
     */
    public FrameLayout fullScreenContainer;
    private ProgressBar progressBar = null;
    private ViewGroup contentContainer;
    static Activity activity;
    /**
     * Single-file and multi-file chooser callbacks. onActivityResult answers whichever one is set
     * and then nulls it, so each callback is used once.
     */
    public static ValueCallback<Uri> fileCallback;
    public static ValueCallback<Uri[]> filePathCallback;
    /**
     * Capture file named in openFilePicker; onActivityResult falls back to it when the picker
     * returns no data.
     */
    public static String cameraFilePath = "";
    private Handler messageHandler;
    public JsBridge jsBridge;
    boolean[] featureFlags;
    /**
     * Back presses counted since the last reset; at 0 the next press only warns.
     */
    int backPressCount;
    Timer exitTimer;
    TimerTask exitTask;
    /**
     * Hide flags read by UiFlagsRunnable; the shown code writes them only in setTitleBarState.
     */
    static boolean titleHidden = true;
    static boolean navBarHidden;
    public static boolean isRunning;
    /**
     * Page to open; initWebView finishes the activity when it is still empty.
     */
    public static String url = "";
    /**
     * Visible height taken once when the page starts loading; adjustForKeyboard treats it as the
     * height without a keyboard.
     */
    private int usableHeight;
    /**
     * Last height handled by adjustForKeyboard, so layout passes with an unchanged height do
     * nothing.
     */
    private int lastVisibleHeight;
    static X5WebView webView;
    static LinearLayout statusBar;
    private static LinearLayout navigationBar;
    private final int translucentAlpha = 120;
    private final int opaqueAlpha = 255;
    /**
     * Bar style mode passed to UiFlagsRunnable; the JsBridge setters resend it unchanged when they
     * change only a hide flag.
     */
    private static int titleMode = 1;
    private int pendingState;
    private final int baseOffset;

    /**
     * Height of the window area left visible, for example above a soft keyboard, taken from the
     * web view's visible display frame; webView must already exist.
     */
    private int getVisibleHeight() {
        Rect r = new Rect();
        webView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    public BrowserActivity() {
        this.messageHandler = new BrowserMessageHandler(this);
        this.usableHeight = 0;
        this.featureFlags = new boolean[]{true, true, true, true, false, false, true};
        this.backPressCount = 0;
        this.exitTimer = null;
        this.exitTask = null;
        this.pendingState = 0;
        this.baseOffset = 0;
    }

    /**
     * Relies on onCreate having set contentContainer and the static activity, which is why it is
     * posted through the handler instead of being called directly.
     */
    final void initWebView() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        this.fullScreenContainer = new FrameLayout(this);
        this.fullScreenContainer.setVisibility( View.GONE);
        this.addContentView(this.fullScreenContainer, layoutParams);
        webView = new X5WebView(activity);
        FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(-2, -2);
        this.contentContainer.addView( webView, rl);

        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setWebChromeClient(new FullscreenChromeClient(this));
        webView.setDownloadListener(new DownloadStartListener(this));
        // The clients are attached before the empty-url check, so an empty url finishes the
        // activity without loading anything.
        if (url.equals("")) {
            finish();
        } else {
            webView.loadUrl(url);
            // The bridge and the layout listener are added only when a page loads, and
            // usableHeight is taken before any keyboard can open.
            this.jsBridge = new JsBridge( webView);
            webView.addJavascriptInterface(this.jsBridge, "CouldPlatform");
            this.usableHeight = this.getVisibleHeight();
            webView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        }
    }

    // shrinks the web view while the soft keyboard covers more than a quarter of the screen
    final void adjustForKeyboard() {
        int newVisibleHeight = this.getVisibleHeight();
        if (newVisibleHeight != this.lastVisibleHeight) {
            int usableHeightSansKeyboard = this.usableHeight;
            System.out.println("usableHeightSansKeyboard:" + usableHeightSansKeyboard + "|" + newVisibleHeight);
            int heightDifference = usableHeightSansKeyboard - newVisibleHeight;
            // For example, usableHeight 1600 and a visible height of 1000 give a difference of
            // 600, which is above 400, so the view shrinks to 1000. A visible height of 1500 gives
            // 100, so the view keeps 1600.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                webView.getLayoutParams().height = usableHeightSansKeyboard - heightDifference;
            } else {
                webView.getLayoutParams().height = usableHeightSansKeyboard;
            }

            webView.requestLayout();
            this.lastVisibleHeight = newVisibleHeight;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("requestCode:" + requestCode + "|resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code openFilePicker uses; any other code cancels a pending callback
        // by sending it null.
        if (requestCode == 10000) {
            // With no callback waiting, the result is ignored.
            if (fileCallback == null && filePathCallback == null) {
                return;
            }

            // -1 is Activity.RESULT_OK. When the result was cancelled or has no data URI, the
            // camera file is used if it exists, and the media scanner is told about it.
            Uri result = data != null && resultCode == -1 ? data.getData() : null;
            if (result == null) {
                File cameraFile = new File(cameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", result));
                }
            }

            // The multi-file callback takes precedence, and deliverFileResult nulls it after
            // delivering.
            if (filePathCallback != null) {
                this.deliverFileResult(requestCode, resultCode, data, result);
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        } else {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(-3);
        activity = this;
        setContentView( R.layout.activity_browser);
        this.contentContainer = this.findViewById(R.id.container);
        // The static bars are reassigned by each new instance, so they belong to the newest
        // browser activity.
        statusBar = null;
        statusBar = this.findViewById(R.id.status_bar);
        navigationBar = this.findViewById(R.id.navigation_bar);
        int statusBarHeight = DisplayUtils.getStatusBarHeight((Context) this);
        // Both spacers span the scaled design width. The status spacer uses the real status bar
        // height; the navigation spacer uses a scaled height.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) (ScreenMetrics.designWidth * ScreenMetrics.scale), statusBarHeight);
        statusBar.setLayoutParams(param);
        param = new LinearLayout.LayoutParams((int) (ScreenMetrics.designWidth * ScreenMetrics.scale), (int) (DisplayUtils.navigationBarHeight * ScreenMetrics.scale));
        navigationBar.setLayoutParams(param);
        // Web view setup is deferred 10 ms through message 1, so it runs after this method
        // returns. The initial bar style is mode 1 with neither hide flag set.
        this.messageHandler.sendEmptyMessageDelayed(1, 10L);
        setTitleBarState( 1, false, false);
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // Dropping pending messages keeps a queued initWebView from running on a destroyed
            // activity.
            if (this.messageHandler != null) {
                this.messageHandler.removeCallbacksAndMessages(null);
            }

            // The shared web view and bars are another page's once the lobby has opened the next one.
            if (webView != null && activity == this) {
                webView.setVisibility(View.GONE);
                webView.removeAllViews();
                // The view is hidden and emptied, DestroyWebViewTask is posted to the UI thread,
                // and the view is then detached from this container.
                this.runOnUiThread(new DestroyWebViewTask(this));
                this.contentContainer.removeView(BrowserActivity.webView);
            }

            ((ViewGroup) this.getWindow().getDecorView()).removeAllViews();
            isRunning = false;
            // The static activity and statusBar are cleared only while they still refer to this
            // instance.
            if (activity == this) {
                statusBar = null;
                activity = null;
            }
        } catch (Exception e) {
            // Teardown exceptions are printed and not rethrown.
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            // Back first steps through web history, and the exit warning applies only when there
            // is no history left.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                // Build.VERSION.SDK is parsed as an integer. On API 16 and up the event is
                // consumed after goBack; below that it falls through to super.
                if (Integer.parseInt(Build.VERSION.SDK) >= 16) {
                    return true;
                }
            } else {
                // first press only warns; a second press within the timer window exits
                if (this.backPressCount == 0) {
                    ++this.backPressCount;
                    PlatformHelper.showToast( "再次按返回键退出");
                    if (this.exitTimer != null) {
                        this.exitTimer.cancel();
                        this.exitTimer = null;
                    }

                    if (this.exitTask != null) {
                        this.exitTask.cancel();
                        this.exitTask = null;
                    }

                    // Any earlier timer and task are cancelled first, so only one is pending.
                    // ResetTimerTask first runs after 2000 ms and then every 100 ms until
                    // cancelled.
                    this.exitTimer = new Timer();
                    this.exitTask = new ResetTimerTask(this);
                    this.exitTimer.schedule(this.exitTask, 2000L, 100L);
                    return true;
                }

                // A second press before the reset cancels the timer and hands the key to super,
                // whose default back handling finishes the activity.
                if (this.backPressCount >= 1) {
                    if (this.exitTimer != null) {
                        this.exitTimer.cancel();
                        this.exitTimer = null;
                    }

                    if (this.exitTask != null) {
                        this.exitTask.cancel();
                        this.exitTask = null;
                    }

                    return super.onKeyDown(keyCode, event);
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent with a data URI loads that URI into the existing web view instead of
        // opening another page.
        if (intent != null && BrowserActivity.webView != null && intent.getData() != null) {
            BrowserActivity.webView.loadUrl(intent.getData().toString());
        }

    }

    /**
     * Stores the style and both hide flags in static fields and posts UiFlagsRunnable to the
     * current activity's UI thread, so it can be called from JavascriptInterface threads. With no
     * activity, the values are only stored.
     */
    public static void setTitleBarState(int type, boolean hideStatus, boolean hideNav) {
        titleMode = type;
        titleHidden = hideStatus;
        navBarHidden = hideNav;
        System.out.println("m_titleIsHide::" + titleHidden + "|" + navBarHidden);
        if (activity != null) {
            try {
                activity.runOnUiThread(new UiFlagsRunnable(type));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Opens a chooser with a gallery pick filtered by mimeType, plus a camera capture as an extra
     * choice, using request code 10000. A mime type containing "video" selects video capture and
     * an .mp4 name; otherwise image capture and a .jpg name are used.
     */
    final void openFilePicker(String mimeType) {
        Intent albumIntent = new Intent("android.intent.action.PICK", null);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mimeType);
        String cameraAction;
        if (mimeType.indexOf("video") != -1) {
            cameraAction = "android.media.action.VIDEO_CAPTURE";
        } else {
            cameraAction = "android.media.action.IMAGE_CAPTURE";
        }

        Intent cameraIntent = new Intent(cameraAction);
        // The capture file sits in the external storage root, named by the current millisecond
        // time, and onActivityResult reads this path back.
        cameraFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + (mimeType.indexOf("video") != -1 ? ".mp4" : ".jpg");
        // From API 24 a FileProvider content URI is needed to hand the file to the camera app;
        // older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri takePhotoUri = FileProvider.getUriForFile(activity, "com.tordedex.cloud.platform.fileprovider", new File(cameraFilePath));
            cameraIntent.putExtra("output", takePhotoUri);
        } else {
            Uri takePhotoUri = Uri.fromFile(new File(cameraFilePath));
            cameraIntent.putExtra("output", takePhotoUri);
        }

        Intent chooserIntent = new Intent("android.intent.action.CHOOSER");
        chooserIntent.putExtra("android.intent.extra.TITLE", "示例应用");
        chooserIntent.putExtra("android.intent.extra.INTENT", albumIntent);
        chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", new Intent[]{cameraIntent});
        this.startActivityForResult(chooserIntent, 10000);
    }

    /**
     * Builds the array for the multi-file callback. Clip data items are read first, but a non-null
     * data string then replaces them with one URI. If neither gives a result, the single URI from
     * onActivityResult is used. Non-OK result codes deliver null. The callback is nulled after one
     * delivery.
     */
    private void deliverFileResult(int index, int resultCode, Intent intent, Uri singleResult) {
        if (index == 10000 && filePathCallback != null) {
            Uri[] results = null;
            if (resultCode == -1) {
                if (intent != null) {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];

                        for (int i = 0; i < clipData.getItemCount(); ++i) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }

                    if (results == null && singleResult != null) {
                        results = new Uri[]{singleResult};
                    }
                } else {
                    // With no intent, the array holds singleResult even when it is null.
                    results = new Uri[]{singleResult};
                }
            }

            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }

    }

    /**
     * Posts a JsCallbackRunnable with the function name and argument string to the web view's
     * thread; a null web view does nothing.
     */
    public static void runPageScript(WebView webView, final String functionName, final String args) {
        if (webView != null) {
            try {
                webView.post(new JsCallbackRunnable(webView, functionName, args));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Methods marked JavascriptInterface are callable from page script as CouldPlatform methods.
     * callPageScript is not marked, so only native code uses it to call back into the page.
     */
    public static class JsBridge {
        private WebView webView = null;
        private JsBridge self = null;

        public JsBridge(WebView wv) {
            this.webView = wv;
            this.self = this;
        }

        @JavascriptInterface
        public void setTopNavigationBarColor(int type) {
            // Each setter replaces one of the three bar settings and resends the other two from
            // BrowserActivity's static fields.
            BrowserActivity.setTitleBarState(type, BrowserActivity.titleHidden,  BrowserActivity.navBarHidden);
        }

        @JavascriptInterface
        public void setTitleStates(boolean hideStatus) {
            BrowserActivity.setTitleBarState(BrowserActivity.titleMode, hideStatus,  BrowserActivity.navBarHidden);
        }

        @JavascriptInterface
        public void hideStatusBar(boolean hideNav) {
            BrowserActivity.setTitleBarState(BrowserActivity.titleMode, BrowserActivity.titleHidden, hideNav);
        }

        @JavascriptInterface
        public void close() {
            // close, bindAccoutBack and jumpToPage finish the static activity, so they need a live
            // browser activity.
            BrowserActivity.activity.finish();
        }

        @JavascriptInterface
        public void openBrowser(String url) {
            PlatformHelper.openBrowser( url);
        }

        @JavascriptInterface
        public void bindAccoutBack() {
            BrowserActivity.activity.finish();
            CloudGameManager.getInstance().callbackToJs(PlatformHelper.mainActivity);
        }

        @JavascriptInterface
        public void jumpToPage(String page) {
            PlatformHelper.jumpPage = page;
            BrowserActivity.activity.finish();
        }

        @JavascriptInterface
        public String getSign(String jsonData) {
            // The page receives only the MD5 digest of its JSON text followed by
            // ServerApi.signKey, not the key itself.
            return ServerApi.md5(jsonData + ServerApi.signKey);
        }

        @JavascriptInterface
        public String getUserInfos() {
            // Returns a JSON object string; if a put fails, the error is printed and the fields
            // added so far are still returned.
            JSONObject userInfo = new JSONObject();
            try {
                userInfo.put("UserId", PlatformHelper.loginUserId);
                userInfo.put("android_id", DeviceIdUtils.androidId);
                userInfo.put("imei", DeviceIdUtils.imei);
                userInfo.put("imei2", DeviceIdUtils.secondImei);
                userInfo.put("sn", DeviceIdUtils.serial);
                userInfo.put("device_id", DeviceIdUtils.deviceId);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            return userInfo.toString();
        }

        @JavascriptInterface
        public void recharge(String params) {
            PlatformHelper.recharge(params, this.self);
        }

        @JavascriptInterface
        public void userTrack(String event, String params) {
            // If params is not valid JSON, the error is printed and the event is not tracked.
            try {
                AnalyticsTracker.getInstance().track(event, new JSONObject(params));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void callPageScript(String functionName, String args) {
            BrowserActivity.runPageScript(this.webView, functionName, args);
        }
    }
}
