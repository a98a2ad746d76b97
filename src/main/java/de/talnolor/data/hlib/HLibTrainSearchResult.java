/*
 * Exposes one result of an HLibTrainSearch as a TrainJourney, identified only by its position in
 * that search's results. The index is the one value the class reads. getIndex returns it as a
 * number and getId returns it as text. Nearly every other accessor answers null, false, zero, an
 * empty list or ProblemState.NONE, so callers must cope with a train that has no name, stops, time
 * or position. load and update both pass this object to Journey.lookup together with the factory
 * and listener they were given.
 */
package de.talnolor.data.hlib;

import de.talnolor.data.SectionStop;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.JourneyReference;
import de.talnolor.data.Message;
import de.talnolor.data.SectionStyle;
import de.talnolor.data.Stop;
import de.talnolor.data.StopSequence;
import de.talnolor.data.listener.JourneyChangeListener;
import de.talnolor.push.HciTaskFactory;
import java.util.List;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TrainJourney;
import de.talnolor.data.Product;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Text;
import de.talnolor.jni.HLibTrainSearch;

/**
 * A train found by the offline kernel's train search, by its index in the search's results. The
 * kernel stand-in keeps no train data, so the train has no details.
 */
public class HLibTrainSearchResult implements TrainJourney {

    private final HLibTrainSearch search;
    /**
     * The position of this train in the search's results, fixed at construction; getId and
     * getIndex derive from it.
     */
    private final int index;

    public HLibTrainSearchResult(HLibTrainSearch search, int index) {
        this.search = search;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String getId() {
        // Gives the index as decimal text, so result 12 has id "12". Results at the same index in
        // two different searches therefore get equal ids.
        return String.valueOf(index);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Product getProduct() {
        return null;
    }

    @Override
    public de.talnolor.data.JourneyReference getDetails() {
        return null;
    }

    @Override
    public String getOrigin() {
        return null;
    }

    @Override
    public de.talnolor.data.GeoLocation getDestination() {
        return null;
    }

    @Override
    public CurrentTime getDate() {
        return null;
    }

    @Override
    public Text getOperationDays() {
        return null;
    }

    @Override
    public GeoPoint getPosition() {
        return null;
    }

    /**
     * Returns null whatever time, reference point or interpolation flag is passed.
     */
    @Override
    public GeoPoint getPosition(long time, GeoPoint reference, boolean interpolate) {
        return null;
    }

    /**
     * Like the other position method, this ignores its arguments and returns null.
     */
    @Override
    public GeoPoint getPositionAt(long time, GeoPoint reference, boolean interpolate) {
        return null;
    }

    @Override
    public String getDirection() {
        return null;
    }

    @Override
    public int getHimCount() {
        return 0;
    }

    @Override
    public de.talnolor.data.SectionStop getNextStop() {
        return null;
    }

    @Override
    public de.talnolor.data.SectionStop getPreviousStop() {
        return null;
    }

    @Override
    public de.talnolor.data.ItemList<de.talnolor.data.Attribute> getAttributes() {
        // Builds a new empty list on each call, so anything a caller adds to it is not kept.
        return new de.talnolor.data.list.BasicItemList<>();
    }

    @Override
    public String getTitle() {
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
    public TalnolorDataTypes.ProblemState getProblemState() {
        // Answers NONE rather than null, unlike most accessors here.
        return TalnolorDataTypes.ProblemState.NONE;
    }

    @Override
    public StopSequence getStopSequence() {
        return null;
    }

    @Override
    public boolean isStopSequenceAvailable() {
        // Stays false, matching getStopSequence, which returns null.
        return false;
    }

    @Override
    public SectionStop getStop() {
        return null;
    }

    @Override
    public List<String> getNoteKeys() {
        // Creates a new empty ArrayList on every call; items added to it are lost on the next
        // call.
        return new java.util.ArrayList<>();
    }

    @Override
    public List<Message> getRemarks() {
        // Remarks are likewise a new empty list per call.
        return new java.util.ArrayList<>();
    }

    @Override
    public boolean isValid() {
        // Reports false even though the index names a result of the search.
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
        // Hands this result to Journey.lookup with the caller's factory and listener.
        de.talnolor.data.Journey.lookup(this, hciTaskFactory, journeyChangeListener);
    }

    @Override
    public void update(HciTaskFactory hciTaskFactory, JourneyChangeListener journeyChangeListener) {
        // Makes the same call as load, so updating and loading behave alike.
        de.talnolor.data.Journey.lookup(this, hciTaskFactory, journeyChangeListener);
    }

    @Override
    public Stop getLastStop() {
        return null;
    }
}
