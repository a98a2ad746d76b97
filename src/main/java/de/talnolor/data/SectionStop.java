/*
 * Contract for a stop of a section, combining LocationItem and Stop. It offers many planned,
 * realtime, delay, platform, cancellation and index accessors. The default LocationItem answers
 * are derived from these accessors. Note, code and region are always null, and colour code and
 * priority are always 0.
 */
package de.talnolor.data;

public interface SectionStop extends LocationItem, Stop {
    GeoLocation getLocation();

    int getDepartureTime();

    int getArrivalTime();

    int getRealDepartureTime();

    int getRealArrivalTime();

    int getRealtimeDepartureTime();

    int getRealtimeArrivalTime();

    int getDepartureRealTime();

    int getArrivalRealTime();

    int getRealtimeDeparture();

    int getPlannedDeparture();

    int getScheduledTime();

    int getActualTime();

    int getDelayMinutes();

    int getDepartureDelay();

    int getArrivalDelay();

    int getDepartureDelayInfo();

    int getArrivalDelayInfo();

    boolean getRealtimeStatus();

    boolean isRealtime();

    boolean hasDepartureRealtime();

    boolean hasArrivalRealtime();

    Platform getDeparturePlatform();

    Platform getArrivalPlatform();

    boolean isDeparturePlatformChanged();

    boolean isArrivalPlatformChanged();

    boolean isDepartureCancelled();

    boolean isArrivalCancelled();

    boolean isDepartureCanceled();

    boolean isArrivalCanceled();

    boolean isCancelled();

    int getDepartureTariff();

    int getArrivalTariff();

    boolean isDepartureEnd();

    boolean isArrivalEnd();

    int getDepartureAge();

    int getArrivalAge();

    int getPrimaryIndex();

    int getSecondaryIndex();
    int getRtDepartureTime();

    int getRtArrivalTime();

    Platform getPlatform();

    GeoLocation getStation();

    GeoLocation getDepartureLocation();

    int getMessageCount();

    /** The packed start time at this stop. */
    int getStartTime();

    /** The stop's name. */
    @Override
    default String getLabel() {
        // Null-safe: a stop without a location yields a null label instead of throwing.
        return getLocation() != null ? getLocation().getName() : null;
    }

    @Override
    default String getNote() {
        return null;
    }

    @Override
    default String getCode() {
        return null;
    }

    @Override
    default String getRegion() {
        return null;
    }

    @Override
    default int getIndex() {
        // The item index is the primary index; the secondary index is not used here.
        return getPrimaryIndex();
    }

    @Override
    default int getColorCode() {
        return 0;
    }

    @Override
    default int getPriority() {
        return 0;
    }

    /** The departure time, else the arrival time. */
    @Override
    default int getTime() {
        // A negative departure time means none. Example: departure -1 and arrival 845 gives 845,
        // while departure 0 gives 0.
        return getDepartureTime() >= 0 ? getDepartureTime() : getArrivalTime();
    }

    @Override
    default int getDelay() {
        // Clamps early running to zero: a delay of -2 minutes gives 0, and 5 gives 5.
        return Math.max(getDelayMinutes(), 0);
    }

    @Override
    default boolean hasDelay() {
        // Reports every realtime stop as having a delay, even when getDelay returns 0.
        return isRealtime();
    }
}
