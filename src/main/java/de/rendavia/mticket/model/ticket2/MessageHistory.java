/*
 * Records how a message has been handled: its id, when and in which session it was last shown,
 * when and in which session it was last cancelled, and whether it is flagged never to show again.
 * It is a plain holder with getters and setters; the dates and strings start null and
 * neverShowAgain starts false. Message keeps a reference to one of these.
 */
package de.rendavia.mticket.model.ticket2;

import java.util.Date;

public final class MessageHistory {
    private String id;
    private Date lastShownDate;
    private String lastShownSessionId;
    private Date lastCancelDate;
    private String lastCancelSessionId;
    private boolean neverShowAgain;

    public MessageHistory() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getLastShownDate() {
        return lastShownDate;
    }

    public void setLastShownDate(Date lastShownDate) {
        this.lastShownDate = lastShownDate;
    }

    public String getLastShownSessionId() {
        return lastShownSessionId;
    }

    public void setLastShownSessionId(String lastShownSessionId) {
        this.lastShownSessionId = lastShownSessionId;
    }

    public Date getLastCancelDate() {
        return lastCancelDate;
    }

    public void setLastCancelDate(Date lastCancelDate) {
        this.lastCancelDate = lastCancelDate;
    }

    public String getLastCancelSessionId() {
        return lastCancelSessionId;
    }

    public void setLastCancelSessionId(String lastCancelSessionId) {
        this.lastCancelSessionId = lastCancelSessionId;
    }

    public boolean isNeverShowAgain() {
        return neverShowAgain;
    }

    public void setNeverShowAgain(boolean neverShowAgain) {
        this.neverShowAgain = neverShowAgain;
    }

    @Override
    public String toString() {
        // Prints every field, with string values in single quotes and dates through Date.toString.
        return "MessageHistory{" +
                "id='" + id + '\'' +
                ", lastShownDate=" + lastShownDate +
                ", lastShownSessionId='" + lastShownSessionId + '\'' +
                ", lastCancelDate=" + lastCancelDate +
                ", lastCancelSessionId='" + lastCancelSessionId + '\'' +
                ", neverShowAgain=" + neverShowAgain +
                '}';
    }
}
