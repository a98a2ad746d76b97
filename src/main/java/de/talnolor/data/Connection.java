/*
 * Declares a connection that is both a location item and a journey. It gives its id, name, product
 * class and mask, problem state, reference and travel times, and boundary stops. It also gives its
 * sections by index and their count, plus summary figures such as duration, comfort and number of
 * changes.
 */
package de.talnolor.data;

public interface Connection extends LocationItem, Journey {
    String getId();

    String getName();

    int getProductClass();

    int getProductMask();

    TalnolorDataTypes.ProblemState getProblemState();

    CurrentTime getDate();

    CurrentTime getReferenceDate();

    CurrentTime getDeparture();

    SectionStop getArrival();

    SectionStop getStop();

    SectionStop getData();

    SectionStop getFirstSection();

    SectionStop getLastSection();

    String getDepartureTime();

    String getArrivalTime();

    Journey getJourney();

    JourneyReference getDetails();

    boolean hasDetails();

    ItinerarySection getSectionAt(int value);

    ConnectionSection getSection(int value);

    int getSectionCount();

    int getDuration();

    int getComfort();

    int getChangeCount();

    Connection getSections();

    GeoLocation getDestination();
}
