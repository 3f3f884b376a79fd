package io.bytes;

import java.io.Closeable;

/**
 * Pull-based byte input. Callers supply the Buffer that receives the bytes.
 */
public interface Source extends Closeable {
    /** Reads up to {@code byteCount} bytes from this source into {@code sink}. */
    long read(Buffer sink, long byteCount);

    /** Returns the timeout for this source. */
    Timeout timeout();

    /** Closes this source and releases the resources held by it. */
    @Override
    void close();
}
