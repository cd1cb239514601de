/*
 * Builds MyWebViewActivity through Robolectric after setting its static url, then uses the
 * WebView's shadow to check four things: the first load, JavaScript, how the activity's
 * WebViewClient handles a link, and how it handles BACK. The shadow records loaded URLs and the
 * back-history flag without a browser engine.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tordedex.cloud.platform.webView.MyWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The web page activity shows its page, follows links in place and leaves on BACK. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class WebPageTest {
    @Test
    public void pageLoadsFollowsLinksAndBackLeaves() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, because the activity loads this static url during
        // setup, as the first assertion checks.
        MyWebViewActivity.url = "http://page.test/notice.html";
        MyWebViewActivity activity = Robolectric.buildActivity(MyWebViewActivity.class,
                new Intent(app, MyWebViewActivity.class)).setup().get();
        WebView page = PlatformViews.find(activity.getWindow().getDecorView(), WebView.class);
        assertEquals(MyWebViewActivity.url, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        WebViewClient client = shadowOf(page).getWebViewClient();
        // A true result means the client handled the link itself, and the next assertion shows
        // that it did so by loading the link in the same view.
        assertTrue(client.shouldOverrideUrlLoading(page, "http://page.test/detail.html"));
        assertEquals("http://page.test/detail.html", shadowOf(page).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        // With no history to go back to, BACK must close the activity instead of going back a
        // page.
        shadowOf(page).setCanGoBack(false);
        client.shouldOverrideKeyEvent(page, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
