/*
 * Tests the in-app browser as the lobby opens it and as a page drives it. Each test launches a
 * PlatformRun, and openPage has PlatformHelper.openUrl start BrowserActivity from the lobby.
 * openPage builds that activity from the recorded intent, waits for its X5WebView and returns the
 * JsBridge registered as "CouldPlatform". The tests then call bridge methods as page script would
 * and check the lobby's back action, the pay result sent to the page, the back-key walk and that
 * destroying one page leaves the next alone.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.X5utils.BrowserActivity;
import com.tordedex.cloud.platform.X5utils.X5WebView;
import com.tordedex.tv.sdk.PayActivity;

import org.cocos2dx.lib.NativeLobby;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The lobby opens a page in the in-app browser; the page talks to the app through CouldPlatform. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class BrowserTest {
    private PlatformRun run;
    /**
     * These three fields describe the most recent page; each openPage overwrites them.
     */
    private ActivityController<BrowserActivity> browserController;
    private BrowserActivity browser;
    private X5WebView page;

    @After
    public void stop() {
        run.stop();
    }

    private BrowserActivity.JsBridge openPage(String url) throws Exception {
        PlatformHelper.openUrl(url);
        // Taking the next started activity consumes it, so each openPage takes exactly one intent.
        Intent intent = shadowOf(run.lobby).getNextStartedActivity();
        browserController = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        browser = browserController.get();
        // The web view is added after setup, so the test polls until it appears in the view tree.
        PlatformRun.await(() -> PlatformViews.find(browser.getWindow().getDecorView(), X5WebView.class) != null);
        page = PlatformViews.find(browser.getWindow().getDecorView(), X5WebView.class);
        return (BrowserActivity.JsBridge) shadowOf(page).getJavascriptInterface("CouldPlatform");
    }

    @Test
    public void pageLoadsAndItsJumpReachesTheLobby() throws Exception {
        run = new PlatformRun().launch();
        String url = run.server.baseUrl() + "activity.html";
        BrowserActivity.JsBridge bridge = openPage(url);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        bridge.jumpToPage("shop");
        assertTrue(browser.isFinishing());
        // The lobby's pause and resume come before the check, after which NativeLobby has recorded
        // "shop" under "jumpPage".
        run.lobbyController.pause().resume();
        assertEquals("shop", NativeLobby.lastBackAction("jumpPage"));
    }

    @Test
    public void rechargeResultReachesThePage() throws Exception {
        // The product has to exist before launch, so the run is created here and launched after
        // addProduct.
        run = new PlatformRun();
        run.server.addProduct("p1", "60钻石", 6.0, 60);
        run.launch();
        BrowserActivity.JsBridge bridge = openPage(run.server.baseUrl() + "shop.html");
        bridge.recharge("{\"productId\":\"p1\",\"isDiscounted\":\"0\",\"IsSigning\":\"0\",\"payMoney\":6,\"payType\":\"wx\"}");
        final Intent[] pay = {null};
        // A one-slot array holds the pay intent, because the lambda cannot assign to a local
        // variable.
        PlatformRun.await(() -> (pay[0] = shadowOf(run.lobby).getNextStartedActivity()) != null);
        // Pressing back on the pay screen cancels the payment.
        Robolectric.buildActivity(PayActivity.class, pay[0]).setup().get().onBackPressed();
        // The result reaches the page as a javascript: URL calling callJS('payBack', ...), and its
        // text says the payment was cancelled.
        PlatformRun.await(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:callJS('payBack'"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("pay cancel"));
    }

    /** BACK goes back in the page's history; on the first page it warns, and a second BACK leaves. */
    @Test
    public void backWalksTheHistoryThenWarnsThenLeaves() throws Exception {
        run = new PlatformRun().launch();
        openPage(run.server.baseUrl() + "activity.html");
        // With history present, the first BACK only calls goBack once and keeps the browser open.
        shadowOf(page).setCanGoBack(true);
        pressBack();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        shadowOf(page).setCanGoBack(false);
        pressBack();
        assertFalse(browser.isFinishing());
        // The warning is posted, so the test polls for the toast before the second BACK.
        PlatformRun.await(() -> "再次按返回键退出".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("再次按返回键退出", ShadowToast.getTextOfLatestToast());
        pressBack();
        assertTrue(browser.isFinishing());
    }

    private void pressBack() {
        browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling runs the work the key handling posted, such as the toast, before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A closed page is destroyed only once the lobby has opened the next one: that one stays. */
    @Test
    public void closedPageLeavesTheNextPageAlone() throws Exception {
        run = new PlatformRun().launch();
        // Closing a.html through its bridge leaves its controller to be destroyed later, after
        // page already points at b.html's view.
        openPage(run.server.baseUrl() + "a.html").close();
        ActivityController<BrowserActivity> closed = browserController;
        openPage(run.server.baseUrl() + "b.html");
        closed.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(page).wasDestroyCalled());
        assertEquals(View.VISIBLE, page.getVisibility());
    }
}
