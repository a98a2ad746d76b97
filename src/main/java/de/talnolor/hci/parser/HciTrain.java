package de.talnolor.hci.parser;

import java.util.Collections;
import java.util.List;

import de.talnolor.data.SectionStop;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TrainJourney;
import de.talnolor.data.Product;
import de.talnolor.data.Text;
import de.talnolor.data.hci.HciJourney;
import de.talnolor.data.hci.HciStop;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCICoord;
import de.talnolor.hci.model.HCIJourney;
import de.talnolor.hci.model.HCIJourneyStop;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCIMessage;

/**
 * A train a journey search (JourneyMatch or JourneyGeoPos) found: its line, direction, stops and
 * where it is at a given time, worked out from the times and places of its stops.
 */
public class HciTrain extends HciJourney implements TrainJourney {

    private final HCIJourney hciJourney;
    private final HCICommon common;

    public HciTrain(HCIJourney hciJourney, HCICommon common) {
        super(hciJourney, common);
        this.hciJourney = hciJourney;
        this.common = common;
    }

    private List<HCIJourneyStop> stops() {
        return hciJourney.getStopL() != null ? hciJourney.getStopL() : Collections.<HCIJourneyStop>emptyList();
    }

    @Override
    public Product getProduct() {
        return getTrain();
    }

    /** The regular operation days as the server words them; null if it sends none. */
    @Override
    public Text getOperationDays() {
        if (hciJourney.getSDays() == null || hciJourney.getSDays().getSDaysR() == null) {
            return null;
        }
        final String days = hciJourney.getSDays().getSDaysR();
        return () -> days;
    }

    /** The position the server reported, else that of the stop the journey is at or left last. */
    @Override
    public GeoPoint getPosition() {
        if (hciJourney.getPos() != null) {
            return toGeoPoint(hciJourney.getPos());
        }
        return getPosition(System.currentTimeMillis(), null, false);
    }

    /**
     * The position at the given time (milliseconds): between two stops it moves on a straight line
     * from one to the other when interpolate is set, else it stays at the stop left last. Before
     * the first departure it is the first stop, after the last arrival the last stop. Without stops
     * with times and places, the reported position, or fallback.
     */
    @Override
    public GeoPoint getPosition(long time, GeoPoint fallback, boolean interpolate) {
        List<HCIJourneyStop> stops = stops();
        GeoPoint lastPoint = null;
        long lastDeparture = 0;
        for (HCIJourneyStop stop : stops) {
            GeoPoint point = pointOf(stop);
            if (point == null) {
                continue;
            }
            long arrival = millis(stop, false);
            long departure = millis(stop, true);
            if (lastPoint == null) {
                if (departure >= 0 && time < departure) {
                    return point;
                }
            } else if (arrival >= 0 && time < arrival) {
                if (!interpolate || arrival <= lastDeparture) {
                    return lastPoint;
                }
                double part = Math.max(0, (double) (time - lastDeparture) / (arrival - lastDeparture));
                return new GeoPoint(
                        (int) Math.round(lastPoint.getLatitudeE6() + part * (point.getLatitudeE6() - lastPoint.getLatitudeE6())),
                        (int) Math.round(lastPoint.getLongitudeE6() + part * (point.getLongitudeE6() - lastPoint.getLongitudeE6())));
            }
            lastPoint = point;
            lastDeparture = departure >= 0 ? departure : arrival;
            if (departure >= 0 && time < departure) {
                return point;
            }
        }
        if (lastPoint != null) {
            return lastPoint;
        }
        return hciJourney.getPos() != null ? toGeoPoint(hciJourney.getPos()) : fallback;
    }

    @Override
    public GeoPoint getPositionAt(long time, GeoPoint fallback, boolean interpolate) {
        return getPosition(time, fallback, interpolate);
    }

    /** The number of HIM messages of the journey. */
    @Override
    public int getHimCount() {
        int count = 0;
        if (hciJourney.getMsgL() != null) {
            for (HCIMessage message : hciJourney.getMsgL()) {
                if ("HIM".equals(message.getType()) || message.getHimX() != null) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The first stop not yet left; null once the journey has ended. */
    @Override
    public SectionStop getNextStop() {
        long now = System.currentTimeMillis();
        for (HCIJourneyStop stop : stops()) {
            long departure = millis(stop, true);
            if ((departure >= 0 ? departure : millis(stop, false)) >= now) {
                return new HciStop(stop, common);
            }
        }
        return null;
    }

    /** The last stop already left; null before the journey starts. */
    @Override
    public SectionStop getPreviousStop() {
        long now = System.currentTimeMillis();
        HCIJourneyStop previous = null;
        for (HCIJourneyStop stop : stops()) {
            long departure = millis(stop, true);
            if ((departure >= 0 ? departure : millis(stop, false)) >= now) {
                break;
            }
            previous = stop;
        }
        return previous != null ? new HciStop(previous, common) : null;
    }

    /** The real time (else planned time) of the stop in milliseconds, -1 if it has none. */
    private long millis(HCIJourneyStop stop, boolean departure) {
        HciStop s = new HciStop(stop, common);
        int packed = departure ? s.getRealtimeDepartureTime() : s.getRealtimeArrivalTime();
        if (packed < 0) {
            packed = departure ? s.getDepartureTime() : s.getArrivalTime();
        }
        CurrentTime date = getDate();
        if (packed < 0 || date == null) {
            return -1;
        }
        return CurrentTime.create(date.getDay(), packed).getMillis();
    }

    private GeoPoint pointOf(HCIJourneyStop stop) {
        if (stop.getLocX() == null || common == null || common.getLocL() == null || stop.getLocX() >= common.getLocL().size()) {
            return null;
        }
        HCILocation location = common.getLocL().get(stop.getLocX());
        return location.getCrd() != null ? toGeoPoint(location.getCrd()) : null;
    }

    private static GeoPoint toGeoPoint(HCICoord coord) {
        if (coord.getX() == null || coord.getY() == null) {
            return null;
        }
        return new GeoPoint(coord.getY(), coord.getX());
    }
}
