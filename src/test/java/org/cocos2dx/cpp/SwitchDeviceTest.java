/*
 * Drives the overlay's device-switch path end to end: one online device is put into NativeLobby,
 * the menu and device list are tapped through, and the switch request the lobby records is checked
 * field by field. Setting the lobby's switch notice fields then brings up the success popup. Its
 * confirm finishes the game screen and records a back action.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordedex.cloud.platform.MyUIView.ui.EquipmentListLayer;
import com.tordedex.cloud.platform.MyUIView.ui.SwitchGameSucessPop;

import org.cocos2dx.lib.NativeLobby;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Menu's Device button → device list → confirm → the lobby's switch request → switching → success popup → the game goes over. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SwitchDeviceTest {
    private OverlayRun run;

    @After
    public void stop() throws Exception {
        run.stop();
    }

    @Test
    public void switchToTheTv() throws Exception {
        // The Key, tv-1, is what must come back as the first field of the recorded switch request.
        NativeLobby.onlineDevices.put(new JSONObject()
                .put("IsUserGame", false).put("Key", "tv-1").put("DeviceInfo", "TV").put("LoginTime", "08:00"));
        // a game the platform lets switch to another device
        run = new OverlayRun();
        // Set before play() is called, so the overlay starts from a catalogue that allows
        // switching.
        run.catalogue.deviceSwitch = true;
        run.play();
        OverlayRun.tap(run.overlay.menuTurnOnButton);
        OverlayRun.tap(OverlayRun.button(run.overlay.menuTurnLayer, "MenuTurnEquipmentListener"));
        EquipmentListLayer list = run.await(EquipmentListLayer.class);
        OverlayRun.tap(OverlayRun.button(list, "EquipmentListItemListener"));
        OverlayRun.tap(OverlayRun.button(run.screen.getWindow().getDecorView(), "SwitchConfirmListener"));
        // The request is not recorded synchronously with the tap, so the test polls until the
        // lobby holds one before reading entry 0.
        PlatformRun.await(() -> !NativeLobby.switchRequests.isEmpty());
        // the device, the game, the engine's version and the platform's session of this game
        assertArrayEquals(new String[]{"tv-1", "1", "1.0.0", "1000"}, NativeLobby.switchRequests.get(0));

        // Setting these two lobby fields is what brings up the success popup awaited next.
        NativeLobby.switchDescription = "切换成功";
        NativeLobby.switchNoticeType = "1";
        run.await(SwitchGameSucessPop.class);
        OverlayRun.tap(OverlayRun.button(run.screen.getWindow().getDecorView(), "ConfirmClickListener"));
        PlatformRun.await(() -> run.screen.isFinishing());
        assertTrue(run.screen.isFinishing());
        // Besides finishing, the screen must have reported SwitchTheGame as its last
        // startGameCallBack back action.
        assertEquals("SwitchTheGame", NativeLobby.lastBackAction("startGameCallBack"));
    }
}
