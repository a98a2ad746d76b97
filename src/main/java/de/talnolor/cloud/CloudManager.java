/*
 * Reads and writes the user's cloud data by key over HTTP, each call on its own new thread with
 * the outcome sent to a callback, and tracks the login state that CloudAccount sets through
 * setState. Both calls first check for a state and a stored token, then open connections that
 * carry the token as a bearer header and move gzip-packed bodies.
 */
package de.talnolor.cloud;

import de.talnolor.cloud.compression.GzipUtil;
import de.talnolor.cloud.io.CloudException;
import de.talnolor.cloud.io.CloudReadCallback;
import de.talnolor.cloud.io.CloudWriteCallback;
import de.talnolor.cloud.state.CloudState;
import de.talnolor.cloud.state.CloudStateObserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's data in the cloud, by key, while an account is logged in (CloudAccount). Values are
 * sent gzip-packed to the cloud service ("data/KEY" below its URL); reads and writes run in the
 * background and report to their callbacks.
 */
public class CloudManager {

    /**
     * Copy-on-write so that setState can notify observers while others are being added from other
     * threads.
     */
    private static final List<CloudStateObserver> observers = new CopyOnWriteArrayList<>();
    /**
     * Volatile so that a state set on one thread is seen by checks on others; null means logged
     * out.
     */
    private static volatile CloudState state;

    private CloudManager() {
    }

    public static void addObserver(CloudStateObserver observer) {
        observers.add(observer);
    }

    public static boolean isAvailable() {
        return state != null && CloudAccount.getToken() != null;
    }

    static void setState(CloudState newState, boolean requested) {
        state = newState;
        // Observers are called on the thread that changed the state.
        for (CloudStateObserver observer : observers) {
            observer.onCloudStateChanged(newState, requested);
        }
    }

    public static void read(final String key, final CloudReadCallback<String> callback) throws CloudException {
        // Resolving the URL before the thread starts makes the missing-login CloudException reach
        // the caller directly instead of the callback.
        final String url = dataUrl(key);
        new Thread(() -> {
            try {
                HttpURLConnection con = open(url, "GET");
                int status = con.getResponseCode();
                // Any status other than 200 is passed on as the error code; an IOException or
                // IllegalStateException gives -1.
                if (status != 200) {
                    callback.onError(key, status);
                    return;
                }
                byte[] body = readAll(con.getInputStream());
                callback.onLoaded(key, new String(GzipUtil.decompress(body), StandardCharsets.UTF_8));
            } catch (IOException | IllegalStateException e) {
                callback.onError(key, -1);
            }
        }).start();
    }

    public static void write(final String key, final String data, final CloudWriteCallback callback) throws CloudException {
        final String url = dataUrl(key);
        new Thread(() -> {
            try {
                HttpURLConnection con = open(url, "PUT");
                con.setDoOutput(true);
                try (OutputStream out = con.getOutputStream()) {
                    out.write(GzipUtil.compress(data.getBytes(StandardCharsets.UTF_8)));
                }
                int status = con.getResponseCode();
                // Any 2xx status counts as stored and is reported as 0, e.g. 204 gives 0 while 404
                // is passed on.
                callback.onWriteResult(key, status / 100 == 2 ? 0 : status);
            } catch (IOException e) {
                callback.onWriteResult(key, -1);
            }
        }).start();
    }

    private static String dataUrl(String key) throws CloudException {
        if (!isAvailable()) {
            throw new CloudException("no cloud account logged in");
        }
        // A set service URL ends with a slash, so the key is appended as a path segment as it
        // stands.
        return CloudAccount.getServiceUrl() + "data/" + key;
    }

    static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestMethod(method);
        // Both timeouts are 15 seconds, so an unreachable service ends in an IOException and thus
        // in -1 for the callbacks.
        con.setConnectTimeout(15000);
        con.setReadTimeout(15000);
        String token = CloudAccount.getToken();
        if (token != null) {
            con.setRequestProperty("Authorization", "Bearer " + token);
        }
        return con;
    }

    static byte[] readAll(InputStream in) throws IOException {
        // Copies in 4 KB chunks until the end of the stream and closes the stream even when
        // reading fails.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
