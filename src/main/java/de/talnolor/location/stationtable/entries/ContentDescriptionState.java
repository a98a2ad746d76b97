package de.talnolor.location.stationtable.entries;

import de.talnolor.data.Connection;

/**
 * The inputs of the last content description of a row: its text, the entry and the countdown flag.
 */
class ContentDescriptionState {
    final String text;
    final Connection entry;
    final boolean countdown;

    ContentDescriptionState(String text, Connection entry, boolean countdown) {
        this.text = text;
        this.entry = entry;
        this.countdown = countdown;
    }
}
