/*
 * Reacts to a tapped tariff info box in one of two ways. If the item's ticket carries an action,
 * the ticket gets the connection, request and item, and TariffResolver performs that action.
 * Otherwise, when the item has tariff ids, it builds the tariff set for those ids and replaces the
 * current screen with a TariffFragment for the item. Items with neither an action nor tariff ids
 * are ignored.
 */
package de.talnolor.tariff;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.ScreenStackManager;
import de.talnolor.data.Itinerary;
import de.talnolor.data.TariffTicket;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

public class TariffInfoBoxActionHandler implements TariffInfoBoxListener {
    private TalnolorActivityHost app;
    private Itinerary connection;
    private ConnectionRequest connectionRequest;
    /**
     * Navigator passed in as viewNavigator; its current screen is both the parent given to the new
     * TariffFragment and the screen being replaced.
     */
    private ScreenStackManager settings;

    public TariffInfoBoxActionHandler(@NonNull TalnolorActivityHost talnolorActivityHost, @NonNull ScreenStackManager viewNavigator, @NonNull Itinerary connection, @Nullable ConnectionRequest connectionRequest) {
        this.app = talnolorActivityHost;
        this.settings = viewNavigator;
        this.connection = connection;
        this.connectionRequest = connectionRequest;
    }

    @Override
    public void onTariffInfoSelected(@NonNull TariffItem tariffItem) {
        TariffTicket ticketProduct = tariffItem.getTicketProduct();
        if (ticketProduct.getAction() != null) {
            // The connection and item are set on the ticket first because performTariffAction
            // receives only the ticket.
            ticketProduct.setConnection(this.connection, this.connectionRequest);
            ticketProduct.setTariffItem(tariffItem);
            TariffResolver.performTariffAction(this.app.getContext(), ticketProduct, this.settings, this.app, "tariffinfobox-selected");
            return;
        }
        if (tariffItem.getTariffIds() != null && !tariffItem.getTariffIds().isEmpty()) {
            // The item gets the tariff set built from its tariff ids before the overview
            // fragment is created from this item.
            tariffItem.setTariffSet(new TariffListBuilder().buildTariffsForSets(this.app.getContext(), this.app.getScreenStack(), this.connection.getJourneyData(), tariffItem.getTariffIds()));
            TariffFragment tariffFragment = new TariffFragment(this.app, this.settings.getCurrentScreen(), tariffItem);
            TrackingManager.trackEvent("tariffinfobox-selected", new TrackingProperty("type", "tariff-overview"));
            this.app.getScreenStack().replaceScreen(tariffFragment, this.settings.getCurrentScreen(), 7);
        }
    }
}
