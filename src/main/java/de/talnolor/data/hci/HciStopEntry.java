/*
 * Adapts one journey of a station board answer, together with its board stop, to the Connection
 * interface. Journey-level queries are delegated to an HciJourney wrapper built from the same
 * server journey and common data. Every stop query returns the single board stop. The section,
 * duration and change queries report an empty route.
 */
package de.talnolor.data.hci;

import de.talnolor.data.Attribute;
import de.talnolor.data.ItemList;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.JourneyReference;
import de.talnolor.data.Message;
import de.talnolor.data.SectionStyle;
import de.talnolor.data.Stop;
import de.talnolor.data.StopSequence;
import de.talnolor.data.listener.JourneyChangeListener;
import de.talnolor.push.HciTaskFactory;
import java.util.List;

import de.talnolor.data.ConnectionSection;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.ItinerarySection;

import java.util.Locale;

import de.talnolor.data.Connection;
import de.talnolor.data.SectionStop;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Journey;
import de.talnolor.data.Product;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIJourney;

/**
 * An entry of a station board of a timetable server answer: a journey at the board's stop.
 */
public class HciStopEntry implements Connection {

    /**
     * Wraps the server journey with the shared common data; the journey-level getters below
     * delegate to it.
     */
    private final HciJourney journey;
    /**
     * Kept as given and returned only by isDeparture; none of the time getters below choose by it.
     */
    private final boolean departure;
    /**
     * Null when the answer names no board stop for this journey; the stop getters then return null
     * and the time getters fall back.
     */
    private final HciStop stop;

    public HciStopEntry(HCIJourney journey, HCICommon common, boolean departure) {
        this.journey = new HciJourney(journey, common);
        this.departure = departure;
        // Reads the board stop from the same server journey and resolves it against the same
        // common data as the journey wrapper.
        this.stop = journey.getStbStop() != null ? new HciStop(journey.getStbStop(), common) : null;
    }

    public boolean isDeparture() {
        return departure;
    }

    /**
     * Turns a packed hhmm value into text: hours are packed / 100 wrapped to 24, minutes are
     * packed % 100, so 2515 gives 01:15. Negative values mean no time and give null.
     */
    private static String format(int packed) {
        return packed < 0 ? null : String.format(Locale.US, "%02d:%02d", packed / 100 % 24, packed % 100);
    }

    @Override
    public String getId() {
        return journey.getId();
    }

    @Override
    public String getName() {
        return journey.getName();
    }

    @Override
    public int getProductClass() {
        Product product = journey.getTrain();
        // Class 0 when the journey has no product.
        return product != null ? product.getProductClass() : 0;
    }

    @Override
    public int getProductMask() {
        // The mask is the single product class of this journey.
        return getProductClass();
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        return journey.getProblemState();
    }

    @Override
    public CurrentTime getDate() {
        return journey.getDate();
    }

    @Override
    public CurrentTime getReferenceDate() {
        // A board entry has one date, so the reference date is the journey's date as well.
        return journey.getDate();
    }

    @Override
    public CurrentTime getDeparture() {
        // -1 marks a missing stop, so the clamp below maps it, and any negative time, to 0 on the
        // journey's day.
        int time = stop != null ? stop.getDepartureTime() : -1;
        return new CurrentTime(getDate().getDay(), Math.max(time, 0));
    }

    @Override
    public SectionStop getStop() {
        // getStop, getData, getArrival and both section getters return the one board stop, since
        // an entry spans no route.
        return stop;
    }

    @Override
    public SectionStop getData() {
        return stop;
    }

    @Override
    public SectionStop getArrival() {
        return stop;
    }

    @Override
    public SectionStop getFirstSection() {
        return stop;
    }

    @Override
    public SectionStop getLastSection() {
        return stop;
    }

    @Override
    public String getDepartureTime() {
        return stop != null ? format(stop.getDepartureTime()) : null;
    }

    @Override
    public String getArrivalTime() {
        return stop != null ? format(stop.getArrivalTime()) : null;
    }

    @Override
    public Journey getJourney() {
        return journey;
    }

    @Override
    public de.talnolor.data.JourneyReference getDetails() {
        return journey.getReference();
    }

    @Override
    public boolean hasDetails() {
        // Details can only be looked up when the journey has an id.
        return journey.getId() != null;
    }

    @Override
    public ItinerarySection getSectionAt(int value) {
        // An entry has no sections: the section getters give null and the count getters below give
        // 0.
        return null;
    }

    @Override
    public ConnectionSection getSection(int value) {
        return null;
    }

    @Override
    public int getSectionCount() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getComfort() {
        return 0;
    }

    @Override
    public int getChangeCount() {
        return 0;
    }

    @Override
    public Connection getSections() {
        return null;
    }

    @Override
    public GeoLocation getDestination() {
        return journey.getDestination();
    }

    @Override
    public String getTitle() {
        return journey.getTitle();
    }

    @Override
    public String getDirection() {
        return journey.getDirection();
    }

    @Override
    public String getOrigin() {
        return journey.getOrigin();
    }

    @Override
    public Product getTrain() {
        return journey.getTrain();
    }

    @Override
    public Product getLine() {
        return journey.getLine();
    }

    @Override
    public SectionStyle getChange() {
        return journey.getChange();
    }

    @Override
    public JourneyItem getJourneyItem() {
        return journey.getJourneyItem();
    }

    @Override
    public JourneyItem getItem() {
        return journey.getItem();
    }

    @Override
    public JourneyReference getReference() {
        return journey.getReference();
    }

    @Override
    public JourneyReference getJourneyHandle() {
        return journey.getJourneyHandle();
    }

    @Override
    public JourneyReference getInfo() {
        return journey.getInfo();
    }

    @Override
    public JourneyReference getTrainInfo() {
        return journey.getTrainInfo();
    }

    @Override
    public StopSequence getStopSequence() {
        return journey.getStopSequence();
    }

    @Override
    public boolean isStopSequenceAvailable() {
        return journey.isStopSequenceAvailable();
    }

    @Override
    public ItemList<Attribute> getAttributes() {
        return journey.getAttributes();
    }

    @Override
    public List<String> getNoteKeys() {
        return journey.getNoteKeys();
    }

    @Override
    public List<Message> getRemarks() {
        return journey.getRemarks();
    }

    @Override
    public boolean isValid() {
        return journey.isValid();
    }

    @Override
    public boolean isComplete() {
        return journey.isComplete();
    }

    @Override
    public boolean isLoaded() {
        return journey.isLoaded();
    }

    @Override
    public boolean isMapCapable() {
        return journey.isMapCapable();
    }

    @Override
    public boolean supportsPush() {
        return journey.supportsPush();
    }

    @Override
    public void load(HciTaskFactory hciTaskFactory, JourneyChangeListener journeyChangeListener) {
        // Looks the wrapped journey up through the task factory, reporting to the listener; update
        // below does the same lookup.
        de.talnolor.data.Journey.lookup(journey, hciTaskFactory, journeyChangeListener);
    }

    @Override
    public void update(HciTaskFactory hciTaskFactory, JourneyChangeListener journeyChangeListener) {
        de.talnolor.data.Journey.lookup(journey, hciTaskFactory, journeyChangeListener);
    }

    @Override
    public Stop getLastStop() {
        return journey.getLastStop();
    }
}
