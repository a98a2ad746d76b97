package de.talnolor.planner.navigate.viewmodels;

import android.databinding.BaseObservable;

import de.talnolor.data.Journey;

/**
 * A row of the list of alternative journeys: the journey's name and direction, with a divider
 * below every row but the last.
 */
public class AlternativeJourneyItemViewModel extends BaseObservable {

    private final Journey journey;
    private final boolean showDivider;

    public AlternativeJourneyItemViewModel(Journey journey, boolean showDivider) {
        this.journey = journey;
        this.showDivider = showDivider;
    }

    public String getName() {
        return journey.getName();
    }

    public String getDirection() {
        return journey.getDirection();
    }

    public boolean isShowDivider() {
        return showDivider;
    }
}
