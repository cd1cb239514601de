/*
 * Shows a full-screen WebView for the static url inside a FrameLayout, inset by the status bar
 * height at the top. onCreate stores the instance in the static activity field before anything
 * else, because setSystemBars and initWebView both read that field rather than this. Link clicks
 * and the back key go to ActivityWebViewClient, which reloads links in the same view and finishes
 * the activity through the same static field when there is no history left.
 */
package com.tordedex.cloud.platform.webView;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tordedex.cloud.platform.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class MyWebViewActivity extends Activity {
	/**
	 * Must be assigned before the activity is started, since initWebView loads it only once, at
	 * creation.
	 */
	public static String url = "";
	private WebView webView;
	static Activity activity;

	private void initWebView() {
		webView = new WebView(this);
		ViewGroup.LayoutParams viewLP = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		FrameLayout layoutFull = new FrameLayout(this);
		layoutFull.setLayoutParams(viewLP);
		DisplayMetrics dm = new DisplayMetrics();

		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		int screenH = dm.heightPixels;

		// Sized to the full display in pixels; the top margin moves it below the status bar that
		// setSystemBars lets the app draw over.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenW,
				screenH, Gravity.TOP);
		// Uses the static activity, which onCreate assigns before calling this method.
		int h = DisplayUtils.getStatusBarHeight(activity);
		int b = (int) DisplayUtils.navigationBarHeight;
		params.setMargins(0, h, 0, b);

		webView.setLayoutParams(params);

		layoutFull.addView(webView);
		webView.setWebViewClient(new ActivityWebViewClient(this));
		webView.requestFocus();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocusFromTouch();
		WebSettings webSettings = webView.getSettings();

		webView.setBackgroundColor(0xff);

		webSettings.setJavaScriptEnabled(true);
		webSettings.setNeedInitialFocus(true);
		// The analytics helper hooks its H5 bridge into the WebView before the page loads.
		JSHookAop.loadUrl(webView, url);
		webView.loadUrl(url);
		setContentView(layoutFull);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come first: setSystemBars and initWebView both use this static reference.
		activity = this;

		// Passing 1 selects the branch with a transparent status bar, a light status bar style and
		// a white navigation bar, with layout extended under both bars.
		setSystemBars(1);

		initWebView();
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is not forwarded to the base Activity; back navigation is left to the key handling
		// of the WebViewClient.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	protected void setSystemBars(int dest){
		try {
			/* 由应用绘制系统栏背景，实现沉浸式效果 */
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// The flags and bar colors below are applied only on API 23 and later; below that,
			// only the draw-system-bar-backgrounds flag is added.
			if (Build.VERSION.SDK_INT >= 23){
				if(dest == 0)
				{
					activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				}
				else
				{
					activity.getWindow().setStatusBarColor(0);
					activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
					activity.getWindow().setNavigationBarColor(0xffffffff);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
