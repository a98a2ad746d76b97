/*
 * Holds one push subscription as a mutable record, filled by setters and read through the PushItem
 * interface. Many queries are answered by fallbacks between fields: the push id falls back to the
 * local id, origin and destination to the stored connection request, departure and arrival times
 * to the journey times, and the title to a start-target text built from those locations. Received
 * messages are kept as two parallel lists of times and texts, and the timestamp of the last
 * reading decides which of them count as new. Pause, alarm time and weekday selection drive
 * isPausedToday, isScheduled and isRepeating.
 */
package de.talnolor.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * A push subscription: a watched connection or journey, on which weekdays and in which time
 * interval it is monitored, how the user is told, and the messages received for it.
 */
public class MonitorSubscription implements PushItem {

    /** Subscription types as the push server numbers them (SubscriptionRequestBuilder): journey, connection, interval. */
    public static final int TYPE_JOURNEY = 1;
    public static final int TYPE_CONNECTION = 2;
    public static final int TYPE_REQUEST = 3;

    private String id;
    /**
     * Stays null until set; isSubscribed tests exactly this, and getPushId falls back to id while
     * it is null.
     */
    private String pushId;
    private String pid;
    /**
     * New subscriptions start as the connection type; getType, getPushType and getSubscriptionType
     * all return this one field.
     */
    private int type = TYPE_CONNECTION;
    private int status;
    private String state;
    private String extra;
    private String title;
    private String description;
    private String stationKey;
    private String stationName;
    private String sectionNames;
    private String checksum;
    private String checksumAnyDay;
    private String operatingDaysText;
    private String partDescription;
    private String trackingInfo;
    private String regionExtId;
    private String regionName;
    /**
     * The value -1 is the initial state of these three fields, distinct from 0.
     */
    private int region = -1;
    private int noRealtimeInfoMessage = -1;
    private int notifyDepartureWithoutRt = -1;
    /**
     * Boxed so that null can mean not set; both getters return null until a setter is called.
     */
    private Integer minDeviationInterval;
    private Integer notificationStart;
    private int initialDelay;
    private int leadTime;
    /**
     * needsLookup reads connection and request together: a request without a connection means the
     * connection must first be looked up.
     */
    private Itinerary connection;
    private ConnectionRequest request;
    private Journey journey;
    /**
     * When set, these stations take precedence over the request's origin and destination.
     */
    private GeoLocation startStation;
    private GeoLocation destinationStation;
    private CurrentTime journeyStartTime;
    private CurrentTime journeyDestinationTime;
    private CurrentTime departureTime;
    private CurrentTime arrivalTime;
    private CurrentTime startDate;
    private CurrentTime endDate;
    private CurrentTime intervalBegin;
    private CurrentTime intervalEnd;
    private CurrentTime start;
    private CurrentTime end;
    private CurrentTime deadline;
    private CurrentTime alarmTime;
    /**
     * The day until which the subscription is paused; null means not paused.
     */
    private CurrentTime pause;
    /**
     * Time of the last reading; setTimestamp, setLastTouched and markAsRead all write it, and
     * isNewMessage compares message times against it.
     */
    private CurrentTime timestamp;
    private boolean repeating;
    private boolean reminder;
    private boolean notified;
    private boolean noSound;
    private boolean silent;
    private boolean navigationSubscription;
    /**
     * One flag per weekday; setSelectedWeekdays keeps the length at seven.
     */
    private boolean[] selectedWeekdays = new boolean[7];
    /**
     * Null until setMonitorFlags is called with a non-null string.
     */
    private Vector<String> monitorFlags;
    /**
     * Never null: setSubscribedChannels replaces null with an empty list, while a non-null list is
     * stored as given, so changes by the caller show here.
     */
    private List<String> subscribedChannels = new ArrayList<>();
    private String stops;
    /**
     * Parallel lists: the time at index i belongs to the text at index i, and setMessages fills
     * both together.
     */
    private final List<CurrentTime> messageTimes = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    /** The id of the subscription on the push server; the local id until the server gives one. */
    public String getPushId() {
        return pushId != null ? pushId : id;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getPushType() {
        return type;
    }

    @Override
    public int getSubscriptionType() {
        return type;
    }

    @Override
    public boolean isSubscribed() {
        return pushId != null;
    }

    /** A reminder is scheduled while it has an alarm time. */
    @Override
    public boolean isScheduled() {
        return alarmTime != null;
    }

    @Override
    public String getText() {
        // The text of the item is its local id.
        return id;
    }

    @Override
    public String getTitle() {
        // An explicit title wins; otherwise start and target names are joined, e.g. "A - B". With
        // no target only the start name is returned, and null when the start is unknown even if a
        // target exists.
        if (title != null) return title;
        String startName = getStartName();
        String targetName = getTargetName();
        return startName != null && targetName != null ? startName + " - " + targetName : startName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getStartName() {
        // The name comes from getOriginLocation, so from the start station or else the request's
        // origin.
        GeoLocation location = getOriginLocation();
        return location != null ? location.getName() : null;
    }

    @Override
    public String getTargetName() {
        GeoLocation location = getDestinationLocation();
        return location != null ? location.getName() : null;
    }

    @Override
    public String getJourneyId() {
        // Null while no journey is set.
        return journey != null ? journey.getId() : null;
    }

    @Override
    public String getStationKey() {
        return stationKey;
    }

    public void setStationKey(String stationKey) {
        this.stationKey = stationKey;
    }

    @Override
    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationName() {
        return stationName;
    }

    @Override
    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    @Override
    public String getChecksumAnyDay() {
        return checksumAnyDay;
    }

    public void setChecksumAnyDay(String checksumAnyDay) {
        this.checksumAnyDay = checksumAnyDay;
    }

    @Override
    public String getOperatingDaysText() {
        return operatingDaysText;
    }

    public void setOperatingDaysText(String operatingDaysText) {
        this.operatingDaysText = operatingDaysText;
    }

    @Override
    public String getPartDescription() {
        return partDescription;
    }

    public void setPartDescription(String partDescription) {
        this.partDescription = partDescription;
    }

    @Override
    public String getTrackingInfo() {
        return trackingInfo;
    }

    public void setTrackingInfo(String trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    @Override
    public void setSectionNames(String sectionNames) {
        this.sectionNames = sectionNames;
    }

    public String getSectionNames() {
        return sectionNames;
    }

    public String getRegionExtId() {
        return regionExtId;
    }

    public void setRegionExtId(String regionExtId) {
        this.regionExtId = regionExtId;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getNoRealtimeInfoMessage() {
        return noRealtimeInfoMessage;
    }

    public void setNoRealtimeInfoMessage(int noRealtimeInfoMessage) {
        this.noRealtimeInfoMessage = noRealtimeInfoMessage;
    }

    public int getNotifyDepartureWithoutRt() {
        return notifyDepartureWithoutRt;
    }

    public void setNotifyDepartureWithoutRt(int minutes) {
        this.notifyDepartureWithoutRt = minutes;
    }

    public Integer getMinDeviationInterval() {
        return minDeviationInterval;
    }

    public void setMinDeviationInterval(Integer minDeviationInterval) {
        this.minDeviationInterval = minDeviationInterval;
    }

    public Integer getNotificationStart() {
        return notificationStart;
    }

    public void setNotificationStart(Integer notificationStart) {
        this.notificationStart = notificationStart;
    }

    public int getInitialDelay() {
        return initialDelay;
    }

    public void setInitialDelay(int initialDelay) {
        this.initialDelay = initialDelay;
    }

    public int getLeadTime() {
        return leadTime;
    }

    public void setLeadTime(int leadTime) {
        this.leadTime = leadTime;
    }

    @Override
    public Itinerary getConnection() {
        return connection;
    }

    @Override
    public void setConnection(Itinerary connection) {
        this.connection = connection;
    }

    @Override
    public ConnectionRequest getRequest() {
        return request;
    }

    @Override
    public void setRequest(ConnectionRequest request) {
        this.request = request;
    }

    @Override
    public ConnectionRequest getRequestParams() {
        // getRequestParams and getConnectionRequest return the same request field as getRequest.
        return request;
    }

    public ConnectionRequest getConnectionRequest() {
        return request;
    }

    @Override
    public Journey getJourney() {
        return journey;
    }

    @Override
    public void setJourney(Journey journey) {
        this.journey = journey;
    }

    @Override
    public GeoLocation getOriginLocation() {
        // The stored start station takes precedence; the request's origin is used only when none
        // is stored, and null comes back without either.
        if (startStation != null) return startStation;
        return request != null ? request.getOrigin() : null;
    }

    @Override
    public GeoLocation getDestinationLocation() {
        // Same order as the origin: destination station first, then the request's destination.
        if (destinationStation != null) return destinationStation;
        return request != null ? request.getDestination() : null;
    }

    /**
     * getDepartureLocation and getArrivalLocation go through the origin and destination fallbacks
     * above.
     */
    public GeoLocation getDepartureLocation() {
        return getOriginLocation();
    }

    public GeoLocation getArrivalLocation() {
        return getDestinationLocation();
    }

    public GeoLocation getStartStation() {
        return startStation;
    }

    public void setStartStation(GeoLocation startStation) {
        this.startStation = startStation;
    }

    public GeoLocation getDestinationStation() {
        return destinationStation;
    }

    public void setDestinationStation(GeoLocation destinationStation) {
        this.destinationStation = destinationStation;
    }

    public CurrentTime getJourneyStartTime() {
        return journeyStartTime;
    }

    public void setJourneyStartTime(CurrentTime journeyStartTime) {
        this.journeyStartTime = journeyStartTime;
    }

    public CurrentTime getJourneyDestinationTime() {
        return journeyDestinationTime;
    }

    public void setJourneyDestinationTime(CurrentTime journeyDestinationTime) {
        this.journeyDestinationTime = journeyDestinationTime;
    }

    public CurrentTime getDepartureTime() {
        // Falls back to journeyStartTime while no departure time is set.
        return departureTime != null ? departureTime : journeyStartTime;
    }

    public void setDepartureTime(CurrentTime departureTime) {
        this.departureTime = departureTime;
    }

    public CurrentTime getArrivalTime() {
        // Falls back to journeyDestinationTime while no arrival time is set.
        return arrivalTime != null ? arrivalTime : journeyDestinationTime;
    }

    public void setArrivalTime(CurrentTime arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public CurrentTime getStartDate() {
        return startDate;
    }

    public void setStartDate(CurrentTime startDate) {
        this.startDate = startDate;
    }

    public CurrentTime getEndDate() {
        return endDate;
    }

    public void setEndDate(CurrentTime endDate) {
        this.endDate = endDate;
    }

    public CurrentTime getIntervalBegin() {
        return intervalBegin;
    }

    public void setIntervalBegin(CurrentTime intervalBegin) {
        this.intervalBegin = intervalBegin;
    }

    public CurrentTime getIntervalEnd() {
        return intervalEnd;
    }

    public void setIntervalEnd(CurrentTime intervalEnd) {
        this.intervalEnd = intervalEnd;
    }

    public CurrentTime getStart() {
        return start;
    }

    /**
     * start and end are written only by setStartTime and setEndTime.
     */
    public CurrentTime getEnd() {
        return end;
    }

    /** Sets the start of the monitored interval to the given time plus hours and minutes. */
    public void setStartTime(CurrentTime time, int hours, int minutes) {
        // The offset in minutes is hours * 60 + minutes, e.g. 1 h 30 min gives shift(90); a null
        // time clears the start.
        this.start = time == null ? null : new CurrentTime(time).shift(hours * 60 + minutes);
    }

    public void setEndTime(CurrentTime time, int hours, int minutes) {
        // Same rule as setStartTime for the end, e.g. 0 h 45 min gives shift(45).
        this.end = time == null ? null : new CurrentTime(time).shift(hours * 60 + minutes);
    }

    public boolean[] getDays() {
        // Returns the stored array itself, so writing into it changes the subscription's weekdays.
        return selectedWeekdays;
    }

    public void setDays(boolean[] days) {
        setSelectedWeekdays(days);
    }

    @Override
    public boolean[] getSelectedWeekdays() {
        return selectedWeekdays;
    }

    public void setSelectedWeekdays(boolean[] weekdays) {
        // Null becomes seven false days; Arrays.copyOf cuts a longer array to seven and pads a
        // shorter one with false, and the copy keeps later changes to the argument out of the
        // subscription.
        this.selectedWeekdays = weekdays == null ? new boolean[7] : Arrays.copyOf(weekdays, 7);
    }

    /** Repeating subscriptions run on the selected weekdays. */
    public boolean isRepeating() {
        // True when the repeating flag is set or any weekday is chosen; e.g. repeating false and a
        // single day chosen still gives true.
        if (repeating) return true;
        for (boolean day : selectedWeekdays) if (day) return true;
        return false;
    }

    public void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }

    public CurrentTime getDeadline() {
        return deadline;
    }

    public void setDeadline(CurrentTime deadline) {
        this.deadline = deadline;
    }

    public CurrentTime getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(CurrentTime alarmTime) {
        this.alarmTime = alarmTime;
    }

    public CurrentTime getPause() {
        return pause;
    }

    /** Pauses the subscription until the given day. */
    public void setPause(CurrentTime pause) {
        this.pause = pause;
    }

    @Override
    public boolean isPausedToday() {
        // Compares day values: a pause day of today or later counts as paused today, and null
        // means not paused.
        return pause != null && pause.getDay() >= new CurrentTime().getDay();
    }

    @Override
    public CurrentTime getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(CurrentTime timestamp) {
        this.timestamp = timestamp;
    }

    /** The request's time moved to the day of the given time. */
    @Override
    public CurrentTime withTime(CurrentTime time) {
        // Keeps the day of the given time and the time of day of the request; without a request or
        // a request time the given time is returned unchanged. When a request time exists, the
        // given time must not be null, since its getDay is read.
        CurrentTime requestTime = request != null ? request.getTime() : null;
        return requestTime == null ? time : new CurrentTime(time.getDay(), requestTime.getTimeOfDay());
    }

    @Override
    public CurrentTime getRequestTime(CurrentTime time) {
        // Same result as withTime.
        return withTime(time);
    }

    @Override
    public void setLastTouched(CurrentTime time) {
        // Writes the same timestamp as setTimestamp and markAsRead, so touching the subscription
        // also marks its messages as read for isNewMessage.
        this.timestamp = time;
    }

    /** Marks all messages read and returns the time of reading. */
    @Override
    public CurrentTime markAsRead() {
        // Stores now as the reading time; every message whose time is not after now then stops
        // counting as new.
        timestamp = new CurrentTime();
        return timestamp;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    /** The state of the subscription, for example "ACTIVE". */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void setReminder(boolean reminder) {
        this.reminder = reminder;
    }

    public boolean isReminder() {
        return reminder;
    }

    @Override
    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public boolean isNotified() {
        return notified;
    }

    @Override
    public boolean isNoSound() {
        return noSound;
    }

    public void setNoSound(boolean noSound) {
        this.noSound = noSound;
    }

    @Override
    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    @Override
    public boolean isNavigationSubscription() {
        return navigationSubscription;
    }

    public void setNavigationSubscription(boolean navigationSubscription) {
        this.navigationSubscription = navigationSubscription;
    }

    /** A subscription without a connection must look it up from its request first. */
    @Override
    public boolean needsLookup() {
        // E.g. a request and no connection gives true; with a connection, or without a request, it
        // gives false.
        return connection == null && request != null;
    }

    public Vector<String> getMonitorFlags() {
        return monitorFlags;
    }

    /** Sets the flags from a comma separated list; null clears them. */
    public void setMonitorFlags(String flags) {
        // Splits on commas without trimming: "a, b" gives "a" and " b".
        this.monitorFlags = flags == null ? null : new Vector<>(Arrays.asList(flags.split(",")));
    }

    @Override
    public List<String> getSubscribedChannels() {
        return subscribedChannels;
    }

    public void setSubscribedChannels(List<String> channels) {
        this.subscribedChannels = channels == null ? new ArrayList<>() : channels;
    }

    @Override
    public String getStops() {
        return stops;
    }

    public void setStops(String stops) {
        this.stops = stops;
    }

    /** Replaces the messages by the given times and texts; null clears them. */
    public void setMessages(Vector<CurrentTime> times, Vector<String> texts) {
        // Both lists are cleared first, so a null argument leaves no messages; callers must pass
        // times and texts of equal length, since counts come from the texts and newness from the
        // times.
        messageTimes.clear();
        messages.clear();
        if (times != null && texts != null) {
            messageTimes.addAll(times);
            messages.addAll(texts);
        }
    }

    @Override
    public String getMessageText(android.content.Context context, int index) {
        // Returns the stored text; an index outside 0 to getMessageCount() - 1 throws
        // IndexOutOfBoundsException.
        return messages.get(index);
    }

    /** Pauses the subscription for today, or ends the pause. */
    @Override
    public void setPaused(boolean paused) {
        // Pausing stores the current time as pause, so isPausedToday stays true until the day
        // changes; unpausing clears it.
        this.pause = paused ? new CurrentTime() : null;
    }

    public String getMessage(int index) {
        return messages.get(index);
    }

    @Override
    public int getMessageCount() {
        return messages.size();
    }

    @Override
    public CurrentTime getMessageTime(int index) {
        return messageTimes.get(index);
    }

    /** Messages received after the last reading (the stored timestamp) are new. */
    @Override
    public boolean isNewMessage(int index) {
        CurrentTime time = messageTimes.get(index);
        // With no timestamp every message is new; otherwise a message is new only if its time is
        // strictly after the timestamp, and a message without a time never is. E.g. timestamp
        // 10:00: a message at 10:05 is new, one at 10:00 is not.
        return timestamp == null || (time != null && time.getMillis() > timestamp.getMillis());
    }

    @Override
    public int getEventCount() {
        // Every message counts as one event.
        return getMessageCount();
    }

    @Override
    public int getNewEventCount() {
        // Checks each index with isNewMessage, so the count follows the same timestamp rule.
        int count = 0;
        for (int i = 0; i < getMessageCount(); i++) if (isNewMessage(i)) count++;
        return count;
    }

    @Override
    public int getUnreadCount() {
        // Unread count is the same as the count of new events.
        return getNewEventCount();
    }
}
