package de.talnolor.utils;

import android.text.Editable;

import org.xml.sax.Attributes;

/**
 * Returning true for a start tag also withholds its end tag from the default parser. End-tag
 * events reach the callback regardless, and their return value is ignored.
 */
public interface SignetTagCallback {
    /**
     * Invoked when a starting tag or a terminating tag occurs.
     *
     * @param isStartingTag <b>true</b> if the callback method is for a starting tag or <b>false</b> if it is for a terminating tag.
     * @param tag The xml element tag of the event.
     * @param output The editable text in which the styling is to be made.
     * @param attributes Contains the attributes inside the tag element or null for terminating tag.
     *
     * @return The callback method should return <b>true</b> if the <i>startElement</i> event should be consumed or <b>false</b> otherwise.
     */
    boolean onTagEvent(boolean isStartingTag, String tag, Editable output, Attributes attributes);
}
