/*
 * Declares a section of a connection that also serves as a stop sequence. It offers stops by
 * index, direction names, line, frequency and inner sections. It also has a load state and a load
 * method that takes a task factory and a journey change listener.
 */
package de.talnolor.data;

import de.talnolor.push.HciTaskFactory;
import de.talnolor.data.listener.JourneyChangeListener;

public interface ConnectionLoadable extends ItinerarySection, StopSequence, ConnectionSection {
    TalnolorDataTypes.ProblemState getProblemState();

    boolean hasStops();

    boolean hasJourney();

    boolean hasIntermediateStops();

    int getStopCount();

    SectionStop getStop(int value);

    SectionStop getStopAt(int value);

    LineStyle getStopInfo();

    String getProductName();

    String getDirectionName();

    String getDirection();

    RangedValueList<String> getDirectionList();

    Frequency getFrequency();

    Product getLine();

    SectionStop getConnection();

    int getSectionCount();

    ItinerarySection getSection(int value);

    int getLoadState();

    void setLoadState(int value);

    void load(HciTaskFactory hciTaskFactory, JourneyChangeListener journeyChangeListener);

    String getFeedbackReference();

    /** Texts for ranges of the stops; none unless the section has them. */
    @Override
    default RangedValueList<Object> getInfoTexts() {
        // Returns null rather than an empty list, so callers check for null before reading ranges;
        // implementations that have texts override this default.
        return null;
    }
}
