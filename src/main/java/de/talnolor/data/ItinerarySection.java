/*
 * Describes one section of a connection: its stops and locations, change styles, route geometry
 * and polyline, flags, duration, product and journey, attributes, altitude figures and messages;
 * setStatus is the only setter.
 */
package de.talnolor.data;

import java.util.List;

public interface ItinerarySection extends LocationItem, RouteTarget {
    String getName();

    SectionStop getDeparture();

    SectionStop getArrival();

    SectionStop getDepartureStop();

    SectionStop getArrivalStop();

    SectionStop getFromStop();

    SectionStop getToStop();

    GeoLocation getDepartureLocation();

    GeoLocation getArrivalLocation();

    SectionStyle getStartChange();

    SectionStyle getEndChange();

    SectionStyle getDisplayStyle();

    GisElement getGisRoute();

    GisElement getGis();

    Polyline getPolyline();

    boolean hasPolyline();

    boolean isDirectional();

    boolean isLoaded();

    boolean isFamiliar();

    boolean isSubscribable();

    boolean isKnownRoute();

    int getStatus();

    void setStatus(int value);

    int getDuration();

    int getDurationMinutes();

    int getChangeTime();

    Product getProduct();

    Journey getJourney();

    ItemList<Attribute> getAttributes();

    int getPositiveAltitude();

    int getNegativeAltitude();

    int getMaximumAltitude();

    int getMinimumAltitude();

    /**
     * Redeclared without a body, so an implementation must supply it instead of inheriting
     * LocationItem's default of 0; getMessage below likewise overrides LocationItem's with a
     * RichtInfoSection result and no default.
     */
    int getMessageCount();

    RichtInfoSection getMessage(int value);

    /** Loads the section's details and tells the listener. */
    void execute(de.talnolor.push.HciTaskFactory factory, de.talnolor.data.listener.JourneyChangeListener listener);
}
