/*
 * Shares five method signatures with LoadingView but has reloadMessages in place of setRefreshing,
 * so one view implementing both serves either caller with a single set of methods.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.DialogInterface;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.PushItem;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequester;

/**
 * View calls used while a message's connection is loaded, plus an explicit reloadMessages.
 */
public interface MessageLoadView
{
    void showSubscriptionConnection(final PushItem pushItem, final ConnectionRequest request);
    
    void showConnectionResult(final Itinerary connection, final ConnectionSet connectionSet, final ConnectionRequester requester);
    
    /**
     * Asks the view to reload its messages itself, rather than having the messages pushed to it.
     */
    void reloadMessages();
    
    void showError(final String message);
    
    void showCancelableMessage(final String message, final DialogInterface.OnCancelListener cancelListener);
    
    void hideLoading();
}
