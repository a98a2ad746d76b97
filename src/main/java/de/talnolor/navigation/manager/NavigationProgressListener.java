package de.talnolor.navigation.manager;

/**
 * Told of the progress of a navigation.
 */
public interface NavigationProgressListener {
    /**
     * @param newLeg       the section the traveller is in
     * @param remainsMeter the distance left in it, 0 when not known
     */
    void onProgressChanged(int newLeg, int remainsMeter);
}
