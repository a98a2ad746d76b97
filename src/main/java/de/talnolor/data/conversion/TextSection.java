/*
 * Holds a single text string, which getText returns.
 */
package de.talnolor.data.conversion;

public class TextSection {
    private String text;

    public String getText() {
        return text;
    }
}
