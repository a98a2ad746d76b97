package de.talnolor.data;

public interface Connection2 extends LocationItem {
    Location2 getLocation();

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

    Location2 getStation();

    Location2 getDepartureLocation();

    int getMessageCount();

    /** The packed start time at this stop. */
    int getStartTime();
}
