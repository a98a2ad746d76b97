package de.talnolor.location;

import android.support.v7.app.AppCompatActivity;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.GeoLocation;
import de.talnolor.main.TalnolorApp;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.JourneyRequests;
import de.talnolor.push.RequestType;
import de.talnolor.tariff.TariffInfo;
import de.talnolor.tariff.TariffListBuilder;

class TariffRunnable implements Runnable {

    final LocationTaskStarter owner;
    final GeoLocation location;
    final TalnolorActivityHost screen;

    TariffRunnable(LocationTaskStarter owner, GeoLocation location, TalnolorActivityHost screen) {
        this.owner = owner;
        this.location = location;
        this.screen = screen;
    }

    /**
     * Runs off the main thread, so live data is updated with postValue. The selected flag is set
     * to true before the detail load and back to false after the tariffs are stored. Throws
     * IllegalArgumentException when the host activity is not a TalnolorApp.
     */
    @Override
    public void run() {
        owner.viewModel.getInfoTransformer().getSelectedFlag().postValue(true);
        JourneyRequests.loadJourneyDetails(owner.context, location, RequestType.DETAIL, HttpClientFactory.create(owner.context), null);
        owner.viewModel.selectedLocation.postValue(location);
        // Tariffs are built from the location only after loadJourneyDetails has returned.
        TariffInfo info = new TariffListBuilder().buildTariffs(screen.getContext(), screen.getScreenStack(), location.getTariffData(), true, null);
        AppCompatActivity target = screen.getActivity();
        if (target instanceof TalnolorApp) {
            owner.viewModel.infoStore.updateTariffs((TalnolorApp) target, info);
        } else {
            throw new IllegalArgumentException("Must be called with TalnolorApp, sorry!");
        }
        owner.viewModel.getInfoTransformer().getSelectedFlag().postValue(false);
    }
}
