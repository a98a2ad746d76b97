/*
 * Uploads log entries. create() wraps the list under a "logs" key and posts it without
 * authorization to the active backend's logs URL, keeping the list in the request. Response
 * validation and processing are overridden with empty bodies, and parsing never reads the body.
 * The result is a LogReport holding the sent entries plus the HTTP status when a response exists.
 */
package de.rendavia.mticket.request.log;

import android.content.Context;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.log.LogEntry;
import de.rendavia.mticket.model.log.LogReport;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.List;

public final class PostLogsRequest extends SignedRequest<LogReport>
{
    /**
     * Kept so that parseResponse can return exactly the entries that were sent.
     */
    private List<LogEntry> logs;

    private PostLogsRequest(final Context context, final URL url, final String body, final List<LogEntry> logs)
    {
        super(context, url, body);
        this.logs = logs;
    }

    /**
     * The only way to build an instance. The URL comes from whichever backend is active when this
     * is called.
     */
    public static PostLogsRequest create(final Context context, final List<LogEntry> logs)
    {
        final Type logListType = new LogsListType().getType();
        final JsonObject payload = new JsonObject();
        // For two entries the body becomes {"logs":[{...},{...}]}.
        payload.add("logs", GsonProvider.getGson().toJsonTree(logs, logListType));

        final URL url = BackendManager.getActiveBackend().getLogsUrl();
        return new PostLogsRequest(context, url, payload.toString(), logs);
    }

    @Override
    protected boolean needsAuth()
    {
        return false;
    }

    @Override
    protected void validateResponse(final ServerResponse response)
    {
        // Every response is accepted.
    }

    @Override
    protected void processResponse(final ServerResponse response)
    {
        // Nothing to do here.
    }

    @Override
    protected LogReport parseResponse(final ServerResponse response)
    {
        final LogReport report = new LogReport();
        report.setLogs(logs);
        // Without a response, the report holds the logs but no status.
        if (response != null)
        {
            report.setStatus(response.getStatus());
        }
        return report;
    }
}
