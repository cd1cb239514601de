package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.trtc.TRTCCloudDef;
import com.tordedex.cloud.platform.LiveRoom.HouseActivity;
import com.tordedex.cloud.platform.LiveRoom.LiveRoomActivity;
import com.tordedex.cloud.platform.LiveRoom.RoomInfo;
import com.tordedex.cloud.platform.LiveRoom.chat.ChatCallback;
import com.tordedex.cloud.platform.LiveRoom.chat.ChatClient;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A live room of game 1 opened through the lobby's room entry (AppActivity.openRoom), its screen launched as Android would. */
final class LiveRoomRun {
    private LiveRoomRun() {
    }

    /** Opens roomId as userId: HouseActivity as its host, AudienceActivity as a guest. */
    static <T extends LiveRoomActivity> T open(Class<T> screen, String userId, String roomId) {
        return open(screen, userId, roomId, room -> { });
    }

    /** As open, with what the lobby knows of the room (seated users, closed seats, ...) set by fill. */
    static <T extends LiveRoomActivity> T open(Class<T> screen, String userId, String roomId,
            java.util.function.Consumer<RoomInfo> fill) {
        boolean host = screen == HouseActivity.class;
        RoomInfo room = new RoomInfo();
        room.roomId = roomId;
        room.roomName = "room " + roomId;
        room.hostName = "host";
        room.remark = "welcome";
        room.locked = 1;
        room.admin = host;
        fill.accept(room);
        JsonObject known = new Gson().toJsonTree(room).getAsJsonObject();
        known.addProperty("userId", userId);
        known.addProperty("userName", "name-" + userId);
        known.addProperty("role", host ? 1 : 2);
        known.addProperty("stage", host ? 5 : 0);
        known.addProperty("controlRight", host ? 1 : 0);
        known.addProperty("gameId", "1");
        AppActivity.openRoom(known.toString());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!next.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("the lobby opened " + next.getComponent().getClassName());
        }
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        layout(activity);
        return activity;
    }

    /** As PlatformRun.await, with the main looper's clock running along (delayed tasks: heartbeat, timers). */
    static void awaitTicking(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /** Runs the main looper and lays the screen out (as a frame would). */
    static void layout(android.app.Activity activity) {
        layout(activity, 720, 1280);
    }

    /** The same at a given size. */
    static void layout(android.app.Activity activity, int width, int height) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    /** The texts of the bullets the room's danmu layer shows from now on (each bullet scrolls across and goes). */
    static List<String> bullets(LiveRoomActivity room) {
        final List<String> shown = new ArrayList<>();
        ((ViewGroup) room.findViewById(com.tordedex.cloud.platform.R.id.danmu_layer)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        shown.add(((TextView) child).getText().toString().trim());
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        return shown;
    }

    /** Every text shown under view (visible views only). */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Another user of the room: a client of the room channel that keeps what it receives. */
    static final class Peer implements ChatCallback {
        final String userId;
        final List<JSONObject> received = new ArrayList<>();
        final ChatClient client = new ChatClient();

        Peer(String userId, String roomId) {
            this.userId = userId;
            client.init(RuntimeEnvironment.getApplication(), this);
            client.configure(userId, roomId, false);
            shadowOf(Looper.getMainLooper()).idle();
        }

        /** Sends a packet as the app's clients write it; extra is text, otherExtra a JSON object or null. */
        void send(int head, int type, String extra, JSONObject otherExtra) throws Exception {
            JSONObject msg = new JSONObject();
            msg.put("id", "m" + System.nanoTime());
            msg.put("userId", userId);
            msg.put("userName", "name-" + userId);
            msg.put("msgType", type);
            msg.put("extra", extra);
            msg.put("msgTime", System.currentTimeMillis() / 1000);
            msg.put("otherExtra", otherExtra == null ? new JSONObject() : otherExtra);
            JSONObject packet = new JSONObject();
            packet.put("MassageHead", head);
            packet.put("MassageData", msg.toString());
            client.sendData(1, packet.toString().getBytes(StandardCharsets.UTF_8), true, true);
            shadowOf(Looper.getMainLooper()).idle();
        }

        /** The MessageInfo JSON of the first received packet with this head, or null. */
        JSONObject first(int head) throws Exception {
            for (JSONObject p : received) {
                if (p.getInt("MassageHead") == head) {
                    return new JSONObject(p.getString("MassageData"));
                }
            }
            return null;
        }

        @Override
        public void onReceive(String fromUserId, byte[] data) {
            try {
                received.add(new JSONObject(new String(data, StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onUserStatus(boolean joined, String userId) {
        }

        @Override
        public void onVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> speakers) {
        }

        @Override
        public void onError(int code, String message) {
        }
    }
}
