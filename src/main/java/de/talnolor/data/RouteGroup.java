/*
 * Exposes a title with a list of Leg entries.
 */
package de.talnolor.data;

import java.util.List;

public interface RouteGroup {

    String getTitle();

    List<Leg> getLegs();

}
