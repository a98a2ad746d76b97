/*
 * Starts a connection search towards a clicked Take Me There item, then refreshes the app
 * shortcuts for that item. The constructor picks one of two strategies from the
 * TAKEMETHERE_ENTER_START_ON_MISSING_PERMISSION setting. Both strategies call back into navigate
 * with an origin. Navigate builds the request and hands it to RequestNavigator with the fill mode
 * fixed at construction.
 */
package de.talnolor.ui.history.click;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.MainConfig;
import de.talnolor.app.SearchFillMode;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.shortcuts.AppShortcutManager;
import de.talnolor.ui.takemethere.view.LocationClickListener;
import de.talnolor.utils.CurrentLocationProvider;

/**
 * Click callback for Take Me There items, which starts a connection request to the selected location.
 * <p>
 * Essentially this is a wrapper around {@link RequestNavigator#start(TalnolorActivityHost, ConnectionRequest, SearchFillMode)}
 *
 * @see ConnectionRequest
 * @see RequestNavigator
 */
public class TakeMeThereClickListener implements LocationClickListener {

    protected final TalnolorActivityHost owner;

    /**
     * Fixed for the listener's lifetime and passed as the override on every request, so later
     * changes to the configured mode do not reach this listener.
     */
    private final SearchFillMode fillMode;
    private LocationClickStrategy strategy;
    private AppShortcutManager shortcuts;

    public TakeMeThereClickListener(TalnolorActivityHost owner) {
        this(owner, MainConfig.getInstance().getSearchFillMode());
    }

    /**
     * Instantiates the click listener
     *
     * @param owner               the activity host
     * @param searchFillOverwrite the search fill mode to apply
     */
    public TakeMeThereClickListener(TalnolorActivityHost owner, SearchFillMode searchFillOverwrite) {
        this.owner = owner;
        this.fillMode = searchFillOverwrite;

        // The setting defaults to true, so when it is absent the start point is asked for whenever
        // permission or network is missing.
        boolean askStartPoint = AppConfig.getInstance().getBoolean("TAKEMETHERE_ENTER_START_ON_MISSING_PERMISSION", true);

        if (askStartPoint) {
            strategy = new PermissionAwareStrategy(this);
        } else {
            strategy = new DirectStrategy(this);
        }

        shortcuts = new AppShortcutManager(owner.getContext());
    }

    @Override
    public void onLocationClick(View v, TakeMeThereItem selected) {
        strategy.onLocationClick(v, selected);

        // Shortcuts are refreshed after the strategy runs, even when it only opened the
        // start-address screen.
        shortcuts.refreshShortcuts(selected);
    }


    final GeoLocation getCurrentLocation() {
        return CurrentLocationProvider.getCurrentLocation(owner.getContext());
    }

    protected void navigate(GeoLocation origin, GeoLocation destination) {
        CurrentTime now = null;
        // With REQUEST_NOW_SETS_NOW_MODE at its default of true, the request gets a null time;
        // only when it is false is the current time fixed into it.
        if (!AppConfig.getInstance().getBoolean("REQUEST_NOW_SETS_NOW_MODE", true)) {
            now = new CurrentTime();
        }

        ConnectionRequest request = new ConnectionRequest(origin, destination, now);
        RequestNavigator.start(owner, request, fillMode);
    }

}
