package de.talnolor.data;

public interface JourneyItem extends LocationItem, RouteTarget, StopSequence {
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

    /** Texts for ranges of the stops; none unless the item has them. */
    @Override
    default RangedValueList<Object> getInfoTexts() {
        return null;
    }
}
