/*
 * Callback run by PermissionsActivity that opens the activity's file picker with the first
 * accepted type from the chooser params, or any type when none is listed.
 */
package com.tordedex.cloud.platform.X5utils;

import android.webkit.WebChromeClient;

import org.cocos2dx.lib.PermissionsActivity;

class FileChooserCallback implements PermissionsActivity.a_2 {
    final WebChromeClient.FileChooserParams params;
    final FullscreenChromeClient host;
    FileChooserCallback(FullscreenChromeClient _host, WebChromeClient.FileChooserParams _params)
    {
        params = _params;
        host = _host;
    }

    @Override
    public void a() {
        System.out.println("onCallBack");
        if (params.getAcceptTypes().length > 0) {
            host.activity.openFilePicker(params.getAcceptTypes()[0]);
        } else {
            host.activity.openFilePicker("*/*");
        }
    }
}
