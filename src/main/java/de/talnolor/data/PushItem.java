/*
 * Contract for a push subscription item that also serves as a notification source. It carries the
 * item's identity, type, push and subscription kind and status. It also holds the connection,
 * journey or request being watched, the origin and destination, and the timestamps, weekday
 * selection and sound and pause flags. The messages received for it are reached by index. Several
 * CurrentTime methods take a time as input and return a derived time rather than only reading a
 * stored value.
 */
package de.talnolor.data;

import java.util.List;
import de.talnolor.data.request.connection.ConnectionRequest;

public interface PushItem extends de.talnolor.notification.model.NotificationSource {
    String getId();

    void setId(String text);

    int getType();

    int getPushType();

    int getSubscriptionType();

    boolean isSubscribed();

    boolean isScheduled();

    String getText();

    String getTitle();

    String getDescription();

    String getStartName();

    String getTargetName();

    String getJourneyId();

    String getStationKey();

    void setStationName(String text);

    String getChecksum();

    String getChecksumAnyDay();

    String getOperatingDaysText();

    String getPartDescription();

    String getTrackingInfo();

    void setSectionNames(String text);

    Itinerary getConnection();

    void setConnection(Itinerary connection3);

    ConnectionRequest getRequest();

    void setRequest(ConnectionRequest connectionRequest);

    ConnectionRequest getRequestParams();

    Journey getJourney();

    void setJourney(Journey journey);

    GeoLocation getOriginLocation();

    GeoLocation getDestinationLocation();

    CurrentTime getTimestamp();

    void setTimestamp(CurrentTime currentTime);

    CurrentTime withTime(CurrentTime currentTime);

    CurrentTime getRequestTime(CurrentTime currentTime);

    CurrentTime markAsRead();

    int getStatus();

    void setStatus(int value);

    String getExtra();

    void setExtra(String text);

    void setReminder(boolean flag);

    void setNotified(boolean flag);

    boolean isNoSound();

    boolean isSilent();

    boolean isNavigationSubscription();

    boolean isPausedToday();

    boolean needsLookup();

    boolean[] getSelectedWeekdays();

    List<String> getSubscribedChannels();

    String getStops();

    int getNewEventCount();

    int getEventCount();

    int getUnreadCount();

    int getMessageCount();

    /**
     * The message accessors share one index. getMessageTime and isNewMessage read a message's
     * metadata, and getMessageText renders the same message with an Android context.
     */
    CurrentTime getMessageTime(int value);

    boolean isNewMessage(int value);

    /** The text of the i-th message, for display. */
    String getMessageText(android.content.Context context, int index);

    void setPaused(boolean paused);

    void setLastTouched(CurrentTime time);
}
