/*
 * A Journey backed by a JsonObject. The first constructor copies id, name, direction and day from
 * another journey. The second wraps an existing object, or an empty one for null, so stored JSON
 * can be read back. Getters read the members on each call, and getDate and getReference are built
 * from them. Everything else answers null, false, NONE or a new empty list.
 */
package de.talnolor.data.json;

import de.talnolor.data.Attribute;
import de.talnolor.data.SectionStop;
import de.talnolor.data.ItemList;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.JourneyReference;
import de.talnolor.data.Message;
import de.talnolor.data.Product;
import de.talnolor.data.SectionStyle;
import de.talnolor.data.Stop;
import de.talnolor.data.StopSequence;
import de.talnolor.data.listener.JourneyChangeListener;
import de.talnolor.push.HciTaskFactory;
import java.util.List;

import de.talnolor.data.Journey;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.gson.JsonObject;

/**
 * A journey stored as JSON: its id, name, direction and day (days since 1970-01-01).
 */
public class JourneyJson implements Journey {

    /**
     * The second constructor keeps the passed object itself, and getJsonObject hands it out.
     * Changes made to it elsewhere therefore show in the getters.
     */
    private final JsonObject json;

    public JourneyJson(Journey journey) {
        json = new JsonObject();
        if (journey != null) {
            json.addProperty("id", journey.getId());
            json.addProperty("name", journey.getName());
            json.addProperty("direction", journey.getDirection());
            // The day is written only when the journey has a date; otherwise getDay reports -1 and
            // getDate null.
            if (journey.getDate() != null) json.addProperty("day", journey.getDate().getDay());
        }
    }

    public JourneyJson(JsonObject json) {
        // A null object is replaced by an empty one, so every getter sees missing members instead
        // of failing.
        this.json = json != null ? json : new JsonObject();
    }

    public JsonObject getJsonObject() {
        return json;
    }

    private String string(String key) {
        // Treats a missing member and a JSON null alike as null.
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    @Override
    public String getId() {
        return string("id");
    }

    @Override
    public String getName() {
        return string("name");
    }

    @Override
    public String getDirection() {
        return string("direction");
    }

    @Override
    public de.talnolor.data.CurrentTime getDate() {
        // Example: a stored day of 19000 gives new CurrentTime(19000, 0). Day 0 is accepted too,
        // since the check is >= 0.
        return getDay() >= 0 ? new de.talnolor.data.CurrentTime(getDay(), 0) : null;
    }

    @Override
    public de.talnolor.data.JourneyReference getReference() {
        // Builds a new reference object on each call, from the stored id.
        return getId() != null ? new de.talnolor.data.JourneyReference(getId()) : null;
    }

    @Override
    public de.talnolor.data.JourneyReference getJourneyHandle() {
        return getReference();
    }

    @Override
    public boolean isValid() {
        // Any stored id makes the journey valid, even with no name, direction or day.
        return getId() != null;
    }

    /** The day of the journey; -1 when not stored. */
    public int getDay() {
        // Checks only that the member is present before reading it as an int.
        return json.has("day") ? json.get("day").getAsInt() : -1;
    }

    @Override
    public String getTitle() {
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
    public JourneyReference getDetails() {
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
        // Answers NONE rather than null.
        return TalnolorDataTypes.ProblemState.NONE;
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
    public SectionStop getStop() {
        return null;
    }

    @Override
    public ItemList<Attribute> getAttributes() {
        // Returns a new empty list per call, so additions are not kept.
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
        // Passes this journey, with the caller's factory and listener, to Journey.lookup.
        de.talnolor.data.Journey.lookup(this, hciTaskFactory, journeyChangeListener);
    }

    @Override
    public void update(HciTaskFactory hciTaskFactory, JourneyChangeListener journeyChangeListener) {
        // Makes the same call as load.
        de.talnolor.data.Journey.lookup(this, hciTaskFactory, journeyChangeListener);
    }

    @Override
    public Stop getLastStop() {
        return null;
    }
}
