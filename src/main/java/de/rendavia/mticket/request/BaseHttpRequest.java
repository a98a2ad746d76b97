/*
 * Runs one HTTP exchange as a template method that subclasses fill through abstract hooks. The
 * constructor opens the connection, installs the TLS socket factory and hostname verifier for
 * HTTPS, sets timeouts, calls configureConnection and then writes the standard headers. execute
 * authenticates when needsAuth says so, calls prepareRequest, writes the body only for a POST that
 * has one, and passes the connection to readResponse. readResponse builds a ServerResponse,
 * disconnects, runs processResponse, validateResponse and trackResponse in that order, and records
 * a session flag from a response header. Finally parseResponse turns the response into the result
 * type.
 */
package de.rendavia.mticket.request;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.util.Base64;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.MobileShopPrefs;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.errors.HttpStatusException;
import de.rendavia.mticket.errors.MessageException;
import de.rendavia.mticket.errors.ValidationException;
import de.rendavia.mticket.network.HeaderBundle;
import de.rendavia.mticket.network.SslHelper;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopSession;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public abstract class BaseHttpRequest<ResponseObject> {

    protected static final String TAG = "a";
    /**
     * Sent only when the request method is POST; otherwise it is ignored.
     */
    protected String requestBody;
    private final Context context;
    protected HttpURLConnection connection;
    /**
     * Set only after readResponse succeeds; it stays null before the first successful execute.
     */
    private ServerResponse lastResponse;
    /**
     * Taken just before the request goes out and passed to the server time offset calculation.
     */
    private long requestStartTime = 0;

    protected URL url;

    public BaseHttpRequest(Context context, URL url) {
        this.context = context;
        this.url = url;
        // This system property switches off HTTP keep-alive for every HttpURLConnection in the
        // process, not just this one.
        System.setProperty("http.keepAlive", "false");
        try {
            // openConnection does not connect yet. An IOException here is only printed, so
            // connection can remain null, which disconnect checks for.
            connection = (HttpURLConnection) url.openConnection();
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(SslHelper.getSocketFactory(context));
                ((HttpsURLConnection) connection).setHostnameVerifier(SslHelper.getHostnameVerifier());
            }
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            // The subclass hook runs after the defaults above, so it can change them, but before
            // the headers below, which replace any header of the same name it sets.
            configureConnection(connection);
            // -1 means the URL had no explicit port, so the scheme default is used; an https URL
            // without a port yields a Host value ending in ":443".
            int portFromUrl = url.getPort();
            if (portFromUrl == -1) {
                portFromUrl = url.getDefaultPort();
            }
            connection.setRequestProperty("Host", url.getHost() + ":" + portFromUrl);
            connection.setRequestProperty("Accept-Language", getAcceptLanguage(context));
            connection.setRequestProperty("Accept-Charset", "utf-8");
            connection.setRequestProperty("User-Agent", BackendManager.getActiveBackend().getUserAgent(this.context));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    protected final void setBasicAuth(String authString) {
        // Flag 2 is Base64.NO_WRAP, which keeps the encoded credentials on one header line.
        // getBytes uses the platform default charset.
        String basicAuth = "Basic " + Base64.encodeToString(authString.getBytes(), 2);
        connection.setRequestProperty("Authorization", basicAuth);
    }

    protected static String getAcceptLanguage(Context context) {
        // Falls back to "en" when no customer language is stored.
        return MobileShopPrefs.getString(context, MobileShopPrefKey.CUSTOMER_LANGUAGE, "en");
    }

    @WorkerThread
    public final ResponseObject execute() throws MessageException, HttpStatusException, ValidationException, IOException {
        // Authentication runs before prepareRequest, so preparation can rely on credentials that
        // are already set.
        if (needsAuth()) {
            authenticate();
        }
        prepareRequest();
        new HeaderBundle(connection.getRequestProperties());
        OutputStreamWriter bufferedWriter = null;
        String ext;
        // Without a body the connection is opened explicitly; with a POST body, getOutputStream
        // opens it. In both paths the start time is taken right before sending.
        if (!connection.getRequestMethod().equals("POST") || requestBody == null) {
            requestStartTime = System.currentTimeMillis();
            connection.connect();
        } else {
            ext = "utf-8";
            bufferedWriter = new OutputStreamWriter(connection.getOutputStream(), ext);
            requestStartTime = System.currentTimeMillis();
            bufferedWriter.write(requestBody);
            bufferedWriter.close();
        }
        // An exception from any response hook propagates and leaves lastResponse at its previous
        // value.
        lastResponse = readResponse(connection);
        return parseResponse(lastResponse);
    }

    @WorkerThread
    protected ServerResponse readResponse(HttpURLConnection httpURLConnection) throws HttpStatusException, ValidationException, IOException {
        // The ServerResponse is built from the connection before the disconnect. An
        // HttpStatusException from processResponse skips validation, time tracking and the header
        // check.
        ServerResponse serverResponse = new ServerResponse(httpURLConnection);
        httpURLConnection.disconnect();
        processResponse(serverResponse);
        validateResponse(serverResponse);
        trackResponse(serverResponse);
        String dynamicContentHeader = serverResponse.getHeader("X-Eos-Dynamic-Content-Required");
        // If the header is absent the session flag is left unchanged; "1" sets it true and any
        // other value sets it false.
        if (dynamicContentHeader != null) {
            boolean equalsIgnoreCase = "1".equalsIgnoreCase(dynamicContentHeader);
            MobileShopSession.setDynamicContentRequired(this.context, equalsIgnoreCase);
        }
        return serverResponse;
    }

    final protected void trackResponse(ServerResponse response) {
        // The start time of the request is passed so the response can work out the server time
        // offset.
        SyncState.setServerTimeOffset(this.context, response.getServerTimeOffset(requestStartTime));
    }

    public final ServerResponse getLastResponse() {
        return lastResponse;
    }

    public final void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    @WorkerThread
    protected abstract ResponseObject parseResponse(ServerResponse serverResponse);

    protected abstract void processResponse(ServerResponse response) throws HttpStatusException;

    protected abstract void prepareRequest();

    protected abstract void validateResponse(ServerResponse response) throws ValidationException;

    protected abstract boolean needsAuth();

    protected abstract void configureConnection(HttpURLConnection connection);

    protected final Context getContext() {
        return this.context;
    }

    protected abstract void authenticate() throws MessageException;

}
