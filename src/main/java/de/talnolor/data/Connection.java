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

    Connection2 getArrival();

    Connection2 getStop();

    Connection2 getData();

    Connection2 getFirstSection();

    Connection2 getLastSection();

    String getDepartureTime();

    String getArrivalTime();

    Journey getJourney();

    JourneyReference getDetails();

    boolean hasDetails();

    Section2 getSectionAt(int value);

    ConnectionSection getSection(int value);

    int getSectionCount();

    int getDuration();

    int getComfort();

    int getChangeCount();

    Connection getSections();

    Location2 getDestination();
}
