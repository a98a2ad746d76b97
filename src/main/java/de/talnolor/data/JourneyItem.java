package de.talnolor.data;

public interface JourneyItem extends LocationItem {
    CurrentTime getDate();

    int getStopCount();

    Connection2 getStop(int value);

    int getCount();

    Connection2 getConnectionAt(int value);

    int getSectionCount();

    Connection2 getSection(int value);

    GisElement getGisRoute();

    GisElement getGis();

    boolean isDirectional();

    boolean isLoaded();

    ItemList<Attribute> getAttributes();
}
