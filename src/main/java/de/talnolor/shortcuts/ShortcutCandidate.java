/*
 * Holds one shortcut candidate row. Its identity is fixed by a type, a key and a system id, while
 * the payload, registration flag, priority and last-usage time can change as the DAO reads and
 * writes them.
 */
package de.talnolor.shortcuts;

import android.support.annotation.NonNull;

import java.util.Date;

public class ShortcutCandidate {

    @NonNull
    private final String systemId;
    @NonNull
    private final ShortcutType type;
    @NonNull
    private final String key;

    private String payload;
    private boolean registered;
    private int priority;
    private Date lastUsage;

    public ShortcutCandidate(@NonNull ShortcutType type, @NonNull String key) {
        // The default system id joins the type's enum name and the key with a colon; for example,
        // type STATION_TABLE with key "x" gives "STATION_TABLE:x".
        this(type.name() + ":" + key, type, key);
    }

    public ShortcutCandidate(@NonNull String systemId, @NonNull ShortcutType type, @NonNull String key) {
        this.systemId = systemId;
        this.type = type;
        this.key = key;
    }

    @NonNull
    public ShortcutType getType() {
        return type;
    }

    @NonNull
    public String getSystemId() {
        return systemId;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Date getLastUsage() {
        return lastUsage;
    }

    public void setLastUsage(Date lastUsage) {
        this.lastUsage = lastUsage;
    }

    /**
     * Equality ignores systemId and every mutable field, so two candidates with the same type and
     * key are equal even when their priority or payload differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShortcutCandidate that = (ShortcutCandidate) o;

        if (type != that.type) return false;
        return key.equals(that.key);
    }

    /**
     * Uses the same two final fields as equals, so the hash stays stable while the mutable fields
     * change.
     */
    @Override
    public int hashCode() {
        int result = type.hashCode();
        result = 31 * result + key.hashCode();
        return result;
    }
}
