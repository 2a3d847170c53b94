package app.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Convenience methods for working with File objects.
 */
public class FileCopier extends FileSupport {

    public FileCopier() {
    }


    /**
     * Copies a file to a stream.
     *
     * @param file The source file
     * @param out  the output stream to write the file
     * @throws IOException if an IO error occurs reading the input file.
     */
    public static void copyFileToStream(final File file, final OutputStream out)
            throws IOException {
        // Only the file stream opened here is closed. The caller's output stream is neither
        // flushed nor closed, so the caller remains responsible for it.
        FileInputStream in = new FileInputStream(file);
        try {
            IoUtils.copyStream(new BufferedInputStream(in), out);
        } finally {
            IoUtils.closeInputStream(in);
        }
    }


    /**
     * Write an input stream to a file.
     *
     * @param in   the input stream to read the file
     * @param file The destination file
     * @throws IOException if an IO error occurs writing the file.
     */
    public static void copyStreamToFile(final InputStream in, final File file)
            throws IOException {
        // The file is created or truncated before any byte is read from the input. The input
        // stream is not closed here.
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        try {
            IoUtils.copyStream(in, out);
        } finally {
            // Closing the buffered wrapper flushes its remaining bytes and closes the file stream
            // underneath.
            IoUtils.closeOutputStream(out);
        }
    }

}
