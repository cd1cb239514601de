/*
 * Stand-in for the WebRTC Android SDK (org.webrtc), which has no build that loads on a JVM: only the
 * classes and members the engine calls, under their real names, with plain behaviour.
 */
package org.webrtc;

public interface EglBase {
    interface Context {
        long getNativeEglContext();
    }

    static EglBase create() {
        final Context context = new Context() {
            @Override
            public long getNativeEglContext() {
                return 0;
            }
        };
        return new EglBase() {
            @Override
            public Context getEglBaseContext() {
                return context;
            }

            @Override
            public void release() {
            }
        };
    }

    Context getEglBaseContext();

    void release();
}
