package com.briteto.jyengine.rtc;

import android.app.Application;

import com.briteto.jyengine.EngineState;
import com.briteto.jyengine.report.model.StreamInfo;

import app.common.util.log.AppLogger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.DataChannel;
import org.webrtc.E;
import org.webrtc.L;
import org.webrtc.Logging;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoTrack;
import org.webrtc.Z;
import org.webrtc.aa;
import org.webrtc.ba;
import org.webrtc.ca;
import org.webrtc.k;
import org.webrtc.ka;
import org.webrtc.ma;
import org.webrtc.n;
import org.webrtc.oa;

public class RtcClient {
    public final ExecutorService executor;
    public static final PeerConnection.e_2 STUN_SERVER = PeerConnection.e_2.a("stun:stun1.l.google.com:19302").a();
    public PeerConnection peerConnection;
    public PeerConnectionFactory factory;
    public RtcListener listener;
    public final EmptyObserver observer;
    public aa sdpObserver = null;
    public DataChannel dataChannel = null;
    public LinkedList<E> pendingCandidates;
    public VideoTrack videoTrack;
    public L localMedia;
    public Application application;
    public n eglBase;
    public RtcClient(RtcListener listener) {
        this.observer = new EmptyObserver();
        executor = Executors.newSingleThreadExecutor();//只用了其中一个线程，没有采用多线程技术
        pendingCandidates = new LinkedList();
        this.listener = listener;
        this.initAppContext();
        this.initFactory();
        throw null;
    }
   public  void registerObserver(){
        if(peerConnection!=null) {
            peerConnection.a(new ConnectionObserver(this));
            throw null;
        }
    }
    public void initAppContext() {

        eglBase = EngineState.getInstance().peerConnectionFactory;
        this.application = EngineState.getInstance().app;
        AppLogger.debug("mApplication: "+this.application);
    }
    public void initFactory() {
        // 创建PeerConnectionFactory需要完成的操作
        PeerConnectionFactory.a(PeerConnectionFactory.b_2.a(this.application).a());//1.完成一次初始化,必须是第一个调用
        if(EngineState.getInstance().isDebug){
            Logging.a(Logging.a_2.LS_INFO);
        }else {
            Logging.a(Logging.a_2.LS_NONE);
        }
        ma videoEncoderF;
        oa audioModule;
        if(EngineState.getInstance().useCompatRender()){
            audioModule=new org.webrtc.l(this.eglBase.b(), false,true);
            ka[] devices=audioModule.a();
            for(int i=0;i<devices.length;i++){
                AppLogger.debug("name = "+devices[i].a);
            }
            if (EngineState.getInstance().isCompatibleDevice()) {//提高部分机型
                videoEncoderF = new k(null);
            } else if (("OPPO R7s".equalsIgnoreCase(EngineState.getInstance().deviceModel)
                    && "OPPO".equalsIgnoreCase(EngineState.getInstance().deviceManufacturer))
                    || ("m2 note".equalsIgnoreCase(EngineState.getInstance().deviceModel)
                    && "Meizu".equalsIgnoreCase(EngineState.getInstance().deviceManufacturer))) {
                // 这些机型不使用共享的EGL上下文
                videoEncoderF = new k(null);
            } else {
                videoEncoderF= new k(this.eglBase.b());
            }
        }else {
            audioModule=new ca();
            videoEncoderF = new ba();
        }

        // 创建PeerConnectionFactory
        PeerConnectionFactory.a_2 builder = PeerConnectionFactory.b();
        builder.a(videoEncoderF);//设置视频编解码器工厂
        builder.a(audioModule);
        factory = builder.a();
            List<PeerConnection.e_2> iceServers = new ArrayList();
            for (int i = 0; i < EngineState.getInstance().streams.size(); ++i) {
                StreamInfo st = EngineState.getInstance().streams.get(i);
                PeerConnection.e_2.a_2 server = PeerConnection.e_2.a(st.b());
                server.b(st.c());
                server.a(st.a());
                iceServers.add(server.a());
            }

            PeerConnection.j mRtcConfig = new PeerConnection.j(iceServers);
            mRtcConfig.e = PeerConnection.m.ENABLED;
            mRtcConfig.c = PeerConnection.b_2.MAXBUNDLE;
            mRtcConfig.d = PeerConnection.k.REQUIRE;
            mRtcConfig.l_2 = PeerConnection.d_2.GATHER_CONTINUALLY;
            new L();
        factory.a(mRtcConfig,new EmptyPeerObserver());
        throw null;
    }
    public void detach(){
        this.listener = null;
    }
        public boolean sendBytes(byte[] msg) {
            try {
                if (dataChannel == null) {
                    return false;
                }
                dataChannel.b();
            } catch (Exception e) {
                return false;
            }
       throw null;
    }
    public void attachDataChannel() {
        peerConnection.a(observer, localMedia);
        throw null;
    }
    public void close() {
        if (dataChannel != null) {
            dataChannel.a();
            throw null;
        }
        if (peerConnection != null) {
            peerConnection.a();// Use the method to close the connection and retrieve all the resources of the connection.
            throw null;
        }

        AppLogger.debug("Closing audio source.");

        AppLogger.debug("Closing video source.");

        if(videoTrack!=null){
            if (!EngineState.getInstance().isCompatibleDevice()) {

                videoTrack.a(EngineState.getInstance().renderer);
                throw null;
            }
        }

        AppLogger.debug("Closing peer connection mFactory.");
        if (factory != null) {
            //当我们正常关闭或异常退出页面时，通过调用peerConnection.dispose()等方法来释放Native对象，防止内存泄漏。
            factory.d();
            throw null;
        }try {
            if (eglBase != null){
        /* 如果createPeerConnectionFactory时使用过共享EGLEGLContext这里将抛出空指针异常 */
                eglBase.a();}
        }catch (Exception e){AppLogger.error("mEglBase release crash catch");}

        PeerConnectionFactory.g();
        PeerConnectionFactory.f();
    }
    public void setLocalDescription(aa sdp) {
        if (peerConnection != null) {
            peerConnection.a(observer,sdp);
            throw null;
        }
    }
    public void enqueue(final E candidate) {
        this.executor.execute(new PendingCandidateTask(this,candidate));
    }

    public class EmptyPeerObserver implements PeerConnection.i {
        public EmptyPeerObserver() {
        }
    }

    public class EmptyObserver implements Z {
        public EmptyObserver() {
        }
    }
}
