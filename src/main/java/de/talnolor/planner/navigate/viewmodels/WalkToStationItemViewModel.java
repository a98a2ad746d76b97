/*
 * Holds a walk section, the ride that starts where the walk ends, that ride's route and the
 * walk-to-station texts for a kids navigation page, and returns each unchanged. Button state and
 * click routing come from NavigateItemViewModel.
 */
package de.talnolor.planner.navigate.viewmodels;

import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.format.WalkToStationProvider;
import de.talnolor.utils.BaseRoute;

/**
 * The page of a walk to the station where the next ride starts.
 */
public class WalkToStationItemViewModel extends NavigateItemViewModel {

    private final ConnectionWalkSection walk;
    private final ConnectionLoadable nextRide;
    private final BaseRoute product;
    private final WalkToStationProvider texts;

    public WalkToStationItemViewModel(ConnectionWalkSection walk, ConnectionLoadable nextRide, BaseRoute product,
                                      WalkToStationProvider texts) {
        this.walk = walk;
        this.nextRide = nextRide;
        this.product = product;
        this.texts = texts;
    }

    public ConnectionWalkSection getWalk() {
        return walk;
    }

    public ConnectionLoadable getNextRide() {
        return nextRide;
    }

    public BaseRoute getProduct() {
        return product;
    }

    public WalkToStationProvider getTexts() {
        return texts;
    }
}
