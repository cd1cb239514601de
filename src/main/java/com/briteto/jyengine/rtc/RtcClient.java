/*
 * Drives one WebRTC peer connection that receives remote video and audio and carries input bytes
 * on a data channel. The constructor reads the EGL base and Application from EngineState, then
 * builds the factory and the peer connection. attachDataChannel creates the channel and an offer;
 * EmptyObserver sets the offer locally and hands it to the RtcListener, and setRemoteDescription
 * applies the answer. Remote candidates pass through enqueue to a single-thread executor and wait
 * in pendingCandidates until the answer's set-success drains them. Connection events, local
 * candidates and stats reach the listener until detach(), and close() releases everything and
 * shuts the executor down.
 */
package com.briteto.jyengine.rtc;

import android.app.Application;

import com.briteto.jyengine.EngineState;
import com.briteto.jyengine.report.model.StreamInfo;

import app.common.util.log.AppLogger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoTrack;

public class RtcClient {
    /**
     * One thread is shared by PendingCandidateTask and drainCandidates, so queueing and draining
     * never interleave and candidates keep their arrival order.
     */
    public final ExecutorService executor;
    public static final PeerConnection.IceServer STUN_SERVER = PeerConnection.IceServer.builder("stun:stun1.l.google.com:19302").createIceServer();
    public PeerConnection peerConnection;
    public PeerConnectionFactory factory;
    /**
     * Set to null by detach(); every callback reads it once into a local, so a detach between the
     * null check and the call cannot lead to a call on null.
     */
    public RtcListener listener;
    /**
     * One SDP observer serves the offer creation and both description sets, which is why
     * onSetSuccess has to check sdpObserver.
     */
    public final EmptyObserver observer;
    /** The remote description being set; its set-success drains the queued candidates. */
    public SessionDescription sdpObserver = null;
    public DataChannel dataChannel = null;
    /**
     * Non-null until drainCandidates flushes it; null afterwards means candidates go straight to
     * the peer connection.
     */
    public LinkedList<IceCandidate> pendingCandidates;
    public VideoTrack videoTrack;
    public MediaConstraints localMedia;
    public Application application;
    public EglBase eglBase;
    /**
     * initAppContext must run before initFactory, which needs the Application for initialization
     * and the EGL base for the hardware codecs.
     */
    public RtcClient(RtcListener listener) {
        this.observer = new EmptyObserver();
        executor = Executors.newSingleThreadExecutor();//只用了其中一个线程，没有采用多线程技术
        pendingCandidates = new LinkedList();
        this.listener = listener;
        this.initAppContext();
        this.initFactory();
    }
   /**
    * Requests one stats report per call, which ConnectionObserver passes to the listener; it does
    * nothing once close() has cleared the connection.
    */
   public  void registerObserver(){
        if(peerConnection!=null) {
            peerConnection.getStats(new ConnectionObserver(this));
        }
    }
    public void initAppContext() {

        // This EGL base is the shared context handed to the hardware codecs below, and close()
        // releases it.
        eglBase = EngineState.getInstance().peerConnectionFactory;
        this.application = EngineState.getInstance().app;
        AppLogger.debug("mApplication: "+this.application);
    }
    public void initFactory() {
        // 创建PeerConnectionFactory需要完成的操作
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(this.application).createInitializationOptions());//1.完成一次初始化,必须是第一个调用
        if(EngineState.getInstance().isDebug){
            Logging.enableLogToDebugOutput(Logging.Severity.LS_INFO);
        }else {
            Logging.enableLogToDebugOutput(Logging.Severity.LS_NONE);
        }
        VideoDecoderFactory videoEncoderF;
        VideoEncoderFactory audioModule;
        // Compat rendering uses the default encoder with the shared EGL context, the Intel VP8
        // encoder off and H.264 High profile on; otherwise both codec factories are software only.
        // videoEncoderF receives the decoder factory and audioModule the encoder factory.
        if(EngineState.getInstance().useCompatRender()){
            audioModule=new DefaultVideoEncoderFactory(this.eglBase.getEglBaseContext(), false,true);
            VideoCodecInfo[] devices=audioModule.getSupportedCodecs();
            // Only logs the codec names the encoder reports; the list does not affect the choice
            // below.
            for(int i=0;i<devices.length;i++){
                AppLogger.debug("name = "+devices[i].name);
            }
            // A null EGL context gives a decoder without the shared context, both for devices
            // isCompatibleDevice() reports and for the two listed models; all other devices decode
            // with the shared context.
            if (EngineState.getInstance().isCompatibleDevice()) {//提高部分机型
                videoEncoderF = new DefaultVideoDecoderFactory(null);
            } else if (("OPPO R7s".equalsIgnoreCase(EngineState.getInstance().deviceModel)
                    && "OPPO".equalsIgnoreCase(EngineState.getInstance().deviceManufacturer))
                    || ("m2 note".equalsIgnoreCase(EngineState.getInstance().deviceModel)
                    && "Meizu".equalsIgnoreCase(EngineState.getInstance().deviceManufacturer))) {
                // 这些机型不使用共享的EGL上下文
                videoEncoderF = new DefaultVideoDecoderFactory(null);
            } else {
                videoEncoderF= new DefaultVideoDecoderFactory(this.eglBase.getEglBaseContext());
            }
        }else {
            audioModule=new SoftwareVideoEncoderFactory();
            videoEncoderF = new SoftwareVideoDecoderFactory();
        }

        // 创建PeerConnectionFactory
        PeerConnectionFactory.Builder builder = PeerConnectionFactory.builder();
        builder.setVideoDecoderFactory(videoEncoderF);//设置视频编解码器工厂
        builder.setVideoEncoderFactory(audioModule);
        factory = builder.createPeerConnectionFactory();
            List<PeerConnection.IceServer> iceServers = new ArrayList();
            // One ICE server is made per EngineState stream entry, using that entry's URL,
            // username and credential, so an empty stream list gives a configuration without ICE
            // servers.
            for (int i = 0; i < EngineState.getInstance().streams.size(); ++i) {
                StreamInfo st = EngineState.getInstance().streams.get(i);
                PeerConnection.IceServer.Builder server = PeerConnection.IceServer.builder(st.getUrl());
                server.setUsername(st.getUsername());
                server.setPassword(st.getCredential());
                iceServers.add(server.createIceServer());
            }

            PeerConnection.RTCConfiguration mRtcConfig = new PeerConnection.RTCConfiguration(iceServers);
            // TCP candidates are allowed, all media share one transport with RTCP muxed onto it,
            // and gathering continues after the first round, so onIceCandidate can keep firing as
            // network paths change.
            mRtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;
            mRtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            mRtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
            mRtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            localMedia = new MediaConstraints();
            // createOffer uses these constraints so that the offer asks to receive video and
            // audio, since no local tracks are added here.
            localMedia.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
            localMedia.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        // EmptyPeerObserver receives every connection event from here on.
        peerConnection = factory.createPeerConnection(mRtcConfig,new EmptyPeerObserver());
    }
    public void detach(){
        // Stops all listener callbacks without closing the connection; close() can still be called
        // afterwards.
        this.listener = null;
    }
        /**
         * Sends the bytes as one binary message. Returns false when no channel exists yet or
         * close() has run, when send throws, or when send itself reports failure.
         */
        public boolean sendBytes(byte[] msg) {
            try {
                if (dataChannel == null) {
                    return false;
                }
                return dataChannel.send(new DataChannel.Buffer(ByteBuffer.wrap(msg), true));
            } catch (Exception e) {
                return false;
            }
    }
    public void attachDataChannel() {
        // Precondition: close() has not run, since the peer connection is used directly. The
        // channel is created before the offer so that the offer includes it, and ChannelObserver
        // reports onConnected once it opens.
        dataChannel = peerConnection.createDataChannel("input", new DataChannel.Init());
        dataChannel.registerObserver(new ChannelObserver());
        // The result arrives in EmptyObserver.onCreateSuccess or onCreateFailure.
        peerConnection.createOffer(observer, localMedia);
    }
    public void close() {
        // Releases in dependency order: the channel and connection go before the factory that
        // created them, and the EGL base only after the factory. The channel, connection, track
        // and factory fields are nulled, so a second close() skips them.
        if (dataChannel != null) {
            dataChannel.close();
            dataChannel = null;
        }
        if (peerConnection != null) {
            peerConnection.dispose();// Use the method to close the connection and retrieve all the resources of the connection.
            peerConnection = null;
        }

        AppLogger.debug("Closing audio source.");

        AppLogger.debug("Closing video source.");

        if(videoTrack!=null){
            if (!EngineState.getInstance().isCompatibleDevice()) {

                videoTrack.removeSink(EngineState.getInstance().renderer);
            }
            videoTrack = null;
        }

        AppLogger.debug("Closing peer connection mFactory.");
        if (factory != null) {
            //当我们正常关闭或异常退出页面时，通过调用peerConnection.dispose()等方法来释放Native对象，防止内存泄漏。
            factory.dispose();
            factory = null;
        }try {
            if (eglBase != null){
        /* 如果createPeerConnectionFactory时使用过共享EGLEGLContext这里将抛出空指针异常 */
                eglBase.release();}
        }catch (Exception e){AppLogger.error("mEglBase release crash catch");}

        PeerConnectionFactory.stopInternalTracingCapture();
        PeerConnectionFactory.shutdownInternalTracer();
        // After shutdown the executor rejects new tasks, so enqueue and drainCandidates must not
        // be called once close() has run.
        executor.shutdown();
    }
    /** The game server's answer to this client's offer. */
    public void setRemoteDescription(SessionDescription sdp) {
        // Ignored after close(). The answer is recorded before the call so that onSetSuccess can
        // tell this set apart from the local one and drain the candidates.
        if (peerConnection != null) {
            sdpObserver = sdp;
            peerConnection.setRemoteDescription(observer,sdp);
        }
    }
    /** Candidates that came before the remote description go to the peer connection once it is set. */
    public void drainCandidates() {
        // Runs on the executor, so it cannot interleave with a PendingCandidateTask: candidates
        // queued earlier are flushed in arrival order, and tasks after it see the null queue and
        // add directly.
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                // A later set-success finds the queue already null, so the draining happens only
                // once.
                if (pendingCandidates == null) {
                    return;
                }
                for (IceCandidate candidate : pendingCandidates) {
                    peerConnection.addIceCandidate(candidate);
                }
                pendingCandidates = null;
            }
        });
    }
    /**
     * Returns at once; the candidate is applied or queued later on the executor, in call order.
     */
    public void enqueue(final IceCandidate candidate) {
        this.executor.execute(new PendingCandidateTask(this,candidate));
    }

    public class EmptyPeerObserver implements PeerConnection.Observer {
        public EmptyPeerObserver() {
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
            AppLogger.debug("onSignalingChange: " + newState);
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            AppLogger.debug("onIceConnectionChange: " + newState);
            RtcListener current = listener;
            // Only FAILED and DISCONNECTED notify the listener; every other state, CLOSED
            // included, is only logged.
            if (current != null && (newState == PeerConnection.IceConnectionState.FAILED
                    || newState == PeerConnection.IceConnectionState.DISCONNECTED)) {
                current.onDisconnected();
            }
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
            AppLogger.debug("onIceGatheringChange: " + newState);
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            // Local candidates go to the listener, which signals them to the remote side.
            RtcListener current = listener;
            if (current != null) {
                current.onIceCandidate(candidate);
            }
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        }

        @Override
        public void onAddStream(MediaStream stream) {
            // Only the first video track is kept and rendered; streams without video are ignored.
            if (!stream.videoTracks.isEmpty()) {
                videoTrack = stream.videoTracks.get(0);
                // Without a renderer set at this point, the track is kept but not shown.
                if (EngineState.getInstance().renderer != null) {
                    videoTrack.addSink(EngineState.getInstance().renderer);
                }
            }
        }

        @Override
        public void onRemoveStream(MediaStream stream) {
        }

        @Override
        public void onDataChannel(DataChannel channel) {
        }

        @Override
        public void onRenegotiationNeeded() {
        }
    }

    public class EmptyObserver implements SdpObserver {
        public EmptyObserver() {
        }

        /** The local offer: set it, and send it to the game server. */
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            // Sets the offer with this same observer, so its set-success also lands in
            // onSetSuccess. The offer goes to the listener without waiting for that set to finish.
            peerConnection.setLocalDescription(this, sdp);
            RtcListener current = listener;
            if (current != null) {
                current.onLocalDescription(sdp);
            }
        }

        @Override
        public void onSetSuccess() {
            // sdpObserver is set only by setRemoteDescription; any set-success before that does
            // nothing.
            if (sdpObserver != null) {
                drainCandidates();
            }
        }

        @Override
        public void onCreateFailure(String error) {
            AppLogger.error("createOffer failed: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            AppLogger.error("set description failed: " + error);
        }
    }

    /** The input channel is usable once it is open: the stream counts as connected then. */
    public class ChannelObserver implements DataChannel.Observer {
        @Override
        public void onBufferedAmountChange(long previousAmount) {
        }

        @Override
        public void onStateChange() {
            DataChannel channel = dataChannel;
            RtcListener current = listener;
            // The channel is read once into a local, like the listener, so close() clearing it
            // mid-callback cannot lead to a call on null. Only the OPEN state reports; closing
            // states are ignored.
            if (channel != null && current != null && channel.state() == DataChannel.State.OPEN) {
                current.onConnected();
            }
        }

        @Override
        public void onMessage(DataChannel.Buffer buffer) {
        }
    }
}
