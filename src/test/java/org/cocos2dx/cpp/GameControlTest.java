package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.LiveRoom.AudienceActivity;
import com.tordedex.cloud.platform.LiveRoom.HouseActivity;
import com.tordedex.cloud.platform.LiveRoom.RoomState;
import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.network.ServerApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import stub.gameserver.GameServerStub;

/** Game control hand-over: the guest takes the host's game and gives it back; the host takes it back. */
@RunWith(RobolectricTestRunner.class)
public class GameControlTest {
    private PlatformRun run;
    private GameServerStub game;

    @After
    public void stop() throws Exception {
        run.stop();
        game.shutdown();
    }

    @Test
    public void guestTakesTheHostsGameAndGivesItBack() throws Exception {
        CloudGameRun cloud = new CloudGameRun(2);
        run = cloud.run;
        game = cloud.game;
        run.server.addRoom("r1", "h1").live = true;
        String scId = hostPlays();
        LiveRoomRun.Peer host = new LiveRoomRun.Peer("h1", "r1");
        AudienceActivity guest = LiveRoomRun.open(AudienceActivity.class, "g1", "r1", room -> {
            JsonObject seated = new JsonObject();
            seated.addProperty("MicrophonePosition", 0);
            seated.addProperty("NickName", "the-host");
            seated.addProperty("UserId", "h1");
            room.appOwner.add(seated);
            room.liveState = 1;
        });
        LiveRoomRun.awaitTicking(() -> guest.findViewById(R.id.microphone_top_change).hasOnClickListeners());
        guest.findViewById(R.id.microphone_top_change).performClick();   // takes seat 1

        JSONObject offer = new JSONObject().put("userId", "g1").put("isDesion", true).put("seatPos", -1).put("sc_id", scId);
        host.send(40004, 258, offer.toString(), null);
        guest.findViewById(R.id.im_confirm).performClick();
        LiveRoomRun.awaitTicking(() -> host.received.stream().anyMatch(p -> p.optInt("MassageHead") == 30012));
        assertEquals("1", host.first(30012).getString("extra"));
        assertNotNull("the game session is joined", game.awaitMessage("reconPlayGame", 5000));
        assertEquals(5, RoomState.user.stage);

        // the screen turned to landscape for the game; back returns to the room's portrait view, where the mic
        // icon offers to give the game back
        RuntimeEnvironment.setQualifiers("+land");
        guest.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        LiveRoomRun.layout(guest);
        guest.findViewById(R.id.microphone_top_change).performClick();
        LiveRoomRun.layout(guest);
        guest.findViewById(R.id.im_agree).performClick();
        LiveRoomRun.awaitTicking(() -> host.received.stream().anyMatch(p -> p.optInt("MassageHead") == 30002));
        assertEquals(scId, host.first(30002).getString("extra"));
        assertEquals(1, RoomState.user.stage);
        assertNotNull("giving the game back ends the guest's session", game.awaitMessage("stop_game", 5000));
    }

    @Test
    public void hostGivesTheGameAndTakesItBack() throws Exception {
        CloudGameRun cloud = new CloudGameRun(2);
        run = cloud.run;
        game = cloud.game;
        run.server.addRoom("r5", "h5");
        HouseActivity house = LiveRoomRun.open(HouseActivity.class, "h5", "r5", room -> {
            for (String[] user : new String[][] {{"0", "h5"}, {"1", "g5"}}) {
                JsonObject seated = new JsonObject();
                seated.addProperty("MicrophonePosition", Integer.parseInt(user[0]));
                seated.addProperty("NickName", "name-" + user[1]);
                seated.addProperty("UserId", user[1]);
                room.appOwner.add(seated);
            }
        });
        LiveRoomRun.Peer guest = new LiveRoomRun.Peer("g5", "r5");
        house.findViewById(R.id.microphone_top_change).performClick();
        LiveRoomRun.awaitTicking(() -> guest.received.stream().anyMatch(p -> p.optInt("MassageHead") == 300016));
        assertNotNull(game.awaitMessage("start_game", 5000));
        RuntimeEnvironment.setQualifiers("+land");   // the game turned the screen; back shows the room again
        house.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        LiveRoomRun.layout(house);

        ((ViewGroup) house.findViewById(R.id.recyclerView_mic)).getChildAt(1).performClick();
        LiveRoomRun.awaitTicking(() -> house.infoPopup != null && controls(house).getChildCount() == 6);
        controls(house).getChildAt(5).performClick();   // 转移操控权
        LiveRoomRun.awaitTicking(() -> guest.received.stream().anyMatch(p -> p.optInt("MassageHead") == 40004));
        assertEquals(GameConfig.session.scId, new JSONObject(guest.first(40004).getString("extra")).getString("sc_id"));
        guest.send(30012, 257, "1", null);   // the guest took it: its seat holds control
        house.infoPopup.findViewById(R.id.btn_popup_close).performClick();
        LiveRoomRun.layout(house);
        assertEquals(6, RoomState.user.stage);   // the room's top shows who plays, with the button to take it back
        assertTrue(LiveRoomRun.texts(house.findViewById(R.id.editTxt_text_master)).contains("name-g5"));
        house.findViewById(R.id.button_micro_phhone).performClick();   // 收回操控权
        house.findViewById(R.id.im_confirm).performClick();
        LiveRoomRun.awaitTicking(() -> guest.received.stream().filter(p -> p.optInt("MassageHead") == 40004).count() == 2
                && guest.received.stream().anyMatch(p -> p.optInt("MassageHead") == 30012));
        assertNotNull("the host rejoins its game", game.awaitMessage("reconPlayGame", 5000));
        assertEquals("0", guest.first(30012).getString("extra"));
        assertEquals(5, RoomState.user.stage);
    }

    private static RecyclerView controls(HouseActivity house) {
        LiveRoomRun.layout(house);
        return house.infoPopup.findViewById(R.id.rv_ctrl);
    }

    /** The host's device plays game 1 (PlayGame, as its app asks); the session id of that game. */
    private String hostPlays() throws Exception {
        Map<String, String> form = new TreeMap<>();
        form.put("AppId", "2001");
        form.put("BossId", "1001");
        form.put("UserId", "h1");
        form.put("GameId", "1");
        form.put("SN", "host-device");
        form.put("sign", ServerApi.signParams(form, ServerApi.signKey));
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(run.server.baseUrl() + "Play/PlayGame").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject data = JsonParser.parseString(reply.get("Data").getAsString()).getAsJsonObject();
            return JsonParser.parseString(data.get("GameData").getAsString()).getAsJsonObject().get("sc_id").getAsString();
        }
    }
}
