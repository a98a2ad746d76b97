/*
 * Describes a found connection to its callers: its sections by index, departure and duration,
 * counts of changes and walking time, state flags, reservation, tariff, and server keys and
 * checksums. setJourneyData is the only setter, and getSubscribability is the only method with a
 * body.
 */
package de.talnolor.data;

import android.support.annotation.Nullable;

/**
 * ConnectionUtils reads sections by index from 0 to getSectionCount() - 1. It uses the day of
 * getDeparture for every section time, arrivals included.
 */
public interface Itinerary extends LocationItem {
    SectionStop getFirstSection();

    SectionStop getLastSection();

    ItinerarySection getSectionAt(int index);

    CurrentTime getDeparture();

    int getDuration();

    String getTitle();

    int getChanges();

    int getWalkTime();

    int getComfort();

    boolean isFlagged();

    int getSectionCount();

    JourneyData getJourneyData();

    /**
     * The annotation allows null here, so implementations must accept a call without journey data.
     */
    void setJourneyData(@Nullable JourneyData journeyData);

    double getDistance();

    String getGisType();

    boolean isCancelled();

    TalnolorDataTypes.ConnectionErrorType getErrorType();

    String getKey();

    int getRating();

    TalnolorDataTypes.ProblemState getProblemState();

    TalnolorDataTypes.Alternatives getAlternatives();

    String getToken();

    boolean isBookable();

    boolean isReserved();

    Message getReservation();

    TalnolorDataTypes.ReservationState getReservationState();

    TalnolorDataTypes.SubscriptionState getSubscriptionState();

    int getPriority();

    Text getPrices();

    TalnolorDataTypes.ChangeRating getChangeRating();

    TalnolorDataTypes.ConnectionGisType getGis();

    String getId();

    CurrentTime getDate();

    int getBaseTime();

    String getChecksum();

    String getChecksumAnyDay();

    String getReconstructionContext();

    de.talnolor.data.impl.ServiceDaysInfo getServiceDays();

    SectionStop getDepartureStop();

    SectionStop getArrivalStop();

    SectionStop getArrival();

    ItinerarySection getSection(int index);

    int getChangeCount();

    JourneyData getTariff();

    boolean hasTariffs();

    boolean isTariffLoaded();

    /** Whether push alarms can be subscribed for the connection. */
    default TalnolorDataTypes.SubscriptionState getSubscribability() {
        // Returns the subscription state unchanged, so an implementation that overrides
        // getSubscriptionState changes this answer too; override this method itself to answer
        // differently.
        return getSubscriptionState();
    }
}
