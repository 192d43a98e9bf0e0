/*
 * Declares the minimal byte source: read bytes into a Buffer.
 */
package app.io;

import java.io.Closeable;

public interface RawSource extends Closeable {
    long read(Buffer sink, long byteCount);

    DefaultValues timeout();
}
