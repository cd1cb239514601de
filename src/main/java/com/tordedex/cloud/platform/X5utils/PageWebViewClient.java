/*
 * Keeps every link inside the web view by returning false from shouldOverrideUrlLoading, and
 * leaves page-finished handling to the default client.
 */
package com.tordedex.cloud.platform.X5utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {
   final BrowserActivity activity;

   PageWebViewClient(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      return false;
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
   }
}
