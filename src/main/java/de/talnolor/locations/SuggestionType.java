package de.talnolor.locations;

/**
 * The source type of the suggestion
 */
public enum SuggestionType {
    /**
     * An entry of type FIXED is never merged into, and results from the other sources fold into an
     * existing match.
     */
    FIXED, HISTORY, CONTACTS, KERNEL, ONLINE
}
