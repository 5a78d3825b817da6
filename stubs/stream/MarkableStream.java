package stream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import pool.BytePool;

/**
 * Stand-in for Glide's recyclable buffered stream: a buffered stream with mark and reset whose
 * buffer comes from the pool and goes back to it on close.
 */
public class MarkableStream extends BufferedInputStream {
    private final BytePool byteArrayPool;
    private final byte[] pooled;

    public MarkableStream(InputStream in, BytePool byteArrayPool) {
        super(in, 1);
        this.byteArrayPool = byteArrayPool;
        this.pooled = byteArrayPool.get(64 * 1024);
        this.buf = pooled;
    }

    @Override
    public void close() throws IOException {
        boolean open = buf != null;
        super.close();
        if (open) {
            byteArrayPool.put(pooled);
        }
    }
}
