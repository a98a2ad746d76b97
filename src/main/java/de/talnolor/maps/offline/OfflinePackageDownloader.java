/*
 * Runs as a thread that fetches a tile package's zip over HTTP, unpacks it into a folder named
 * like the target plus .part, then swaps that folder in for the target and posts the listener to
 * the main looper. Nothing happens when the source needs no download or has no address. The
 * listener runs only when the final rename succeeds; an HTTP status other than 200 or an
 * IOException ends the run without it.
 */
package de.talnolor.maps.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads the zip file of an offline tile package in the background and unpacks it. The
 * listener, if any, runs on the main thread when the package is in place.
 */
public class OfflinePackageDownloader extends Thread {
    private final Context context;
    @Nullable
    private final Runnable listener;
    private final OfflinePackageSource source;

    public OfflinePackageDownloader(@NonNull Context context, @Nullable Runnable listener, @NonNull OfflinePackageSource source) {
        // Keeps the application context when there is one, so the thread holds no reference to the
        // context passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        this.source = source;
    }

    @Override
    public void run() {
        if (!source.needsDownload() || source.getDownloadUrl() == null) {
            return;
        }
        // Without a target path the package goes to the folder named after the package in the
        // app's external "tiles" files.
        File target = source.getTargetPath() != null ? new File(source.getTargetPath())
                : new File(context.getExternalFilesDir("tiles"), source.getPackageName());
        // Unpacking into e.g. tiles/base.part leaves tiles/base in use until the new package is
        // complete.
        File partial = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(source.getDownloadUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            // Any status other than 200 ends the run before anything is written; the finally block
            // still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            try (ZipInputStream zip = new ZipInputStream(connection.getInputStream())) {
                unpack(zip, partial);
            }
            // The old package is removed first, since renaming onto an existing folder can fail.
            if (target.exists()) {
                deleteRecursively(target);
            }
            // The listener is only posted when the rename worked.
            if (partial.renameTo(target) && listener != null) {
                new Handler(Looper.getMainLooper()).post(listener);
            }
        } catch (IOException e) {
            Log.w("OfflinePackage", "Download of " + source.getPackageName() + " failed: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void unpack(ZipInputStream zip, File folder) throws IOException {
        // The trailing separator makes the prefix check exact: a path inside a sibling such as
        // base.part2 does not start with "base.part/".
        String root = folder.getCanonicalPath() + File.separator;
        ZipEntry entry;
        byte[] buffer = new byte[8192];
        while ((entry = zip.getNextEntry()) != null) {
            File file = new File(folder, entry.getName());
            // An entry name such as ../x resolves outside the folder and fails the whole unpack
            // with an IOException.
            if (!file.getCanonicalPath().startsWith(root)) {
                throw new IOException("Entry outside the package: " + entry.getName());
            }
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            // Parent folders are made here, as a file entry may come without entries for its
            // folders.
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                int n;
                // read returns -1 at the end of the current entry; getNextEntry then moves on to
                // the next one.
                while ((n = zip.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }

    private static void deleteRecursively(File file) {
        // listFiles gives null for a plain file, so a file is deleted directly; results of delete
        // are not checked.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
