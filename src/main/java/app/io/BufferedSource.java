/*
 * Declares a buffered reading side on top of RawSource and the NIO readable channel. It offers
 * typed readers for bytes, integers in plain and Le-suffixed forms, UTF-8 text and decimal
 * numbers, plus request, skip and peek for look-ahead.
 */
package app.io;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends RawSource, ReadableByteChannel {
    boolean exhausted();

    long readLongLe() throws EOFException;

    boolean rangeEquals(long offset, ByteString bytes);

    Buffer buffer();

    BufferedSourceImpl peek();

    ByteString readByteString();

    /**
     * Both readFully overloads declare EOFException, so callers must handle a source that ends
     * before the requested byte count.
     */
    void readFully(byte[] sink) throws EOFException;

    void readFully(Buffer sink, long byteCount) throws EOFException;

    long readAll(BufferedSink sink);

    String readUtf8Line() throws EOFException;


    void skipBytes(long byteCount);

    byte readByte();

    int readInt();

    short readShort() throws EOFException;

    String readUtf8(long byteCount) throws EOFException;

    long readDecimalLong() throws EOFException;

    void skip(long byteCount);

    long readLong() throws EOFException;

    short readShortLe() throws EOFException;

    int readIntLe();

    byte[] readByteArray();

    ByteString readByteString(long byteCount);

    boolean request(long byteCount);

    String readString(Charset charset);

    /**
     * Matches the upcoming bytes against a list of ByteString options and returns an int result.
     */
    int select(SegmentedByteStringList options);

    InputStream inputStream();
}
