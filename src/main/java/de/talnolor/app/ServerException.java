package de.talnolor.app;

import android.support.annotation.Nullable;

import de.talnolor.data.TalnolorDataTypes;

/**
 * A request to a server failed: the server answered with an error status, or the answer could not
 * be read. Carries the status code (an HTTP status, or {@link TalnolorDataTypes.NetworkStatuscodes#value()}),
 * the URL of the request, and the body of an error answer if there was one.
 * <p>
 * Unchecked: the request code of the first commit calls HttpClient.fetch / HciClient.execute
 * without catching or declaring it (P2wRequester.download, StationTableTask, OnlineSearchTask,
 * the connection requests, ...), and TicketRequest catches it around a call that does not declare
 * it; the throws clauses that name it only document it.
 */
public class ServerException extends RuntimeException {

    private final int statusCode;
    private String requestUrl;
    @Nullable
    private byte[] data;
    private int retryCount;
    @Nullable
    private String errorMessage;

    public ServerException(int statusCode, String message, String requestUrl) {
        super(message);
        this.statusCode = statusCode;
        this.requestUrl = requestUrl;
    }

    public ServerException(int statusCode, String message, String requestUrl, @Nullable byte[] data, int retryCount) {
        this(statusCode, message, requestUrl);
        this.data = data;
        this.retryCount = retryCount;
    }

    public ServerException(TalnolorDataTypes.NetworkStatuscodes status, String message, String requestUrl) {
        this(status.value(), message, requestUrl);
    }

    public ServerException(TalnolorDataTypes.NetworkStatuscodes status, Throwable cause, String requestUrl) {
        this(status.value(), String.valueOf(cause), requestUrl);
        initCause(cause);
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** The message of the failure, meant for display: the one set last, else the original. */
    @Override
    public String getMessage() {
        return errorMessage != null ? errorMessage : super.getMessage();
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * @return the body of the server's error answer, or null if there was none
     */
    @Nullable
    public byte[] getData() {
        return data;
    }

    /**
     * @return how often the request had been retried when it failed
     */
    public int getRetryCount() {
        return retryCount;
    }
}
