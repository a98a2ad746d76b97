package de.talnolor.data;

import java.util.List;
import de.talnolor.data.listener.JourneyChangeListener;
import de.talnolor.push.HciTaskFactory;

public interface Journey {
    String getId();

    String getName();

    String getTitle();

    String getDirection();

    String getOrigin();

    GeoLocation getDestination();

    CurrentTime getDate();

    Product getTrain();

    Product getLine();

    SectionStyle getChange();

    JourneyItem getJourneyItem();

    JourneyItem getItem();

    JourneyReference getReference();

    JourneyReference getJourneyHandle();

    JourneyReference getDetails();

    JourneyReference getInfo();

    JourneyReference getTrainInfo();

    TalnolorDataTypes.ProblemState getProblemState();

    StopSequence getStopSequence();

    boolean isStopSequenceAvailable();

    SectionStop getStop();

    ItemList<Attribute> getAttributes();

    List<String> getNoteKeys();

    List<Message> getRemarks();

    boolean isValid();

    boolean isComplete();

    boolean isLoaded();

    boolean isMapCapable();

    boolean supportsPush();

    /** Loads the journey's details (stops); the listener hears when done. */
    void load(HciTaskFactory hciTaskFactory, JourneyChangeListener journeyChangeListener);

    /** Loads the journey's details again; the listener hears when done. */
    void update(HciTaskFactory hciTaskFactory, JourneyChangeListener journeyChangeListener);

    /**
     * Looks the journey up online through the factory's reconnect task, which stores the found
     * journey item on the journey. Journeys the factory cannot look up are done at once: the
     * listener hears onRequestFinished.
     */
    static void lookup(Journey journey, HciTaskFactory factory, JourneyChangeListener listener) {
        android.os.AsyncTask<Void, Void, Boolean> task = factory != null ? factory.createReconnectTask(false, journey, listener) : null;
        if (task != null) {
            task.execute();
        } else if (listener != null) {
            listener.onRequestFinished();
        }
    }
    Stop getLastStop();
}
