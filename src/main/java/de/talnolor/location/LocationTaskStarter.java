/*
 * Starts the background tariff load for the location currently selected in the view model, and
 * keeps the view model and context that the worker reads.
 */
package de.talnolor.location;

import android.content.Context;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.GeoLocation;

public class LocationTaskStarter {

    final LocationViewModel viewModel;
    final Context context;

    public LocationTaskStarter(LocationViewModel viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @SuppressWarnings("unused")
    public void startTariffLoad(TalnolorActivityHost screen) {
        // With no location selected nothing starts; otherwise each call runs its own new thread.
        GeoLocation location = viewModel.getSelectedLocation().getValue();
        if (location != null) {
            new Thread(new TariffRunnable(this, location, screen)).start();
        }

    }

}
