package de.talnolor.data;

import de.talnolor.data.request.connection.ConnectionRequest;
import java.util.List;

public class ReminderBuilder {
    private String status;
    private String partDescription;
    private Location2 startStation;
    private Location2 destinationStation;
    private int region;
    private String regionName;
    private CurrentTime journeyStartTime;
    private CurrentTime journeyDestinationTime;
    private ConnectionRequest request;
    private List<String> subscribedChannels;

    public String withPushId(String p0) {
        return null;
    }

    public Object withStart(CurrentTime p0) {
        return null;
    }

    public Object withEnd(CurrentTime p0) {
        return null;
    }

    public MonitorSubscription build() {
        return null;
    }

    public void setStatus(String p0) {
        this.status = p0;
    }

    public void setPartDescription(String p0) {
        this.partDescription = p0;
    }

    public void setStartStation(Location2 p0) {
        this.startStation = p0;
    }

    public void setDestinationStation(Location2 p0) {
        this.destinationStation = p0;
    }

    public void setRegion(int p0) {
        this.region = p0;
    }

    public void setRegionName(String p0) {
        this.regionName = p0;
    }

    public void setJourneyStartTime(CurrentTime p0) {
        this.journeyStartTime = p0;
    }

    public void setJourneyDestinationTime(CurrentTime p0) {
        this.journeyDestinationTime = p0;
    }

    public void setRequest(ConnectionRequest p0) {
        this.request = p0;
    }

    public void setSubscribedChannels(List<String> p0) {
        this.subscribedChannels = p0;
    }
}
