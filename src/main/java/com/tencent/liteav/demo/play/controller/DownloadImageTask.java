/*
 * Downloads an image over HTTP, decodes it into a Bitmap and passes it, with the target view and
 * two labels, to SetBitmapRunnable on the UI thread of operation's activity. The fetch blocks
 * while it runs. Any failure, including the cast of operation.context to Activity, is caught and
 * printed, and then nothing is shown.
 */
package com.tencent.liteav.demo.play.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadImageTask
implements Runnable {
    final TCControllerVideoOperation operation;
    final String url;
    final ImageView imageView;
    final String label1;
    final String label2;

    DownloadImageTask(TCControllerVideoOperation operation, String url, ImageView imageView, String label1, String label2) {
        this.operation = operation;
        this.url = url;
        this.imageView = imageView;
        this.label1 = label1;
        this.label2 = label2;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection)new URL(this.url).openConnection();
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            // A stream that can't be decoded yields null, and that null is still passed on to the
            // view.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            ((Activity)this.operation.context).runOnUiThread(new SetBitmapRunnable(this, bitmap));
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
