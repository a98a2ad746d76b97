/*
 * When a tariff is requested for an itinerary in the overview, this opens the tariff screen for
 * that itinerary together with the overview's current request.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.data.Itinerary;
import de.talnolor.tariff.TariffFragment;
import de.talnolor.ui.expand.ConnectionActionListener;

class TariffPickListener implements ConnectionActionListener {
    final ConnectionOverviewScreen outer;

    TariffPickListener(ConnectionOverviewScreen screen) {
        outer = screen;
    }

    @Override
    public void onTariffLocationPicked(Itinerary item) {
        TariffFragment tariffFragment = new TariffFragment(outer.talnolorContext, outer, item, outer.request);
        outer.talnolorContext.getViewNavigator().open(tariffFragment, outer, 7);
    }
}
