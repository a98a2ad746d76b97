/*
 * Turns the HTTP response of a GET endpoint into a ServerResponse by reading the raw body,
 * decrypting it with PayloadCrypto and gunzipping the result into text. Status codes of 400 and
 * above are written to the message log before the body is read from the error stream. When reading
 * or unpacking yields no text, a SignedRequest built by the subclass is executed instead and its
 * last response is used. The connection is disconnected only after any fallback has run, and a
 * non-null result is passed to trackResponse before it is returned.
 */
package de.rendavia.mticket.request;

import android.content.Context;
import android.support.annotation.NonNull;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.PayloadCrypto;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.errors.HttpStatusException;
import de.rendavia.mticket.errors.MessageException;
import de.rendavia.mticket.errors.ValidationException;
import de.rendavia.mticket.model.log.GelfLog;
import de.rendavia.mticket.model.log.LogLevel;
import de.rendavia.mticket.model.log.LogEntry;
import de.rendavia.mticket.network.HeaderBundle;
import de.rendavia.mticket.network.SslHelper;
import de.rendavia.mticket.messagelog.LogMessageDao;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the responses of the server and decrypts them.
 */
public abstract class EncryptedRequest<T> extends HtaccessRequest<T> {

    private static final String logTag = "g";

    public EncryptedRequest(Context context, URL url) {
        super(context, url);
    }

    @Override
    protected final ServerResponse readResponse(HttpURLConnection connection)
            throws HttpStatusException, ValidationException, IOException {

        ServerResponse result = null;

        HttpResponseStatus status = new HttpResponseStatus(connection);
        HeaderBundle headers = new HeaderBundle(connection.getHeaderFields());

        // Declared outside the try so the finally block can close whichever of the two streams was
        // opened.
        InputStream inputStream = null;
        try {
            if (status.getStatusCode() < 400) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }

            // Logged and not thrown: an error response still goes through decryption and becomes a
            // ServerResponse carrying the error status.
            if (status.getStatusCode() >= 400) {
                LogEntry logMsg = new GelfLog(LogLevel.LEVEL_ERROR, "StatusCode " + status.getStatusCode()
                        + " for " + getEndpointName() + " returned", getContext());
                logMsg.setMessage("StatusCode " + status.getStatusCode()
                        + " (" + status.getStatusCodeMessage() + ") for " + getEndpointName() + " returned. url=" + url);
                new LogMessageDao(getContext(), DatabaseProvider.getInstance(getContext())).insert(logMsg);
            }

            byte[] encryptedBody = SslHelper.readStreamToBytes(inputStream);

            byte[] decryptedGzip = PayloadCrypto.decrypt(encryptedBody, PayloadCrypto.createAesKey());

            String receivedData = null;
            // A gunzip failure is only logged; receivedData stays null, which later selects the
            // fallback request.
            try {
                receivedData = PayloadCrypto.gunzip(decryptedGzip);
            } catch (Exception e) {
                LogCat.stackTrace(logTag, e);

                LogEntry logMsg = new GelfLog(LogLevel.LEVEL_ERROR, "Response from " + getEndpointName()
                        + " could not be decrypted", getContext());
                logMsg.setMessage("Response from " + getEndpointName() + " could not be decrypted. url=" + url);
                new LogMessageDao(getContext(), DatabaseProvider.getInstance(getContext())).insert(logMsg);
            }

            if (receivedData != null) {
                result = new ServerResponse(status, headers, receivedData);
            }
        } catch (IOException e) {
            // Read failures are swallowed here; result stays null, so the fallback below is tried.
            LogCat.stackTrace(logTag, e.getClass().getSimpleName() + " while reading input stream. "
                    + e.getMessage(), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogCat.stackTrace(logTag, e);
                }
            }
        }

        // Reached when the stream could not be read or the body did not unpack; the fallback
        // itself may also yield null, which is then returned untracked.
        if (result == null) {
            result = executeFallback();
        }

        connection.disconnect();

        if (result != null) {
            trackResponse(result);
        }
        return result;
    }

    /**
     * Runs the subclass's signed fallback synchronously; a MessageException is logged and gives
     * null, while HTTP-status, validation and I/O exceptions propagate out of readResponse.
     */
    private ServerResponse executeFallback() throws HttpStatusException, ValidationException, IOException {
        SignedRequest<T> request = createFallbackRequest();

        try {
            request.execute();
            return request.getLastResponse();
        } catch (MessageException e) {
            LogCat.stackTrace(logTag, e);
        }
        return null;
    }

    /**
     * Used only to name the endpoint in the log entries written by readResponse.
     */
    @NonNull
    protected abstract String getEndpointName();

    public abstract SignedRequest<T> createFallbackRequest();

}
