/*
 * Marker interface with no members; LiveItemProvider holds lists of it.
 */
package de.talnolor.data.live;

public interface LiveItem {

}
