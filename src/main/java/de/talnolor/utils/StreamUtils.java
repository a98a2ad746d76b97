package de.talnolor.utils;

import de.talnolor.data.progress.ProgressListener;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    /**
     * Copy bytes from an InputStream to an OutputStream.
     *
     * @param input the <code>InputStream</code> to read from
     * @param output the <code>OutputStream</code> to write to
     * @return the number of bytes copied
     * @throws NullPointerException if the input or output is null
     * @throws IOException          if an I/O error occurs
     */
    public static long copy(final InputStream input, final OutputStream output)
            throws IOException {
        // A null listener and a total of -1 turn off progress tracking.
        return copyWithProgress(input, output, null, -1);
    }

    public static long copyWithProgress(final InputStream input, final OutputStream output,
                                        ProgressListener progressListener, int totalSize)
            throws IOException {
        // Steps of 1/50 of totalSize, e.g. 1000 bytes gives 20, 40, 60 and so on. -1 when the size
        // is unknown or 0.
        int nextProgressThreshold = totalSize > 0 ? totalSize / 50 : -1;
        long count = 0;
        int n = 0;

        final byte[] buffer = new byte[1024 * 8];
        // Loops until read returns -1 at the end of the stream. The count is a long, so streams
        // over 2 GB are counted correctly.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;

            if (progressListener != null && nextProgressThreshold != -1 &&
                    count > nextProgressThreshold) {
                progressListener.onProgress(count, totalSize);
                nextProgressThreshold += (totalSize / 50);
            }
        }
        return count;
    }

    /**
     * Unconditionally close a <code>Closeable</code>.
     * <p>
     * Equivalent to {@link Closeable#close()}, except any exceptions will be ignored.
     *
     * @param closeable the object to close, may be null or already closed
     */
    public static void closeQuietly(Closeable closeable) {
        if(closeable != null) {
            try {
                // Throwable is caught, so even Errors from close are ignored.
                closeable.close();
            } catch(Throwable ignored) {
            }
        }
    }

}
