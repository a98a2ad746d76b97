/*
 * Lifecycle states that a StateItem carries as its value.
 */
package de.talnolor.maps.item;

public enum LifecycleState {
    PAUSE,
    RESUME,
    START,
    STOP,
    ONDESTROY,
    DETACH
}
