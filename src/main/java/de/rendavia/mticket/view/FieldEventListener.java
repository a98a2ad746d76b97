package de.rendavia.mticket.view;

/**
 * Receives the events that the fields of a form send to each other.
 */
public interface FieldEventListener {
    void onFieldEvent(FieldEvent event);
}
