/*
 * Opens and drains the stream only to report play events. The SDK player decodes into the view
 * given to setPlayerView and plays sound at the set volume. This class ignores the context, the
 * view, mute, volume and clearLastFrame, so nothing is shown or heard.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URL;

/**
 * Stand-in for Tencent LiteAV's TXLivePlayer (native SDK, not served). A plain player: it opens
 * the stream URL (HTTP(S) FLV: a GET; RTMP: a TCP connection and the protocol's opening
 * handshake), reads and discards the data, and reports play events to its listener on the main
 * thread. It decodes and draws nothing.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private static final Handler main = new Handler(Looper.getMainLooper());

    private ITXLivePlayListener listener;
    private volatile Thread reader;
    private volatile boolean paused;
    private volatile Object session;
    private boolean mute;
    private int volume = 100;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /** 0 started; -1 empty URL; -2 a URL this type cannot play; -3 unknown type. */
    public int startPlay(final String url, final int type) {
        if (url == null || url.isEmpty()) return -1;
        if (type != PLAY_TYPE_LIVE_RTMP && type != PLAY_TYPE_LIVE_FLV) return -3;
        String scheme = url.contains("://") ? url.substring(0, url.indexOf("://")).toLowerCase() : "";
        if (type == PLAY_TYPE_LIVE_RTMP ? !scheme.equals("rtmp") : !(scheme.equals("http") || scheme.equals("https"))) {
            return -2;
        }
        stopPlay(true);
        final Object mine = new Object();
        session = mine;
        paused = false;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                read(mine, url, type);
            }
        }, "TXLivePlayer");
        t.setDaemon(true);
        reader = t;
        t.start();
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        session = null;
        Thread t = reader;
        reader = null;
        if (t != null) t.interrupt();
        return 0;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    private void read(Object mine, String url, int type) {
        try {
            InputStream in;
            Socket socket = null;
            HttpURLConnection http = null;
            if (type == PLAY_TYPE_LIVE_RTMP) {
                URI uri = URI.create(url);
                socket = new Socket();
                socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 1935), 10000);
                OutputStream out = socket.getOutputStream();
                in = socket.getInputStream();
                // C0 (version 3) and C1 (time, zero, 1528 bytes); the server answers S0 S1 S2.
                byte[] c1 = new byte[1537];
                c1[0] = 3;
                out.write(c1);
                out.flush();
                if (in.read() != 3) throw new IOException("not an RTMP server");
                byte[] s1 = readFully(in, 1536);
                readFully(in, 1536);
                out.write(s1); // C2 echoes S1
                out.flush();
                event(mine, TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected");
            } else {
                http = (HttpURLConnection) new URL(url).openConnection();
                http.setConnectTimeout(10000);
                http.setReadTimeout(10000);
                if (http.getResponseCode() != 200) throw new IOException("HTTP " + http.getResponseCode());
                event(mine, TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected");
                in = http.getInputStream();
            }
            byte[] buf = new byte[8192];
            boolean begun = false;
            int n;
            while (session == mine) {
                if (paused) {
                    Thread.sleep(50);
                    continue;
                }
                n = in.read(buf);
                if (n < 0) break;
                if (!begun && n > 0) {
                    begun = true;
                    event(mine, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
                }
            }
            if (socket != null) socket.close();
            if (http != null) http.disconnect();
            event(mine, TXLiveConstants.PLAY_EVT_PLAY_END, "play end");
        } catch (InterruptedException e) {
            // stopped
        } catch (Exception e) {
            event(mine, TXLiveConstants.PLAY_ERR_NET_DISCONNECT, String.valueOf(e.getMessage()));
        }
    }

    private static byte[] readFully(InputStream in, int count) throws IOException {
        byte[] b = new byte[count];
        int off = 0;
        while (off < count) {
            int n = in.read(b, off, count - off);
            if (n < 0) throw new IOException("closed");
            off += n;
        }
        return b;
    }

    private void event(final Object mine, final int code, final String text) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ITXLivePlayListener l = listener;
                if (session == mine && l != null) {
                    Bundle b = new Bundle();
                    b.putString(TXLiveConstants.EVT_DESCRIPTION, text);
                    l.onPlayEvent(code, b);
                }
            }
        });
    }
}
