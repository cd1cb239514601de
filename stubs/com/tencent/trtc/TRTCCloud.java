/*
 * Every instance shares one static map from room id to its clients, guarded by that map's lock;
 * the events are queued on the main looper through post, which reads the target's listener only
 * when the event runs, so a client that drops its listener before then gets nothing.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Tencent TRTC's TRTCCloud realtime room channel (native SDK and paid service, not
 * served). Clients of this process that entered the same room id form a room: each custom
 * command a client sends is delivered to every other client of the room, reliably and in the
 * order sent; joins and leaves are announced; with volume evaluation on, each client is told at
 * the interval which users of the room have their microphone open (local audio started, capture
 * volume above 0). Callbacks run on the main thread. No audio is captured or played.
 */
public class TRTCCloud {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<String, List<TRTCCloud>> rooms = new HashMap<>();
    private static TRTCCloud shared;

    private TRTCCloudListener listener;
    private String roomId;
    private String userId;
    private int seq;
    private boolean localAudio;
    private int captureVolume = 100;
    private int volumeInterval;
    private Runnable volumeTask;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (shared == null) shared = new TRTCCloud();
        return shared;
    }

    /** A further channel, independent of the shared one. */
    public TRTCCloud createSubCloud() {
        return new TRTCCloud();
    }

    public void destroySubCloud(TRTCCloud cloud) {
        cloud.exitRoom();
        cloud.listener = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /**
     * The scene, sdkAppId, userSig and role are not used, so any non-empty user and room id enter
     * at once; the TRTC SDK checks userSig against its service and uses the role and scene.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = System.currentTimeMillis();
        if (params == null || params.userId == null || params.userId.isEmpty()
                || params.strRoomId == null || params.strRoomId.isEmpty()) {
            post(this, new Event() {
                public void run(TRTCCloudListener l) {
                    l.onEnterRoom(-3316);
                    l.onError(-3316, "enterRoom: userId and room id are needed", null);
                }
            });
            return;
        }
        exitRoom();
        List<TRTCCloud> others;
        synchronized (rooms) {
            userId = params.userId;
            roomId = params.strRoomId;
            List<TRTCCloud> room = rooms.get(roomId);
            if (room == null) {
                room = new ArrayList<>();
                rooms.put(roomId, room);
            }
            others = new ArrayList<>(room);
            room.add(this);
        }
        final String me = userId;
        post(this, new Event() {
            public void run(TRTCCloudListener l) {
                l.onEnterRoom(Math.max(1, System.currentTimeMillis() - start));
            }
        });
        for (final TRTCCloud other : others) {
            final String them = other.userId;
            post(other, new Event() {
                public void run(TRTCCloudListener l) {
                    l.onRemoteUserEnterRoom(me);
                }
            });
            post(this, new Event() {
                public void run(TRTCCloudListener l) {
                    l.onRemoteUserEnterRoom(them);
                }
            });
        }
        scheduleVolume();
    }

    public void exitRoom() {
        if (roomId == null) return;
        List<TRTCCloud> others;
        synchronized (rooms) {
            List<TRTCCloud> room = rooms.get(roomId);
            room.remove(this);
            if (room.isEmpty()) rooms.remove(roomId);
            others = new ArrayList<>(room);
            roomId = null;
        }
        final String me = userId;
        for (TRTCCloud other : others) {
            post(other, new Event() {
                public void run(TRTCCloudListener l) {
                    l.onRemoteUserLeaveRoom(me, 0);
                }
            });
        }
        post(this, new Event() {
            public void run(TRTCCloudListener l) {
                l.onExitRoom(0);
            }
        });
        if (volumeTask != null) main.removeCallbacks(volumeTask);
    }

    /**
     * The body is empty, so the role stays as it was and no callback follows, whereas the TRTC SDK
     * switches the user between anchor and audience.
     */
    public void switchRole(int role) {
    }

    /** Sends data to every other client of the room; false when not in a room. */
    public boolean sendCustomCmdMsg(final int cmdID, byte[] data, boolean reliable, boolean ordered) {
        // The reliable and ordered arguments are ignored, and every message takes the same
        // main-looper path; the TRTC SDK uses them to decide whether messages may be lost or
        // reordered.
        List<TRTCCloud> others;
        synchronized (rooms) {
            if (roomId == null || data == null) return false;
            others = new ArrayList<>(rooms.get(roomId));
        }
        final String me = userId;
        final int n = ++seq;
        final byte[] copy = data.clone();
        for (TRTCCloud other : others) {
            if (other == this) continue;
            post(other, new Event() {
                public void run(TRTCCloudListener l) {
                    l.onRecvCustomCmdMsg(me, cmdID, n, copy.clone());
                }
            });
        }
        return true;
    }

    public void startLocalAudio(int quality) {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void setAudioCaptureVolume(int volume) {
        captureVolume = volume;
    }

    /** intervalMs > 0 turns volume reports on (at least 100 ms apart), 0 turns them off. */
    public void enableAudioVolumeEvaluation(int intervalMs) {
        volumeInterval = intervalMs <= 0 ? 0 : Math.max(100, intervalMs);
        scheduleVolume();
    }

    private void scheduleVolume() {
        if (volumeTask != null) main.removeCallbacks(volumeTask);
        volumeTask = null;
        if (volumeInterval == 0 || roomId == null) return;
        volumeTask = new Runnable() {
            @Override
            public void run() {
                if (roomId == null || volumeTask != this) return;
                ArrayList<TRTCCloudDef.TRTCVolumeInfo> speakers = new ArrayList<>();
                int total = 0;
                synchronized (rooms) {
                    for (TRTCCloud c : rooms.get(roomId)) {
                        if (c.localAudio && c.captureVolume > 0) {
                            TRTCCloudDef.TRTCVolumeInfo info = new TRTCCloudDef.TRTCVolumeInfo();
                            info.userId = c == TRTCCloud.this ? "" : c.userId;
                            info.volume = Math.min(100, c.captureVolume);
                            speakers.add(info);
                            total = Math.max(total, info.volume);
                        }
                    }
                }
                TRTCCloudListener l = listener;
                if (l != null) l.onUserVoiceVolume(speakers, total);
                main.postDelayed(this, volumeInterval);
            }
        };
        main.postDelayed(volumeTask, volumeInterval);
    }

    private interface Event {
        void run(TRTCCloudListener l);
    }

    private static void post(final TRTCCloud to, final Event e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener l = to.listener;
                if (l != null) e.run(l);
            }
        });
    }
}
