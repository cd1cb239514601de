/*
 * Full-screen activity that hosts one cloud game session. onCreate reads the "GameData" intent
 * extra, sets up the render view and overlays, then starts or reconnects the game through the
 * GameController singleton, with GameEventListener receiving engine events. Static send methods
 * post codes 1112 through 1119 to the static messageHandler. That handler runs on the thread that
 * built it in onCreate and does the matching UI work: stopping the game, adding layers, toggling
 * hints and display mode, and entering game-switch mode. onDestroy resets the shared GameConfig
 * flags and clears the handler, so send calls made after that are silently dropped.
 */
package com.tordedex.cloud.platform.CloudGame;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.MyUIView.ui.GameLoadingLayer;
import com.tordedex.cloud.platform.MyUIView.ui.GameSetPopLayer;
import com.tordedex.cloud.platform.MyUIView.ui.PayLayer;
import com.tordedex.cloud.platform.MyUIView.ui.SwitchGameSucessPop;
import com.tordedex.cloud.platform.MyUIView.ui.TheVirtualHandleLayer;
import com.tordedex.cloud.platform.MyUIView.ui.TimeOutLayer;
import com.tordedex.cloud.platform.MyUIView.ui.XCDanmuLayer;
import com.tordedex.cloud.platform.network.ServerApi;
import com.tordedex.cloud.platform.analytics.AnalyticsTracker;
import com.tordedex.cloud.platform.utils.JavaHelper;
import com.briteto.jyengine.EngineState;
import com.briteto.jyengine.GameController;
import com.briteto.jyengine.GameListener;
import com.briteto.jyengine.JySurfaceView;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONObject;

public class CustomGameActivity extends Activity {

	GameFrameLayOut gameFrame = null;
	FrameLayout pageContainer = null;
	JySurfaceView jySurface = null;

	private View hintView = null;
	public TextView hintText = null;

	SurfaceView surfaceView = null;

	int stateCode = 2;
	int orientationCode = 1;
	private String gameData = "";
	Activity activity = null;

	private GameSetPopLayer settingsPop = null;

	private String payJson ="";

	public XCDanmuLayer danmuLayer = null;

	int queuePosition = 0;

	GameListener gameEventListener = new GameEventListener(this);



	private long startTime = 0;
	private float touchStartX = 0;
	private float touchStartY = 0;
	private boolean isPaused = false;
	private boolean isSwitching = false;
	TheVirtualHandleLayer virtualHandle = null;

	GameLoadingLayer loadingLayer = null;

	long startTimeMillis = 0;

	long lastTouchTime = 0;

	int retryCount = 2;

	/**
	 * Filled in startGameByMode from each "BuyBgList" entry's "DiamondNum"; it stays empty when
	 * the fetched config cannot be parsed.
	 */
	private int[] buyDiamondList = {};

	/**
	 * Case 1111 closes the loading layer only while this is true, then clears it so a repeated
	 * 1111 does nothing.
	 */
	boolean loadingShown = false;

	/**
	 * Makes onIdleTimeout show its tip and create the virtual handle layer only once per activity
	 * instance.
	 */
	boolean idleTimeoutShown = false;

	// 标记游戏是否已启动
	boolean gameStarted = false;

	/**
	 * Created on the first showPayLayer call only; message 1115 closes it.
	 */
	PayLayer payLayer = null;


	/**
	 * Every send method sets this flag, and the handler clears it on each message; every queued
	 * message is handled.
	 */
	public static  boolean messagePending = false; // 标志是否有待处理的消息

	/**
	 * Code 1115 closes the pay layer and then falls into the 1112 branch with no obj, so the
	 * engine's stopGame() follows.
	 */
	public static void sendClosePayLayer(){
		if (messageHandler != null) {
			messagePending = true;
			Message msg = Message.obtain();
			msg.what = 1115;
			messageHandler.sendMessage(msg);
		}
	}


	/**
	 * Code 1116 shows a toast and reapplies the layout from GameConfig.viewportRect.
	 */
	public static void sendModifySuccess(){
		if (messageHandler != null) {
			messagePending = true;
			Message msg = Message.obtain();
			msg.what = 1116;
			messageHandler.sendMessage(msg);
		}
	}

	public static void sendToggleHint(){
		if (messageHandler != null) {
			messagePending = true;
			Message msg = Message.obtain();
			msg.what = 1114;
			messageHandler.sendMessage(msg);
		}
	}

	/**
	 * Code 1119 puts the activity into switch mode, which changes how back, handleGameError and
	 * onGameStop behave.
	 */
	public static void sendSwitchGameSuccess(){
		if (messageHandler != null) {
			messagePending = true;
			Message msg = Message.obtain();
			msg.what = 1119;
			messageHandler.sendMessage(msg);
		}
	}

	/**
	 * 初始化界面中的各个 View，需在 setContentView() 之后调用。
	 */
	private void initViews() {
		gameFrame = this.findViewById(R.id.gameFrame);

		pageContainer = this.findViewById(R.id.customPageContainer);
		// Sizes the container to the full ScreenMetrics dimensions, whatever the layout file
		// declares.
		pageContainer.getLayoutParams().height = ScreenMetrics.screenHeight;
		pageContainer.getLayoutParams().width = ScreenMetrics.screenWidth;
		pageContainer.requestLayout();

		// The engine's useSurfaceView() picks either a plain SurfaceView or a JySurfaceView. Both
		// register the same layout listener and are handed to the engine.
		if (GameController.getInstance().useSurfaceView()){
			surfaceView = this.findViewById(R.id.surfaceView);
			surfaceView.bringToFront();
			surfaceView.addOnLayoutChangeListener(layoutChangeListener);
			GameController.getInstance().setRenderView(surfaceView);
		} else {
			jySurface = this.findViewById(R.id.jySurfaceView);
			jySurface.setScaleMode(JySurfaceView.ScaleMode.ASPECT_FULL_SCREEN);
			jySurface.addOnLayoutChangeListener(layoutChangeListener);
			GameController.getInstance().setRenderView(jySurface);
		}

		// Hint visibility follows GameConfig.session.debugEnabled. Code 1114 reapplies the same rule.
		hintView = this.findViewById(R.id.xcHintView);
		hintView.setFocusableInTouchMode(false);
		hintText = (TextView) hintView.findViewById(R.id.xchintText);
		if (GameConfig.session.debugEnabled) {
			hintView.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.GONE);
			hintText.setVisibility(View.GONE);
		}
	}

	/** The platform stopped the game (play time used up): the pay layer; closing it ends the game (1115). */
	void showPayLayer() {
		if (payLayer == null) {
			payLayer = PayLayer.create(this);
			addLayerOnUi(payLayer, 99);
		}
	}

	public void startIdleTimeoutThread() {
		Thread delayedStart = new DelayedStartThread(this);
		delayedStart.start();
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		// Reports to the idle monitor with -999 where key events pass their real key code.
		app.common.util.log.AppLogger.debug("...dispatchGenericMotionEvent:" + event);
		CloudGameManager.getInstance().updateIdleMonitor(-999,true);
		return GameController.getInstance().onMotionEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// 先交给云游戏引擎处理
		boolean consumed = GameController.getInstance().onMotionEvent(event);
		// Only touches the engine leaves unconsumed reach the normal view tree and its overlays.
		// Unlike generic motion, touches do not update the idle monitor here.
		if (consumed) {
			return true;
		}

		return super.dispatchTouchEvent(event);
	}

		/**
		 * Also called by message 1112 on every reload, not only when idling. The loading layer is
		 * closed on each call, but the tip and the virtual handle layer appear only the first
		 * time.
		 */
		public void onIdleTimeout(){

		if (loadingLayer != null){
			loadingLayer.close();
		}


		if (!idleTimeoutShown){
			PlatformHelper.showTip("提示：长时间无操作，将会退出游戏。");
			idleTimeoutShown = true;
			virtualHandle = TheVirtualHandleLayer.create(activity,"Cloud");
			addLayerOnUi(virtualHandle, 0);
			System.out.println("removeLoading");
		}
	}




	/**
	 * 横竖屏切换时触发的回调
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		GameConfig.restartRequested = false;
		// Android requires requestWindowFeature before setContentView, so the window is set up
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.getWindow();
		if (window != null) {
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		}

		GameConfig.playing = true;
		setContentView(R.layout.activity_game);

		this.gameData = getIntent().getStringExtra("GameData");
		// Leaves before messageHandler is created, so static send calls stay no-ops. onDestroy
		// still runs and resets the shared flags.
		if (gameData == null || gameData.equals("")) {
			finish();
			return;
		}
		System.out.println("gameData" + gameData);
		Cocos2dxActivity.r();
		updateDisplayState(GameConfig.debugMode);
		// Created here, on the UI thread, so handled messages run there. Key events reach the
		// static send methods only once this is set.
		messageHandler = new MessageHandler();
		initViews();

		EngineState.GameMode mode = (EngineState.GameMode) getIntent()
				.getSerializableExtra("start_game_mode");
		// A missing "start_game_mode" extra means a normal start.
		if (mode == null) mode = EngineState.GameMode.GAME_MODE_NORMAL;
		startGameByMode(mode);

	}
	@Override
	protected void onDestroy() {
		// Clears the shared GameConfig flags so the next activity instance starts from a clean
		// state.
		GameConfig.paused = false;
		GameConfig.inGame = false;
		GameConfig.keyboardShown = false;
		GameConfig.gameStarting = false;
		GameConfig.restartRequested = false;
		GameConfig.playing=false;
		CloudGameManager.getInstance().resetGameState();

		Cocos2dxActivity.s();
		// From here on, every static send method drops its message because it checks for null
		// first.
		messageHandler = null;

		if (jySurface != null) {
			jySurface.release();
			jySurface = null;
		}

		danmuLayer = null;
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int  keyCode, KeyEvent event) {
		System.out.println("SSSS--=keyCode==" + keyCode);

		// The idle monitor is updated before the back check, so back presses count here. onKeyUp
		// returns for back before its own monitor update.
		CloudGameManager.getInstance().updateIdleMonitor(keyCode,true);
		// Back is never forwarded to the engine. While switching games it runs SwitchGameRunnable.
		// Otherwise, unless AppActivity.L is set, it forces portrait and calls AppActivity.minimizeToFloatingWindow(1).
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isSwitching){
				activity.runOnUiThread(new SwitchGameRunnable(this));
				return true;
			}
			app.common.util.log.AppLogger.debug("key quit");
			if (!AppActivity.L) {
				this.setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				AppActivity.minimizeToFloatingWindow(1);
			}
			return true;
		}
		boolean consumed = GameController.getInstance().onKey(keyCode, event, true);
		return consumed;
	}

	@Override
	public boolean onKeyUp(int  keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { //返回键
			return true;
		}
		CloudGameManager.getInstance().updateIdleMonitor(keyCode,false);
		return GameController.getInstance().onKey(keyCode, event, false);
	}

	@Override
	protected void onPause() {
		Log.d("CustomGameActivity", "onPause()");
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.d("CustomGameActivity", "onResume()");
		// Forces landscape on every resume, undoing the portrait orientation that a back press
		// sets before minimizing.
		setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		updateDisplayState(GameConfig.debugMode);
		super.onResume();
	}


	/**
	 * Code 1117 applies the flag through updateDisplayState on the handler's thread.
	 */
	public static void sendFlagChanged(boolean flag){

		if (messageHandler != null) {
			messagePending = true;
			Message msg = Message.obtain();
			msg.what = 1117;
			msg.obj = flag;
			messageHandler.sendMessage(msg);
		}
	}



	/**
	 * Shows the text from a separate ToastThread. A failure to start it is printed, not thrown.
	 */
	void sendGameStatusAsync(String message) {
		try {
			ToastThread toastThread = new ToastThread(this, message);
			toastThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}




	/**
	 * Static so the static send methods can reach the current activity. Only one instance's
	 * handler is held at a time.
	 */
	public static  Handler messageHandler = null;



	/**
	 * Stores the flag in GameConfig.debugMode and runs ImmersiveUiRunnable for true or
	 * ImmersiveRunnable for false on the UI thread. It needs the activity field, which onCreate
	 * sets before its first call. onCreate and onResume pass the stored value back, which
	 * reapplies the current mode.
	 */
	public void updateDisplayState(boolean isOnboarding) {
		GameConfig.debugMode = isOnboarding;
		if (isOnboarding) {
			try {
				activity.runOnUiThread(new ImmersiveUiRunnable(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				activity.runOnUiThread(new ImmersiveRunnable(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends 1112 with no obj, which the handler treats like true and calls the engine's
	 * stopGame().
	 */
	public static void sendReload() {

		if (messageHandler != null) {
			messagePending = true;
			Message msg = Message.obtain();
			msg.what = 1112;
			messageHandler.sendMessage(msg);
		}
	}

	class MessageHandler extends Handler {
		final CustomGameActivity activity = CustomGameActivity.this;

		@Override
		public void handleMessage(Message msg) {
			// Cleared at the start of every message, whatever its code, before any branch runs.
			messagePending = false;
			System.out.println("msg::::" + msg.what);
			switch (msg.what) {
				case 1111: // 隐藏加载界面
					if (loadingShown) {
						loadingShown = false;
						loadingLayer.close();
					}
					break;
				case 1115:{
					if (payLayer != null){
						payLayer.close();
					}
				}
				// 关闭支付界面后继续执行 1112 的处理
				case 1112: {  // reload
					// With no obj (sendReload) or obj true, the engine's stopGame() is called. With
					// false, onGameStop runs instead.
					onIdleTimeout();
					if (virtualHandle != null){
						TimeOutLayer timeOutLayer = virtualHandle.timeOutLayer;
						if (timeOutLayer != null){
							timeOutLayer.stopTimer();
							virtualHandle.timeOutLayer = null;
						}
						virtualHandle.close();
					}

					if (msg.obj != null) {
						boolean isExit = (boolean) msg.obj;
						if (isExit){
							GameController.getInstance().stopGame();
						}else {
							onGameStop();
						}

					} else {
						GameController.getInstance().stopGame();
					}
					// Set after every 1112, including the 1115 fall-through, whichever stop path
					// ran.
					GameConfig.pendingLogin = true;


				}
				break;
				case 1113:
					// obj must be the View to add and arg1 its tag. sendAddLayer fills both.
					addLayerOnUi((View) msg.obj, msg.arg1);
					break;
				case 1114: {
					if (hintView != null && hintText != null) {

						if (GameConfig.session.debugEnabled) {
							hintView.setVisibility(View.VISIBLE);
							hintText.setVisibility(View.VISIBLE);
						} else {
							hintView.setVisibility(View.GONE);
							hintText.setVisibility(View.GONE);
						}
					}
					break;
				}
				case 1116: {
					sendGameStatusAsync("修改成功");
					int[] viewportRect = GameConfig.viewportRect;

					// Only elements 2 and 3 reach LayoutUpdater as right and bottom. For a
					// viewportRect of {0, 0, 1920, 1080}, LayoutUpdater gets 1920 and 1080.
					postLayoutRect(viewportRect[0], viewportRect[1], viewportRect[2], viewportRect[3]);
					break;
				}
				case 1117: {
					updateDisplayState((boolean) msg.obj);
					break;
				}
				case 1118: {

					// The settings pop is built around virtualHandle, so the toggle does nothing
					// until that layer exists.
					if (virtualHandle == null) {
						return;
					}

					// Toggles: it creates the pop and queues it through 1113 when none is showing,
					// and dismisses the current one otherwise.
					if (!GameSetPopLayer.isShowing) {
						settingsPop = GameSetPopLayer.create(PlatformHelper.context, 1, virtualHandle);
						sendAddLayer(settingsPop, 99);
					} else {
						if (settingsPop != null) {

							settingsPop.dismiss();
						}
					}
					break;
				}
				case 1119: {
					// From here on, back runs SwitchGameRunnable, handleGameError returns at once,
					// and onGameStop no longer finishes the activity.
					isSwitching = true;
					pageContainer.removeAllViews();
					SwitchGameSucessPop successPop = SwitchGameSucessPop.create(activity);
					successPop.setOnEnterClickListioner(new SwitchGameListener(this));
					sendAddLayer(successPop, 99);
					break;
				}
			}
		}
	}

	void addLayerOnUi(View view, int tag) {
		// Posts to the UI thread, so callers on any thread can add a layer.
		activity.runOnUiThread(new AddViewRunnable(this, tag, view));

	}

	private View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeListener(CustomGameActivity.this);
	// 记录上一次的宽高，用于判断尺寸是否真的改变
	int lastWidth = 0;
	int lastHeight = 0;
	/**
	 * Skips repeated layout callbacks with an unchanged size, and moves that change only left or
	 * top. For example, 1920x1080 reported twice updates once, while a change to 1080x1920 updates
	 * again. Because the last size starts at 0x0, the first nonzero size always goes through.
	 */
	final void updateSurfaceSize(int left, int top, int width, int height) {
		//  如果尺寸真的改变了，才触发布局更新
		if (lastWidth != width || lastHeight != height) {
			lastWidth = width;
			lastHeight = height;
			GameController.getInstance().setRenderRect( left,  top,  width,  height);
			// 触发布局更新
			postLayoutRect(left, top, width, height);
		}
	}

	int designWidth = 1920;
	int designHeight = 1080;


	private void postLayoutRect(final int left, final int top, final int right, final int bottom) {
		// Left and top are dropped. Only right and bottom reach LayoutUpdater, which runs later on
		// the UI thread through gameFrame.post.
		gameFrame.post(new LayoutUpdater(this, right, bottom));
	}

	/**
	 * Callable from any thread: the handler receives it as 1113, and the view is then added
	 * through runOnUiThread.
	 */
	public static void sendAddLayer(View view, int tag){
		if (messageHandler != null) {
			messagePending = true;
			Message msg = Message.obtain();
			msg.what = 1113;
			msg.obj = view;
			msg.arg1 = tag;
			messageHandler.sendMessage(msg);
		}
	}



	// 按启动模式开始游戏：显示加载界面、读取购买配置并启动云游戏。
	private void startGameByMode(EngineState.GameMode mode) {
			gameStarted = true;
			loadingLayer = GameLoadingLayer.create(this);
			// The loading and danmu layers are both added with tag -1. The danmu layer is added
			// only when GameConfig.session.danmuMode is 1.
			addLayerOnUi(loadingLayer, -1);
			if (GameConfig.session.danmuMode == 1) {
				danmuLayer = XCDanmuLayer.create(this);
				addLayerOnUi(danmuLayer, -1);
			}
			AnalyticsTracker.getInstance().startTime = 0;
			ServerApi serverApi = new ServerApi();
			payJson = serverApi.fetchGameConfig();
			// A parse failure is only printed, so entries read before it are kept. If the second
			// of three items lacks "DiamondNum", the list ends as [n, 0, 0].
			try {
				JSONObject payResponse = new JSONObject(payJson);

				JSONArray buyBgListArray = payResponse.getJSONArray("BuyBgList");

				buyDiamondList = new int[buyBgListArray.length()];
				for (int i = 0; i < buyBgListArray.length(); i++) {
					JSONObject item = buyBgListArray.getJSONObject(i);
					buyDiamondList[i] = item.getInt("DiamondNum");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Modes other than normal and reconnect start nothing, and the loading layer stays up.
			switch (mode) {
				case GAME_MODE_NORMAL:
					GameController.getInstance()
							.startGame(gameData, gameEventListener);
					break;
				case GAME_MODE_RECONNECT:
					GameController.getInstance()
							.reconnectGame(gameData, gameEventListener);
					break;
				default:
					break;
			}

	}

	/**
	 * 回调开始游戏的结果。
	 */
	public void callStartCallback(String code) {
		JavaHelper.invokeBackAction("startGameCallBack", code);
	}

	/** 游戏启动失败：上报错误并发送 1112 消息。 */
	void handleGameError(int innerErr, String errMsg) {
		// Errors are ignored entirely while switching games.
		if (isSwitching) return;
		// Code 44001 skips fetchErrorShow but is still reported through logError and analytics
		// below.
		if (innerErr != 44001) {
			ServerApi api = new ServerApi();
			api.fetchErrorShow(String.valueOf(innerErr), errMsg);
		}
		callStartCallback(innerErr + "");
		// 43001 ends the session through onGameStop. Every other code calls the engine's stopGame().
		if (innerErr == 43001) {
			sendReloadWithResult(false);
		}else{
			sendReloadWithResult(true);
		}
		ServerApi serverError = new ServerApi();
		serverError.logError(innerErr + "", errMsg, "jy");
		// Marks analytics initialized and stores the error code in extra before recording a failed
		// loading end.
		AnalyticsTracker.getInstance().initialized = true;
		AnalyticsTracker.getInstance().extra = innerErr + "";
		AnalyticsTracker.getInstance().trackLoadingEnd(false,errMsg,"");

	}

	
	/**
	 * computeStats and removeFloatingWindow run on every call. The start callback gets "gameStop"
	 * and the activity finishes, except while switching, when it gets "SwitchTheGame" and the
	 * activity stays.
	 */
	public void onGameStop() {
		AnalyticsTracker.getInstance().computeStats();
		Log.d("CustomGameActivity","onGameStop: ");
		AppActivity.removeFloatingWindow();

		if (!isSwitching){
			this.callStartCallback("gameStop");
			finish();
		}else {
			this.callStartCallback("SwitchTheGame");
		}
		// loggedIn is cleared before onGameExit, so a second stop in the same login does not call
		// it again.
		if (GameConfig.loggedIn) {
			GameConfig.loggedIn = false;
			PlatformHelper.onGameExit();
		}

	}

	/**
	 * Code 1118 toggles the settings pop.
	 */
	public static void sendShowSettingsPop(){
		if (messageHandler != null) {
			messagePending = true;
			Message msg = Message.obtain();
			msg.what = 1118;
			messageHandler.sendMessage(msg);
		}
	}

	/**
	 * Used by handleGameError to choose between the engine stop and onGameStop for message 1112.
	 */
	public static void sendReloadWithResult(boolean flag){


		if (messageHandler != null) {
			messagePending = true;
			Message msg = Message.obtain();
			msg.what = 1112;
			msg.obj = flag;
			messageHandler.sendMessage(msg);
		}

	}
}
