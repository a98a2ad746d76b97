package de.talnolor.data;

/**
 * A reference to a journey (train run) by its server id, with the times it refers to and whether
 * its details are available offline.
 */
public class JourneyReference {

    private final String id;
    private CurrentTime time;
    private CurrentTime referenceTime;
    private CurrentTime requestTime;
    private boolean offlineAvailable;
    private Connection2 connection;
    private ItemList<Text> operatingDays;

    public JourneyReference(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The day the journey runs on. */
    public CurrentTime getTime() {
        return time;
    }

    public void setTime(CurrentTime time) {
        this.time = time;
    }

    /** The time of the journey at the reference stop. */
    public CurrentTime getReferenceTime() {
        return referenceTime != null ? referenceTime : time;
    }

    public void setReferenceTime(CurrentTime referenceTime) {
        this.referenceTime = referenceTime;
    }

    public CurrentTime getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(CurrentTime requestTime) {
        this.requestTime = requestTime;
    }

    public boolean isOfflineAvailable() {
        return offlineAvailable;
    }

    public void setOfflineAvailable(boolean offlineAvailable) {
        this.offlineAvailable = offlineAvailable;
    }

    /** The stop of the journey the reference was made at. */
    public Connection2 getConnection() {
        return connection;
    }

    public void setConnection(Connection2 connection) {
        this.connection = connection;
    }

    public ItemList<Text> getOperatingDays() {
        return operatingDays;
    }

    public void setOperatingDays(ItemList<Text> operatingDays) {
        this.operatingDays = operatingDays;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JourneyReference && java.util.Objects.equals(id, ((JourneyReference) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
