/*
 * Stand-in for the WebRTC Android SDK (org.webrtc), which has no build that loads on a JVM: only the
 * classes and members the engine calls, under their real names, with plain behaviour.
 *
 * Transport of this stand-in: in place of ICE/DTLS/SCTP/RTP the peer opens one TCP connection to the
 * first remote "tcp" host candidate (from the remote SDP's a=candidate lines or addIceCandidate) once
 * the remote description is set. Each packet on it is [u8 kind][u32 length][payload], big-endian:
 * kind 'D' a data-channel message (payload [u8 binary][bytes]), kind 'V' a video frame from the
 * remote peer (counted and handed to the remote video track's sinks).
 */
package org.webrtc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PeerConnection {
    public static final byte PACKET_DATA = 'D';
    public static final byte PACKET_VIDEO = 'V';

    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public enum IceGatheringState {
        NEW, GATHERING, COMPLETE
    }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    public enum BundlePolicy {
        BALANCED, MAXBUNDLE, MAXCOMPAT
    }

    public enum RtcpMuxPolicy {
        NEGOTIATE, REQUIRE
    }

    public enum TcpCandidatePolicy {
        ENABLED, DISABLED
    }

    public enum ContinualGatheringPolicy {
        GATHER_ONCE, GATHER_CONTINUALLY
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            List<String> urls = new ArrayList<>();
            urls.add(url);
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /**
     * Only bundlePolicy is read from this configuration, so iceServers and the other policies have
     * no effect, whereas the WebRTC SDK gathers candidates through the listed STUN/TURN servers.
     */
    private final RTCConfiguration config;
    private final Observer observer;
    private final VideoCodecInfo[] codecs;
    /** Callbacks run here, one at a time, as on WebRTC's signalling thread. */
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor();
    private final List<DataChannel> dataChannels = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final String iceUfrag = randomToken(4);
    private final String icePwd = randomToken(22);
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private VideoTrack remoteVideoTrack;
    private volatile IceConnectionState iceState = IceConnectionState.NEW;
    private volatile boolean closed;
    private Socket socket;
    private DataOutputStream out;
    private long bytesSent;
    private long messagesSent;
    private volatile long bytesReceived;
    private volatile long framesReceived;
    private volatile long messagesReceived;

    PeerConnection(RTCConfiguration config, Observer observer, VideoCodecInfo[] codecs) {
        this.config = config;
        this.observer = observer;
        this.codecs = codecs;
    }

    /**
     * The Init settings (ordered, negotiated, id and the rest) are ignored, and a channel the
     * remote peer opens is never reported through onDataChannel; in the WebRTC SDK both decide
     * which SCTP stream carries a channel.
     */
    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(label, this);
        synchronized (this) {
            dataChannels.add(channel);
        }
        return channel;
    }

    public void createOffer(final SdpObserver sdpObserver, final MediaConstraints constraints) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    sdpObserver.onCreateFailure("PeerConnection is closed");
                    return;
                }
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, buildOffer(constraints)));
            }
        });
    }

    public void setLocalDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    sdpObserver.onSetFailure("PeerConnection is closed");
                    return;
                }
                localDescription = sdp;
                sdpObserver.onSetSuccess();
                observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER
                        ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
                // one host candidate (TCP, active: this peer connects out)
                observer.onIceGatheringChange(IceGatheringState.GATHERING);
                // Gathering is fixed to this one loopback TCP candidate, emitted at once. Its port
                // is 9, which tcpAddressOf rejects, so a peer given it does not connect back; the
                // WebRTC SDK gathers candidates from the device's interfaces and ICE servers.
                observer.onIceCandidate(new IceCandidate("0", 0,
                        "candidate:1 1 tcp 1518280447 127.0.0.1 9 typ host tcptype active"));
                observer.onIceGatheringChange(IceGatheringState.COMPLETE);
            }
        });
    }

    public void setRemoteDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    sdpObserver.onSetFailure("PeerConnection is closed");
                    return;
                }
                boolean offered = localDescription != null && localDescription.type == SessionDescription.Type.OFFER;
                if (offered && sdp.type != SessionDescription.Type.ANSWER) {
                    sdpObserver.onSetFailure("Called in wrong state: have-local-offer, remote " + sdp.type.canonicalForm());
                    return;
                }
                // The only check is that the text starts with v=0, whereas the WebRTC SDK parses
                // the whole SDP and rejects malformed m-lines or attributes.
                if (sdp.description == null || !sdp.description.startsWith("v=0")) {
                    sdpObserver.onSetFailure("Failed to parse SessionDescription");
                    return;
                }
                remoteDescription = sdp;
                for (String line : sdp.description.split("\r?\n")) {
                    if (line.startsWith("a=candidate:")) {
                        remoteCandidates.add(new IceCandidate("0", 0, line.substring(2)));
                    }
                }
                sdpObserver.onSetSuccess();
                // A remote offer is not tracked, so the state always goes to STABLE here, where
                // the WebRTC SDK enters HAVE_REMOTE_OFFER until a local answer is set.
                observer.onSignalingChange(SignalingState.STABLE);
                if (sdp.description.contains("m=video")) {
                    remoteVideoTrack = new VideoTrack("video0");
                    MediaStream stream = new MediaStream("stream0");
                    stream.videoTracks.add(remoteVideoTrack);
                    observer.onAddStream(stream);
                }
                connectTransport();
            }
        });
    }

    public boolean addIceCandidate(final IceCandidate candidate) {
        if (closed || candidate == null || candidate.sdp == null) {
            return false;
        }
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                remoteCandidates.add(candidate);
                connectTransport();
            }
        });
        return true;
    }

    public void getStats(final RTCStatsCollectorCallback callback) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis() * 1000L;
                Map<String, RTCStats> map = new HashMap<>();
                Map<String, Object> inbound = new HashMap<>();
                inbound.put("kind", "video");
                inbound.put("bytesReceived", bytesReceived);
                inbound.put("framesReceived", framesReceived);
                // Only these three reports are produced, each with fixed ids and a few members.
                // bytesReceived counts every packet read from the socket, data packets and their
                // 5-byte headers included, not only video RTP payload as in the WebRTC SDK.
                map.put("RTCInboundRTPVideoStream", new RTCStats(now, "inbound-rtp", "RTCInboundRTPVideoStream", inbound));
                Map<String, Object> channel = new HashMap<>();
                synchronized (PeerConnection.this) {
                    channel.put("bytesSent", bytesSent);
                    channel.put("messagesSent", messagesSent);
                }
                channel.put("messagesReceived", messagesReceived);
                channel.put("state", dataChannels.isEmpty() ? "closed" : dataChannels.get(0).state().name().toLowerCase());
                map.put("RTCDataChannel_1", new RTCStats(now, "data-channel", "RTCDataChannel_1", channel));
                Map<String, Object> transport = new HashMap<>();
                transport.put("iceState", iceState.name().toLowerCase());
                map.put("RTCTransport_0_1", new RTCStats(now, "transport", "RTCTransport_0_1", transport));
                callback.onStatsDelivered(new RTCStatsReport(now, map));
            }
        });
    }

    public IceConnectionState iceConnectionState() {
        return iceState;
    }

    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        closeSocket();
        List<DataChannel> channels;
        synchronized (this) {
            channels = new ArrayList<>(dataChannels);
        }
        for (DataChannel channel : channels) {
            channel.setState(DataChannel.State.CLOSED);
        }
        iceState = IceConnectionState.CLOSED;
        signalingThread.shutdown();
    }

    public void dispose() {
        close();
    }

    synchronized boolean sendOnChannel(byte[] bytes, boolean binary) {
        if (out == null) {
            return false;
        }
        try {
            out.writeByte(PACKET_DATA);
            out.writeInt(bytes.length + 1);
            out.writeByte(binary ? 1 : 0);
            out.write(bytes);
            out.flush();
            bytesSent += bytes.length;
            messagesSent++;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Runs on the signalling thread once a remote description and a remote candidate are known. */
    private void connectTransport() {
        if (closed || remoteDescription == null || iceState != IceConnectionState.NEW) {
            return;
        }
        InetSocketAddress address = null;
        for (IceCandidate candidate : remoteCandidates) {
            address = tcpAddressOf(candidate.sdp);
            if (address != null) {
                break;
            }
        }
        if (address == null) {
            return;
        }
        iceState = IceConnectionState.CHECKING;
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        try {
            Socket s = new Socket();
            // The connect runs on the signalling thread and blocks it for up to 5 s, so callbacks
            // queued behind it wait; the WebRTC SDK runs its connectivity checks without blocking
            // that thread.
            s.connect(address, 5000);
            s.setTcpNoDelay(true);
            synchronized (this) {
                socket = s;
                out = new DataOutputStream(s.getOutputStream());
            }
        } catch (IOException e) {
            iceState = IceConnectionState.FAILED;
            observer.onIceConnectionChange(IceConnectionState.FAILED);
            return;
        }
        iceState = IceConnectionState.CONNECTED;
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        List<DataChannel> channels;
        synchronized (this) {
            channels = new ArrayList<>(dataChannels);
        }
        for (DataChannel channel : channels) {
            channel.setState(DataChannel.State.OPEN);
        }
        final Socket s = socket;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop(s);
            }
        }, "PeerConnectionTransport");
        reader.setDaemon(true);
        reader.start();
    }

    private void readLoop(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte kind = in.readByte();
                int length = in.readInt();
                byte[] payload = new byte[length];
                in.readFully(payload);
                bytesReceived += 5 + length;
                if (kind == PACKET_VIDEO) {
                    framesReceived++;
                    VideoTrack track = remoteVideoTrack;
                    if (track != null) {
                        track.deliver(new VideoFrame(System.nanoTime()));
                    }
                } else if (kind == PACKET_DATA && length > 0) {
                    messagesReceived++;
                    byte[] bytes = new byte[length - 1];
                    System.arraycopy(payload, 1, bytes, 0, bytes.length);
                    List<DataChannel> channels;
                    synchronized (this) {
                        channels = new ArrayList<>(dataChannels);
                    }
                    // Each data message goes to every local channel whatever its label, because
                    // the packet carries no channel id; the WebRTC SDK routes a message by SCTP
                    // stream id to one channel.
                    for (DataChannel channel : channels) {
                        channel.deliver(bytes, payload[0] != 0);
                    }
                }
            }
        } catch (IOException e) {
            if (!closed) {
                // A dropped socket stops at DISCONNECTED, with no later FAILED and no new
                // connection attempt; the WebRTC SDK moves on to FAILED if connectivity does not
                // come back.
                iceState = IceConnectionState.DISCONNECTED;
                signalingThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        observer.onIceConnectionChange(IceConnectionState.DISCONNECTED);
                    }
                });
            }
        }
    }

    private synchronized void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
            socket = null;
            out = null;
        }
    }

    /** "candidate:<foundation> <component> tcp <priority> <address> <port> typ ..." */
    private static InetSocketAddress tcpAddressOf(String candidate) {
        String[] parts = candidate.trim().split("\\s+");
        if (parts.length < 6 || !"tcp".equalsIgnoreCase(parts[2])) {
            return null;
        }
        try {
            int port = Integer.parseInt(parts[5]);
            if (port <= 0 || port == 9) {
                return null;
            }
            return new InetSocketAddress(parts[4], port);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String buildOffer(MediaConstraints constraints) {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n");
        sdp.append("o=- ").append(Math.abs(new Random().nextLong())).append(" 2 IN IP4 127.0.0.1\r\n");
        sdp.append("s=-\r\nt=0 0\r\n");
        boolean video = constraints != null && constraints.isTrue("OfferToReceiveVideo");
        boolean data;
        synchronized (this) {
            data = !dataChannels.isEmpty();
        }
        StringBuilder bundle = new StringBuilder("a=group:BUNDLE");
        int mid = 0;
        StringBuilder media = new StringBuilder();
        if (video) {
            bundle.append(' ').append(mid);
            media.append("m=video 9 UDP/TLS/RTP/SAVPF");
            for (int i = 0; i < codecs.length; i++) {
                media.append(' ').append(96 + i);
            }
            media.append("\r\nc=IN IP4 0.0.0.0\r\n");
            appendTransport(media, mid);
            media.append("a=recvonly\r\na=rtcp-mux\r\n");
            for (int i = 0; i < codecs.length; i++) {
                media.append("a=rtpmap:").append(96 + i).append(' ').append(codecs[i].name).append("/90000\r\n");
            }
            mid++;
        }
        if (data) {
            bundle.append(' ').append(mid);
            media.append("m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\nc=IN IP4 0.0.0.0\r\n");
            appendTransport(media, mid);
            media.append("a=sctp-port:5000\r\n");
        }
        // The BUNDLE group is written only under MAXBUNDLE. The offer has no audio section and no
        // a=fingerprint line, which the WebRTC SDK's offers always carry.
        if (config.bundlePolicy == BundlePolicy.MAXBUNDLE) {
            sdp.append(bundle).append("\r\n");
        }
        return sdp.append(media).toString();
    }

    private void appendTransport(StringBuilder media, int mid) {
        media.append("a=mid:").append(mid).append("\r\n");
        media.append("a=ice-ufrag:").append(iceUfrag).append("\r\n");
        media.append("a=ice-pwd:").append(icePwd).append("\r\n");
        media.append("a=setup:actpass\r\n");
    }

    private static String randomToken(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < length; i++) {
            token.append(chars.charAt(random.nextInt(chars.length())));
        }
        return token.toString();
    }
}
