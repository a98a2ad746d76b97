/*
 * Declares label accessors returning CharSequence: one default label with no input, and others
 * built from a ConnectionLoadable location or a SectionStop.
 */
package de.talnolor.format;

import de.talnolor.data.SectionStop;
import de.talnolor.data.ConnectionLoadable;

/**
 * an interface for providing string labels
 */
public interface LabelProvider {

    CharSequence getDefaultLabel();

    CharSequence getLocationLabel(ConnectionLoadable location);

    CharSequence getConnectionLabel(SectionStop connection);

    CharSequence getShortLabel(ConnectionLoadable location);

    CharSequence getDetailLabel(ConnectionLoadable location);
}
