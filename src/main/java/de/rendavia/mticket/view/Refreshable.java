/*
 * Declares a single update() callback for objects that can refresh themselves.
 */
package de.rendavia.mticket.view;

public interface Refreshable {
    void update();
}
