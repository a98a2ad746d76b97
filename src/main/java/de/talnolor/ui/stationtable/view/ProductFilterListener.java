package de.talnolor.ui.stationtable.view;

import de.talnolor.ui.view.OnFilterIndexChangedListener;

/**
 * Forwards a changed filter index to every tab that exists. Tabs missing from the configuration
 * are null and skipped.
 */
class ProductFilterListener implements OnFilterIndexChangedListener {
    final StationTableQuickInputPanel panel;

    ProductFilterListener(StationTableQuickInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onIndexChanged(int newIndex) {
        if (panel.nearbyTab != null) {
            panel.nearbyTab.setFilter(newIndex);
        }
        if (panel.stationTab != null) {
            panel.stationTab.setFilter(newIndex);
        }
        if (panel.mapScreen != null) {
            // The map shows the products chosen in the filter bar. The other tabs only filter
            // their lists.
            panel.applyFilterToMap();
        }
        if (panel.locationTab != null) {
            panel.locationTab.setFilter(newIndex);
        }
    }
}
