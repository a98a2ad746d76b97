package de.rendavia.mticket.listeners;

/**
 * Listener type held by {@link ListenerRegistry}.
 */
public interface ChangeListener {
}
