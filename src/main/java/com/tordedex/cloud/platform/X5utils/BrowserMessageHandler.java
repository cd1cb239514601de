/*
 * Defers web view setup: message 1, which onCreate posts 10 ms after setting the layout, calls
 * initWebView, and every message is then passed on to Handler.
 */
package com.tordedex.cloud.platform.X5utils;

import android.os.Handler;
import android.os.Message;

class BrowserMessageHandler extends Handler {
   final BrowserActivity activity;

   BrowserMessageHandler(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      int type = message.what;
      if (type != 0) {
         if (type == 1) {
            this.activity.initWebView();
         }
      }

      super.handleMessage(message);
   }
}
