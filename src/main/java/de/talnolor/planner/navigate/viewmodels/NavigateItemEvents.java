package de.talnolor.planner.navigate.viewmodels;

import android.support.annotation.Nullable;

import de.talnolor.data.Journey;

import java.util.List;

/**
 * The actions on a page of the kids navigation.
 */
public interface NavigateItemEvents {

    /**
     * @param alternativesExpanded whether the alternatives were shown until now
     */
    void setExpandedState(boolean alternativesExpanded);

    void onAlternativesClick(@Nullable List<Journey> alternatives);

    void onPreviousClick();

    void onNextClick();

    void onRefreshClick();
}
