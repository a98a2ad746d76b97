/*
 * Holds the outcome of a request as a Parcelable: an HTTP status code or one of the small internal
 * codes below, the status message, a server message, an optional exception and an optional
 * ErrorDialog. The public constructors start with empty messages; the no-arg one uses code -1
 * (UNKNOWN_ERROR) and the connection one reads the code and message from the response.
 * writeToParcel and the private Parcel constructor must handle the fields in the same order, or
 * unparceled objects get shifted values.
 */
package de.rendavia.mticket.request;

import de.rendavia.mticket.model.errordialog.ErrorDialog;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import de.rendavia.mticket.common.LogCat;

import java.io.IOException;
import java.net.HttpURLConnection;

public class HttpResponseStatus implements Parcelable {

    private static final String TAG = HttpResponseStatus.class.getSimpleName();
    private String status_code_msg;
    private String server_message;
    private int status_code;
    private Throwable exception;
    private ErrorDialog mErrorDialog;
    public static final int BAD_REQUEST = 400;
    public static final int FORBIDDEN = 403;
    public static final int INTERNAL_SERVER_ERROR = 500;
    /**
     * The codes 0 to 5 and the negative codes describe local or network conditions and stay below
     * the HTTP range of 100 and up.
     */
    public static final int INVALID_SIGNATURE = 5;
    public static final int NETWORK_CONNECTION_TIMEOUT = 2;
    @Deprecated
    public static final int NETWORK_NO_HTTP_RESPONSE = 1;
    public static final int NETWORK_NO_INTERNET = 4;
    public static final int NETWORK_SOCKET_TIMEOUT = 3;
    public static final int NETWORK_UNREACHABLE = 0;
    public static final int NO_USER_LOGGED_IN = -2;
    public static final int NOT_FOUND = 404;
    public static final int OK = 200;
    public static final int OUTDATED_APP_VERSION = 409;
    public static final int OUTDATED_OS_VERSION = 410;
    public static final int UNAUTHORIZED = 401;
    public static final int UNKNOWN_ERROR = -1;
    public static final int SYSTEM_MAINTENANCE = 503;

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; it delegates to the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<HttpResponseStatus> CREATOR =
            new Parcelable.Creator<HttpResponseStatus>() {
                @Override
                public HttpResponseStatus createFromParcel(Parcel parcel) {
                    return new HttpResponseStatus(parcel);
                }

                @Override
                public HttpResponseStatus[] newArray(int size) {
                    return new HttpResponseStatus[size];
                }
            };

    public HttpResponseStatus() {
        this.status_code_msg = "";
        this.server_message = "";
        setStatusCode(-1);
    }

    public HttpResponseStatus(int statusCode) {
        this.status_code_msg = "";
        this.server_message = "";
        setStatusCode(statusCode);
    }

    /**
     * Reads in the same order writeToParcel writes: int, string, string, serializable, parcelable.
     * The initial empty strings are overwritten and can become null if null was written.
     */
    private HttpResponseStatus(Parcel parcel) {
        this.status_code_msg = "";
        this.server_message = "";
        this.status_code = parcel.readInt();
        this.status_code_msg = parcel.readString();
        this.server_message = parcel.readString();
        this.exception = (Throwable) parcel.readSerializable();
        this.mErrorDialog = (ErrorDialog) parcel.readParcelable(ErrorDialog.class.getClassLoader());
    }

    public HttpResponseStatus(HttpURLConnection httpURLConnection) throws IOException {
        this.status_code_msg = "";
        this.server_message = "";
        try {
            setStatusCode(httpURLConnection.getResponseCode());
        } catch (IOException e) {
            // Before API 19 a 401 without "WWW-Authenticate" header surfaces as an IOException.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && e.getMessage() != null && e.getMessage().contains("authentication challenge")) {
                LogCat.w(TAG, "getResponseStatus(): Response header \"WWW-Authenticate\" is missing");
                setStatusCode(401);
            } else {
                throw e;
            }
        }
        // getResponseMessage can return null, so the status message is not guaranteed to be
        // non-null after this constructor.
        setStatusCodeMessage(httpURLConnection.getResponseMessage());
    }

    public int getStatusCode() {
        return this.status_code;
    }

    public void setStatusCode(int statusCode) {
        this.status_code = statusCode;
    }

    public String getStatusCodeMessage() {
        return this.status_code_msg;
    }

    public void setStatusCodeMessage(String statusCodeMessage) {
        this.status_code_msg = statusCodeMessage;
    }

    public boolean hasServerMessage() {
        // isGraphic requires at least one printable non-whitespace character, so "   " counts as
        // having no server message.
        return this.server_message != null && TextUtils.isGraphic(this.server_message);
    }

    public String getServerMessage() {
        return this.server_message;
    }

    public void setServerMessage(String serverMessage) {
        this.server_message = serverMessage;
    }

    public boolean hasException() {
        return this.exception != null;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public Throwable getException() {
        return this.exception;
    }

    public boolean hasExceptionMessage() {
        // Same rule as hasServerMessage, applied to the exception text.
        return hasException() && this.exception.getMessage() != null && TextUtils.isGraphic(this.exception.getMessage());
    }

    public String getExceptionMessage() {
        // Requires a non-null exception; check hasException or hasExceptionMessage first.
        return this.exception.getMessage();
    }

    public void setErrorDialog(ErrorDialog errorDialog) {
        this.mErrorDialog = errorDialog;
    }

    public ErrorDialog getErrorDialog() {
        return this.mErrorDialog;
    }

    public String toString() {
        // Code 404 with message "Not Found" and neither a server message nor an exception gives
        // "HttpResponseStatus{status_code = 404, status_code_msg = Not Found}".
        String str = HttpResponseStatus.class.getSimpleName() + "{status_code = " + this.status_code;
        str = str + ", status_code_msg = " + this.status_code_msg;
        if (hasServerMessage()) {
            str = str + ", server_message = " + this.server_message;
        }
        return (hasException() ? str + ", exception = " + this.exception.getClass().getSimpleName() + ": " + this.exception.getMessage() : str) + "}";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor; adding a field means changing both.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.status_code);
        parcel.writeString(this.status_code_msg);
        parcel.writeString(this.server_message);
        parcel.writeSerializable(this.exception);
        parcel.writeParcelable(this.mErrorDialog, flags);
    }
}
