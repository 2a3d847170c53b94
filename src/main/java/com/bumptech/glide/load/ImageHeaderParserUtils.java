/*
 * Asks a list of ImageHeaderParser instances, in list order, for an image's orientation or
 * ImageType, read from a file descriptor, an InputStream or a ByteBuffer. Each entry point wraps
 * its source in a callback (f_2 for orientation, g_2 for type) that feeds one parser, then hands
 * it to c or g, which stop at the first parser with an answer. Between parsers the descriptor is
 * rewound and reopened, and the stream is reset to a mark. A parser that throws ends the walk, and
 * the exception reaches the caller.
 */
package com.bumptech.glide.load;

import data.ParcelFileDescriptorRewinder;

import bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import bitmap.RecyclableBufferedInputStream;

public final class ImageHeaderParserUtils {

    /**
     * Opens a fresh buffered stream on the rewound descriptor for each parser, so every parser
     * starts at offset 0; it rewinds again after closing, so the next parser or the caller finds
     * the descriptor at its start.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder source, final ArrayPool byteArrayPool) throws IOException {
        return c(parsers, new f_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                int orientation;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(source.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    orientation = parser.getOrientation(is, byteArrayPool);
                } catch (Throwable th) {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e2) {
                        }
                    }
                    source.rewindAndGet();
                    throw th;
                }
                try {
                    is.close();
                } catch (IOException e) {
                }
                source.rewindAndGet();
                return orientation;
            }
        });
    }

    /**
     * Returns -1 for a null stream. A stream without mark support is wrapped in a pool-backed
     * RecyclableBufferedInputStream so that mark and reset below work.
     */
    public static int b(List<ImageHeaderParser> parsers, InputStream is, final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Lets every parser read up to 5 MB before the stream is reset for the next one.
        is.mark(5242880);
        final InputStream bufferedStream = is;
        return c(parsers, new f_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(bufferedStream, byteArrayPool);
                } finally {
                    // Runs whether the parser returns or throws, putting the stream back at the
                    // mark so the next parser reads the same header bytes.
                    bufferedStream.reset();
                }
            }
        });
    }

    /**
     * Returns the first result other than -1, in list order; an empty list, or -1 from every
     * parser, gives -1. For example, results -1, 6, 3 give 6, and the third parser is never
     * called.
     */
    public static int c(List<ImageHeaderParser> parsers, f_2 callback) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int result = callback.a(parser);
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /**
     * Same reopen-and-rewind cycle as getOrientation, but it calls getType, which takes no array
     * pool.
     */
    public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder source, final ArrayPool byteArrayPool) throws IOException {
        return g(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                ImageHeaderParser.ImageType type;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(source.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    type = parser.getType(is);
                } catch (Throwable th) {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e2) {
                        }
                    }
                    source.rewindAndGet();
                    throw th;
                }
                try {
                    is.close();
                } catch (IOException e) {
                }
                source.rewindAndGet();
                return type;
            }
        });
    }

    /**
     * A null stream gives UNKNOWN; otherwise it uses the same mark-and-reset scheme as b, with
     * getType for each parser.
     */
    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> parsers, InputStream is, final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Lets every parser read up to 5 MB before the stream is reset for the next one.
        is.mark(5242880);
        final InputStream bufferedStream = is;
        return g(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(bufferedStream);
                } finally {
                    bufferedStream.reset();
                }
            }
        });
    }

    /**
     * A null buffer gives UNKNOWN. The same buffer object goes to every parser, and this method
     * does no rewinding.
     */
    public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return g(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                return parser.getType(buffer);
            }
        });
    }

    /**
     * Like c, but UNKNOWN is the no-answer value: the first type that is not UNKNOWN wins, and an
     * empty list gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType g(List<ImageHeaderParser> parsers, g_2 callback) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType result = callback.a(parser);
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * A lookup of one parser's orientation, where -1 means no answer and lets c move on to the
     * next parser.
     */
    public interface f_2 {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    public interface g_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}
