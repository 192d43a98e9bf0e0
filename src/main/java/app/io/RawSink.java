/*
 * Declares the minimal byte sink: take bytes from a Buffer, flush, close.
 */
package app.io;

import java.io.Closeable;
import java.io.Flushable;

public interface RawSink extends Closeable, Flushable {
    void close();

    void flush();

    DefaultValues timeout();

    void write(Buffer buffer, long byteCount);
}
