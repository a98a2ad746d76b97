/*
 * Single-method check that reports whether an implementer considers itself ready.
 */
package de.rendavia.mticket;

public interface ReadyCheck {
    boolean isReady();
}
