/*
 * Web ticketing provider that opens app screens: the ticket shop for action 1, a stored ticket by
 * its id, the shop page for a product, and a settings page. The shop and settings URLs come from
 * app config. The shop page asks before leaving; the settings page does not.
 */
package de.talnolor.ticketing.web;

import de.talnolor.ticketing.TicketingProviderType;
import de.talnolor.app.AppConfig;
import de.talnolor.main.TalnolorApp;
import de.talnolor.ticketing.BytemarkTicketing;
import de.talnolor.ticketing.web.ui.TicketShopScreen;

public class TicketingWebPlugin extends BytemarkTicketing {

	private TalnolorApp app;

	public TicketingWebPlugin(TalnolorApp app) {
		super(app);
		this.app = app;
	}

	@Override
	public TicketingProviderType getType() {
		return TicketingProviderType.WEB;
	}

	@Override
	public void performAction(int action) {
		// Any action other than 1 is ignored.
		if (action == 1) {
			app.getScreenStack().showTagged(new TicketShopScreen(app, null), null, "ticket_shop", 12);
		}
	}

	public void openTicket(Object... params) {
		// Needs at least one string argument, the ticket id. With an unknown id or wrong arguments
		// nothing is shown.
		if (params != null && params.length >= 1 && params[0] instanceof String) {
			Ticket t = TicketStore.getInstance().getTicket(params[0].toString());
			if (t != null) {
				TicketFragment fragment = new TicketFragment(app, app.getCurrentScreen(), t);
				app.showScreen(fragment, null, 7);
			}
		}
	}

	@Override
	public void openShop(Object... params) {
		// Expects the product id and then the reconstruction key, both as strings; for example
		// ("p1", "k9") opens the configured shop with those values. Any other arguments are
		// ignored.
		if (params != null && params.length >= 2 && params[0] instanceof String &&  params[1] instanceof String) {
			String productId = params[0].toString();
			String reconstructionKey = params[1].toString();
			WebTicketFragment fragment = new WebTicketFragment(app, AppConfig.getInstance().getString("TICKETING_WEB_SHOP_URL"), productId, reconstructionKey, app.getCurrentScreen(), true);

			app.showScreen(fragment, null, 7);
		}
	}

	@Override
	public boolean hasSettings() {
		// Settings exist only when the configured settings URL is non-empty.
		return (AppConfig.getInstance().getString("TICKETING_WEB_SETTING_URL").length() > 0);
	}

	@Override
	public boolean canHandle(String name, String key) {
		return false;
	}

	@Override
	public void openSettings() {
		WebTicketFragment fragment = new WebTicketFragment(app, AppConfig.getInstance()
			.getString("TICKETING_WEB_SETTING_URL"), "", "", app.getCurrentScreen(), false);
		app.showScreen(fragment, app.getCurrentScreen(), 7);
	}
}
