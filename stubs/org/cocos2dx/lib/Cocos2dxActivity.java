/*
 * Stand-in for cocos2d-x's org.cocos2dx.lib.Cocos2dxActivity, the host of the native cocos2d-x lobby.
 * The engine (its GL view, renderer and native library) is not rebuilt here: this activity shows a plain
 * view where the lobby would render, and r()/s() pause and resume the lobby while another screen (the
 * cloud game) takes over. It is a FragmentActivity, so the lobby's activity can hold the app's fragments
 * (the live room list).
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class Cocos2dxActivity extends FragmentActivity {
    private static Cocos2dxActivity sContext;
    private static boolean sPaused;

    /** The root of the activity's window, as in cocos2d-x: the lobby view and native overlays go in it. */
    protected FrameLayout mFrameLayout;
    /** Where the lobby renders. */
    protected TextView mLobbyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        mFrameLayout = new FrameLayout(this);
        mLobbyView = new TextView(this);
        mLobbyView.setText("lobby");
        mLobbyView.setTextColor(Color.WHITE);
        mLobbyView.setGravity(Gravity.CENTER);
        mLobbyView.setBackgroundColor(0xFF1E3A5F);
        mFrameLayout.addView(mLobbyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mFrameLayout);
    }

    public static Context getContext() {
        return sContext;
    }

    /** True while the lobby is paused (between r() and s()). */
    public static boolean isLobbyPaused() {
        return sPaused;
    }

    /** Pauses the lobby (rendering and sound) while a cloud game screen is in front. */
    public static void r() {
        sPaused = true;
    }

    /** Resumes the lobby when the cloud game screen goes away. */
    public static void s() {
        sPaused = false;
    }
}
