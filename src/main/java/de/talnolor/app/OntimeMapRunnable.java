/*
 * Opens the live map as a RealtimeWidget screen. Its address is the INFO_URL setting passed
 * through UrlBuilder.localize, its title is a string resource, and it carries the given
 * subscription id before being added under the tag "ontime".
 */
package de.talnolor.app;

import de.talnolor.push.UrlBuilder;
import de.talnolor.main.RealtimeWidget;

import es.treenovum.desktop_app.ui.R;

class OntimeMapRunnable implements Runnable {

    final String subscriptionId;

    final TalnolorBaseApp app;

    OntimeMapRunnable(TalnolorBaseApp talnolorBaseApp, String subscriptionId) {
        this.app = talnolorBaseApp;
        this.subscriptionId = subscriptionId;
    }

    @Override
    public void run() {
        RealtimeWidget realtimeWidget = new RealtimeWidget(null, UrlBuilder.localize(this.app.getContext(), AppConfig.getInstance().getString("INFO_URL", "")), this.app.getString(R.string.haf_livemap_ontime));
        realtimeWidget.setSubscriptionId(this.subscriptionId);
        this.app.addScreen(realtimeWidget, null, "ontime", 12);
    }
}
