/*
 * Receives frames through Q's method a. A frame with positive c and d takes field p_2 from the p
 * instance and sets that field to null, so each buffer serves at most one frame. The frame reaches
 * field o only when o is set and the buffer holds at least c*d*3/2 bytes. A frame without positive
 * c and d leaves p_2 untouched.
 */
package com.tencent.rtmp;

import c.d.a.Q;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.basic.structs.TXSVideoFrame;

class m implements Q {
    m(p player) {
        this.a = player;
    }

    @Override
    public void a(String url, int type, TXSVideoFrame frame) {
        if (frame != null && frame.c > 0 && frame.d > 0) {
            byte[] buffer = this.a.p_2;
            this.a.p_2 = null;
            f_2.e_2 sink = this.a.o;
            if (sink != null && buffer != null) {
                // Example: c = 4 and d = 2 need 4*2*3/2 = 12 bytes, so a 10-byte buffer takes the
                // else branch and nothing is passed on.
                if (buffer.length >= frame.c * frame.d * 3 / 2) {
                    frame.a(buffer);
                    sink.a(buffer, frame.c, frame.d, (int) frame.g);
                    frame.release();
                } else {
                    TXCLog.b("TXLivePlayer", "raw data buffer length is too large");
                    return;
                }
            }
            return;
        }
    }

    final p a;
}
