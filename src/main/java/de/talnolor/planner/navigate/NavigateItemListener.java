/*
 * Turns one page's view model events into calls on the adapter's NavigationActions listener. The
 * listener field is read at each event, so a listener set after the page was created still
 * receives calls. Every event is dropped while no listener is set.
 */
package de.talnolor.planner.navigate;

import android.support.annotation.Nullable;

import de.talnolor.data.Journey;
import de.talnolor.planner.navigate.viewmodels.NavigateItemEvents;
import de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel;

import java.util.List;

class NavigateItemListener implements NavigateItemEvents {
    final NavigatePagerAdapter adapter;
    final NavigateItemViewModel model;

    NavigateItemListener(NavigatePagerAdapter adapter, NavigateItemViewModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void setExpandedState(boolean alternativesExpanded) {
        // The model receives the opposite of the value passed in; for example, true sets expanded
        // to false.
        model.setExpanded(!alternativesExpanded);
    }

    @Override
    public void onAlternativesClick(@Nullable List<Journey> alternatives) {
        // A null alternatives list is dropped too, so onShowAlternatives only ever receives a
        // non-null list.
        if (adapter.listener != null && alternatives != null) {
            adapter.listener.onShowAlternatives(alternatives);
        }
    }

    @Override
    public void onPreviousClick() {
        if (adapter.listener != null) {
            adapter.listener.onPreviousPage();
        }
    }

    @Override
    public void onNextClick() {
        if (adapter.listener != null) {
            adapter.listener.onNextPage();
        }
    }

    @Override
    public void onRefreshClick() {
        if (adapter.listener != null) {
            adapter.listener.onRefresh();
        }
    }
}
