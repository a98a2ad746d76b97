/*
 * Builds a log entry in GELF form, with message code "gelf" and its fields stored as name-value
 * params on the inherited list.
 */
package de.rendavia.mticket.model.log;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.model.NameValue;

public final class GelfLog extends LogEntry {

    public GelfLog(){ }

    public GelfLog(LogLevel logLevel, String message, Context context){
        // super() stamps the date and session id; params then follow as level (only for a non-null
        // logLevel, as its lowercase text), short_message with a "MobileShop: " prefix, the three
        // device params and the active backend's User-Agent.
        super();

        this.setMessageCode("gelf");
        if (logLevel != null)
            addParam(new NameValue("level", logLevel.toString()));
        addParam(new NameValue("short_message", "MobileShop: " + message));

        this.addDeviceParams();
        addParam(new NameValue("User-Agent", BackendManager.getActiveBackend().getUserAgent(context)));
    }

    /**
     * The long text of the entry (GELF "full_message").
     */
    public void setFullMessage(String fullMessage) {
        addParam(new NameValue("full_message", fullMessage));
    }

    /**
     * Further details, sent as the additional GELF field "_details".
     */
    public void setDetails(String details) {
        addParam(new NameValue("_details", details));
    }
}
