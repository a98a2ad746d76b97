package de.talnolor.ui.adapter;

import de.talnolor.data.Section2;

/**
 * Hears clicks on a section of a connection.
 */
public interface SectionClickListener {

    void onSectionClick(Section2 section);
}
