/*
 * Declares a single callback that receives an int id.
 */
package de.rendavia.mticket.model.ticket2;

public interface Listener {
    void invoke(int id);
}
