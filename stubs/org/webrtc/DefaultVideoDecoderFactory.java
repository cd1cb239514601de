/*
 * Stand-in for the WebRTC Android SDK (org.webrtc), which has no build that loads on a JVM: only the
 * classes and members the engine calls, under their real names, with plain behaviour.
 */
package org.webrtc;

import java.util.Collections;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context sharedContext) {
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        return new VideoCodecInfo[]{
                new VideoCodecInfo("VP8", Collections.<String, String>emptyMap()),
                new VideoCodecInfo("H264", Collections.<String, String>emptyMap())};
    }
}
