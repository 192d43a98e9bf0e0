/*
 * Identifies and reads one of three single-image formats, chosen by the integer passed to the
 * constructor. The constructor creates a four-byte reader and a SingleImageExtractor configured
 * with a MIME type. sniff uses that reader as scratch space to check fixed 32-bit values near the
 * start of the stream. init, seek and read pass their arguments straight to the delegate, so all
 * actual parsing happens there.
 */
package app.media.image;

import app.collect.ArrayFixedList;
import app.collect.FixedList;
import app.collect.ListCursor;
import app.common.ByteReader;
import app.extractor.Extractor;
import app.extractor.ExtractorOutputSetter;
import app.extractor.RandomAccessInput;
import app.extractor.SingleImageExtractor;
import app.extractor.StreamInput;
import app.media.PositionHolder;

import java.util.List;

public final class ImageFormatExtractor implements Extractor {
    /**
     * Selects the branch in every switch below and never changes after construction.
     */
    public final int header;
    /**
     * Four-byte scratch buffer that sniff reuses for each word it peeks, resetting it before every
     * peek.
     */
    public final ByteReader extractor;
    /**
     * Receives every init, seek and read call; it is built with -1, -1 and the MIME type chosen in
     * the constructor.
     */
    public final SingleImageExtractor delegate;

    /**
     * Value 1 gives an avif delegate and 2 gives heif; 0 or any other value falls through to the
     * default and gives webp.
     */
    public ImageFormatExtractor(int i) {
        this.header = i;
        switch (i) {
            case 1:
                this.extractor = new ByteReader(4);
                this.delegate = new SingleImageExtractor(-1, -1, "image/avif");
                return;
            case 2:
                this.extractor = new ByteReader(4);
                this.delegate = new SingleImageExtractor(-1, -1, "image/heif");
                return;
            default:
                this.extractor = new ByteReader(4);
                this.delegate = new SingleImageExtractor(-1, -1, "image/webp");
                return;
        }
    }

    @Override // app.extractor.Extractor
    public final Extractor unwrap() {
        int i = this.header;
        return this;
    }

    @Override // app.extractor.Extractor
    public final void seek(long position, long time) {
        switch (this.header) {
            case 0:
                this.delegate.seek(position, time);
                return;
            case 1:
                this.delegate.seek(position, time);
                return;
            default:
                this.delegate.seek(position, time);
                return;
        }
    }

    @Override // app.extractor.Extractor
    public final List getDetails() {
        switch (this.header) {
            default:
                ListCursor cursor = FixedList.EMPTY_CURSOR;
                return ArrayFixedList.EMPTY;
        }
    }

    @Override // app.extractor.Extractor
    public final void init(ExtractorOutputSetter output) {
        switch (this.header) {
            case 0:
                this.delegate.init(output);
                return;
            case 1:
                this.delegate.init(output);
                return;
            default:
                this.delegate.init(output);
                return;
        }
    }

    @Override // app.extractor.Extractor
    public final boolean sniff(StreamInput stream) {
        boolean matches;
        switch (this.header) {
            case 0:
                ByteReader byteReader = this.extractor;
                // The reader is reset to four bytes before each peek, so readUnsignedInt decodes
                // the freshly peeked bytes from their start.
                byteReader.reset(4);
                byte[] data = byteReader.data;
                RandomAccessInput peekInput = (RandomAccessInput) stream;
                peekInput.peek(data, 0, 4, false);
                // A first word that doesn't match ends the check with false before any further
                // peeking.
                if (byteReader.readUnsignedInt() == 1380533830L) {
                    // Four bytes of peek position are skipped before the second word is read and
                    // compared.
                    peekInput.skipPeek(4, false);
                    byteReader.reset(4);
                    peekInput.peek(byteReader.data, 0, 4, false);
                    if (byteReader.readUnsignedInt() == 1464156752L) {
                        matches = true;
                    } else {
                        matches = false;
                    }
                    return matches;
                }
                return false;
            case 1:
                RandomAccessInput peekInput2 = (RandomAccessInput) stream;
                // Cases 1 and default both skip four bytes, then compare the next word with the
                // same constant. They differ only in the constant checked for the word after it.
                peekInput2.skipPeek(4, false);
                ByteReader byteReader2 = this.extractor;
                byteReader2.reset(4);
                peekInput2.peek(byteReader2.data, 0, 4, false);
                // The int literal is positive, so comparing it with the unsigned long from
                // readUnsignedInt works without sign problems.
                if (byteReader2.readUnsignedInt() == 1718909296) {
                    byteReader2.reset(4);
                    peekInput2.peek(byteReader2.data, 0, 4, false);
                    if (byteReader2.readUnsignedInt() == 1635150182) {
                        matches = true;
                    } else {
                        matches = false;
                    }
                    return matches;
                }
                return false;
            default:
                RandomAccessInput peekInput3 = (RandomAccessInput) stream;
                peekInput3.skipPeek(4, false);
                ByteReader byteReader3 = this.extractor;
                byteReader3.reset(4);
                peekInput3.peek(byteReader3.data, 0, 4, false);
                if (byteReader3.readUnsignedInt() == 1718909296) {
                    byteReader3.reset(4);
                    peekInput3.peek(byteReader3.data, 0, 4, false);
                    // Only this second constant separates the default branch from case 1.
                    if (byteReader3.readUnsignedInt() == 1751476579) {
                        matches = true;
                    } else {
                        matches = false;
                    }
                    return matches;
                }
                return false;
        }
    }

    @Override // app.extractor.Extractor
    public final int read(StreamInput input, PositionHolder holder) {
        switch (this.header) {
            case 0:
                return this.delegate.read(input, holder);
            case 1:
                return this.delegate.read(input, holder);
            default:
                return this.delegate.read(input, holder);
        }
    }

    @Override // app.extractor.Extractor
    public final void release() {
        int i = this.header;
    }

    private final void releaseWebp() {
    }

    private final void releaseAvif() {
    }

    private final void releaseHeif() {
    }
}
