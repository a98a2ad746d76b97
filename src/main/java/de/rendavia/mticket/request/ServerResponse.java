/*
 * Holds the status, headers and body text of one HTTP exchange and can be parcelled. It is built
 * from a live connection, from parts already read elsewhere, or from a thrown exception, which is
 * mapped onto a small numeric status code with the exception attached. Whenever a body is set and
 * the status is not 200, a JSON "message" field is pulled from it into the status as a server
 * message. It also derives the offset between the server's Date header and a given local time.
 */
package de.rendavia.mticket.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonParser;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.mticket.common.DeviceInfo;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.errors.HttpStatusException;
import de.rendavia.mticket.errors.ValidationException;
import de.rendavia.mticket.network.HeaderBundle;
import de.rendavia.mticket.network.SslHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.net.ssl.SSLException;

/**
 * Represents response from a {@link BaseHttpRequest} to the server.
 */
public class ServerResponse implements Parcelable {

    private static final String logTag = "b";

    private HttpResponseStatus status;
    private HeaderBundle headers;
    private String body;

    /**
     * Reads the body from the input stream for codes below 400 and from the error stream
     * otherwise; a read error is logged and leaves the body null instead of propagating.
     */
    public ServerResponse(HttpURLConnection connection) throws IOException {
        this.status = new HttpResponseStatus(connection);
        this.headers = new HeaderBundle(connection.getHeaderFields());

        String receivedBody = null;
        InputStream input = null;
        try {
            if (status.getStatusCode() < 400) {
                input = connection.getInputStream();
            } else {
                input = connection.getErrorStream();
            }
            receivedBody = SslHelper.readStreamToString(input);
        } catch (IOException e) {
            LogCat.stackTrace(logTag, e.getClass().getSimpleName() + " while reading input stream. "
                    + e.getMessage(), e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogCat.stackTrace(logTag, e);
                }
            }
        }
        setBody(receivedBody);
    }

    public ServerResponse(HttpResponseStatus status, HeaderBundle headers, String body) {
        this.status = status;
        this.headers = headers;
        setBody(body);
    }

    /**
     * An HttpStatusException copies the response it carries and returns early, skipping
     * setException; other exception types get a fixed code, with UnknownHostException split by
     * whether the device reports a network, and any unlisted type gets -1.
     */
    public ServerResponse(Context ctx, Throwable e) {
        if (e instanceof HttpStatusException) {
            this.status = ((HttpStatusException) e).getResult().status;
            this.headers = ((HttpStatusException) e).getResult().headers;
            this.body = ((HttpStatusException) e).getResult().body;
            return;
        } else if (e instanceof ConnectException) {
            status = new HttpResponseStatus(2);
        } else if (e instanceof SocketTimeoutException) {
            status = new HttpResponseStatus(3);
        } else if (e instanceof SSLException) {
            // SSL errors share the code used for socket timeouts.
            status = new HttpResponseStatus(3);
        } else if (e instanceof ValidationException) {
            status = new HttpResponseStatus(5);
        } else if (e instanceof UnknownHostException) {
            if (DeviceInfo.isNetworkAvailable(ctx)) {
                status = new HttpResponseStatus(0);
            } else {
                status = new HttpResponseStatus(4);
            }
        } else {
            status = new HttpResponseStatus(-1);
        }

        status.setException(e);
    }

    /**
     * @return the time offset to the server in milliseconds
     */
    public final long getServerTimeOffset(long ownTime) {
        // Returns server time minus own time; e.g. a Date of 06:12:51 GMT against an own time of
        // 06:12:49 GMT gives 2000. A missing header or a value that fails to parse gives 0, the
        // same as clocks in step.
        String serverDate = getHeader("Date");
        if (serverDate == null) {
            return 0;
        }
        // example: Fri, 22 Nov 2013 06:12:51 GMT
        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);
        try {
            // Locale.ENGLISH lets day and month names parse whatever the device language; the
            // single d also accepts two-digit days.
            long serverTime = format.parse(serverDate).getTime();
            return (serverTime - ownTime);
        } catch (IllegalArgumentException e) {
            LogCat.stackTrace(logTag, e.getClass().getSimpleName() + " in getServerTimeOffset: " + e.getMessage(), e);
        } catch (ParseException e) {
            LogCat.stackTrace(logTag, e.getClass().getSimpleName() + " in getServerTimeOffset: " + e.getMessage(), e);
        }
        return 0;
    }

    public final String getBody() {
        return body;
    }

    @NonNull
    public final HttpResponseStatus getStatus() {
        return status;
    }

    public final String getHeader(String headerKey) {
        // A null header bundle and an absent key both give null.
        if (headers != null && headers.hasKey(headerKey)) {
            return headers.getValue(headerKey);
        } else {
            return null;
        }
    }

    private void setBody(String body) {
        this.body = body;
        // Only exactly 200 skips parsing; e.g. 204 and 404 both try to read a message.
        if (status.getStatusCode() != HttpURLConnection.HTTP_OK) {
            status.setServerMessage(parseErrorMessage());
            if (status.hasServerMessage()) {
                LogCat.w(logTag, "Server responds with: " + status.getServerMessage());
            }
        }
    }

    private String parseErrorMessage() {
        // check if we have a useful server message
        final String KEY_ERROR_MESSAGE = "message";

        String message = null;
        // we parse only, if header Content-Type: application/json
        String contentType = getHeader("Content-Type");
        // Parsing needs a non-empty body and a Content-Type starting with application/json; e.g.
        // "application/json; charset=utf-8" qualifies.
        if (body != null && body.length() > 0 && contentType != null
                && contentType.startsWith("application/json")) {
            JsonParser parser = new JsonParser();
            try {
                JsonElement element = parser.parse(body);
                if (element.isJsonObject()) {
                    JsonObject jsonObject = element.getAsJsonObject();
                    // message
                    if (jsonObject.has(KEY_ERROR_MESSAGE)) {
                        JsonElement messageElem = jsonObject.get(KEY_ERROR_MESSAGE);
                        // Only a string primitive counts: {"message":"Expired"} yields Expired,
                        // while {"message":42} or a nested object yields null.
                        if (messageElem.isJsonPrimitive()) {
                            JsonPrimitive primitive = (JsonPrimitive) messageElem;
                            if (primitive.isString()) {
                                message = primitive.getAsString();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Malformed JSON is logged and gives null, so a bad error body never breaks
                // construction.
                LogCat.stackTrace(logTag, "getErrorMessageFromServer() parsing of json body failed", e);
            }
        }
        return message;
    }

    public static final Parcelable.Creator<ServerResponse> CREATOR = new ServerResponseCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (status, header bundle, body) must match the read order in the Parcel
        // constructor. A null headers is written as a null bundle.
        dest.writeParcelable(status, 0);
        dest.writeBundle(headers != null ? headers.getBundle() : null);
        dest.writeString(body);
    }

    /**
     * Restores the fields directly without setBody, so no message parsing runs again;
     * package-private for ServerResponseCreator.
     */
    ServerResponse(Parcel src) {
        status = src.readParcelable(HttpResponseStatus.class.getClassLoader());
        Bundle headerBundle = src.readBundle(getClass().getClassLoader());
        headers = headerBundle != null ? new HeaderBundle(headerBundle) : null;
        body = src.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
