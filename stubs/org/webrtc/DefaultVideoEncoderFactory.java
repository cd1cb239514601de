/*
 * Stand-in for the WebRTC Android SDK (org.webrtc), which has no build that loads on a JVM: only the
 * classes and members the engine calls, under their real names, with plain behaviour.
 */
package org.webrtc;

import java.util.Collections;

public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
    private final boolean enableH264HighProfile;

    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder,
                                      boolean enableH264HighProfile) {
        this.enableH264HighProfile = enableH264HighProfile;
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        if (enableH264HighProfile) {
            return new VideoCodecInfo[]{
                    new VideoCodecInfo("VP8", Collections.<String, String>emptyMap()),
                    new VideoCodecInfo("H264", Collections.singletonMap("profile-level-id", "640c1f")),
                    new VideoCodecInfo("H264", Collections.singletonMap("profile-level-id", "42e01f"))};
        }
        return new VideoCodecInfo[]{
                new VideoCodecInfo("VP8", Collections.<String, String>emptyMap()),
                new VideoCodecInfo("H264", Collections.singletonMap("profile-level-id", "42e01f"))};
    }
}
