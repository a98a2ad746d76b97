/*
 * Adds to a section its navigation elements, whether they are loaded, and a style.
 */
package de.talnolor.data;

import java.util.List;

public interface IVConSection extends ItinerarySection {
    boolean hasNavigationElements();

    boolean isNavigationLoaded();

    List<GisElement> getNavigationElements();

    SectionStyle getStyle();
}
