/*
 * Holds the ride to board, its route and the station text provider for a kids navigation page, and
 * returns each unchanged from a getter. Button state and click routing are inherited from
 * NavigateItemViewModel.
 */
package de.talnolor.planner.navigate.viewmodels;

import de.talnolor.data.ConnectionLoadable;
import de.talnolor.format.StationTextProvider;
import de.talnolor.utils.BaseRoute;

/**
 * The page of boarding a ride at its station.
 */
public class EnterProductItemViewModel extends NavigateItemViewModel {

    private final ConnectionLoadable ride;
    private final BaseRoute product;
    private final StationTextProvider texts;

    public EnterProductItemViewModel(ConnectionLoadable ride, BaseRoute product, StationTextProvider texts) {
        this.ride = ride;
        this.product = product;
        this.texts = texts;
    }

    public ConnectionLoadable getRide() {
        return ride;
    }

    public BaseRoute getProduct() {
        return product;
    }

    public StationTextProvider getTexts() {
        return texts;
    }
}
