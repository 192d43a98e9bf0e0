/*
 * Declares a sink that keeps writes in a Buffer, adding typed writers for bytes, integers, UTF-8
 * text and numbers on top of RawSink; the write methods return the sink so calls can be chained.
 */
package app.io;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends RawSink, WritableByteChannel {
    BufferedSink emit();

    BufferedSink emitCompleteSegments();

    void flush();

    Buffer buffer();

    BufferedSink write(ByteString byteString);

    BufferedSink write(byte[] byteArray);

    BufferedSink write(byte[] source, int offset, int byteCount);

    BufferedSink writeByte(int i);

    BufferedSink writeInt(int i);

    BufferedSink writeShort(int i);

    BufferedSink writeUtf8(String string);

    BufferedSink writeDecimalLong(long v);

    BufferedSink writeHexadecimalLong(long v);

    long writeAll(RawSource source);
}
