/*
 * Stores the reported position in field A of the p instance, then calls u.e() if u is set.
 */
package com.tencent.rtmp;

import c.d.a.G;

class n implements G.a_2 {
    n(p player) {
        this.a = player;
    }

    @Override
    public void a(long position) {
        this.a.A = position;
        if (this.a.u != null) {
            this.a.u.e();
        }
    }

    final p a;
}
