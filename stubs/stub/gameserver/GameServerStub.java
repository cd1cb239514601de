/*
 * Stand-in for a cloud game's servers, on loopback only:
 * - the signalling server ("MS"): a WebSocket at ws://127.0.0.1:PORT/signal speaking the engine's
 *   JSON messages (sign_in/register -> ack, ping -> ping_ack, start_game/reconPlayGame/takePlayGame ->
 *   code 200, rtc_sdp offer -> rtc_sdp_ack + answer + candidate, set_rate_level -> code 200,
 *   stop_game recorded), and able to push any server message to the client;
 * - the game server ("GS") as the WebRTC peer: the TCP transport the org.webrtc stand-in connects to
 *   (see stubs/org/webrtc/PeerConnection.java), which keeps every data-channel message it receives
 *   and sends a video packet every 100 ms;
 * - the report endpoint: POST {base}api/report and {base}api/handle/report, form fields recorded.
 * The game data that points the engine at it comes from gameData().
 */
package stub.gameserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Once start() has run, a daemon thread accepts peers on one ephemeral loopback port while
 * MockWebServer serves signalling and reports on another. Each received signalling message,
 * data-channel payload and report form goes into its own list under that list's monitor. The await
 * methods wait on that monitor until what they look for is present or the timeout passes. Peer
 * packets are framed as a kind byte, a four-byte length and the payload, and the first payload
 * byte of a data packet is dropped before it is stored.
 */
public class GameServerStub {
    public static final byte PACKET_DATA = 'D';
    public static final byte PACKET_VIDEO = 'V';

    public final String uid;
    public final String gsId;
    public final String signKey;
    public final String scId;
    /** When false, sign_in/register get no ack (the client's sign-in timeout path). */
    public volatile boolean answerSignIn = true;

    private final MockWebServer web = new MockWebServer();
    private ServerSocket media;
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    private final List<Socket> peers = new CopyOnWriteArrayList<>();
    private final List<JsonObject> received = new ArrayList<>();
    private final List<byte[]> channelMessages = new ArrayList<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private volatile boolean running;

    public GameServerStub(String uid, String gsId, String signKey, String scId) {
        this.uid = uid;
        this.gsId = gsId;
        this.signKey = signKey;
        this.scId = scId;
    }

    public void start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        media = new ServerSocket(0, 50, loopback);
        running = true;
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptPeers();
            }
        }, "GameServerStub-media");
        acceptor.setDaemon(true);
        acceptor.start();
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        web.start(loopback, 0);
    }

    public void shutdown() throws IOException {
        running = false;
        for (WebSocket socket : sockets) {
            socket.close(1001, "server shutdown");
        }
        for (Socket peer : peers) {
            peer.close();
        }
        media.close();
        web.shutdown();
    }

    public String signalUrl() {
        return "ws://127.0.0.1:" + web.getPort() + "/signal";
    }

    public String reportBaseUrl() {
        return "http://127.0.0.1:" + web.getPort() + "/";
    }

    /** The game data a client needs to play against this server. */
    public String gameData() {
        return gameData(uid, scId);
    }

    /** The same for another client uid and session id (e.g. handed on by the platform server stand-in). */
    public String gameData(String clientUid, String sessionId) {
        JsonObject data = new JsonObject();
        data.addProperty("ms_url", signalUrl());
        data.addProperty("report_url", reportBaseUrl());
        data.addProperty("uid", clientUid);
        data.addProperty("gs_id", gsId);
        data.addProperty("sign_key", signKey);
        data.addProperty("sc_id", sessionId);
        data.addProperty("start_timeout", 30);
        return data.toString();
    }

    /** Sends a server message (any of the protocol's) to every connected client. */
    public void push(String json) {
        for (WebSocket socket : sockets) {
            socket.send(json);
        }
    }

    // ---- what a run can read ----

    /** Waits for the next message with this id from a client (counting those already received). */
    public JsonObject awaitMessage(String id, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            while (true) {
                for (JsonObject message : received) {
                    if (id.equals(message.get("id").getAsString())) {
                        return message;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                received.wait(left);
            }
        }
    }

    public List<JsonObject> messages() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Waits until the data channel has delivered at least count messages; returns them all. */
    public List<byte[]> awaitChannelMessages(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (channelMessages) {
            while (channelMessages.size() < count) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                channelMessages.wait(left);
            }
            return new ArrayList<>(channelMessages);
        }
    }

    /** Waits for a report with this code; returns its form fields, or null. */
    public Map<String, String> awaitReport(String code, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (reports) {
            while (true) {
                for (Map<String, String> report : reports) {
                    if (code.equals(report.get("code"))) {
                        return report;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                reports.wait(left);
            }
        }
    }

    public List<Map<String, String>> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    // ---- HTTP: signalling upgrade and reports ----

    private MockResponse handle(RecordedRequest request) {
        String path = request.getPath() == null ? "" : request.getPath();
        if ("GET".equals(request.getMethod()) && path.startsWith("/signal")) {
            return new MockResponse().withWebSocketUpgrade(new SignalSocket());
        }
        if ("POST".equals(request.getMethod()) && (path.endsWith("/api/report") || path.endsWith("/api/handle/report"))) {
            Map<String, String> fields = parseForm(request.getBody().readUtf8());
            fields.put("path", path);
            synchronized (reports) {
                reports.add(fields);
                reports.notifyAll();
            }
            return new MockResponse().setResponseCode(200).setBody("{\"code\":200,\"msg\":\"ok\"}");
        }
        return new MockResponse().setResponseCode(404);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (body.isEmpty()) {
            return fields;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                fields.put(key, value);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return fields;
    }

    // ---- signalling ----

    private class SignalSocket extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            sockets.add(webSocket);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject message = JsonParser.parseString(text).getAsJsonObject();
            synchronized (received) {
                received.add(message);
                received.notifyAll();
            }
            String id = message.get("id").getAsString();
            switch (id) {
                case "sign_in":
                    if (!answerSignIn) {
                        break;
                    }
                    if (!md5(message.get("uid").getAsString() + signKey).equals(message.get("sign").getAsString())) {
                        webSocket.close(4001, "bad sign");
                        break;
                    }
                    webSocket.send("{\"id\":\"sign_in_ack\"}");
                    break;
                case "register":
                    if (answerSignIn) {
                        webSocket.send("{\"id\":\"register_ack\"}");
                    }
                    break;
                case "ping":
                    webSocket.send("{\"id\":\"ping_ack\"}");
                    break;
                case "start_game":
                case "reconPlayGame":
                case "takePlayGame":
                case "set_rate_level":
                    webSocket.send(status(id, 200, "ok"));
                    break;
                case "rtc_sdp":
                    onRtcSdp(webSocket, message);
                    break;
                default:
                    // stop_game and anything else: kept in received
                    break;
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            sockets.remove(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sockets.remove(webSocket);
        }
    }

    private void onRtcSdp(WebSocket webSocket, JsonObject message) {
        webSocket.send("{\"id\":\"rtc_sdp_ack\"}");
        JsonObject body = JsonParser.parseString(message.get("body").getAsString()).getAsJsonObject();
        if (!"offer".equals(body.get("type").getAsString())) {
            return;
        }
        String from = message.get("from").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("type", "answer");
        answer.addProperty("sdp", answerFor(body.get("sdp").getAsString()));
        webSocket.send(rtcSdp(from, answer));

        JsonObject ice = new JsonObject();
        ice.addProperty("sdpMid", "0");
        ice.addProperty("sdpMLineIndex", 0);
        ice.addProperty("candidate", "candidate:1 1 tcp 2122260223 127.0.0.1 " + media.getLocalPort() + " typ host tcptype passive");
        JsonObject candidate = new JsonObject();
        candidate.addProperty("type", "candidate");
        candidate.addProperty("sdp", ice.toString());
        webSocket.send(rtcSdp(from, candidate));
    }

    private String rtcSdp(String to, JsonObject body) {
        JsonObject message = new JsonObject();
        message.addProperty("id", "rtc_sdp");
        message.addProperty("from", gsId);
        message.addProperty("to", to);
        message.addProperty("body", body.toString());
        return message.toString();
    }

    private static String status(String id, int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        JsonObject message = new JsonObject();
        message.addProperty("id", id);
        message.addProperty("body", body.toString());
        return message.toString();
    }

    /** The answer accepts the offer's media sections: this side sends the video, and listens. */
    private static String answerFor(String offer) {
        StringBuilder answer = new StringBuilder();
        for (String line : offer.split("\r?\n")) {
            if (line.startsWith("o=")) {
                line = "o=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1";
            } else if (line.equals("a=setup:actpass")) {
                line = "a=setup:passive";
            } else if (line.equals("a=recvonly")) {
                line = "a=sendonly";
            } else if (line.startsWith("a=ice-ufrag:")) {
                line = "a=ice-ufrag:gss1";
            } else if (line.startsWith("a=ice-pwd:")) {
                line = "a=ice-pwd:gamesrvstubpassword0000";
            }
            answer.append(line).append("\r\n");
        }
        return answer.toString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the peer transport ----

    private void acceptPeers() {
        while (running) {
            final Socket peer;
            try {
                peer = media.accept();
            } catch (IOException e) {
                return;
            }
            peers.add(peer);
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    readPeer(peer);
                }
            }, "GameServerStub-peer");
            reader.setDaemon(true);
            reader.start();
            Thread video = new Thread(new Runnable() {
                @Override
                public void run() {
                    sendVideo(peer);
                }
            }, "GameServerStub-video");
            video.setDaemon(true);
            video.start();
        }
    }

    private void readPeer(Socket peer) {
        try {
            DataInputStream in = new DataInputStream(peer.getInputStream());
            while (true) {
                byte kind = in.readByte();
                int length = in.readInt();
                byte[] payload = new byte[length];
                in.readFully(payload);
                if (kind == PACKET_DATA && length > 0) {
                    byte[] message = new byte[length - 1];
                    System.arraycopy(payload, 1, message, 0, message.length);
                    synchronized (channelMessages) {
                        channelMessages.add(message);
                        channelMessages.notifyAll();
                    }
                }
            }
        } catch (IOException e) {
            peers.remove(peer);
        }
    }

    private void sendVideo(Socket peer) {
        try {
            DataOutputStream out = new DataOutputStream(peer.getOutputStream());
            int frame = 0;
            while (running && !peer.isClosed()) {
                byte[] payload = new byte[256];
                payload[0] = (byte) (frame >> 24);
                payload[1] = (byte) (frame >> 16);
                payload[2] = (byte) (frame >> 8);
                payload[3] = (byte) frame;
                synchronized (peer) {
                    out.writeByte(PACKET_VIDEO);
                    out.writeInt(payload.length);
                    out.write(payload);
                    out.flush();
                }
                frame++;
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            // the peer went away
        }
    }
}
