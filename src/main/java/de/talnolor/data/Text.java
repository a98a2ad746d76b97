package de.talnolor.data;

/**
 * A text of the data model, such as prices or operation days.
 */
public interface Text {
    String getText();
}
