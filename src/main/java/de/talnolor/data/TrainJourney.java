/*
 * Read access to a single train run as a Journey. It gives the run's id, name and product, its
 * origin, destination and date, and its operation days. It also gives positions, the next and
 * previous stops, a message count and attributes.
 */
package de.talnolor.data;

public interface TrainJourney extends Journey {
    String getId();

    String getName();

    Product getProduct();

    JourneyReference getDetails();

    String getOrigin();

    GeoLocation getDestination();

    CurrentTime getDate();

    Text getOperationDays();

    GeoPoint getPosition();

    GeoPoint getPosition(long value, GeoPoint geoPoint, boolean flag);

    GeoPoint getPositionAt(long value, GeoPoint geoPoint, boolean flag);

    String getDirection();

    int getHimCount();

    SectionStop getNextStop();

    SectionStop getPreviousStop();

    ItemList<Attribute> getAttributes();
}
