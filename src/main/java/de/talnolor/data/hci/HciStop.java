/*
 * Wraps one raw stop record. Its location is resolved once, in the constructor, through the shared
 * location table, while times, delays, platforms and cancel flags are parsed from the record's
 * strings on each call. Many getters are aliases of a few core ones. A null record is tolerated:
 * times become -1, platforms null, flags false and counts 0.
 */
package de.talnolor.data.hci;

import de.talnolor.data.SectionStop;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.Platform;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.hci.conversion.HciLocationConverter;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIJourneyStop;

/**
 * A stop of a journey or section from a timetable server answer. Times are packed times of day
 * (hours * 100 + minutes, 2400 per following day) relative to the journey's date; -1 when missing.
 */
public class HciStop implements SectionStop {

    private final HCIJourneyStop stop;
    private final GeoLocation location;

    public HciStop(HCIJourneyStop stop, HCICommon common) {
        this.stop = stop;
        // The location stays null when the record, its index, common or the table is missing, or
        // when the index is past the table's end.
        GeoLocation loc = null;
        if (stop != null && stop.getLocX() != null && common != null && common.getLocL() != null
                && stop.getLocX() < common.getLocL().size()) {
            loc = new HciLocationConverter().convertLocation(common.getLocL().get(stop.getLocX()), common);
        }
        this.location = loc;
    }

    private static int time(String hciTime) {
        // A missing time string maps to -1, which the rest of the class treats as no time.
        return hciTime == null ? -1 : HciDataConverter.parseHciTime(hciTime);
    }

    private static int minutes(int packed) {
        // Turns a packed time into minutes, e.g. 1435 gives 14*60+35 = 875, and 2410 gives 1450,
        // so the count simply continues into the next day.
        return packed / 100 * 60 + packed % 100;
    }

    private static int delay(int planned, int real) {
        // Example: planned 1458 and real 1503 give 903 - 898 = 5, and 2358 with 2402 give 4 across
        // midnight. An early real time gives a negative value; when either time is missing the
        // result is -1.
        return planned < 0 || real < 0 ? -1 : minutes(real) - minutes(planned);
    }

    private static Platform platform(String real, String planned) {
        // The real platform wins over the planned one; the result is null only when both are
        // missing.
        String name = real != null ? real : planned;
        return name == null ? null : new Platform(name);
    }

    @Override
    public GeoLocation getLocation() {
        return location;
    }

    @Override
    public GeoLocation getStation() {
        return location;
    }

    @Override
    public GeoLocation getDepartureLocation() {
        return location;
    }

    @Override
    public int getDepartureTime() {
        return stop == null ? -1 : time(stop.getDTimeS());
    }

    @Override
    public int getArrivalTime() {
        return stop == null ? -1 : time(stop.getATimeS());
    }

    @Override
    public int getRealtimeDepartureTime() {
        return stop == null ? -1 : time(stop.getDTimeR());
    }

    @Override
    public int getRealtimeArrivalTime() {
        return stop == null ? -1 : time(stop.getATimeR());
    }

    @Override
    public int getRealDepartureTime() {
        return getRealtimeDepartureTime();
    }

    @Override
    public int getRealArrivalTime() {
        return getRealtimeArrivalTime();
    }

    @Override
    public int getDepartureRealTime() {
        return getRealtimeDepartureTime();
    }

    @Override
    public int getArrivalRealTime() {
        return getRealtimeArrivalTime();
    }

    @Override
    public int getRtDepartureTime() {
        return getRealtimeDepartureTime();
    }

    @Override
    public int getRtArrivalTime() {
        return getRealtimeArrivalTime();
    }

    @Override
    public int getRealtimeDeparture() {
        return getRealtimeDepartureTime();
    }

    @Override
    public int getPlannedDeparture() {
        return getDepartureTime();
    }

    @Override
    public int getScheduledTime() {
        int dep = getDepartureTime();
        // Prefers the planned departure and falls back to the planned arrival, so a stop with only
        // an arrival still has a time.
        return dep >= 0 ? dep : getArrivalTime();
    }

    @Override
    public int getActualTime() {
        int dep = getRealtimeDepartureTime();
        // The order is real departure, then real arrival, then the scheduled time, so the result
        // is -1 only when all four times are missing.
        return dep >= 0 ? dep : getRealtimeArrivalTime() >= 0 ? getRealtimeArrivalTime() : getScheduledTime();
    }

    @Override
    public int getStartTime() {
        return getScheduledTime();
    }

    @Override
    public int getDepartureDelay() {
        return delay(getDepartureTime(), getRealtimeDepartureTime());
    }

    @Override
    public int getArrivalDelay() {
        return delay(getArrivalTime(), getRealtimeArrivalTime());
    }

    @Override
    public int getDelayMinutes() {
        int d = getDepartureDelay();
        // A negative departure delay (missing or early) falls back to the arrival delay clamped at
        // 0; e.g. departure -1 and arrival 3 give 3, and both missing give 0.
        return d >= 0 ? d : Math.max(getArrivalDelay(), 0);
    }

    @Override
    public int getDepartureDelayInfo() {
        return getDepartureDelay();
    }

    @Override
    public int getArrivalDelayInfo() {
        return getArrivalDelay();
    }

    @Override
    public boolean getRealtimeStatus() {
        return isRealtime();
    }

    @Override
    public boolean isRealtime() {
        return hasDepartureRealtime() || hasArrivalRealtime();
    }

    @Override
    public boolean hasDepartureRealtime() {
        return getRealtimeDepartureTime() >= 0;
    }

    @Override
    public boolean hasArrivalRealtime() {
        return getRealtimeArrivalTime() >= 0;
    }

    @Override
    public Platform getDeparturePlatform() {
        return stop == null ? null : platform(stop.getDPlatfR(), stop.getDPlatfS());
    }

    @Override
    public Platform getArrivalPlatform() {
        return stop == null ? null : platform(stop.getAPlatfR(), stop.getAPlatfS());
    }

    @Override
    public Platform getPlatform() {
        Platform dep = getDeparturePlatform();
        return dep != null ? dep : getArrivalPlatform();
    }

    @Override
    public boolean isDeparturePlatformChanged() {
        // Counts as changed when a real platform exists and differs from the planned one,
        // including when no planned platform is given.
        return stop != null && stop.getDPlatfR() != null && !stop.getDPlatfR().equals(stop.getDPlatfS());
    }

    @Override
    public boolean isArrivalPlatformChanged() {
        return stop != null && stop.getAPlatfR() != null && !stop.getAPlatfR().equals(stop.getAPlatfS());
    }

    @Override
    public boolean isDepartureCancelled() {
        return stop != null && Boolean.TRUE.equals(stop.getDCncl());
    }

    @Override
    public boolean isArrivalCancelled() {
        return stop != null && Boolean.TRUE.equals(stop.getACncl());
    }

    @Override
    public boolean isDepartureCanceled() {
        return isDepartureCancelled();
    }

    @Override
    public boolean isArrivalCanceled() {
        return isArrivalCancelled();
    }

    @Override
    public boolean isCancelled() {
        // True if either side is cancelled; only explicit true flags count.
        return isDepartureCancelled() || isArrivalCancelled();
    }

    @Override
    public int getPrimaryIndex() {
        // Returns -1 when the record or its index is missing.
        return stop == null || stop.getIdx() == null ? -1 : stop.getIdx();
    }

    @Override
    public int getMessageCount() {
        return stop == null || stop.getMsgL() == null ? 0 : stop.getMsgL().size();
    }

    @Override
    public boolean isDepartureEnd() {
        // True whenever no planned departure time is known, regardless of realtime data.
        return getDepartureTime() < 0;
    }

    @Override
    public boolean isArrivalEnd() {
        return getArrivalTime() < 0;
    }

    @Override
    public int getDepartureTariff() {
        // Tariff, age and secondary index come from nowhere in this record; all five such getters
        // always return -1.
        return -1;
    }

    @Override
    public int getArrivalTariff() {
        return -1;
    }

    @Override
    public int getDepartureAge() {
        return -1;
    }

    @Override
    public int getArrivalAge() {
        return -1;
    }

    @Override
    public int getSecondaryIndex() {
        return -1;
    }
}
