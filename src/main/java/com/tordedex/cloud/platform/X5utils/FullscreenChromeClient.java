/*
 * Chrome client for BrowserActivity that hides the shared static web view and shows a page's
 * custom view in the full-screen container, reversing this on hide. File chooser requests either
 * go through PermissionsActivity first, when the V check returns true, with FileChooserCallback
 * opening the picker afterwards, or open the picker at once. In both cases the value callback is
 * stored on BrowserActivity.
 */
package com.tordedex.cloud.platform.X5utils;

import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.cocos2dx.lib.PermissionsActivity;
import org.cocos2dx.lib.V;

class FullscreenChromeClient extends WebChromeClient {
    final BrowserActivity activity;
    /**
     * Null when no custom view is shown; hide only tears down the container when this is set.
     */
    View customView;
    /**
     * Callback from the last onShowCustomView; it is notified once on hide and then cleared.
     */
    CustomViewCallback customViewCallback;

    FullscreenChromeClient(BrowserActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onHideCustomView() {
        if (this.customViewCallback != null) {
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
        }
        if (this.customView != null) {
            this.activity.fullScreenContainer.removeView(this.customView);
            this.activity.fullScreenContainer.setVisibility(View.GONE);
            BrowserActivity.webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        return super.onJsAlert(null, str, str2, jsResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult) {
        return super.onJsConfirm(webView, str, str2, jsResult);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        // Hiding the web view first leaves only the container on screen.
        BrowserActivity.webView.setVisibility(View.GONE);
        this.activity.fullScreenContainer.setVisibility(View.VISIBLE);
        this.activity.fullScreenContainer.addView(view);
        this.customView = view;
        this.customViewCallback = customViewCallback;
    }

    @Override
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        System.out.println("onShowFileChooser");

        if (V.a(BrowserActivity.activity).a(V.a)){
            //request permissions first
            PermissionsActivity.a( BrowserActivity.activity, V.a );
            PermissionsActivity.a(new FileChooserCallback(this, fileChooserParams ));
        }else {
            if (fileChooserParams.getAcceptTypes().length > 0) {
                this.activity.openFilePicker(fileChooserParams.getAcceptTypes()[0]);
            } else {
                this.activity.openFilePicker("*/*");
            }
        }
        //save
        BrowserActivity.filePathCallback = filePathCallback;
        return true;
    }
}
