/*
 * Sends a buffer's bytes through the client's media sink, or does nothing when there is no sink.
 */
package com.briteto.jyengine;

import java.nio.ByteBuffer;

public class BufferSendTask implements Runnable {
    public final GameClient engine;
    public final ByteBuffer buffer;

    public BufferSendTask(GameClient engine, ByteBuffer buffer) {
        this.engine = engine;
        this.buffer = buffer;
    }

    @Override
    public void run() {
        if (GameClient.getMediaSink(engine) != null) {
            // array() hands over the whole backing array and ignores the buffer's position and
            // limit.
            GameClient.getMediaSink(engine).sendBytes(buffer.array());
        }
    }
}
