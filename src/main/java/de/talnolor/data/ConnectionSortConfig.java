/*
 * Declares a sort mode together with an iterable of SortEntry values.
 */
package de.talnolor.data;

public interface ConnectionSortConfig {

    TalnolorDataTypes.ConnectionSortMode getSortMode();

    Iterable<SortEntry> getEntries();
}
