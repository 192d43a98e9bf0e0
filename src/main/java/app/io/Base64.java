/*
 * Holds the standard Base64 alphabet as a byte array, built once in the static initializer by
 * UTF-8 encoding the 64-character string.
 */
package app.io;

import app.media2.MediaCodecHelper;

public abstract class Base64
{
    public static final byte[] MAP;

    static {
        ByteString empty = ByteString.EMPTY;
        MAP = MediaCodecHelper.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        // URL-safe alphabet; the result is not kept
        MediaCodecHelper.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
