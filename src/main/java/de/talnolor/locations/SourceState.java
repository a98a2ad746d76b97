/*
 * Mutable per-source slot holding a source and its latest list, hint and loading flag.
 */
package de.talnolor.locations;

class SourceState {

    final LocationSearchSource source;
    SuggestionList items;
    String hint;
    boolean loading;

    SourceState(LocationSearchSource model) {
        source = model;
    }
}
