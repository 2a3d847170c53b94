package app.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class IoUtils {

    /**
     * The system directory separator character.
     */
    public static final char FILE_SEPARATOR = File.separatorChar;

    /**
     * The system line separator string.
     */
    public static final String LINE_SEPARATOR;

    static {
        // println writes the platform line separator into the buffer. Capacity 4 covers both
        // one-character separators and "\r\n". Closing both resources is harmless because
        // StringBuilderWriter.close does nothing.
        try (final StringBuilderWriter buf = new StringBuilderWriter(4);
             final PrintWriter out = new PrintWriter(buf)) {
            out.println();
            LINE_SEPARATOR = buf.toString();
        }
    }

    /**
     * Unconditionally close a <code>Closeable</code>.
     * <p>
     * Equivalent to {@link Closeable#close()}, except any exceptions will be ignored.
     * This is typically used in finally blocks.
     *
     * @param closeable the object to close, may be null or already closed
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is a no-op. Only IOException is swallowed, so a RuntimeException thrown by close
        // still propagates to the caller.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }

    /**
     * Close an <code>InputStream</code>. No exception will be thrown if an I/O
     * error occurs.
     *
     * @param input the InputStream to close, may be null or already closed
     */
    public static void closeInputStream(InputStream input) {
        closeQuietly(input);
    }

    /**
     * Close a <code>OutputStream</code>. No exception will be thrown if an I/O
     * error occurs.
     *
     * @param output the OutputStream to close, may be null or already closed
     */
    public static void closeOutputStream(OutputStream output) {
        closeQuietly(output);
    }

    /**
     * Copies bytes from an <code>InputStream</code> to an
     * <code>OutputStream</code>.
     * <p>
     * This method buffers the input internally, so there is no need to use a
     * <code>BufferedInputStream</code>.
     * <p>
     * Large streams (over 2GB) will return a bytes copied value of
     * {@code -1} after the copy has completed since the correct
     * number of bytes cannot be returned as an int. For large streams
     * use the {@link #copyLarge(InputStream, OutputStream)} method.
     *
     * @param input  the <code>InputStream</code> to read from
     * @param output the <code>OutputStream</code> to write to
     * @return the number of bytes copied, or -1 if > Integer.MAX_VALUE
     * @throws NullPointerException if the input or output is null
     * @throws IOException          if an I/O error occurs
     */
    public static int copyStream(InputStream input, OutputStream output)
            throws IOException {
        // The whole copy runs before the size check, so -1 still means every byte was written.
        // Exactly Integer.MAX_VALUE bytes is returned as is.
        long count = copyLarge(input, output);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    /**
     * Copies bytes from an <code>InputStream</code> to an <code>OutputStream</code>.
     * <p>
     * This method buffers the input internally, so there is no need to use a
     * <code>BufferedInputStream</code>.
     * <p>
     * The buffer size is 4096 bytes.
     *
     * @param input  the <code>InputStream</code> to read from
     * @param output the <code>OutputStream</code> to write to
     * @return the number of bytes copied
     * @throws NullPointerException if the input or output is null
     * @throws IOException          if an I/O error occurs
     */
    public static long copyLarge(InputStream input, OutputStream output)
            throws IOException {
        // A fresh buffer on each call keeps concurrent copies from sharing state.
        return copyLargeWithBuffer(input, output, new byte[4096]);
    }

    /**
     * Copies bytes from an <code>InputStream</code> to an <code>OutputStream</code> using the
     * given buffer.
     * <p>
     * This method buffers the input internally, so there is no need to use a
     * <code>BufferedInputStream</code>.
     *
     * @param input  the <code>InputStream</code> to read from
     * @param output the <code>OutputStream</code> to write to
     * @param buffer the buffer to use for the copy
     * @return the number of bytes copied
     * @throws NullPointerException if the input or output is null
     * @throws IOException          if an I/O error occurs
     */
    public static long copyLargeWithBuffer(InputStream input, OutputStream output, final byte[] buffer) throws IOException {
        // Copies until read returns -1, so an empty input returns 0. Neither stream is flushed or
        // closed here; the caller owns both. The buffer's previous contents are overwritten.
        long count = 0;
        int n;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }
}
