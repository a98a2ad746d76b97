/*
 * Map screen for an ongoing navigation, whose content is a NavigateMapContent. On start it asks
 * NavigationManagerProvider for the navigation manager, and NavigationMapCallback hands the result
 * to the content. Map events are delegated to NavigationMapEventListener. A details menu action
 * starts hidden and is shown only when the screen has no parent fragment. Opening details either
 * returns to the source fragment, if it already shows the same connection, or opens a new
 * ConnectionDetailsFragment.
 */
package de.talnolor.navigation.map;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.MenuAction;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.screen.ForwardingMapListener;
import de.talnolor.maps.view.BasicMapFooterView;
import de.talnolor.maps.view.BasicMapHeaderView;
import de.talnolor.navigation.NavigationManagerProvider;
import de.talnolor.notification.push.EmptyConnectionList;
import de.talnolor.ui.planner.ConnectionDetailsHost;
import de.talnolor.ui.planner.actions.ConnectionDetailsFragment;

import es.treenovum.desktop_app.ui.R;

/**
 * Map screen shown while a connection is being navigated.
 */
public class NavigationMapScreen extends BasicMapScreen {
    /**
     * The fragment this screen was opened from. It serves as the back target and may be reused as
     * the details screen.
     */
    private final TalnolorFragment source;
    private MenuAction detailsAction;

    public NavigationMapScreen(TalnolorActivityHost activity, TalnolorFragment source) {
        // Used when the connection is already being navigated, so no connection is set on the
        // content here.
        this(activity, source, null, true);
    }

    public NavigationMapScreen(TalnolorActivityHost activity, TalnolorFragment source, Itinerary connection) {
        // Sets the given connection on the content, because connectionAlreadyNavigating is false.
        this(activity, source, connection, false);
    }

    public NavigationMapScreen(@Nullable String screenTitle, TalnolorActivityHost activityHost, TalnolorFragment source,
                               NavigateMapContent contentView, BasicMapHeaderView mapHeader, BasicMapFooterView mapFooter) {
        super(screenTitle, activityHost, source, contentView, mapHeader, mapFooter);
        this.source = source;

        addDefaultMenuActions();
        setOnBackTarget(source);
        NavigationMapScreen _this = this;
        // Hidden until updateDetailsButton decides in onStart whether to show it.
        detailsAction = addMenuItem(R.string.haf_navigation_action_details, R.drawable.haf_action_connection, 0, () -> _this.showDetails()).setVisible(false);
    }

    private NavigationMapScreen(TalnolorActivityHost activity, TalnolorFragment source, Itinerary connection, boolean connectionAlreadyNavigating) {
        this(null, activity, source, new NavigateMapContent(activity.getContext()), null, null);
        setTitleText(getContext().getString(R.string.haf_details_navigate));

        // Only the itinerary constructor passes false. A null connection is skipped as well.
        if (connection != null && !connectionAlreadyNavigating) {
            ((NavigateMapContent) content).setConnection(connection);
        }
    }

    /** The content of this screen, always a NavigateMapContent. */
    NavigateMapContent getNavigateContent() {
        return (NavigateMapContent) content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
        // Only margin-type layout params can be reset, which lets the content fill its container.
        // Other types are left as they are.
        if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 0, 0, 0);
        }
        content.setTag(null);

        Resources resources = getContext().getResources();
        // Leave room at the bottom for the collapsed navigation card and its indicator
        setMapPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.haf_navigate_card_collapsed_height_default) + resources.getDimensionPixelSize(R.dimen.haf_navigate_card_indicator_height));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        updateDetailsButton();
        // The manager is requested on every start, and the callback passes it to the content.
        NavigationManagerProvider.requestNavigationManager(this, new NavigationMapCallback(this));
    }

    @Override
    protected ForwardingMapListener createMapScreen(@Nullable ItinerarySection section) {
        ForwardingMapListener mapScreen = super.createMapScreen(section);
        // Replaces the delegate so that overlay updates reach NavigationMapEventListener.
        mapScreen.setDelegate(new NavigationMapEventListener(this));
        return mapScreen;
    }

    public void setConnection(Itinerary connection) {
        ((NavigateMapContent) content).setConnection(connection);
    }

    private void updateDetailsButton() {
        // showDetails disables the action. It is enabled again on the next start, and it is made
        // visible only for a screen without a parent fragment.
        detailsAction.setEnabled(true);
        if (getParentFragment() == null && content instanceof NavigateMapContent) {
            detailsAction.setVisible(true);
        }
    }

    private void showDetails() {
        if (content instanceof NavigateMapContent) {
            detailsAction.setEnabled(false);
            Itinerary conn = ((NavigateMapContent) content).getConnection();
            ConnectionRequest request = ((NavigateMapContent) content).getConnectionRequest();

            getViewNavigator().showScreen(createPlannerScreen(conn, request), this, 9);
        }
    }

    private TalnolorFragment createPlannerScreen(Itinerary conn, ConnectionRequest request) {
        // Returns the source when it already shows this connection, so no second details screen is
        // created. Otherwise it builds a ConnectionDetailsFragment with an EmptyConnectionList
        // made from the connection and its request.
        if (isShowingConnection(conn)) {
            return source;
        } else {
            return new ConnectionDetailsFragment(talnolorContext, source, conn, new EmptyConnectionList(conn, request), null, false);
        }
    }

    private boolean isShowingConnection(Itinerary conn) {
        // The connection is compared with equals. A source that is not a ConnectionDetailsHost
        // never matches.
        return source instanceof ConnectionDetailsHost && ((ConnectionDetailsHost) source).getConnection().equals(conn);
    }

    @Override
    public boolean isCardAllowed() {
        return false;
    }
}
