/*
 * Full view contract for the notification screen. It covers loading and refresh state; adding,
 * updating, deleting and removing subscription rows; showing feeds, messages, connections and
 * requests; and showing errors, info and cancelable messages. It declares every method of
 * LoadingView with the same signature.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.DialogInterface;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.PushItem;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.data.rss.RssChannel;
import de.talnolor.notification.data.NotificationMessage;

public interface NotificationView
{
    void setRefreshing(final boolean refreshing);
    
    void showNewsList();
    
    void hideLoading();
    
    void showCancelableProgress(final DialogInterface.OnCancelListener cancelListener);
    
    /**
     * TripAlarmAction calls this to add a row for each push item added through the trip alarm
     * list.
     */
    void addSubscriptionItem(final PushItem pushItem);
    
    void updateSubscription(final PushItem pushItem);
    
    void deleteSubscription(final PushItem pushItem);
    
    void removeSubscription(final PushItem pushItem);
    
    void showFeed(final RssChannel channel);
    
    void showSubscriptionConnection(final PushItem pushItem, final ConnectionRequest request);
    
    void showConnectionResult(final de.talnolor.data.Itinerary connection, final ConnectionSet connectionSet, final ConnectionRequester requester);
    
    void showError(final String message);
    
    /**
     * Like showError, but it also passes the push item that the error concerns.
     */
    void showErrorForSubscription(final String message, final PushItem pushItem);
    
    void showInfo(final String message);
    
    void showMessage(final NotificationMessage message);
    
    void showSubscription(final PushItem pushItem);
    
    void showConnectionRequest();
    
    void showCancelableMessage(final String message, final DialogInterface.OnCancelListener cancelListener);
    
    void showFeedMessage(final String message, final RssChannel channel);
    
    void showMessageWithId(final String id, final NotificationMessage message);
}
