/*
 * Pairs a list of log entries with an HTTP response status; both stay null until their setters
 * run.
 */
package de.rendavia.mticket.model.log;

import de.rendavia.mticket.request.HttpResponseStatus;

import java.util.List;

public final class LogReport {

    private List<LogEntry> logs;
    private HttpResponseStatus status;

    public final void setLogs(List<LogEntry> logs){
        this.logs = logs;
    }
    public final List<LogEntry> getLogs(){
        return logs;
    }

    public final HttpResponseStatus getStatus() {
        return this.status;
    }

    public final void setStatus(HttpResponseStatus status) {
        this.status = status;
    }

}
