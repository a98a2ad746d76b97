package de.talnolor.navigation.manager;

import android.support.annotation.Nullable;

import de.talnolor.data.Itinerary;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.navigation.core.Navigation;

/**
 * A navigation along a connection, as the screens follow it (its cards as a {@link Navigation}).
 */
public interface NavigationManager extends Navigation {
    @Nullable
    Itinerary getConnection();

    /** The connection navigated now, as last updated. */
    @Nullable
    Itinerary getCurrentConnection();

    @Nullable
    ConnectionRequest getRequest();

    boolean isNavigating();

    int getCurrentSectionIndex();

    /** The index of the next stop within the current section. */
    int getNextStopIndex();

    int getLegIndex();

    /** The distance left in the current section in meters, 0 when not known. */
    int getRemainingDistance();

    /** Takes the connection as refreshed from the server, keeping the progress along it. */
    void updateConnection(Itinerary connection);

    /**
     * @param clearConnection whether the tracked connection is dropped too
     */
    void stopNavigation(boolean clearConnection);

    void addListener(NavigationListener listener);

    void removeListener(NavigationListener listener);

    void addListener(NavigationProgressListener listener);

    void removeListener(NavigationProgressListener listener);

    void addListener(NavigationStateListener listener);

    void removeListener(NavigationStateListener listener);
}
