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

    Location2 getDestination();

    CurrentTime getDate();

    Product getTrain();

    Product getLine();

    Section3 getChange();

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

    Connection2 getStop();

    ItemList<Attribute> getAttributes();

    List<String> getNoteKeys();

    List<Message> getRemarks();

    boolean isValid();

    boolean isComplete();

    boolean isLoaded();

    boolean isMapCapable();

    boolean supportsPush();

    void load(HciTaskFactory hciTaskFactory, JourneyChangeListener journeyChangeListener);

    void update(HciTaskFactory hciTaskFactory, JourneyChangeListener journeyChangeListener);
    Stop getLastStop();
}
