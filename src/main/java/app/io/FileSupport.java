/*
 * Provides binary-size constants and a helper that makes sure a directory exists, creating missing
 * parent directories.
 */
package app.io;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;

/**
 * Convenience methods for working with File objects.
 */
public class FileSupport {

    /**
     * 1024 times 2^60 gives 2^70 bytes; BigInteger is needed because this exceeds the long range.
     */
    public static final BigInteger ZEBIBYTE = BigInteger.valueOf(1024L).multiply(BigInteger.valueOf(1152921504606846976L));
    /**
     * One more factor of 1024, giving 2^80 bytes.
     */
    public static final BigInteger YOBIBYTE = ZEBIBYTE.multiply(BigInteger.valueOf(1024L));
    public static final File[] EMPTY_FILES = new File[0];

    public FileSupport() {
    }

    public static void createDirectory(final File directory) throws IOException {
        if (directory.exists()) {
            if (!directory.isDirectory()) {
                final String message =
                        "File " + directory + " exists and is "
                                + "not a directory. Unable to create directory.";
                throw new IOException(message);
            }
        } else {
            // A false result from mkdirs is tolerated when the directory exists afterwards, for
            // example when another thread created it in between.
            if (!directory.mkdirs() && !directory.isDirectory()) {
                final String message =
                        "Unable to create directory " + directory;
                throw new IOException(message);
            }
        }
    }

}
