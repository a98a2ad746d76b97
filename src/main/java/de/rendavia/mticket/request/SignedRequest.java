/*
 * JSON POST request signed with the active backend's secret. The body defaults to "{}";
 * authenticate adds headers according to the session's auth type, and prepareRequest then stamps a
 * date header and an X-Api-Signature computed over the body hash, target address and selected
 * headers. Responses must carry a matching X-Api-Signature over body, date and content type or
 * validation fails, and processResponse throws HttpStatusException for any status other than 200.
 * Subclasses supply the result by overriding parseResponse, which returns null here.
 */
package de.rendavia.mticket.request;

import de.rendavia.mticket.model.errordialog.ErrorDialog;
import android.content.Context;

import de.rendavia.gson.JsonParseException;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.HashUtil;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.device.DeviceIdProvider;
import de.rendavia.mticket.errors.HttpStatusException;
import de.rendavia.mticket.errors.MessageException;
import de.rendavia.mticket.errors.ValidationException;
import de.rendavia.mticket.listeners.ChangeListener;
import de.rendavia.mticket.model.auth.AuthorizationEntry;
import de.rendavia.mticket.model.auth.Credentials;
import de.rendavia.mticket.model.auth.Header;
import de.rendavia.mticket.model.auth.LoginResponse;
import de.rendavia.mticket.request.login.SubmitRequest;
import de.rendavia.mticket.sharedprefs.MobileShopSession;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements different ways of authentication and signing
 * 
 */
public abstract class SignedRequest<T> extends PostRequest<T> implements ChangeListener {

    protected static final String logTag = "i";

    /**
     * One formatter shared by all instances; SimpleDateFormat is not thread-safe, so
     * prepareRequest formats inside a synchronized block.
     */
    protected static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * When true, a 401 response may end the stored remote session in processResponse.
     */
    protected boolean autoLogin = true;

    public SignedRequest(Context context, URL url) {
        super(context, url);
        // default body
        setBody("{}");
    }

    public SignedRequest(Context context, URL url, String data) {
        super(context, url);
        setBody(data);
    }

    @Override
    protected void authenticate() throws MessageException {
        switch (MobileShopSession.getAuthType(getContext())) {
            case USER_PASSWORD:
                String user = MobileShopSession.findUsername(getContext());
                String pass = MobileShopSession.getPassword(getContext());
                // Username/password sessions first log in to store authorizations and clear the
                // password, then authenticate again so headers come from whatever auth type the
                // session reports after the login.
                if (!login(user, pass)) {
                    throw new MessageException("Migration from username / password to authorization token failed");
                }
                authenticate();
                break;
            case ANONYMOUS:
                setAnonymousHeader();
                break;
            case TCONNECT:
                connection.addRequestProperty("Authorization", "Bearer " + MobileShopSession.getTConnectAccessToken(getContext()));
                addDeviceIdentifier();
                break;
            case AUTHORIZATION:
                applyStoredHeaders();
                break;
            default:
                throw new MessageException("Authentication required for Endpoint: " + url.getPath());
        }
    }

    /**
     * Executes a SubmitRequest synchronously; a 401 from the login also logs the device out, and
     * every other failure is swallowed and reported only as false.
     */
    protected boolean login(String username, String password) {
        Credentials credentials = new Credentials(username, password);
        SubmitRequest request = SubmitRequest.create(getContext(), credentials);

        try {
            LoginResponse response = request.execute();
            boolean usePassword = MobileShopSession.hasStoredPassword(getContext());
            MobileShopSession.loginWithAuthorization(getContext(), username, response.getAuthorizations(), usePassword);
            MobileShopSession.clearPassword(getContext());
            return true;

        } catch (HttpStatusException httpException) {
            HttpResponseStatus status = httpException.getStatus();

            if (status != null && status.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // user has credentials but is logged out - log him out at device as well
                MobileShopSession.logout(getContext());
            }
        } catch (ValidationException validationException) {
            // don't care
        } catch (IOException ioException) {
            // don't care
        } catch (MessageException messageException) {
            // don't care
        }
        return false;
    }

    private void applyStoredHeaders() {
        for (AuthorizationEntry entry : MobileShopSession.getAuthorizations(getContext())) {
            Header header = entry.getHeader();
            connection.addRequestProperty(header.getName(), header.getValue());
        }
        addDeviceIdentifier();
    }

    protected final void setAnonymousHeader() {
        connection.addRequestProperty("X-RenteRo-Anonymous", "1");
        addDeviceIdentifier();
    }

    protected final void addDeviceIdentifier() {
        // Returns early if the header is present, so calls from several auth paths add it at most
        // once.
        if (connection.getRequestProperties().containsKey("Device-Identifier")) {
            return;
        }
        BackendManager.getActiveBackend();
        String hash = DeviceIdProvider.getHashedDeviceId(getContext());
        connection.addRequestProperty("Device-Identifier", hash);
    }

    public final void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    private void setBody(String body) {
        // Null or empty input becomes "{}", so the signature covers a JSON body in every case.
        if (body == null || body.length() == 0) {
            // implicit default
            body = "{}";
        }
        setPostBody(body, "application/json; charset=utf-8");
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setRequestProperty("Content-Length", String.valueOf(body.getBytes().length));
        requestBody = body;
    }

    @Override
    protected final void prepareRequest() {
        String date;
        synchronized (dateFormat) {
            // Formatted from SyncState's server time, not the device clock; the same header value
            // is read back into the signature below.
            date = dateFormat.format(new Date(SyncState.getServerTimeMillis()));
        }
        connection.setRequestProperty("X-Eos-Date", date);

        // The signed string is body hash, host, port, path, X-Eos-Date, Content-Type,
        // Authorization, X-RenteRo-Anonymous, X-EOS-SSO and User-Agent joined by |, absent headers
        // as empty strings; only headers already on the connection at this point are covered.
        String source = HashUtil.sign(requestBody, BackendManager.getActiveBackend().getSecret());
        source += "|" + connection.getURL().getHost();
        int port = connection.getURL().getPort();
        if (port == -1) {
            port = connection.getURL().getDefaultPort();
        }
        source += "|" + port;
        source += "|" + connection.getURL().getPath();
        source += "|" + nullToEmpty(connection.getRequestProperty("X-Eos-Date"));
        source += "|" + nullToEmpty(connection.getRequestProperty("Content-Type"));
        source += "|" + nullToEmpty(connection.getRequestProperty("Authorization"));
        source += "|" + nullToEmpty(connection.getRequestProperty("X-RenteRo-Anonymous"));
        source += "|" + nullToEmpty(connection.getRequestProperty("X-EOS-SSO"));
        source += "|" + nullToEmpty(connection.getRequestProperty("User-Agent"));
        // The joined string is signed again with the same secret and sent as X-Api-Signature.
        String accessToken = HashUtil.sign(source, BackendManager.getActiveBackend().getSecret());
        connection.setRequestProperty("X-Api-Signature", accessToken);
    }

    @Override
    protected void validateResponse(ServerResponse response) throws ValidationException {
        // verify the checksum
        String Secret = BackendManager.getActiveBackend().getSecret();
        // Expected value is sign(sign(body)|X-Eos-Date|Content-Type) from the response headers,
        // absent ones as empty.
        String check = HashUtil.sign(response.getBody(), Secret);
        check += "|" + nullToEmpty(response.getHeader("X-Eos-Date"));
        check += "|" + nullToEmpty(response.getHeader("Content-Type"));
        check = HashUtil.sign(check, Secret);
        // token must match
        String signature = response.getHeader("X-Api-Signature");
        // Comparison ignores case; a missing X-Api-Signature header never matches and throws.
        if (!check.equalsIgnoreCase(signature)) {
            throw new ValidationException("API-Signature " + signature
                    + " of Server response is invalid");
        }
    }

    @Override
    protected void processResponse(ServerResponse response) throws HttpStatusException {
        HttpResponseStatus status = response.getStatus();
        int statusCode = status.getStatusCode();
        // All three conditions must hold for the remote logout; with autoLogin off the 401 is only
        // thrown below.
        if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            if (autoLogin && MobileShopSession.hasCredentials(getContext()) && MobileShopSession.isLoggedIn(getContext())) {
                MobileShopSession.logoutRemote(getContext());
            }
        }

        if (statusCode != HttpURLConnection.HTTP_OK) {
            String body = response.getBody();
            // check for error from server
            if (body != null && body.length() > 0) {
                try {
                    // A non-empty error body is read as an ErrorDialog on the status; a JSON parse
                    // error is ignored because the HttpStatusException follows anyway.
                    status.setErrorDialog(GsonProvider.getGson().fromJson(body, ErrorDialog.class));
                    // 400 responses are also tracked, since the log text points to a possibly
                    // wrong server time offset.
                    if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                        LogCat.w(logTag, "handleResponseStatus: BadRequest -> maybe ServerTimeOffset seem to be wrong.");
                        trackResponse(response);
                    }
                } catch (JsonParseException parseError) {
                    // don't care at this point -> HttpStatusException will follow.
                }
            }

            throw new HttpStatusException(response);
        }
    }

    private static String nullToEmpty(String string) {
        if (string == null) {
            return "";
        }
        return string;
    }

    @Override
    protected boolean needsAuth() {
        return false;
    }

    @Override
    protected T parseResponse(ServerResponse response) {
        return null;
    }

}
