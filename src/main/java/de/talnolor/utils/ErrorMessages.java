package de.talnolor.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import de.talnolor.app.ServerException;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.ErrorCode;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.RequestResult;

import es.treenovum.desktop_app.ui.R;

/**
 * The texts shown for failed requests.
 * <p>
 * An error code XYZ has its text in the string resource haf_error_code_XYZ, a server error with
 * status 123 in haf_error_inet_123; codes without a text get haf_error_unknown.
 */
public final class ErrorMessages {

    private static final String CODE_PREFIX = "haf_error_code_";
    private static final String INET_PREFIX = "haf_error_inet_";

    private ErrorMessages() {
    }

    /**
     * The text of the named error code, or null without one.
     */
    @Nullable
    private static String textForCode(@NonNull Context context, @Nullable String codeName, Object... args) {
        if (codeName == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(CODE_PREFIX + codeName, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id, args);
    }

    @NonNull
    private static String unknown(@NonNull Context context) {
        return context.getString(R.string.haf_error_unknown);
    }

    @NonNull
    private static String forCode(@NonNull Context context, @Nullable RequestErrorCode code) {
        String text = textForCode(context, code == null ? null : code.name());
        return text != null ? text : unknown(context);
    }

    // ---- request errors

    @NonNull
    public static String getMessage(@NonNull Context context, @Nullable RequestError error) {
        return forCode(context, error == null ? null : error.getErrorCode());
    }

    @NonNull
    public static String getMessage(@NonNull Context context, @Nullable RequestResult result) {
        Object code = result == null ? null : result.getErrorCode();
        return forCode(context, code instanceof RequestErrorCode ? (RequestErrorCode) code : null);
    }

    @NonNull
    public static String getRequestErrorMessage(@NonNull Context context, @Nullable RequestError error) {
        return getMessage(context, error);
    }

    @NonNull
    public static String getErrorMessage(@NonNull Context context, @Nullable RequestError error) {
        return getMessage(context, error);
    }

    @NonNull
    public static String getErrorText(@NonNull Context context, @Nullable RequestError error) {
        return getMessage(context, error);
    }

    @NonNull
    public static String forRequestError(@NonNull Context context, @Nullable RequestError error) {
        return getMessage(context, error);
    }

    /**
     * Shows the text of the request error as a toast.
     */
    public static void showRequestError(@NonNull Context context, @Nullable RequestError error) {
        Toast.makeText(context, getMessage(context, error), Toast.LENGTH_SHORT).show();
    }

    // ---- server errors

    /**
     * The text of the server's status; else the exception's own message; else the unknown error.
     */
    @NonNull
    public static String getMessage(@NonNull Context context, @Nullable ServerException e) {
        if (e == null) {
            return unknown(context);
        }
        String text = null;
        int id = context.getResources().getIdentifier(INET_PREFIX + e.getStatusCode(), "string", context.getPackageName());
        if (id != 0) {
            text = context.getString(id);
        }
        if (text == null) {
            text = e.getMessage();
        }
        return TextUtils.isEmpty(text) ? unknown(context) : text;
    }

    @NonNull
    public static String getServerErrorMessage(@NonNull Context context, @Nullable ServerException e) {
        return getMessage(context, e);
    }

    @NonNull
    public static String getErrorMessage(@NonNull Context context, @Nullable ServerException e) {
        return getMessage(context, e);
    }

    @NonNull
    public static String getErrorText(@NonNull Context context, @Nullable ServerException e) {
        return getMessage(context, e);
    }

    @NonNull
    public static String forServerError(@NonNull Context context, @Nullable ServerException e) {
        return getMessage(context, e);
    }

    /**
     * Shows the text of the server error as a toast.
     */
    public static void showAppError(@NonNull Context context, @Nullable ServerException e) {
        Toast.makeText(context, getMessage(context, e), Toast.LENGTH_SHORT).show();
    }

    // ---- other failures

    /**
     * The text of a failure: a server error's text, else the exception's message or the unknown
     * error.
     */
    @NonNull
    public static String getMessage(@NonNull Context context, @Nullable Exception e) {
        if (e instanceof ServerException) {
            return getMessage(context, (ServerException) e);
        }
        return e == null || TextUtils.isEmpty(e.getMessage()) ? unknown(context) : e.getMessage();
    }

    @NonNull
    public static String format(@NonNull Context context, @Nullable Exception e) {
        return getMessage(context, e);
    }

    /**
     * The text of the error code, filled with the name of the location it is about.
     */
    @NonNull
    public static String getMessage(@NonNull Context context, @Nullable ErrorCode code, @Nullable GeoLocation location) {
        String name = location == null || location.getName() == null ? "" : location.getName();
        String text = textForCode(context, code == null ? null : code.name(), name);
        return text != null ? text : unknown(context);
    }

    @NonNull
    public static String getErrorCodeMessage(@NonNull Context context, @Nullable ErrorCode code, @Nullable GeoLocation location) {
        return getMessage(context, code, location);
    }
}
