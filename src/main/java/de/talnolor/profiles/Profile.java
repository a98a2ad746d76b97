/*
 * Holds a named set of connection request options together with an id and a creation time.
 * Equality and hashing use only the id, and ordering uses only the creation time. The public
 * constructor derives the id from a hash of the serialized profile, so two profiles made from the
 * same parameters in the same millisecond get the same id.
 */
package de.talnolor.profiles;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.request.connection.ConnectionRequest;

public class Profile implements Comparable {
    private final String id;
    private final long createTime;
    private String name = "";
    private ConnectionRequest requestParams;

    /**
     * Order matters: createTime and requestParams must be set before computeProfileId serializes
     * this profile; the id field is still null while it is hashed.
     */
    public Profile(@NonNull ConnectionRequest requestParams) {
        this.createTime = System.currentTimeMillis();
        setRequestParams(requestParams);
        this.id = ProfileStorage.computeProfileId(this);
    }

    /**
     * Restores a stored profile as it is, without rebuilding the request or recomputing the id.
     */
    Profile(@NonNull String id, @NonNull String name, @NonNull ConnectionRequest requestParams, long createTime) {
        this.id = id;
        this.name = name;
        this.requestParams = requestParams;
        this.createTime = createTime;
    }

    /**
     * Returns a new request built from the stored options, taking start, target, request time,
     * departure flag, request mode and vias from the given request.
     */
    public ConnectionRequest mergeRequestParams(@NonNull ConnectionRequest paramsRequest) {
        ConnectionRequest from = new ConnectionRequest(requestParams);

        // First, take over the single request values from the given request
        from.setStart(paramsRequest.getStart());
        from.setTarget(paramsRequest.getTarget());
        from.setRequestTime(paramsRequest.getRequestTime());
        from.setDeparture(paramsRequest.isDeparture());
        from.setRequestMode(paramsRequest.getRequestMode());

        // Then, take over the vias of the given request
        for (int i = 0; i < paramsRequest.getViaCount(); i++) {
            // Only via positions below the given request's via count are overwritten; any via at a
            // higher index in the stored options keeps its value.
            from.setVia(i, paramsRequest.getVia(i));
        }
        return from;
    }

    public String getId() {
        return id;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public Profile setName(@Nullable String name) {
        // null becomes an empty string, so getName does not return null after this call.
        this.name = name != null ? name : "";
        return this;
    }

    /**
     * @return the time this Profile was stored in milliseconds
     * It is not updated ever.
     */
    public long getCreateTime() {
        return createTime;
    }

    @NonNull
    public ConnectionRequest getRequestParams() {
        return requestParams;
    }

    /**
     * null is rejected with IllegalArgumentException; otherwise a new request is built from the
     * given one and the schema version.
     */
    public void setRequestParams(@NonNull ConnectionRequest requestParams) {
        if (requestParams == null) {
            throw new IllegalArgumentException("RequestParams d\u00fcrfen nicht null sein!");
        }
        this.requestParams = new ConnectionRequest(requestParams, getSchemaVersion());
    }

    public int compareCreateTime(@NonNull Profile other) {
        return Long.compare(this.getCreateTime(), other.getCreateTime());
    }

    @Override
    public int hashCode() {
        // hashCode and equals both rely on the id alone, so two profiles with the same id but
        // different names are equal.
        return this.getId().hashCode();
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object other) {
        return other instanceof Profile && this.getId().equals(((Profile) other).getId());
    }

    @Override
    public String toString() {
        return "RequestProfile{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    // version the stored request parameters are copied with
    private static int getSchemaVersion() {
        return 279;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Orders by creation time, oldest first; an argument that is not a Profile throws
        // ClassCastException.
        return compareCreateTime((Profile) o);
    }
}
