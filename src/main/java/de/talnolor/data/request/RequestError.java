package de.talnolor.data.request;

/**
 * The outcome of a request: an error code (NONE for success), a detail such as the server's error
 * name, and a text for the user.
 */
public class RequestError implements RequestResult {

    public final RequestErrorCode code;
    public final String detail;
    public final String message;
    private boolean preferred;
    private boolean offlineFallback;

    public RequestError(RequestErrorCode code, String detail) {
        this(code, detail, null);
    }

    public RequestError(RequestErrorCode code, String detail, String message) {
        this.code = code == null ? RequestErrorCode.UNKNOWN : code;
        this.detail = detail;
        this.message = message;
    }

    /** An unknown error with the given text. */
    public RequestError(String message) {
        this(RequestErrorCode.UNKNOWN, null, message);
    }

    public RequestErrorCode getErrorCode() {
        return code;
    }

    public RequestErrorCode getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    /** The text for the user, else the detail. */
    public String getMessage() {
        return message != null ? message : detail;
    }

    public String getErrorText() {
        return getMessage();
    }

    public boolean isError() {
        return code != RequestErrorCode.NONE;
    }

    public boolean isAvailable() {
        return !isError();
    }

    public boolean hasError() {
        return isError();
    }

    /** Whether the result came from the preferred source (online or offline, as the search mode says). */
    public boolean isPreferred() {
        return preferred;
    }

    public void setPreferred(boolean preferred) {
        this.preferred = preferred;
    }

    /** Whether an online failure was answered from the offline data instead. */
    public boolean isOfflineFallback() {
        return offlineFallback;
    }

    public void setOfflineFallback(boolean offlineFallback) {
        this.offlineFallback = offlineFallback;
    }

    @Override
    public String toString() {
        return code + (detail != null ? " (" + detail + ")" : "") + (message != null ? ": " + message : "");
    }
}
