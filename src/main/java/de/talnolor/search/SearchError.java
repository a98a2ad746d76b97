/*
 * The error a failed search reports, reduced to its message text.
 */
package de.talnolor.search;

public interface SearchError {
    String getMessage();
}
