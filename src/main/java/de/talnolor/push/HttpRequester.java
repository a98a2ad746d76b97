package de.talnolor.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import de.talnolor.app.ServerException;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.main.ResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;

import javax.net.ssl.SSLException;

/**
 * The HTTP client of the app: one request at a time over HttpURLConnection. The headers of a
 * request are the "cookies" table. A POST sends the query part of the URL as its body. Failures and
 * HTTP error statuses end in a ServerException, which carries the body of an error answer.
 */
public class HttpRequester implements HttpClient {

    final Context context;

    /** The URL of the request in progress; also its description in errors. */
    String url;
    String requestInfo;
    /** The answer of the last request, and the error that ended it. */
    byte[] responseData;
    Exception error;

    private Hashtable<String, String> headers;
    private TalnolorDataTypes.HttpMethod method = TalnolorDataTypes.HttpMethod.GET;
    private int connectTimeout = 30000;
    private int readTimeout = 30000;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public HttpRequester(Context c) {
        this.context = c;
    }

    @Override
    public void cancel() {
        cancelled = true;
        HttpURLConnection con = connection;
        if (con != null) {
            con.disconnect();
        }
    }

    /** The time to wait for the connection, in ms. */
    @Override
    public void setPriority(int priority) {
        setConnectTimeout(priority);
    }

    /** The time to wait for data, in ms. */
    @Override
    public void setTimeout(int timeout) {
        setReadTimeout(timeout);
    }

    @Override
    public void setConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
    }

    @Override
    public void setReadTimeout(int timeout) {
        this.readTimeout = timeout;
    }

    /** Offline when cancelled or when the device has no network. */
    @Override
    public boolean isOffline() {
        if (cancelled) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info == null || !info.isConnected();
    }

    @Override
    public void fetchAsync(@NonNull final String url, final Hashtable<String, String> cookies, @NonNull final ResponseListener listener) {
        new Thread(() -> {
            try {
                fetch(url, cookies, listener, TalnolorDataTypes.HttpMethod.GET);
            } catch (ServerException e) {
                error = e;
                listener.onError(e);
            }
        }).start();
    }

    @Override
    public byte[] fetch(@NonNull String url) throws ServerException {
        return fetch(url, null, TalnolorDataTypes.HttpMethod.GET);
    }

    @Override
    public byte[] fetch(@NonNull String url, Hashtable<String, String> cookies) throws ServerException {
        return fetch(url, cookies, TalnolorDataTypes.HttpMethod.GET);
    }

    @Override
    public byte[] fetch(@NonNull String url, Hashtable<String, String> cookies, TalnolorDataTypes.HttpMethod method) throws ServerException {
        return fetch(url, cookies, null, method);
    }

    /** The answer is also handed to the listener, when there is one. */
    @Override
    public byte[] fetch(@NonNull String url, Hashtable<String, String> cookies, ResponseListener listener, TalnolorDataTypes.HttpMethod method) throws ServerException {
        this.headers = cookies;
        this.method = method != null ? method : TalnolorDataTypes.HttpMethod.GET;
        byte[] data = request(url);
        if (listener != null && data != null) {
            try {
                listener.parse(data);
            } catch (Exception e) {
                throw new ServerException(TalnolorDataTypes.NetworkStatuscodes.ERROR_STREAM_READ, e, url);
            }
        }
        return data;
    }

    @Override
    public byte[] download(@NonNull String url) throws ServerException {
        return fetch(url);
    }

    /**
     * Runs one request with the current headers and method. A client runs one request at a time;
     * no lock is held meanwhile, since the wear client's callbacks lock it while it waits.
     */
    @Override
    public byte[] request(String url) throws ServerException {
        this.url = url;
        this.requestInfo = url;
        this.responseData = null;
        this.error = null;
        byte[] data;
        try {
            data = doRequest(url);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ServerException(TalnolorDataTypes.NetworkStatuscodes.ERROR_STREAM_READ, e, url);
        }
        if (error instanceof ServerException) {
            throw (ServerException) error;
        } else if (error != null) {
            throw new ServerException(TalnolorDataTypes.NetworkStatuscodes.ERROR_STREAM_READ, error, url);
        }
        return data;
    }

    /**
     * Sends the request; a failure is left in error, with null returned.
     */
    public byte[] doRequest(String url) throws InterruptedException {
        if (cancelled) {
            error = new ServerException(TalnolorDataTypes.NetworkStatuscodes.ERROR_STREAM_READ, "cancelled", url);
            return null;
        }
        String target = escape(url);
        String body = null;
        if (method == TalnolorDataTypes.HttpMethod.POST && target.indexOf('?') >= 0) {
            body = target.substring(target.indexOf('?') + 1);
            target = target.substring(0, target.indexOf('?'));
        }
        HttpURLConnection con = null;
        try {
            URLConnection urlConnection = UrlBuilder.openConnection(context, target);
            if (!(urlConnection instanceof HttpURLConnection)) {
                throw new IOException("not an HTTP URL: " + url);
            }
            con = (HttpURLConnection) urlConnection;
            connection = con;
            con.setConnectTimeout(connectTimeout);
            con.setReadTimeout(readTimeout);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    con.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = con.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = con.getResponseCode();
            if (status >= 400) {
                byte[] errorBody = readAll(con.getErrorStream());
                error = new ServerException(status, con.getResponseMessage(), url, errorBody, 0);
                return null;
            }
            responseData = readAll(con.getInputStream());
            return responseData;
        } catch (SSLException e) {
            error = new ServerException(TalnolorDataTypes.NetworkStatuscodes.ERROR_CERTIFICATE, e, url);
        } catch (OutOfMemoryError e) {
            error = new ServerException(TalnolorDataTypes.NetworkStatuscodes.ERROR_OUT_OF_MEMORY, e.toString(), url);
        } catch (IOException | RuntimeException e) {
            error = new ServerException(TalnolorDataTypes.NetworkStatuscodes.ERROR_STREAM_READ, e, url);
        } finally {
            connection = null;
            if (con != null) {
                con.disconnect();
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Percent-encodes what may not stand in a URL as it is (blanks, quotes, braces, non-ASCII),
     * so a query that holds JSON can be sent.
     */
    private static String escape(String url) {
        StringBuilder out = new StringBuilder(url.length());
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
                out.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
            } else {
                out.append((char) c);
            }
        }
        return out.toString();
    }
}
