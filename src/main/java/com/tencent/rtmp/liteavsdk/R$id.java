/*
 * Holds two integer resource identifiers, fill and none, as compile-time constants.
 */
package com.tencent.rtmp.liteavsdk;

public final class R$id {

    public static final int fill = 2131230897;
    public static final int none = 2131231022;

    private R$id() {
    }
}
