/*
 * Holds the final walk section, the destination text and the walk text provider for the last kids
 * navigation page, and returns each unchanged. Page buttons, expansion and click routing come from
 * NavigateItemViewModel.
 */
package de.talnolor.planner.navigate.viewmodels;

import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.format.WalkInfoProvider;
import de.talnolor.utils.DestinationText;

/**
 * The page of the last walk, to the destination.
 */
public class DestinationItemViewModel extends NavigateItemViewModel {

    private final ConnectionWalkSection walk;
    private final DestinationText destination;
    private final WalkInfoProvider texts;

    public DestinationItemViewModel(ConnectionWalkSection walk, DestinationText destination, WalkInfoProvider texts) {
        this.walk = walk;
        this.destination = destination;
        this.texts = texts;
    }

    public ConnectionWalkSection getWalk() {
        return walk;
    }

    public DestinationText getDestination() {
        return destination;
    }

    public WalkInfoProvider getTexts() {
        return texts;
    }
}
