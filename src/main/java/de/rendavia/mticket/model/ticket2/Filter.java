/*
 * Declares a check that accepts or rejects a Listener, returning a boolean.
 */
package de.rendavia.mticket.model.ticket2;

public interface Filter {
    boolean test(Listener listener);
}
