/*
 * Adapts an Itinerary to the Connection interface so that a found itinerary can fill a
 * take-me-there row. Id, title, date, departure, first and last section, duration, change count
 * and sections are read from the wrapped itinerary on each call. Most other members return null,
 * zero, false or a new empty list, so callers must handle those values. load and update both pass
 * this wrapper to Journey.lookup with the given task factory and listener.
 */
package de.talnolor.data.takemethere;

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
import de.talnolor.data.Journey;
import de.talnolor.data.Product;

import de.talnolor.data.Connection;
import de.talnolor.data.SectionStop;
import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.TalnolorDataTypes;

/**
 * A found connection shown as the entry of a "take me there" row.
 */
class ConnectionEntry implements Connection {

    /**
     * The wrapped itinerary; each delegating getter queries it on every call instead of keeping
     * values.
     */
    private final Itinerary connection;

    ConnectionEntry(Itinerary connection) {
        this.connection = connection;
    }

    @Override
    public String getId() {
        return connection.getId();
    }

    @Override
    public String getName() {
        // The itinerary's title serves as the name, while getTitle further down returns null.
        return connection.getTitle();
    }

    @Override
    public CurrentTime getDate() {
        return connection.getDate();
    }

    @Override
    public CurrentTime getDeparture() {
        return connection.getDeparture();
    }

    @Override
    public SectionStop getFirstSection() {
        return connection.getFirstSection();
    }

    @Override
    public SectionStop getLastSection() {
        return connection.getLastSection();
    }

    @Override
    public SectionStop getStop() {
        // The same first section as getFirstSection, and getArrival below repeats getLastSection.
        return connection.getFirstSection();
    }

    @Override
    public SectionStop getArrival() {
        return connection.getLastSection();
    }

    @Override
    public GeoLocation getDestination() {
        // Calls getLastSection twice, once for the null test and once for the location, so an
        // itinerary without a last section gives a null destination.
        return connection.getLastSection() != null ? connection.getLastSection().getLocation() : null;
    }

    @Override
    public int getDuration() {
        return connection.getDuration();
    }

    @Override
    public int getChangeCount() {
        // The Connection change count comes from the itinerary's getChanges.
        return connection.getChanges();
    }

    @Override
    public int getSectionCount() {
        return connection.getSectionCount();
    }

    @Override
    public ItinerarySection getSectionAt(int index) {
        return connection.getSectionAt(index);
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        return connection.getProblemState();
    }

    @Override
    public int getProductClass() {
        // Product class and product mask are both 0, so no product bit is set.
        return 0;
    }

    @Override
    public int getProductMask() {
        return 0;
    }

    @Override
    public CurrentTime getReferenceDate() {
        // No reference date, data stop, departure or arrival text and no journey are offered; each
        // returns null.
        return null;
    }

    @Override
    public SectionStop getData() {
        return null;
    }

    @Override
    public String getDepartureTime() {
        return null;
    }

    @Override
    public String getArrivalTime() {
        return null;
    }

    @Override
    public Journey getJourney() {
        return null;
    }

    @Override
    public de.talnolor.data.JourneyReference getDetails() {
        // Builds a new JourneyReference from the itinerary id on each call, or returns null when
        // the id is null. For example, id "A" gives a fresh reference to "A" every time.
        return connection.getId() != null ? new de.talnolor.data.JourneyReference(connection.getId()) : null;
    }

    @Override
    public boolean hasDetails() {
        // Returns false even when getDetails above returns a reference, so callers that check this
        // first never ask for the details.
        return false;
    }

    @Override
    public ConnectionSection getSection(int value) {
        return null;
    }

    @Override
    public int getComfort() {
        return 0;
    }

    @Override
    public Connection getSections() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDirection() {
        return null;
    }

    @Override
    public String getOrigin() {
        return null;
    }

    @Override
    public Product getTrain() {
        return null;
    }

    @Override
    public Product getLine() {
        return null;
    }

    @Override
    public SectionStyle getChange() {
        return null;
    }

    @Override
    public JourneyItem getJourneyItem() {
        return null;
    }

    @Override
    public JourneyItem getItem() {
        return null;
    }

    @Override
    public JourneyReference getReference() {
        return null;
    }

    @Override
    public JourneyReference getJourneyHandle() {
        return null;
    }

    @Override
    public JourneyReference getInfo() {
        return null;
    }

    @Override
    public JourneyReference getTrainInfo() {
        return null;
    }

    @Override
    public StopSequence getStopSequence() {
        return null;
    }

    @Override
    public boolean isStopSequenceAvailable() {
        return false;
    }

    @Override
    public ItemList<Attribute> getAttributes() {
        // Attributes, note keys and remarks are new empty collections on every call, so callers
        // can iterate without a null check, but anything added to them is not kept.
        return new de.talnolor.data.list.BasicItemList<>();
    }

    @Override
    public List<String> getNoteKeys() {
        return new java.util.ArrayList<>();
    }

    @Override
    public List<Message> getRemarks() {
        return new java.util.ArrayList<>();
    }

    @Override
    public boolean isValid() {
        // isValid, isComplete, isLoaded, isMapCapable and supportsPush all return false.
        return false;
    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public boolean isMapCapable() {
        return false;
    }

    @Override
    public boolean supportsPush() {
        return false;
    }

    @Override
    public void load(HciTaskFactory hciTaskFactory, JourneyChangeListener journeyChangeListener) {
        // Passes this wrapper, not the itinerary, to Journey.lookup, and update does the same, so
        // both calls behave alike.
        de.talnolor.data.Journey.lookup(this, hciTaskFactory, journeyChangeListener);
    }

    @Override
    public void update(HciTaskFactory hciTaskFactory, JourneyChangeListener journeyChangeListener) {
        de.talnolor.data.Journey.lookup(this, hciTaskFactory, journeyChangeListener);
    }

    @Override
    public Stop getLastStop() {
        // No last stop, even when getLastSection has a value.
        return null;
    }
}
