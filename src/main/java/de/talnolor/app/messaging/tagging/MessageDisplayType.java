package de.talnolor.app.messaging.tagging;

/**
 * How a message is shown: as an icon, its title, its text, long or combined with other messages,
 * as an attribute, or as text with icon.
 */
public enum MessageDisplayType {
    ICON, TITLE, TEXT, LONG, COMBINED, ATTRIBUTE, ATTRIBUTE_COMBINED, TEXT_ICON
}
