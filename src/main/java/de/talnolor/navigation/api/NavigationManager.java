package de.talnolor.navigation.api;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import de.talnolor.app.ScreenContext;
import de.talnolor.data.Itinerary;
import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * The navigation that the navigation service runs: it can be started and stopped.
 */
public interface NavigationManager extends de.talnolor.navigation.manager.NavigationManager {
    /**
     * @param screen the screen that starts it
     */
    void start(Itinerary connection, @Nullable ConnectionRequest request, @Nullable Fragment screen);

    void stop();

    boolean isActive();

    /**
     * @return whether the navigation of the connection needs the push registration first (for its
     * reminder)
     */
    boolean needsConfirmation(Itinerary connection, @Nullable ConnectionRequest request);

    /** The screen the navigation shows on; null while it runs in the background. */
    void attach(@Nullable ScreenContext screen);

    void addNavigationListener(NavigationListener listener);

    void addEventListener(NavigationEventListener listener);
}
