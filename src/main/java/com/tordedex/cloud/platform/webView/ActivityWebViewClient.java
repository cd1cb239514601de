package com.tordedex.cloud.platform.webView;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

class ActivityWebViewClient extends WebViewClient {
	final MyWebViewActivity activity;

	ActivityWebViewClient(MyWebViewActivity _activity) {
		this.activity = _activity;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	/**
	 * On key-down, Back steps back through WebView history. On the first page it finishes the
	 * hosting activity. Key-up and other actions return false.
	 */
	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (view.canGoBack())
					view.goBack();
				else
					MyWebViewActivity.activity.finish();
				return false;
			}
			return super.shouldOverrideKeyEvent(view, event);
		}
		return false;
	}

	/**
	 * Every navigation is reloaded into the same WebView, with the analytics bridge hooked. Returning
	 * true stops the WebView from also loading it itself.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		JSHookAop.loadUrl(view, url);
		view.loadUrl(url);

		return true;
	}

}
