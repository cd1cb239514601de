package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.MyUIView.ui.EquipmentListLayer;
import com.tordedex.cloud.platform.MyUIView.ui.SwitchGameSucessPop;

import org.cocos2dx.lib.NativeLobby;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J21: device list → confirm → the lobby's switch request → switching → success popup → the game goes over. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SwitchDeviceTest {
    private CloudGameRun game;

    @After
    public void stop() throws Exception {
        game.stop();
    }

    @Test
    public void switchToTheTv() throws Exception {
        NativeLobby.onlineDevices.put(new JSONObject()
                .put("IsUserGame", false).put("Key", "tv-1").put("DeviceInfo", "TV").put("LoginTime", "08:00"));
        game = new CloudGameRun(1);
        game.connect();
        CloudGameManager.getInstance().addLayer(EquipmentListLayer.create(game.screen));
        PlatformRun.await(() -> game.find(EquipmentListLayer.class) != null);
        assertTrue("device row", game.tapButton("EquipmentListItemListener"));
        PlatformRun.await(() -> game.tapButton("SwitchConfirmListener"));
        PlatformRun.await(() -> !NativeLobby.switchRequests.isEmpty());
        assertEquals("tv-1", NativeLobby.switchRequests.get(0)[0]);

        NativeLobby.switchDescription = "切换成功";
        NativeLobby.switchNoticeType = "1";
        PlatformRun.await(() -> game.find(SwitchGameSucessPop.class) != null);
        assertNotNull("switched popup", game.find(SwitchGameSucessPop.class));
        assertTrue(game.tapButton("ConfirmClickListener"));
        PlatformRun.await(() -> game.screen.isFinishing());
        assertTrue(game.screen.isFinishing());
        assertEquals("SwitchTheGame", NativeLobby.lastBackAction("startGameCallBack"));
    }
}
