/*
 * The SDK's on-demand player decodes and renders into the view given to setPlayerView. This class
 * ignores the context, the view, mute and clearLastFrame, and its position is only a timer: pause,
 * resume and seek move that clock, not any media. getDuration stays 0 until the movie header has
 * been read on the background thread.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for Tencent LiteAV's TXVodPlayer (native SDK, not served). A plain on-demand player
 * for MP4 files: it fetches the file (HTTP(S) GET), reads its length from the movie header
 * (moov/mvhd), then plays on the main thread's clock: PLAY_EVT_PLAY_BEGIN, a
 * PLAY_EVT_PLAY_PROGRESS every half second (EVT_PLAY_PROGRESS_MS, EVT_PLAY_DURATION_MS) and
 * PLAY_EVT_PLAY_END at the end. pause, resume and seek move that clock. It decodes and draws
 * nothing. A fetch failure or a file without a movie header is PLAY_ERR_NET_DISCONNECT.
 */
public class TXVodPlayer {

    private static final long TICK_MS = 500;
    private static final Handler main = new Handler(Looper.getMainLooper());

    private ITXVodPlayListener listener;
    private boolean mute;
    /** Identifies the current play; a stop or a new play makes older events stale. */
    private Object session;
    private long durationMs;
    /** Position when the clock last stopped or was set, and the uptime it started running at. */
    private long positionMs;
    private long runningSince = -1;
    private boolean ended;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** 0 started; -1 empty URL; -2 not an http(s) URL. */
    public int startPlay(final String url) {
        if (url == null || url.isEmpty()) return -1;
        String lower = url.toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) return -2;
        stopPlay(true);
        final Object mine = new Object();
        session = mine;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                final long length;
                try {
                    length = fetchDurationMs(url);
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (session == mine) {
                                session = null;
                                event(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, String.valueOf(e.getMessage()));
                            }
                        }
                    });
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (session == mine) {
                            begin(length);
                        }
                    }
                });
            }
        }, "TXVodPlayer");
        t.setDaemon(true);
        t.start();
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        session = null;
        main.removeCallbacks(tick);
        runningSince = -1;
        positionMs = 0;
        durationMs = 0;
        ended = false;
        return 0;
    }

    public void pause() {
        if (runningSince >= 0) {
            positionMs = currentMs();
            runningSince = -1;
            main.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (session != null && durationMs > 0 && runningSince < 0 && !ended) {
            runningSince = SystemClock.uptimeMillis();
            main.removeCallbacks(tick);
            main.postDelayed(tick, TICK_MS);
        }
    }

    /** Moves to a position in seconds; a seek before the end plays on from there. */
    public void seek(int seconds) {
        if (session == null || durationMs <= 0) return;
        boolean running = runningSince >= 0;
        positionMs = Math.max(0, Math.min(durationMs, seconds * 1000L));
        if (running) runningSince = SystemClock.uptimeMillis();
        ended = false;
        progress();
    }

    public boolean isPlaying() {
        return runningSince >= 0;
    }

    /** Seconds. */
    public float getCurrentPlaybackTime() {
        return currentMs() / 1000f;
    }

    /** Seconds. */
    public float getDuration() {
        return durationMs / 1000f;
    }

    private long currentMs() {
        long now = positionMs;
        if (runningSince >= 0) now += SystemClock.uptimeMillis() - runningSince;
        return Math.min(now, durationMs);
    }

    private void begin(long length) {
        durationMs = length;
        positionMs = 0;
        ended = false;
        runningSince = SystemClock.uptimeMillis();
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        progress();
        main.postDelayed(tick, TICK_MS);
    }

    private void onTick() {
        if (session == null || runningSince < 0) return;
        long now = currentMs();
        progress();
        if (now >= durationMs) {
            positionMs = durationMs;
            runningSince = -1;
            ended = true;
            event(TXLiveConstants.PLAY_EVT_PLAY_END, "play end");
            return;
        }
        main.postDelayed(tick, TICK_MS);
    }

    private void progress() {
        Bundle b = new Bundle();
        b.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, (int) currentMs());
        b.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, (int) durationMs);
        ITXVodPlayListener l = listener;
        if (l != null) l.onPlayEvent(this, TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, b);
    }

    private void event(int code, String text) {
        Bundle b = new Bundle();
        b.putString(TXLiveConstants.EVT_DESCRIPTION, text);
        ITXVodPlayListener l = listener;
        if (l != null) l.onPlayEvent(this, code, b);
    }

    // Walks the file's top-level boxes to moov and reads mvhd's timescale and duration.
    private static long fetchDurationMs(String url) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setConnectTimeout(10000);
        http.setReadTimeout(10000);
        try {
            if (http.getResponseCode() != 200) throw new IOException("HTTP " + http.getResponseCode());
            DataInputStream in = new DataInputStream(http.getInputStream());
            while (true) {
                long size = in.readInt() & 0xffffffffL;
                int type = in.readInt();
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                }
                if (type == box("moov")) {
                    return findMvhd(in, size == 0 ? Long.MAX_VALUE : size - header);
                }
                if (size == 0) break;
                skip(in, size - header);
            }
        } catch (EOFException e) {
            // fall through: no movie header
        } finally {
            http.disconnect();
        }
        throw new IOException("no movie header");
    }

    private static long findMvhd(DataInputStream in, long remaining) throws IOException {
        while (remaining >= 8) {
            long size = in.readInt() & 0xffffffffL;
            int type = in.readInt();
            if (type == box("mvhd")) {
                int version = in.readUnsignedByte();
                skip(in, 3);
                long timescale;
                long duration;
                if (version == 1) {
                    skip(in, 16);
                    timescale = in.readInt() & 0xffffffffL;
                    duration = in.readLong();
                } else {
                    skip(in, 8);
                    timescale = in.readInt() & 0xffffffffL;
                    duration = in.readInt() & 0xffffffffL;
                }
                if (timescale == 0) throw new IOException("bad movie header");
                return duration * 1000 / timescale;
            }
            if (size < 8) break;
            skip(in, size - 8);
            remaining -= size;
        }
        throw new IOException("no movie header");
    }

    private static int box(String type) {
        return (type.charAt(0) << 24) | (type.charAt(1) << 16) | (type.charAt(2) << 8) | type.charAt(3);
    }

    private static void skip(InputStream in, long count) throws IOException {
        while (count > 0) {
            long n = in.skip(count);
            if (n <= 0) {
                if (in.read() < 0) throw new EOFException();
                n = 1;
            }
            count -= n;
        }
    }
}
