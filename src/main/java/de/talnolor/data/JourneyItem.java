package de.talnolor.data;

public interface JourneyItem extends LocationItem, RouteTarget, StopSequence {
    CurrentTime getDate();

    int getStopCount();

    SectionStop getStop(int value);

    int getCount();

    SectionStop getConnectionAt(int value);

    int getSectionCount();

    SectionStop getSection(int value);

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
