/*
 * Hosts a live-room cloud game full screen: it inflates the game layout, gives either a
 * SurfaceView or a JySurfaceView to GameController as the render view, and forwards touch, generic
 * motion and key input to that controller while feeding CloudGameManager's idle monitor. A static
 * Handler created in init lets static entry points such as requestGameExit, requestGameStop,
 * sethideNavigationBar and sendViewMessage post numbered messages, and MessageHandler turns each
 * one into UI work such as dismissing layers, adding views or ending the game. startGame shows a
 * loading layer, reads the BuyBgList diamond amounts from the server config, and then starts or
 * reconnects the engine with gameCallback. Layout changes of the render view reach updateLayout,
 * which passes on a new render rect only when the size changes. stopGame cancels the shared static
 * update timer and hands the screen back through hostActivity.restoreView.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.CloudGame.GameFrameLayOut;
import com.tordedex.cloud.platform.LiveRoom.LiveRoomActivity;
import com.tordedex.cloud.platform.LiveRoom.RoomState;
import com.tordedex.cloud.platform.LiveRoom.manager.LiveRequestManager;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageAdapter;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageLayout;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.Component.MessageComponent;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.MyUIView.ui.GameLoadingLayer;
import com.tordedex.cloud.platform.MyUIView.ui.GameSetPopLayer;
import com.tordedex.cloud.platform.MyUIView.ui.PayLayer;
import com.tordedex.cloud.platform.MyUIView.ui.SwitchGameSucessPop;
import com.tordedex.cloud.platform.MyUIView.ui.TheVirtualHandleLayer;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.network.ServerApi;
import com.tordedex.cloud.platform.analytics.AnalyticsTracker;
import com.briteto.jyengine.JySurfaceView;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONObject;

public class GameFullScreen extends RelativeLayout {

    /**
     * Static, so every instance shares one refresh timer and one task; startUpdateTimer replaces
     * them, and stopGame cancels and clears them.
     */
    public static Timer updateTimer = null;
    public static TimerTask updateTask = null;
    JySurfaceView jySurfaceView;
    SurfaceView surfaceView;

    GameFrameLayOut gameFrameLayout;
    /**
     * FrameLayout
     */
    FrameLayout frameLayout;
    /**
     * 消息列表区域
     */
    private MessageAdapter messageAdapter;
    MessageComponent messageComponent;
    private View statusView = null;
    public TextView statusText = null;
    int retryLimit = 2;
    int initialState = 1;

    private String gameData = "";
    LiveRoomActivity hostActivity;
    Activity activity = null;
    String tipType = "yitiao";
    boolean serverDown = false;
    int offsetX = 0;
    int offsetY = 0;
    private GameSetPopLayer setPopLayer = null;

    private String buyBgJson = "";

    int pendingCount = 0;

    /**
     * Engine callback that startGame passes to GameController in both the normal and the reconnect
     * path.
     */
    com.briteto.jyengine.GameListener gameCallback = new GameEventListener(this);
    RelativeLayout layoutTop, layoutBottom;
    private long lastActionTime = 0;

    private float touchDownX = 0;
    private float touchDownY = 0;
    private boolean dragging = false;
    private boolean reconnecting = false;
    TheVirtualHandleLayer virtualHandleLayer = null;

    GameLoadingLayer loadingLayer = null;
    private int[] buyBgDiamonds = new int[0];

    /**
     * Message 1111 dismisses the loading layer only while this is true, and clears it, so a
     * repeated 1111 does nothing.
     */
    boolean loadingPending = false;

    /**
     * Set by showIdleTimeout so its toast and virtual handle layer appear once; startGame clears
     * it for the next game.
     */
    boolean timeoutShown = false;

    boolean gameStarted = false;
    PayLayer payLayer = null;

    /**
     * Converts the reported bounds to a size (for example left 0 and right 1920 give width 1920)
     * and reacts only to the two render view types this class registers it on.
     */
    private OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if ((view instanceof SurfaceView) || (view instanceof JySurfaceView)) {
                updateLayout(left, top, right - left, bottom - top);
            }
        }
    };


    /**
     * 游戏内界面的上一次宽度
     */
    int lastWidth = 0;
    /**
     * 游戏内界面的上一次高度
     */
    int lastHeight = 0;
    /**
     * 游戏内界面的分辨率的宽度
     */
    int designWidth = 1920;
    /**
     * 游戏内界面的分辨率的高度
     */
    int designHeight = 1080;
    /**
     * Every sender sets it, and the handler clears it on each message; every queued message is
     * handled.
     */
    public static boolean messagePending;
    /**
     * Created in init on the constructing thread; until then the static senders drop their request
     * silently.
     */
    public static Handler messageHandler;

    /**
     * Uses Handler's no-argument constructor, so it runs on the Looper of the thread that
     * constructed the screen; each case maps one message code to one UI action.
     */
    class MessageHandler extends Handler {
        final GameFullScreen screen = GameFullScreen.this;

        @Override
        public void handleMessage(Message msg) {
            messagePending = false;
            System.out.println("msg::::" + msg.what);
            switch (msg.what) {
                case 1111:
                    if (loadingPending) {
                        loadingPending = false;
                        loadingLayer.dismiss();
                    }
                    break;
                case 1115:
                    if (payLayer != null) {
                        payLayer.dismiss();
                    }
                    // closing the pay layer also ends the game
                case 1112:
                    // Ends the game in this order: the idle notice, the engine stop, the
                    // pendingLogin flag, local cleanup in stopGame and the exit report for the
                    // session's gameId; an exception in any step skips the steps after it.
                    try {
                        //发送给服务器
                        showIdleTimeout();
                        com.briteto.jyengine.GameController.getInstance().stopGame();
                        GameConfig.pendingLogin = true;
                        stopGame();
                        new ServerApi().reportExitGame(GameConfig.session.gameId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1113:
                    // Adds the view sent by sendViewMessage, with arg1 carrying the insertion
                    // index.
                    addViewOnUiThread((View) msg.obj, msg.arg1);
                    break;
                case 1114:
                    // Applies the same debugEnabled visibility rule as initView, so the status
                    // views follow a later change of GameConfig.session.debugEnabled.
                    if (statusView != null && statusText != null) {
                        if (GameConfig.session.debugEnabled) {
                            statusView.setVisibility(View.VISIBLE);
                            statusText.setVisibility(View.VISIBLE);
                        } else {
                            statusView.setVisibility(View.GONE);
                            statusText.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 1116:
                    showToastAsync("修改成功");
                    // Posts a layout update from GameConfig.viewportRect, whose four entries are
                    // passed as left, top, width and height in that order.
                    postLayoutChange(GameConfig.viewportRect[0], GameConfig.viewportRect[1], GameConfig.viewportRect[2], GameConfig.viewportRect[3]);
                    break;
                case 1117:
                    updateNavigationBar((Boolean) msg.obj);
                    break;
                case 1118:
                    // The settings popup is toggled only once showIdleTimeout has created the
                    // virtual handle layer; the static GameSetPopLayer.isShowing decides between
                    // creating a new popup and dismissing the stored one.
                    if (virtualHandleLayer != null) {
                        if (!GameSetPopLayer.isShowing) {
                            setPopLayer = GameSetPopLayer.create(PlatformHelper.activity, 1, virtualHandleLayer);
                            addViewOnUiThread(setPopLayer, 99);
                        } else {
                            if (setPopLayer != null) {
                                setPopLayer.dismiss();
                            }
                        }
                    }
                    break;
                case 1119:
                    // Marks a reconnect, empties the container and adds the switch success popup
                    // with index 99.
                    reconnecting = true;
                    frameLayout.removeAllViews();
                    SwitchGameSucessPop switchGameSucessPop = SwitchGameSucessPop.create(activity);
                    switchGameSucessPop.setOnEnterClickListioner(new SwitchSuccessCallback(this));
                    addViewOnUiThread(switchGameSucessPop, 99);
                    break;
            }
        }
    }

    /**
     * Posts message 1112 to end the game with no permission check; requestGameStop is the checked
     * variant.
     */
    public static void requestGameExit() {
        if (messageHandler != null) {
            messagePending = true;
            Message message = Message.obtain();
            message.what = 1112;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * Only a user whose controlRight is 1 may stop the game; anyone else gets a toast, and no
     * message is sent.
     */
    public static void requestGameStop() {
        if (RoomState.user.controlRight != 1) {
            PlatformHelper.showToast("您无权操作");
            return;
        }
        if (messageHandler != null) {
            messagePending = true;
            Message message = Message.obtain();
            message.what = 1112;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * Posts 1117 with the flag boxed as a Boolean, which the handler unboxes for
     * updateNavigationBar.
     */
    public static void sethideNavigationBar(boolean hide) {
        if (messageHandler != null) {
            messagePending = true;
            Message message = Message.obtain();
            message.what = 1117;
            message.obj = hide;
            messageHandler.sendMessage(message);
        }
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Any generic motion counts as activity for the idle monitor, passed as -999 in place of a
        // key code. The engine's result is returned without calling super, so child views never
        // receive these events.
        app.common.util.log.AppLogger.debug("...dispatchGenericMotionEvent:" + event);
        CloudGameManager.getInstance().updateIdleMonitor(-999, true);
        return com.briteto.jyengine.GameController.getInstance().onMotionEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The engine gets every touch first; only touches it does not consume reach the child
        // views through super.
        if (com.briteto.jyengine.GameController.getInstance().onMotionEvent(event)) {
            return true;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        System.out.println("SSSSSS_-down-keyCode=="+keycode);
        // Key code 4 is Android's back key; returning true consumes it, so it reaches neither the
        // engine nor the default key handling.
        if (keycode == 4) {
            return true;
        } else {
            // Any other key resets the idle monitor with its key code and a pressed flag, then
            // goes to the engine, whose result decides whether the event is consumed.
            CloudGameManager.getInstance().updateIdleMonitor(keycode, true);
            return com.briteto.jyengine.GameController.getInstance().onKey(keycode, event, true);
        }
    }

    @Override
    public boolean onKeyUp(int keycode, KeyEvent event) {
        System.out.println("SSSSSS_-up-keyCode=="+keycode);
        if (keycode == 4) {
            return true;
        }
        // The release mirrors onKeyDown, with the pressed flag false.
        CloudGameManager.getInstance().updateIdleMonitor(keycode, false);
        System.out.println("KKEEE---keyCode");
        return com.briteto.jyengine.GameController.getInstance().onKey(keycode, event, false);
    }

    public GameFullScreen(Context context) {
        super(context);
        // The context must be a LiveRoomActivity, because it is cast to one here and to Activity
        // in init.
        hostActivity = (LiveRoomActivity) context;
        init(context);
    }

    public void setFather(LiveRoomActivity father) {
        this.hostActivity = father;
    }

    /**
     * Needs activity to be set, since inflation and the window metrics below go through it; it
     * sizes the container to ScreenMetrics and wires the render view, status views, message list
     * and buttons.
     */
    private void initView() {
        LayoutInflater.from(activity).inflate(R.layout.cloudgame_activity_full_screen, this);

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        gameFrameLayout = (GameFrameLayOut) findViewById(R.id.layout_game_bottom);
        frameLayout = (FrameLayout) findViewById(R.id.fl_container);
        frameLayout.getLayoutParams().height = ScreenMetrics.height;
        frameLayout.getLayoutParams().width = ScreenMetrics.width;
        frameLayout.requestLayout();
        // Exactly one render view is used, chosen by the engine; the layout listener is attached
        // to it so each of its layout passes reaches updateLayout.
        if (com.briteto.jyengine.GameController.getInstance().useSurfaceView()) {
            surfaceView = (SurfaceView) findViewById(R.id.surface_view_full_screen);
            surfaceView.bringToFront();
            surfaceView.addOnLayoutChangeListener(layoutChangeListener);

            com.briteto.jyengine.GameController.getInstance().setRenderView(surfaceView);
        } else {
            jySurfaceView = (JySurfaceView) findViewById(R.id.surface_jy_view);
            jySurfaceView.setScaleMode(JySurfaceView.ScaleMode.ASPECT_FULL_SCREEN);
            jySurfaceView.addOnLayoutChangeListener(layoutChangeListener);

            com.briteto.jyengine.GameController.getInstance().setRenderView(jySurfaceView);
        }

        statusView = findViewById(R.id.view_status);
        statusView.setFocusableInTouchMode(false);
        statusText = (TextView) statusView.findViewById(R.id.txt_status);
        if (GameConfig.session.debugEnabled) {
            statusView.setVisibility(VISIBLE);
            statusText.setVisibility(VISIBLE);
        } else {
            statusView.setVisibility(GONE);
            statusText.setVisibility(GONE);
        }
        final MessageLayout messageLayout = (MessageLayout) findViewById(R.id.consMessageLayout);
        // One MessageComponent acts as both renderer and message store, so messages added by
        // sendTouchEvent appear in this list.
        messageAdapter = new MessageAdapter();
        messageComponent = new MessageComponent();
        messageLayout.setAdapter(messageAdapter);
        messageAdapter.setRenderer(messageComponent);
        messageAdapter.setMessages(messageComponent);

        layoutTop = (RelativeLayout) findViewById(R.id.layout_top);
        layoutBottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        ImageView iv_expand = (ImageView) findViewById(R.id.im1);
        // Toggles between VISIBLE and INVISIBLE, which keeps the list's space; after im2 has set
        // it to GONE, the next click makes it VISIBLE again.
        iv_expand.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (messageLayout.getVisibility() == VISIBLE) {
                    messageLayout.setVisibility(INVISIBLE);
                } else {
                    messageLayout.setVisibility(VISIBLE);
                }
            }
        });

        ImageView iv_hide = (ImageView) findViewById(R.id.im2);
        iv_hide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                messageLayout.setVisibility(GONE);//消息列表
                return;
            }
        });

        // The display size in pixels is read once here and passed to the drag listener.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager m = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        m.getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels;

        RelativeLayout changeLayout = (RelativeLayout) findViewById(R.id.layout_change);
        ImageView iv_hide2 = (ImageView) findViewById(R.id.iv);
        iv_hide2.setOnTouchListener(new DragTouchListener(this, iv_hide2, screenWidth, changeLayout, messageLayout));
    }

    /** The play-time check of this room's game (shared with the cloud game, CloudGameManager). */
    public void checkPlayTime() {
        CloudGameManager.getInstance().checkPlayTime(virtualHandleLayer, null);
    }

    public void startIdleWatch() {
        new StartDelayThread(this).start();
    }

    /**
     * Shared cleanup for the 1112 path: stats are computed and the request manager is stopped
     * before the timers are cancelled, and the host activity restores its view last.
     */
    public void stopGame() {
        AnalyticsTracker.getInstance().computeStats();
        Log.d("CustomGameActivity", "onGameStop: ");

        LiveRequestManager.getInstance().stop();
        // Ends PollingLoadThread's hold on the play-time check, as CustomGameActivity.onDestroy does.
        GameConfig.gameStarting = false;
        // Both the timer and the task are cancelled and set to null, so a later startUpdateTimer
        // starts from nothing.
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
        if (updateTask != null) {
            updateTask.cancel();
            updateTask = null;
        }
        hostActivity.restoreView();
    }

    /**
     * Dismisses the loading layer on every call, but adds the toast and the virtual handle layer
     * only once per game, until startGame resets timeoutShown.
     */
    public void showIdleTimeout() {
        if (loadingLayer != null) {
            loadingLayer.dismiss();
        }
        if (!timeoutShown) {
            PlatformHelper.showToast("提示：长时间无操作，将会退出游戏。");
            timeoutShown = true;
            virtualHandleLayer = TheVirtualHandleLayer.create(activity, "Live");
            addViewOnUiThread(virtualHandleLayer, 0);
            System.out.println("removeLoading");
        }


    }

    /**
     * Lets code with no reference to this screen add a view through the handler; addViewOnUiThread
     * does the actual adding.
     */
    public static void sendViewMessage(View v, int index) {
        if (messageHandler != null) {
            messagePending = true;
            Message message = Message.obtain();
            message.what = 1113;
            message.obj = v;
            message.arg1 = index;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * Rounds to the nearest pixel: for example, 10 dp at density 2.625 gives 26.25, plus 0.5 is
     * 26.75, cast to 26.
     */
    public int dpToPx(float dp) {
        final float densityDpi = activity.getResources().getDisplayMetrics().density;
        final float result = dp * densityDpi;
        return (int) (result + 0.5f);
    }

    /**
     * Code 44001 skips fetchErrorShow but is still logged. For example, code 500 sends "500" to
     * the server log, and the analytics tracker then records "500" as extra and a failed load with
     * msg.
     */
    void reportError(int code, String msg) {
        if (code != 44001) {
            (new ServerApi()).fetchErrorShow(code + "", msg);
        }
        (new ServerApi()).logError(code + "", msg, "jy");
        AnalyticsTracker.getInstance().initialized = true;
        AnalyticsTracker.getInstance().extra = code + "";
        AnalyticsTracker.getInstance().onLoadingResult(false, msg);

    }

    /**
     * Resets restartRequested and marks play as active; the handler is created before initView, so
     * the static senders work from then on.
     */
    private void init(Context context) {
        // Set first, because initView inflates with it and reads the window metrics through it.
        activity = (Activity) context;

        GameConfig.restartRequested = false;
        GameConfig.playing = true;

        Cocos2dxActivity.r();
        messageHandler = new MessageHandler();
        initView();
    }

    void showToastAsync(final String msg) {
        try {
            // The toast is shown from a ToastThread; a failure to start the thread is only
            // printed.
            new ToastThread(this, msg).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only users whose controlRight is 1 get the timer; any previous timer and task are cancelled
     * first, so at most one schedule runs.
     */
    public void startUpdateTimer() {
        System.out.println("startUpdateTime:" + RoomState.user.controlRight);
        if (RoomState.user.controlRight != 1) {
            return;
        }
        try {
            if (updateTimer != null) {
                updateTimer.cancel();
                updateTimer = null;
            }
            if (updateTask != null) {
                updateTask.cancel();
                updateTask = null;
            }

            updateTimer = new Timer();
            updateTask = new RefreshTimerTask(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The first run is immediate, then it repeats every 5000 ms.
        updateTimer.schedule(updateTask, 0, 5000);
    }

    public void updateNavigationBar(boolean hide) {
        // Stores the flag in GameConfig.debugMode, then picks one of two UI-thread runnables by
        // that flag.
        GameConfig.debugMode = hide;
        if (hide) {
            try {
                activity.runOnUiThread(new HideSystemUiRunnable(this));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                activity.runOnUiThread(new HideSystemUiStickyRunnable(this));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void sendTouchEvent(MessageInfo msgInfo) {
        // Builds a new MessageInfo from the argument and sets the type on that new object, not on
        // msgInfo.
        MessageInfo msg = new MessageInfo(msgInfo);
        // Type 256 becomes 260; every other type, for example 100, becomes 259.
        if (msg.msgType == 256) {
            msg.msgType = 260;
        } else {
            msg.msgType = 259;
        }
        messageComponent.addMessage(msg);

    }

    public void startGame(String data, com.briteto.jyengine.EngineState.GameMode gameMode) {
        // timeoutShown is reset even when data is null or empty; in that case the method returns
        // before the loading layer, the config request and the engine start.
        timeoutShown = false;
        gameData = data;
        System.out.println("KKKK---startGame--data=="+data);
        System.out.println("KKKK---startGame--startGameMode=="+gameMode);
        System.out.println("L.QQQQQQQQQQ gameData = " + gameMode);
        if (gameData == null || gameData.equals("")) {
            return;
        }
        loadingLayer = GameLoadingLayer.create(activity);
        addViewOnUiThread(loadingLayer, -1);
        gameStarted = true;
        AnalyticsTracker.getInstance().startTime = 0;
        ServerApi svrApi = new ServerApi();
        buyBgJson = svrApi.fetchGameConfig();
        try {
            // Fills buyBgDiamonds with the DiamondNum of each BuyBgList entry. On a parse error
            // the exception is printed: with three entries where the second lacks DiamondNum, for
            // example, the array stays [d0, 0, 0].
            JSONObject jsonResult = new JSONObject(buyBgJson);
            JSONArray bgArray = jsonResult.getJSONArray("BuyBgList");
            buyBgDiamonds = new int[bgArray.length()];
            for (int i = 0; i < bgArray.length(); i++) {
                buyBgDiamonds[i] = bgArray.getJSONObject(i).getInt("DiamondNum");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the normal and reconnect modes start the engine; reconnect also sets reconnecting.
        switch (gameMode) {
            case GAME_MODE_NORMAL:
                System.out.println("KKKK---GAME_MODE_NORMAL");
                com.briteto.jyengine.GameController.getInstance().startGame(gameData, gameCallback);
                break;
            case GAME_MODE_RECONNECT:
                System.out.println("KKKK---GAME_MODE_RECONNECT");
                System.out.println("reconPlayGame111111111");
                reconnecting = true;
                com.briteto.jyengine.GameController.getInstance().reconnectGame(gameData, gameCallback);
                break;
        }
    }

    void addViewOnUiThread(View view, int index) {
        // Every view addition goes through the activity's UI thread, which runs the work at once
        // if called on that thread and posts it otherwise.
        activity.runOnUiThread(new AddViewRunnable(this, index, view));
    }

    private void postLayoutChange(int offsetX, int offsetY, int width, int height) {
        // Only width and height reach GameLayoutUpdater, which is posted to run on
        // gameFrameLayout's message queue.
        gameFrameLayout.post(new GameLayoutUpdater(this, width, height));
    }

    final void updateLayout(int left, int top, int width, int height) {
        // Acts only when the size differs from the last one seen. The first 1920 by 1080 layout
        // passes because both fields start at 0, while a later move at the same size is skipped,
        // since left and top are not compared.
        if (lastWidth != width || lastHeight != height) {
            com.briteto.jyengine.GameController.getInstance().setRenderRect(left, top, width, height);
            postLayoutChange(left, top, width, height);
            lastWidth = width;
            lastHeight = height;
        }
    }

}
