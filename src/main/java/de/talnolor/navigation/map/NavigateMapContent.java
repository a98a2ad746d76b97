/*
 * Keeps the map in step with a navigation manager: setNavigationManager takes the manager's
 * request and connection, draws the route through setConnection, and lays a card view over the map
 * while navigating. A listener on the manager repeats this when the connection is updated. It is
 * moved when the manager changes and is removed when the view leaves the window.
 */
package de.talnolor.navigation.map;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import de.talnolor.data.Itinerary;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.view.DefaultMapContent;
import de.talnolor.navigation.NavigationViewFactory;
import de.talnolor.navigation.api.NavigationView;
import de.talnolor.navigation.manager.NavigationEvent;
import de.talnolor.navigation.manager.NavigationListener;
import de.talnolor.navigation.manager.NavigationManager;

/**
 * The content of the navigation map: the route of the connection on the map and, while it is
 * navigated, the cards of its sections over the map's lower part.
 */
public class NavigateMapContent extends DefaultMapContent {

    private Itinerary connection;
    private ConnectionRequest request;
    @Nullable
    private BasicMapScreen mapScreen;
    @Nullable
    private MapOverlay route;
    @Nullable
    private NavigationView cards;
    @Nullable
    private NavigationManager manager;
    @Nullable
    private NavigationMapScreen cardScreen;

    /** A refreshed connection is drawn and carded again. */
    private final NavigationListener updateListener = event -> {
        // Both values come from an earlier setNavigationManager call, so an update before that
        // call redraws nothing. Returning false reports the event as not handled.
        if (event == NavigationEvent.CONNECTION_UPDATED && manager != null && cardScreen != null) {
            setNavigationManager(cardScreen, manager);
        }
        return false;
    };

    public NavigateMapContent(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setMapScreen(@Nullable BasicMapScreen screen) {
        super.setMapScreen(screen);
        mapScreen = screen;
    }

    /** Takes the connection and request of the running navigation and shows its cards. */
    public void setNavigationManager(NavigationMapScreen screen, NavigationManager manager) {
        this.request = manager.getRequest();
        // The connection is stored before the card check below, because that check compares the
        // cards against it.
        if (manager.getConnection() != null) {
            setConnection(manager.getConnection());
        }
        // The listener leaves the previous manager first, so a replaced manager no longer drives
        // this view.
        if (this.manager != null) {
            this.manager.removeListener(updateListener);
        }
        this.manager = manager;
        this.cardScreen = screen;
        manager.addListener(updateListener);
        // Cards are rebuilt only while navigating on an added screen, and only when none exist or
        // they hold a different connection object. An updated connection that arrives as a new
        // instance therefore gets new cards, while the same instance keeps the existing ones.
        if (manager.isNavigating() && connection != null && screen.isAdded()
                && (cards == null || cards.getConnection() != connection)) {
            removeAllViews();
            cards = NavigationViewFactory.createNavigation(getContext(), connection);
            addView(cards.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cards.showCards(screen.getChildFragmentManager(), manager, screen);
        }
    }

    /** Draws the route of the connection, in place of the one drawn before. */
    public void setConnection(Itinerary connection) {
        // The route is redrawn only when a map screen is set and the connection differs by
        // identity or no route exists yet. Without a map screen the connection is still stored.
        if (mapScreen != null && (connection != this.connection || route == null)) {
            mapScreen.removeOverlay(route);
            route = mapScreen.addOverlay(mapScreen.createRouteOverlay(connection), true);
        }
        this.connection = connection;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This stops the refresh handling after detaching; the next setNavigationManager call
        // registers the listener again.
        if (manager != null) {
            manager.removeListener(updateListener);
        }
    }

    @Nullable
    public Itinerary getConnection() {
        return connection;
    }

    @Nullable
    public ConnectionRequest getConnectionRequest() {
        return request;
    }
}
