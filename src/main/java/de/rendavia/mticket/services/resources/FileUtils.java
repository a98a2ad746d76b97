package de.rendavia.mticket.services.resources;

import android.content.Context;

import de.rendavia.mticket.common.LogCat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;

/**
 * Static util methods for file IO operations
 */
public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();

    private FileUtils() {
    }

    /**
     * Creates the parent directories of a file
     */
    public static void createFileDirectories(File file) {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
    }

    /**
     * Returns an absolute {@code File}. If {@code file} is absolute, then this function
     * will simply return this unchanged instance. If {@code file} is relative, its name will be interpreted
     * relative to {@code context.getFilesDir()}.
     *
     * @param context context for path resolving
     * @param file    file
     */
    public static File getAbsoluteFile(final Context context, final File file) {
        if (!file.isAbsolute()) {
            // Only getName() is kept, so directory parts of a relative path are dropped: "a/b.txt"
            // resolves to <filesDir>/b.txt.
            return new File(context.getFilesDir().getAbsolutePath() + File.separatorChar + file.getName());
        } else {
            return file;
        }
    }

    /**
     * Calculates the sha1 hash of a file
     *
     * @param file the file to hash
     * @return the sha1 hash string or null if the file does not exist or on errors
     */
    public static String getSha1(File file) {
        MessageDigest digest;
        InputStream is = null;
        String sha1 = null;
        try {
            digest = MessageDigest.getInstance("SHA1");
            is = new FileInputStream(file);

            byte[] buffer = new byte[0x8000];
            // Reads in 32 KiB chunks until read returns -1; only the bytes actually read are
            // hashed.
            for (int read; (read = is.read(buffer)) != -1; ) {
                digest.update(buffer, 0, read);
            }

            sha1 = digestToString(digest.digest());

        } catch (FileNotFoundException e) {
            LogCat.e(TAG, e.getMessage());
        } catch (Exception e) {
            LogCat.stackTrace(TAG, "getSha1", e);

        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogCat.e(TAG, e.getMessage());
                }
            }
        }

        return sha1;
    }

    /**
     * Reads the contents of an input stream into a string.
     * The stream will be closed.
     *
     * @param is the stream
     * @return the string content read from the stream or null on errors
     */
    public static String readToString(final InputStream is) {
        StringBuilder sb = new StringBuilder();

        // No charset is given, so the platform default charset decodes the bytes.
        InputStreamReader isr = new InputStreamReader(is);

        char[] buffer = new char[0x8000];
        try {
            for (int read; (read = isr.read(buffer)) > 0; ) {
                sb.append(buffer, 0, read);
            }
            // The finally block still closes the stream before this value is returned.
            return sb.toString();

        } catch (IOException e) {
            LogCat.stackTrace(TAG, "readToString", e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                LogCat.stackTrace(TAG, "readToString", e);
            }
        }

        return null;
    }

    /**
     * Writes an InputStream into a file and optionally returns a sha1 hash
     *
     * @param is         the stream data
     * @param file       Target file
     * @param calcOutPut if true then a sha1 of the written data will be generated while writing.
     * @return sha1 string or null
     * @throws IOException when reading or writing the data fails
     */
    public static String writeStreamToFile(final InputStream is, final File file, boolean calcOutPut) throws IOException {
        String sha1 = null;

        MessageDigest digest = null;
        // If SHA1 is unavailable, the digest stays null: the file is still written and null is
        // returned.
        if (calcOutPut) {
            try {
                digest = MessageDigest.getInstance("SHA1");
            } catch (NoSuchAlgorithmException e) {
                LogCat.stackTrace(TAG, "writeStreamToFile", e);
            }
        }

        // Parent directories must exist before FileOutputStream can create the file.
        FileUtils.createFileDirectories(file);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[0x8000]; // 32KiB

            for (int read; (read = is.read(buffer)) > 0; ) {
                fos.write(buffer, 0, read);
                if (null != digest) {
                    digest.update(buffer, 0, read);
                }
            }
            if (null != digest) {
                sha1 = digestToString(digest.digest());
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogCat.e(TAG, e.getMessage());
                }
            }
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogCat.e(TAG, e.getMessage());
                }
            }
        }

        return sha1;
    }

    private static String digestToString(byte[] digest) {
        // convert the byte to hex format
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, keeping
            // the leading zero. 0x0a gives "10a", then "0a". The mask turns negative bytes into
            // 0..255, so -1 gives "1ff", then "ff".
            sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }

    /**
     * Deletes the given file and if the deletion was successful, it also deletes every parent directory
     * above the given file's position until a non-empty directory is reached.
     */
    public static boolean deleteWithParents(File file) {
        // Recursion stops at the first parent that cannot be deleted, such as a non-empty
        // directory.
        boolean result = file.delete();
        if (result && file.getParentFile() != null) {
            deleteWithParents(file.getParentFile());
        }
        return result;
    }

    /**
     * Collects a flat list of files which exist for the given file path.
     * If the given path is a directory all subfiles are added recursively.
     *
     * @param path   the path to the file or directory. If the file does not exist nothing will be added.
     * @param result the result list
     */
    public static void getFileList(final File path, final Collection<File> result) {
        try {
            if (path.exists()) {
                // Directories themselves are never added, only the files below them, as absolute
                // paths.
                if (path.isDirectory()) {
                    File[] files = path.listFiles();
                    for (File file : files) {
                        getFileList(file, result);
                    }
                } else {
                    result.add(path.getAbsoluteFile());
                }
            }
        } catch (SecurityException e) {
            LogCat.stackTrace(TAG, "getFileList", e);
        }
    }

    /**
     * Returns a filepath for a sha1 filename. The first two characters of the sha1 are used as a
     * prefix folder, the remaining characters as the file name with a ".blob" extension.
     *
     * @param dir  the relative path to add the sha1 sum
     * @param sha1 the sha1 string to use for the filename, should not be null
     * @return the file path
     */
    public static String getPathForSha1(String dir, final String sha1) {
        // Capacity 7 covers two separators plus ".blob". sha1 needs at least two characters. For
        // dir "tick" and sha1 "ab12cd", the result is "tick/ab/12cd.blob".
        return new StringBuilder(dir.length() + sha1.length() + 7)
                .append(dir).append(File.separatorChar)
                .append(sha1, 0, 2).append(File.separatorChar)
                .append(sha1, 2, sha1.length()).append(".blob")
                .toString();
    }
}
