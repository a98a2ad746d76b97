/*
 * Wraps a single trip search connection of the timetable server together with the answer's common
 * lists. The constructor converts every section through HciSection.of and builds the departure and
 * arrival stops. When tariffs came with the connection, it also builds a TariffProvider. Most
 * getters read the raw fields with fallbacks. Walk time, cancellation, problem state and GIS type
 * are derived from the sections. journeyData is the only state that changes after construction,
 * through setJourneyData. getJourneyData, getTariff, isTariffLoaded and hasTariffs all read it.
 */
package de.talnolor.data.hci;

import de.talnolor.data.Message;
import de.talnolor.data.Text;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.data.SectionStop;
import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.JourneyData;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.data.conversion.TariffProvider;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIConSection;
import de.talnolor.hci.model.HCIConnection;

/**
 * A connection of a timetable server answer, with its sections.
 */
public class HciConnection implements Itinerary {

    private final HCIConnection connection;
    private final HCICommon common;
    /**
     * The list is filled once, in the constructor, in the server's order, so index i of
     * getSectionAt is the i-th entry of secL.
     */
    private final List<ItinerarySection> sections = new ArrayList<>();
    private final HciStop departure;
    private final HciStop arrival;
    private JourneyData journeyData;

    public HciConnection(HCIConnection connection, HCICommon common) {
        this.connection = connection;
        this.common = common;
        // A connection without secL has no sections, so getWalkTime gives 0, isCancelled gives
        // false and getGis gives NONE.
        if (connection.getSecL() != null) {
            for (HCIConSection section : connection.getSecL()) {
                sections.add(HciSection.of(section, common));
            }
        }
        this.departure = new HciStop(connection.getDep(), common);
        this.arrival = new HciStop(connection.getArr(), common);
        // the tariffs the server sent with the connection, the overview ones marked
        if (connection.getTrfRes() != null) {
            // The tariff context passed in is the trfRes's own ctxRecon. When trfRes is missing,
            // journeyData stays null until setJourneyData is called.
            this.journeyData = new TariffProvider(connection.getTrfRes(), connection.getOvwTrfRefL(),
                    connection.getTrfRes().getTrfCtxRecon(), common);
        }
    }

    public HCIConnection getHciConnection() {
        return connection;
    }

    public HCICommon getHciCommon() {
        return common;
    }

    @Override
    public String getId() {
        return connection.getCid();
    }

    /**
     * The fallback order is ctxRecon, then cksum, then cid. ConversionConnectionSet skips
     * connections by this key, so changing the order changes which connections count as the same.
     */
    @Override
    public String getKey() {
        // the key is what reconstructs the connection (see ConnectionRequest.fromKey)
        return connection.getCtxRecon() != null ? connection.getCtxRecon()
                : connection.getCksum() != null ? connection.getCksum() : connection.getCid();
    }

    @Override
    public String getToken() {
        return getKey();
    }

    /**
     * When the server sends no cksum, a NORMAL checksum is computed from this connection.
     */
    @Override
    public String getChecksum() {
        // Without the server's sum, the app's own (as its push items store it).
        return connection.getCksum() != null ? connection.getCksum()
                : de.talnolor.data.ConnectionUtils.checksum(this, de.talnolor.data.TalnolorDataTypes.ConnectionChecksumType.NORMAL);
    }

    @Override
    public String getChecksumAnyDay() {
        // The any-day sum uses cksumDti when it is present, otherwise a computed ANYDAY checksum.
        return connection.getCksumDti() != null ? connection.getCksumDti()
                : de.talnolor.data.ConnectionUtils.checksum(this, de.talnolor.data.TalnolorDataTypes.ConnectionChecksumType.ANYDAY);
    }

    @Override
    public String getReconstructionContext() {
        return connection.getCtxRecon();
    }

    @Override
    public String getTitle() {
        // With locations named A and B the title is "A - B". If either end has no location, the
        // title is the connection id.
        return departure.getLocation() != null && arrival.getLocation() != null
                ? departure.getLocation().getName() + " - " + arrival.getLocation().getName() : getId();
    }

    /** The day of the connection. */
    @Override
    public CurrentTime getDate() {
        // getDeparture depends on this, so a date that parses to null makes getDeparture fail on
        // getDay.
        return HciDataConverter.parseDate(connection.getDate());
    }

    /** The departure at the first stop. */
    @Override
    public CurrentTime getDeparture() {
        // A negative departure time is clamped to 0 for the returned time, while getBaseTime still
        // returns the raw value.
        int time = departure.getDepartureTime();
        return new CurrentTime(getDate().getDay(), Math.max(time, 0));
    }

    @Override
    public int getBaseTime() {
        return departure.getDepartureTime();
    }

    @Override
    public SectionStop getFirstSection() {
        return departure;
    }

    @Override
    public SectionStop getLastSection() {
        return arrival;
    }

    @Override
    public SectionStop getDepartureStop() {
        return departure;
    }

    @Override
    public SectionStop getArrivalStop() {
        return arrival;
    }

    @Override
    public SectionStop getArrival() {
        return arrival;
    }

    @Override
    public ItinerarySection getSectionAt(int index) {
        // An index outside 0 to getSectionCount() - 1 throws IndexOutOfBoundsException.
        return sections.get(index);
    }

    @Override
    public ItinerarySection getSection(int index) {
        return sections.get(index);
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    /** Departure to arrival in hhmm form, days in hundreds of hours, from the server's ddhhmmss. */
    @Override
    public int getDuration() {
        // For example, "00013000" parses to 13000, and dividing by 100 drops the seconds to give
        // 130, which is 1 h 30. A missing or non-numeric duration gives -1.
        String dur = connection.getDur();
        if (dur == null) return -1;
        try {
            int value = Integer.parseInt(dur);
            return value / 100;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public int getChanges() {
        // A missing change count counts as 0 changes.
        return connection.getChg() != null ? connection.getChg() : 0;
    }

    @Override
    public int getChangeCount() {
        return getChanges();
    }

    @Override
    public double getDistance() {
        return connection.getDist() != null ? connection.getDist() : 0;
    }

    @Override
    public int getWalkTime() {
        int minutes = 0;
        // Only walk sections with a positive duration are summed. Walk sections of 5, 0 and 7
        // minutes and a train section add up to 12.
        for (ItinerarySection section : sections) {
            if (section instanceof HciWalkSection && section.getDurationMinutes() > 0) minutes += section.getDurationMinutes();
        }
        return minutes;
    }

    @Override
    public boolean isCancelled() {
        // A single cancelled journey section marks the whole connection as cancelled.
        // getProblemState builds on this, so no other problem state is reported for the
        // connection.
        for (ItinerarySection section : sections) {
            if (section instanceof HciJourneySection
                    && ((HciJourneySection) section).getProblemState() == TalnolorDataTypes.ProblemState.CANCEL) {
                return true;
            }
        }
        return false;
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        return isCancelled() ? TalnolorDataTypes.ProblemState.CANCEL : TalnolorDataTypes.ProblemState.NONE;
    }

    @Override
    public TalnolorDataTypes.Alternatives getAlternatives() {
        // IS_ALTERNATIVE takes precedence when the server sets both isAlt and hasAlt.
        if (Boolean.TRUE.equals(connection.getIsAlt())) return TalnolorDataTypes.Alternatives.IS_ALTERNATIVE;
        if (Boolean.TRUE.equals(connection.getHasAlt())) return TalnolorDataTypes.Alternatives.HAS_ALTERNATIVE;
        return TalnolorDataTypes.Alternatives.NONE;
    }

    @Override
    public JourneyData getJourneyData() {
        return journeyData;
    }

    @Override
    public void setJourneyData(JourneyData journeyData) {
        this.journeyData = journeyData;
    }

    @Override
    public boolean isTariffLoaded() {
        return journeyData != null;
    }

    @Override
    public boolean hasTariffs() {
        // This differs from isTariffLoaded only after setJourneyData(null) on a connection with
        // trfRes, because the constructor sets journeyData whenever trfRes exists.
        return journeyData != null || connection.getTrfRes() != null;
    }

    @Override
    public de.talnolor.data.impl.ServiceDaysInfo getServiceDays() {
        // The connection's date is passed as both the start and the end. A result that is not a
        // ServiceDaysInfo gives null.
        Object days = HciDataConverter.createServiceDays(connection.getSDays(), connection.getDate(), connection.getDate());
        return days instanceof de.talnolor.data.impl.ServiceDaysInfo ? (de.talnolor.data.impl.ServiceDaysInfo) days : null;
    }

    /**
     * This method and the ones after it, up to getChangeRating, return fixed values rather than
     * reading anything from the server answer.
     */
    @Override
    public int getComfort() {
        return 0;
    }

    @Override
    public boolean isFlagged() {
        return false;
    }

    @Override
    public String getGisType() {
        return null;
    }

    @Override
    public TalnolorDataTypes.ConnectionErrorType getErrorType() {
        return TalnolorDataTypes.ConnectionErrorType.OK;
    }

    @Override
    public int getRating() {
        return 0;
    }

    @Override
    public boolean isBookable() {
        return false;
    }

    @Override
    public boolean isReserved() {
        return false;
    }

    @Override
    public Message getReservation() {
        return null;
    }

    @Override
    public TalnolorDataTypes.ReservationState getReservationState() {
        return TalnolorDataTypes.ReservationState.UNKNOWN;
    }

    @Override
    public TalnolorDataTypes.SubscriptionState getSubscriptionState() {
        return TalnolorDataTypes.SubscriptionState.NO;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public Text getPrices() {
        return null;
    }

    @Override
    public TalnolorDataTypes.ChangeRating getChangeRating() {
        return TalnolorDataTypes.ChangeRating.NO_INFO;
    }

    @Override
    public TalnolorDataTypes.ConnectionGisType getGis() {
        // A connection of walk sections only is a walk; the answer gives no bike or car routes.
        if (getSectionCount() == 0) return TalnolorDataTypes.ConnectionGisType.NONE;
        // Any non-walk section gives NONE. For example, walk, train, walk is NONE, and walk, walk
        // is WALKONLY.
        for (int i = 0; i < getSectionCount(); i++) {
            if (!(getSectionAt(i) instanceof HciWalkSection)) return TalnolorDataTypes.ConnectionGisType.NONE;
        }
        return TalnolorDataTypes.ConnectionGisType.WALKONLY;
    }

    @Override
    public JourneyData getTariff() {
        return journeyData;
    }
}
