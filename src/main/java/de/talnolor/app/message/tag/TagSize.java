package de.talnolor.app.message.tag;

/**
 * Whether a tagged message is shown in short form (so that a click shows it in full) or in full.
 */
public enum TagSize {
    SHORT, LONG
}
