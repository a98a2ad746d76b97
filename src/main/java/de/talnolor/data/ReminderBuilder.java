/*
 * Fluent builder that fills one MonitorSubscription, created together with the builder. The with*
 * methods return the builder for chaining, the set* methods return nothing, and build hands out
 * that same instance. Calls may come in any order. The one exception is withPushId, which copies
 * the push id into the id only while no id is set yet.
 */
package de.talnolor.data;

import java.util.List;

import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * Builds a push subscription (a reminder or alarm) step by step.
 */
public class ReminderBuilder {

    /**
     * Created once per builder. Because build returns this very instance, setters called after
     * build still change the subscription already handed out.
     */
    private final MonitorSubscription subscription = new MonitorSubscription();

    public ReminderBuilder withPushId(String pushId) {
        subscription.setPushId(pushId);
        // Copies pushId into id only when id is null. A second withPushId call therefore changes
        // the push id but keeps the id set by the first call.
        if (subscription.getId() == null) subscription.setId(pushId);
        return this;
    }

    public ReminderBuilder withDays(boolean[] days) {
        subscription.setDays(days);
        return this;
    }

    public ReminderBuilder withState(String state) {
        setStatus(state);
        return this;
    }

    public ReminderBuilder withStart(CurrentTime start) {
        // Only the start time is supplied; the two trailing arguments are always passed as 0.
        // withEnd does the same for the end time.
        subscription.setStartTime(start, 0, 0);
        return this;
    }

    public ReminderBuilder withEnd(CurrentTime end) {
        subscription.setEndTime(end, 0, 0);
        return this;
    }

    /** The state of the subscription, for example "ACTIVE". */
    public void setStatus(String status) {
        subscription.setState(status);
    }

    public void setPartDescription(String partDescription) {
        subscription.setPartDescription(partDescription);
    }

    public void setConnection(Itinerary connection) {
        subscription.setConnection(connection);
    }

    public void setJourney(Journey journey) {
        subscription.setJourney(journey);
    }

    public void setStartStation(GeoLocation station) {
        subscription.setStartStation(station);
    }

    public void setDestinationStation(GeoLocation station) {
        subscription.setDestinationStation(station);
    }

    public void setRegion(int region) {
        subscription.setRegion(region);
    }

    public void setRegionName(String regionName) {
        subscription.setRegionName(regionName);
    }

    public void setJourneyStartTime(CurrentTime time) {
        subscription.setJourneyStartTime(time);
    }

    public void setJourneyDestinationTime(CurrentTime time) {
        subscription.setJourneyDestinationTime(time);
    }

    public void setRequest(ConnectionRequest request) {
        subscription.setRequest(request);
    }

    public void setSubscribedChannels(List<String> channels) {
        subscription.setSubscribedChannels(channels);
    }

    public MonitorSubscription build() {
        return subscription;
    }
}
