package de.talnolor.ticketing.web.ui;

import de.talnolor.app.AppConfig;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.main.TalnolorApp;
import de.talnolor.ticketing.web.WebTicketFragment;

/**
 * The start page of the web ticket shop (TICKETING_WEB_SHOP_URL), without a product preselected.
 */
public class TicketShopScreen extends WebTicketFragment {

    public TicketShopScreen(TalnolorApp app, TalnolorFragment parentFragment) {
        super(app, AppConfig.getInstance().getString("TICKETING_WEB_SHOP_URL"), "", "", parentFragment, true);
    }
}
