package de.talnolor.navigation.api;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import de.talnolor.data.Itinerary;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.navigation.core.Navigation;

/**
 * A view that shows the navigation of a connection.
 */
public interface NavigationView {
    Itinerary getConnection();

    View getView();

    /**
     * Shows the cards of the connection's sections as fragments of the screen's manager and
     * follows the navigation with them.
     *
     * @param mapScreen the map that the cards show parts of the route on
     */
    void showCards(FragmentManager fragments, @Nullable Navigation navigation, @Nullable BasicMapScreen mapScreen);
}
