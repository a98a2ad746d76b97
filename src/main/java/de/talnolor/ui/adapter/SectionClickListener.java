package de.talnolor.ui.adapter;

import de.talnolor.data.ItinerarySection;

/**
 * Hears clicks on a section of a connection.
 */
public interface SectionClickListener {

    void onSectionClick(ItinerarySection section);
}
