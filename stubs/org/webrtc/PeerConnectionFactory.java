/*
 * Stand-in for the WebRTC Android SDK (org.webrtc), which has no build that loads on a JVM: only the
 * classes and members the engine calls, under their real names, with plain behaviour.
 */
package org.webrtc;

import android.content.Context;

/**
 * Builds peer connections whose codec list comes from the decoder factory set on the Builder,
 * guarded by a static initialized flag and a per-instance disposed flag.
 */
public class PeerConnectionFactory {
    public static class InitializationOptions {
        final Context applicationContext;

        InitializationOptions(Context applicationContext) {
            this.applicationContext = applicationContext;
        }

        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        public static class Builder {
            private final Context applicationContext;

            Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(applicationContext);
            }
        }
    }

    public static class Builder {
        private VideoDecoderFactory decoderFactory;
        private VideoEncoderFactory encoderFactory;

        Builder() {
        }

        public Builder setVideoDecoderFactory(VideoDecoderFactory factory) {
            this.decoderFactory = factory;
            return this;
        }

        public Builder setVideoEncoderFactory(VideoEncoderFactory factory) {
            this.encoderFactory = factory;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called");
            }
            return new PeerConnectionFactory(decoderFactory, encoderFactory);
        }
    }

    private static volatile boolean initialized;
    private final VideoDecoderFactory decoderFactory;
    private final VideoEncoderFactory encoderFactory;
    private boolean disposed;

    PeerConnectionFactory(VideoDecoderFactory decoderFactory, VideoEncoderFactory encoderFactory) {
        this.decoderFactory = decoderFactory;
        this.encoderFactory = encoderFactory;
    }

    /**
     * Here initialize only sets the flag and ignores the options, whereas the real SDK also loads
     * its native library and sets up the process.
     */
    public static void initialize(InitializationOptions options) {
        initialized = true;
    }

    public static Builder builder() {
        return new Builder();
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig,
                                               PeerConnection.Observer observer) {
        if (disposed) {
            throw new IllegalStateException("PeerConnectionFactory has been disposed");
        }
        VideoCodecInfo[] codecs = decoderFactory != null ? decoderFactory.getSupportedCodecs() : new VideoCodecInfo[0];
        return new PeerConnection(rtcConfig, observer, codecs);
    }

    public void dispose() {
        disposed = true;
    }

    public static void stopInternalTracingCapture() {
    }

    public static void shutdownInternalTracer() {
    }
}
