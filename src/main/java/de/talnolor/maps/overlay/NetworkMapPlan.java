/*
 * Describes one downloadable network map plan from its JSON and keeps its file up to date. The
 * constructor reads key, title, url, hash, the local flag and the network ids, falling back to
 * defaults when the JSON cannot be parsed. The plan file lives at files/networkmaps/<key>, and the
 * hash it was fetched with lives beside it in <key>.hash. isUpdateNeeded compares that stored hash
 * with the hash from the index. download streams the file to a .part file, renames it into place
 * and only then writes the hash. download does blocking network I/O, so it must not run on
 * Android's main thread.
 */
package de.talnolor.maps.overlay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A network map plan from the network map index: its key, title, networks and the address of the
 * file. The file is kept in the app's files; a plan is out of date when the hash of the index
 * differs from the hash of the stored file.
 */
public class NetworkMapPlan {
    private final Context context;
    private final String key;
    private final String title;
    private final String url;
    private final String hash;
    private final boolean local;
    private final List<String> networkIds = new ArrayList<>();

    public NetworkMapPlan(@NonNull Context context, @NonNull String json) {
        // Keeps the application context when there is one, so a plan never holds on to an
        // Activity; it falls back to the given context when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        JSONObject data;
        try {
            data = new JSONObject(json);
        } catch (Exception e) {
            // Unparsable JSON yields an empty object, so every field below takes its default
            // instead of the constructor throwing.
            data = new JSONObject();
        }
        // The key comes from "key", falls back to "id", and is "" when neither is present; it
        // names both stored files.
        key = data.optString("key", data.optString("id", ""));
        title = data.optString("title", key);
        // With no "url" this stays null, and download then returns false at once.
        url = data.optString("url", null);
        // The default "" is still compared in isUpdateNeeded, so a plan without a hash counts as
        // current only if its stored hash file holds an empty string.
        hash = data.optString("hash", "");
        local = data.optBoolean("local", false);
        JSONArray networks = data.optJSONArray("networks");
        if (networks != null) {
            for (int i = 0; i < networks.length(); i++) {
                networkIds.add(networks.optString(i));
            }
        }
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getNetworkIds() {
        // Returns the internal list itself, so changes a caller makes show up in this plan.
        return networkIds;
    }

    /**
     * A local plan comes with the app and is not downloaded.
     */
    public boolean isLocal() {
        return local;
    }

    /**
     * The stored file of the plan.
     */
    public File getFile() {
        return new File(new File(context.getFilesDir(), "networkmaps"), key);
    }

    private File getHashFile() {
        return new File(new File(context.getFilesDir(), "networkmaps"), key + ".hash");
    }

    @Nullable
    private String storedHash() {
        File file = getHashFile();
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new java.io.FileInputStream(file)) {
            // Sizes the buffer to the whole hash file, which the single read below is expected to
            // fill.
            byte[] data = new byte[(int) file.length()];
            int read = in.read(data);
            // An empty hash file reads as "" rather than null.
            return read > 0 ? new String(data, 0, read, "UTF-8") : "";
        } catch (IOException e) {
            return null;
        }
    }

    public boolean isUpdateNeeded() {
        // An update is needed when the file is missing or the stored hash differs. Example: index
        // hash "b2" with stored "a1" gives true; no hash file makes storedHash null, equals fails,
        // and the result is also true.
        return !getFile().isFile() || !hash.equals(storedHash());
    }

    /**
     * Fetches the file of the plan. Returns whether it is stored afterwards.
     */
    public boolean download() {
        if (url == null) {
            return false;
        }
        File file = getFile();
        File parent = file.getParentFile();
        // Creates files/networkmaps on first use and gives up with false if it cannot.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        // Downloads into <key>.part so an interrupted transfer never overwrites a good plan file.
        File partial = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Times out after 15 s without a connection or 30 s without data; either surfaces as
            // an IOException and returns false.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 counts as failure and leaves the existing file untouched.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int n;
                // Copies until read reports end of stream.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // The finished file replaces the old one only at this point; if renaming fails the old
            // file and its hash stay as they were.
            if (!partial.renameTo(file)) {
                return false;
            }
            // The hash is written only after the new file is in place. If this write fails, the
            // file has no matching hash, so isUpdateNeeded stays true and the next call downloads
            // again.
            try (OutputStream out = new FileOutputStream(getHashFile())) {
                out.write(hash.getBytes("UTF-8"));
            }
            return true;
        } catch (IOException e) {
            // Removes the partial download. After a successful rename it no longer exists, and the
            // delete does nothing.
            partial.delete();
            return false;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early non-200 return.
                connection.disconnect();
            }
        }
    }
}
