/*
 * Handles a tap on a location flyout's external link button by tracking the link label, resolving
 * a tariff ticket for the link, binding the flyout's location to it and running the tariff action.
 */
package de.talnolor.maps.flyout;

import android.view.View;

import de.talnolor.data.Info;
import de.talnolor.data.TariffTicket;
import de.talnolor.tariff.TariffResolver;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

class ExternalLinkClickListener implements View.OnClickListener {

	final LocationFlyout flyout;
	final Info externalLink;

	ExternalLinkClickListener(LocationFlyout flyout, Info info) {
		this.flyout = flyout;
		this.externalLink = info;
	}

	@Override
	public void onClick(View v) {
		TrackingManager.trackEvent("postauto-mapflyout-link-pressed", new TrackingProperty("type", externalLink.getLabel()));
		TariffTicket tariffTarget = TariffResolver.findTariffTarget(flyout.context, flyout.app.getScreenStack(), externalLink, null);
		// The ticket is resolved without a location, so the flyout's location is set on it before
		// the action runs.
		tariffTarget.setLocation(flyout.location);
		TariffResolver.performTariffAction(flyout.context, tariffTarget, flyout.app.getScreenStack(), flyout.app, null);
	}
}
