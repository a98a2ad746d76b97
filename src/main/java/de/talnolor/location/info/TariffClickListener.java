/*
 * Opens the full tariff screen for the selected location when the tariff list button is tapped.
 */
package de.talnolor.location.info;

import android.view.View;

import de.talnolor.data.GeoLocation;
import de.talnolor.tariff.TariffFragment;

class TariffClickListener implements View.OnClickListener {

    final LocationInfoFragment owner;

    TariffClickListener(LocationInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        GeoLocation location = owner.host.getSelectedLocation().getValue();
        // Does nothing without a selected location. Otherwise it pushes a TariffFragment for the
        // target fragment with code 7.
        if (location != null) {
            TariffFragment fragment = new TariffFragment(owner.talnolorContext, owner.targetFragment, location);
            owner.getViewNavigator().push(fragment, owner.targetFragment, 7);
        }
    }
}
