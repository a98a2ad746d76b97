/*
 * Exposes the levels of a leg as a collection of Level or its subtypes.
 */
package de.talnolor.data;

import java.util.Collection;

public interface JourneyLeg {
    Collection<? extends Level> getLevels();
}
