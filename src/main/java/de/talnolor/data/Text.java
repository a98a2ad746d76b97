package de.talnolor.data;

/**
 * A text of the data model, such as prices or operation days.
 */
public interface Text {
    String getText();

    /** The days a text stands for, one character per day; null when it stands for none. */
    default String getBitfield() {
        return null;
    }
}
