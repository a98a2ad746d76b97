/*
 * Base for one leg of a connection. The constructor wraps the section's departure and arrival
 * records as HciStop objects, and the getters serve them under several interface names. The static
 * factory of picks the journey or walk subclass from the section's type and journey. Messages go
 * through msgL(), which subclasses may override, and the only state set after construction is the
 * route passed to setGisData.
 */
package de.talnolor.data.hci;

import de.talnolor.data.Attribute;
import de.talnolor.data.GisElement;
import de.talnolor.data.ItemList;
import de.talnolor.data.Journey;
import de.talnolor.data.Polyline;
import de.talnolor.data.RichtInfoSection;
import de.talnolor.data.Section;
import de.talnolor.data.SectionStyle;
import de.talnolor.data.SegmentList;

import de.talnolor.data.SectionStop;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.Product;
import de.talnolor.data.ItinerarySection;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIConSection;
import de.talnolor.hci.model.HCIMessage;
import de.talnolor.data.conversion.HciDataConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of a connection from a timetable server answer: its departure and arrival stops.
 */
abstract class HciSection implements ItinerarySection {

    final HCIConSection section;
    final HCICommon common;
    /**
     * Built once in the constructor; every departure-side getter returns this same object.
     */
    final HciStop departure;
    /**
     * Built once in the constructor; every arrival-side getter returns this same object.
     */
    final HciStop arrival;

    HciSection(HCIConSection section, HCICommon common) {
        this.section = section;
        this.common = common;
        this.departure = new HciStop(section.getDep(), common);
        this.arrival = new HciStop(section.getArr(), common);
    }

    /** The section of a connection: a journey section, or a walk (footpath, transfer, bike, ...). */
    static ItinerarySection of(HCIConSection section, HCICommon common) {
        // Both a journey record and the JNY type are required; any other type, or a JNY section
        // without a journey, becomes a walk section.
        if (section.getJny() != null && section.getType() == de.talnolor.hci.model.HCIConSectionType.JNY) {
            return new HciJourneySection(section, common);
        }
        return new HciWalkSection(section, common);
    }

    @Override
    public SectionStop getDeparture() {
        return departure;
    }

    @Override
    public SectionStop getArrival() {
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
    public SectionStop getFromStop() {
        return departure;
    }

    @Override
    public SectionStop getToStop() {
        return arrival;
    }

    @Override
    public GeoLocation getDepartureLocation() {
        return departure.getLocation();
    }

    @Override
    public GeoLocation getArrivalLocation() {
        return arrival.getLocation();
    }

    /** Departure to arrival in hhmm form, as the callers read it (135 is 1 h 35 min). */
    @Override
    public int getDuration() {
        int minutes = getDurationMinutes();
        // A negative minute count (-1 for a missing time) passes through unconverted; otherwise
        // the minutes go through ConnectionUtils.toMinutesFromClock.
        return minutes < 0 ? minutes : ConnectionUtils.toMinutesFromClock(minutes);
    }

    /** Minutes from departure to arrival; -1 when a time is missing. */
    @Override
    public int getDurationMinutes() {
        int dep = departure.getDepartureTime();
        int arr = arrival.getArrivalTime();
        if (dep < 0 || arr < 0) return -1;
        // Converts both packed times to minutes since the journey's day start. Example: departure
        // 950 (09:50) and arrival 1105 give 665 - 590 = 75; across midnight, 2350 and 2410 give
        // 1450 - 1430 = 20.
        return arr / 100 * 60 + arr % 100 - (dep / 100 * 60 + dep % 100);
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    /** The section's messages (HCI msgL). */
    List<HCIMessage> msgL() {
        return section.getMsgL();
    }

    @Override
    public int getMessageCount() {
        // msgL() is called twice, so an override must return the same list on both calls.
        return msgL() == null ? 0 : msgL().size();
    }

    /**
     * The base class has no product; HciJourneySection overrides this.
     */
    Product product() {
        return null;
    }

    @Override
    public Product getProduct() {
        return product();
    }

    @Override
    public String getName() {
        // Null for the base class; HciJourneySection overrides it with its product name.
        return null;
    }

    @Override
    public SectionStyle getStartChange() {
        // Walk sections are drawn dotted and all others solid, with getName() supplying all three
        // labels; the start, end and display styles are each built this way as a new SimpleLine.
        return new de.talnolor.data.SimpleLine(getName(), getName(), getName(), this instanceof HciWalkSection
                ? de.talnolor.data.TalnolorDataTypes.LineStyle.DOTTED : de.talnolor.data.TalnolorDataTypes.LineStyle.SOLID);
    }

    @Override
    public SectionStyle getEndChange() {
        return new de.talnolor.data.SimpleLine(getName(), getName(), getName(), this instanceof HciWalkSection
                ? de.talnolor.data.TalnolorDataTypes.LineStyle.DOTTED : de.talnolor.data.TalnolorDataTypes.LineStyle.SOLID);
    }

    @Override
    public SectionStyle getDisplayStyle() {
        return new de.talnolor.data.SimpleLine(getName(), getName(), getName(), this instanceof HciWalkSection
                ? de.talnolor.data.TalnolorDataTypes.LineStyle.DOTTED : de.talnolor.data.TalnolorDataTypes.LineStyle.SOLID);
    }

    @Override
    public GisElement getGisRoute() {
        return gis;
    }

    @Override
    public GisElement getGis() {
        return gis;
    }

    /** The route loaded for this section afterwards (GisRouteTask / JourneyRefreshTask); null if none. */
    private GisElement gis;

    @Override
    public void setGisData(GisElement gis) {
        this.gis = gis;
    }

    /** The trip search answer already holds the section's journey, so journeys found later are not kept. */
    @Override
    public void setResult(java.util.List<de.talnolor.data.Journey> journeys) {
    }

    /** Sections of a trip search answer are complete: nothing to load, the listener hears at once. */
    public void load(de.talnolor.push.HciTaskFactory factory, de.talnolor.data.listener.JourneyChangeListener listener) {
        // Sections of a trip search answer need no server call, so completion is reported at once;
        // a null listener is simply skipped.
        if (listener != null) {
            listener.onRequestFinished();
        }
    }

    @Override
    public Polyline getPolyline() {
        return null;
    }

    @Override
    public boolean hasPolyline() {
        return false;
    }

    @Override
    public boolean isDirectional() {
        return false;
    }

    @Override
    public boolean isFamiliar() {
        return false;
    }

    @Override
    public boolean isSubscribable() {
        return false;
    }

    @Override
    public boolean isKnownRoute() {
        return false;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public void setStatus(int value) {
    }

    @Override
    public int getChangeTime() {
        // -1 means no change time is known for the section.
        return -1;
    }

    @Override
    public Journey getJourney() {
        return null;
    }

    @Override
    public ItemList<Attribute> getAttributes() {
        // Reads section.getMsgL() directly rather than msgL(), so for a journey section the
        // attributes come from the section's own messages, while the message count and getMessage
        // use the journey's messages.
        return HciAttributes.of(section.getMsgL(), common);
    }

    @Override
    public int getPositiveAltitude() {
        return 0;
    }

    @Override
    public int getNegativeAltitude() {
        return 0;
    }

    @Override
    public int getMaximumAltitude() {
        return 0;
    }

    @Override
    public int getMinimumAltitude() {
        return 0;
    }

    @Override
    public RichtInfoSection getMessage(int value) {
        List<Section> messages = new ArrayList<>();
        // Converts all messages on each call and casts the indexed result to RichtInfoSection; an
        // index past the converted list throws from ArrayList.get.
        HciDataConverter.appendMessages(messages, msgL(), common, false, null);
        return (RichtInfoSection) messages.get(value);
    }

    @Override
    public void execute(de.talnolor.push.HciTaskFactory factory, de.talnolor.data.listener.JourneyChangeListener listener) {
        // The trip search answer already holds the section's details.
        load(factory, listener);
    }
}
