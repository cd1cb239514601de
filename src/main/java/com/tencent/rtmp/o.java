/*
 * A Runnable that passes bitmap b to callback a when one is given, then always sets field x of the
 * p instance back to false.
 */
package com.tencent.rtmp;

import android.graphics.Bitmap;

class o implements Runnable {
    o(p player, f_2.d_2 callback, Bitmap bitmap) {
        this.c = player;
        this.a = callback;
        this.b = bitmap;
    }

    @Override
    public void run() {
        f_2.d_2 cb = this.a;
        if (cb != null) {
            cb.a(this.b);
        }

        this.c.x = false;
    }

    final p c;
    final f_2.d_2 a;
    final Bitmap b;
}
