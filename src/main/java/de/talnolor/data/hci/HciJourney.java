/*
 * Adapts one server journey record, together with the answer's shared tables in common, to the
 * app's journey and journey-item interfaces. Products and stop locations are resolved by index in
 * common on every call, so each getter builds fresh HciProduct or HciStop wrappers rather than
 * caching them. The only mutable state is journeyItem, set through setJourneyItem or setResult;
 * isValid and isComplete report false until then. The handle, details, info and train-info getters
 * each build a fresh reference through getReference, and several count and index getters forward
 * to the stop list.
 */
package de.talnolor.data.hci;

import de.talnolor.data.Attribute;
import de.talnolor.data.ItemList;
import de.talnolor.data.Message;
import de.talnolor.data.SectionStyle;
import de.talnolor.data.Stop;
import de.talnolor.data.StopSequence;
import de.talnolor.data.listener.JourneyChangeListener;
import de.talnolor.push.HciTaskFactory;
import java.util.List;

import de.talnolor.data.SectionStop;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.JourneyReference;
import de.talnolor.data.Product;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIJourney;

/**
 * A journey (a run of a line) of a timetable server answer.
 */
public class HciJourney implements de.talnolor.data.Journey, JourneyItem {

    /**
     * The raw journey record; every getter reads from it on demand, so later changes to the record
     * show up in later calls.
     */
    final HCIJourney journey;
    /**
     * Shared tables of the answer (products, locations) that the record's index fields point into;
     * when it is null, product() yields null.
     */
    final HCICommon common;
    /**
     * The loaded details; null until set, which is exactly what isValid and isComplete test.
     */
    private JourneyItem journeyItem;

    public HciJourney(HCIJourney journey, HCICommon common) {
        this.journey = journey;
        this.common = common;
    }

    public HCIJourney getHciJourney() {
        return journey;
    }

    public void setJourneyItem(JourneyItem journeyItem) {
        this.journeyItem = journeyItem;
    }

    /**
     * Resolves prodX into common's product list. It returns null when the index, common or the
     * list is missing, or when the index is past the end, e.g. prodX 3 with a three-entry list.
     * Each call wraps a new HciProduct.
     */
    private Product product() {
        Integer prodX = journey.getProdX();
        if (prodX == null || common == null || common.getProdL() == null || prodX >= common.getProdL().size()) return null;
        return new HciProduct(common.getProdL().get(prodX));
    }

    @Override
    public String getId() {
        return journey.getJid();
    }

    @Override
    public String getName() {
        // Falls back to an empty string rather than null when the product cannot be resolved.
        Product product = product();
        return product != null ? product.getName() : "";
    }

    @Override
    public String getTitle() {
        return getName();
    }

    @Override
    public String getDirection() {
        return journey.getDirTxt();
    }

    /** The last stop of the journey; null without stops. */
    @Override
    public de.talnolor.data.GeoLocation getDestination() {
        // Wraps the last raw stop with the shared tables; the result is also null when that stop's
        // location index does not resolve.
        if (journey.getStopL() == null || journey.getStopL().isEmpty()) return null;
        return new HciStop(journey.getStopL().get(journey.getStopL().size() - 1), common).getLocation();
    }

    @Override
    public CurrentTime getDate() {
        return HciDataConverter.parseDate(journey.getDate());
    }

    @Override
    public Product getTrain() {
        return product();
    }

    @Override
    public Product getLine() {
        return product();
    }

    @Override
    public JourneyItem getJourneyItem() {
        return journeyItem;
    }

    @Override
    public JourneyItem getItem() {
        return journeyItem;
    }

    @Override
    public JourneyReference getReference() {
        // Builds a new reference on each call from the journey id, the parsed date and, only when
        // it resolves, the product.
        JourneyReference reference = new JourneyReference(journey.getJid());
        reference.setTime(getDate());
        Product product = product();
        if (product != null) reference.setProduct(product);
        return reference;
    }

    @Override
    public JourneyReference getJourneyHandle() {
        return getReference();
    }

    @Override
    public JourneyReference getDetails() {
        return getReference();
    }

    @Override
    public JourneyReference getInfo() {
        return getReference();
    }

    @Override
    public JourneyReference getTrainInfo() {
        return getReference();
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        // Only an explicit true cancel flag counts; null or false give NONE.
        return Boolean.TRUE.equals(journey.getIsCncl()) ? TalnolorDataTypes.ProblemState.CANCEL : TalnolorDataTypes.ProblemState.NONE;
    }

    /** The stop the journey was asked for (for example on a station board). */
    @Override
    public SectionStop getStop() {
        // Returns null when the answer carries no board stop for this journey.
        return journey.getStbStop() != null ? new HciStop(journey.getStbStop(), common) : null;
    }

    @Override
    public boolean isStopSequenceAvailable() {
        return journey.getStopL() != null && !journey.getStopL().isEmpty();
    }

    /** Whether the details are at hand; the details screen loads them first otherwise. */
    @Override
    public boolean isValid() {
        return journeyItem != null;
    }

    /** Whether the details (the journey item) are loaded. */
    @Override
    public boolean isComplete() {
        return journeyItem != null;
    }

    @Override
    public boolean isLoaded() {
        return isStopSequenceAvailable();
    }

    @Override
    public boolean isMapCapable() {
        // Either a polyline group or a current position is enough to show the journey on a map.
        return journey.getPolyG() != null || journey.getPos() != null;
    }

    @Override
    public boolean supportsPush() {
        // Push needs the server's journey id, so a journey without one reports no push support.
        return journey.getJid() != null;
    }

    /** The name of the first stop of the journey; null without stops. */
    @Override
    public String getOrigin() {
        if (journey.getStopL() == null || journey.getStopL().isEmpty()) return null;
        // Resolves the first raw stop against the shared tables and returns only its location's
        // name.
        return new HciStop(journey.getStopL().get(0), common).getLocation().getName();
    }

    @Override
    public SectionStyle getChange() {
        return null;
    }

    @Override
    public StopSequence getStopSequence() {
        // Unlike getStopCount, a missing stop list gives null here rather than an empty sequence.
        if (journey.getStopL() == null) return null;
        final HCICommon common = this.common;
        // The sequence captures the record's own list reference and wraps a new HciStop on each
        // getStop call; an index outside the list throws from List.get.
        final java.util.List<de.talnolor.hci.model.HCIJourneyStop> stops = journey.getStopL();
        return new StopSequence() {
            @Override
            public int getStopCount() {
                return stops.size();
            }

            @Override
            public SectionStop getStop(int index) {
                return new HciStop(stops.get(index), common);
            }

            @Override
            public de.talnolor.data.RangedValueList<Object> getInfoTexts() {
                // Each call returns a new, empty info-text list.
                return new de.talnolor.data.RangedValueList<>();
            }
        };
    }

    @Override
    public ItemList<Attribute> getAttributes() {
        // Attributes are built from the same message list that messages() filters for plain
        // messages.
        return HciAttributes.of(journey.getMsgL(), common);
    }

    /** The codes of the journey's attributes. */
    @Override
    public List<String> getNoteKeys() {
        // Attributes whose code is null are skipped, so the result can be shorter than the
        // attribute list.
        List<String> keys = new java.util.ArrayList<>();
        ItemList<Attribute> attributes = getAttributes();
        for (int i = 0; i < attributes.size(); i++) {
            Attribute attribute = attributes.get(i).getAttribute();
            if (attribute.getCode() != null) keys.add(attribute.getCode());
        }
        return keys;
    }

    /** The journey's messages; those that point at a remark are its attributes. */
    private List<de.talnolor.hci.model.HCIMessage> messages() {
        List<de.talnolor.hci.model.HCIMessage> messages = new java.util.ArrayList<>();
        // The null check on the list is part of the loop condition, so a missing list gives an
        // empty result; only messages without a remark index (remX) are kept.
        for (int i = 0; journey.getMsgL() != null && i < journey.getMsgL().size(); i++) {
            if (journey.getMsgL().get(i).getRemX() == null) messages.add(journey.getMsgL().get(i));
        }
        return messages;
    }

    @Override
    public int getMessageCount() {
        return messages().size();
    }

    @Override
    public de.talnolor.data.Section getMessage(int index) {
        List<de.talnolor.data.Section> messages = new java.util.ArrayList<>();
        // Converts the whole filtered list on every call and then picks one entry; an index past
        // the converted list throws from ArrayList.get.
        HciDataConverter.appendMessages(messages, messages(), common, false, null);
        return messages.get(index);
    }

    @Override
    public List<Message> getRemarks() {
        return new java.util.ArrayList<>();
    }

    @Override
    public void load(HciTaskFactory hciTaskFactory, JourneyChangeListener journeyChangeListener) {
        // Both load and update delegate to the same static lookup on the Journey interface with
        // the same arguments, so they behave identically here.
        de.talnolor.data.Journey.lookup(this, hciTaskFactory, journeyChangeListener);
    }

    @Override
    public void update(HciTaskFactory hciTaskFactory, JourneyChangeListener journeyChangeListener) {
        de.talnolor.data.Journey.lookup(this, hciTaskFactory, journeyChangeListener);
    }

    /** The journey's stops with their times (the pass list of a details answer). */
    @Override
    public int getStopCount() {
        // Returns 0 rather than failing when no stop list exists; getCount and getSectionCount
        // forward here.
        return journey.getStopL() != null ? journey.getStopL().size() : 0;
    }

    @Override
    public SectionStop getStop(int index) {
        // Has no null check on the list, unlike getStopCount, so callers must stay below
        // getStopCount().
        return new HciStop(journey.getStopL().get(index), common);
    }

    @Override
    public int getCount() {
        return getStopCount();
    }

    @Override
    public SectionStop getConnectionAt(int index) {
        return getStop(index);
    }

    @Override
    public int getSectionCount() {
        return getStopCount();
    }

    @Override
    public SectionStop getSection(int index) {
        return getStop(index);
    }

    @Override
    public de.talnolor.data.GisElement getGisRoute() {
        return null;
    }

    @Override
    public de.talnolor.data.GisElement getGis() {
        return null;
    }

    @Override
    public boolean isDirectional() {
        return false;
    }

    @Override
    public void setResult(List<de.talnolor.data.Journey> journeys) {
        // Keeps only the first result, and only if it is also a JourneyItem; an empty, null or
        // otherwise typed list leaves journeyItem unchanged.
        if (journeys != null && !journeys.isEmpty() && journeys.get(0) instanceof JourneyItem) journeyItem = (JourneyItem) journeys.get(0);
    }

    /**
     * The route is not stored, so getGis and getGisRoute keep returning null.
     */
    @Override
    public void setGisData(de.talnolor.data.GisElement gis) {
    }

    @Override
    public Stop getLastStop() {
        return null;
    }
}
