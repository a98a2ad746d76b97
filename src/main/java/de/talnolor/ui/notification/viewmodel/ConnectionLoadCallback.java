/*
 * Lookup listener that reports to the global message list's view, created by ConnectionAlarmAction
 * when a type 2 subscription is clicked. On both outcomes it hides loading first. It then either
 * shows the found connection together with its set and requester, or shows the load-failed string
 * resource as an error.
 */
package de.talnolor.ui.notification.viewmodel;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.notification.push.ConnectionLookupListener;

import es.treenovum.desktop_app.ui.R;

class ConnectionLoadCallback implements ConnectionLookupListener
{
    final GlobalMessageList messageList;
    
    ConnectionLoadCallback(final GlobalMessageList messageList) {
        this.messageList = messageList;
    }
    
    @Override
    public void onConnectionFound(final Itinerary connection, final ConnectionSet set, final ConnectionRequester connectionRequester) {
        this.messageList.view.hideLoading();
        this.messageList.view.showConnectionResult(connection, set, connectionRequester);
    }
    
    @Override
    public void onFailure() {
        this.messageList.view.hideLoading();
        this.messageList.view.showError(this.messageList.context.getResources().getString(R.string.haf_push_load_failed));
    }
}
