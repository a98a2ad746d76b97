package de.talnolor.input.mode;

/**
 * A departure/arrival input of a connection request.
 */
public interface SearchModeInput {
    void setArriveBy(boolean arriveBy);

    void setEnabled(boolean enabled);

    /** Shows the current mode again. */
    void notifyListener();
}
