/*
 * Hosts a TVSDKView in a full-screen, translucent window that keeps the screen on. onCreate stores
 * the display size in TVSDKView's static screenWidth and screenHeight before initView creates the
 * view, because the view's constructor derives its scale factors from them. The static portrait
 * flag chooses the orientation, and close is how the view's render thread ends the activity once
 * it stops.
 */
package com.tordedex.tv.sdk.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

public class TVSDKShowActivity extends Activity 
{
    /**
     * Must be set before the activity starts; it decides which orientation onCreate requests.
     */
    public static boolean portrait = true;
    public TVSDKView view;
    public void close() {
    	Log.d("sys", "TVSDKShowActivity colse");
        this.finish();
    }
    
    public void initView() {
        view = new TVSDKView(this);
        
        if (view == null) {
            Log.d("sys", "hbv is null");
        }
        view.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        view.requestFocus();

        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("sys", "start TVSDKShowActivity onCreate");
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        TVSDKView.screenWidth = dm.widthPixels;
        TVSDKView.screenHeight = dm.heightPixels;
        try {
            // For landscape, a portrait screen is turned and the stored sizes swapped. In the
            // portrait branch, the orientation is requested and the sizes read above are kept as
            // they are.
            if (portrait == false) {
                if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    // The screen turns to landscape, so the portrait metrics read above are stored
                    // swapped.
                    TVSDKView.screenWidth = dm.heightPixels;
                    TVSDKView.screenHeight = dm.widthPixels;
                }
            } else {
                if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("TVSDKView.factSW:" + TVSDKView.screenWidth);
        System.out.println("TVSDKView.factSH:" + TVSDKView.screenHeight);

        initView();
    }

    // 捕获按键事件, keyCode为Java定义的键盘按键代码
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is not passed to the base Activity, so it does not finish this screen; other keys
        // go through normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        
        else {
            return super.onKeyDown(keyCode, event);
        }
    }
 
}
