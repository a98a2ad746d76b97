/*
 * A web page for real-time line information that links page actions to a push subscription store.
 * The store is created on first attach with a listener that reports results back to the page, so
 * attach must come before resubscribe or subscribeOnce. Deep links with the app scheme add or
 * remove a line subscription, and every other link goes to the base page.
 */
package de.talnolor.main;

import android.content.Context;

import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.UrlPage;
import de.talnolor.notification.push.AbstractStore;
import de.talnolor.notification.push.StoreCallback;
import de.talnolor.push.UrlBuilder;

import es.treenovum.desktop_app.ui.R;

public class RealtimeWidget extends UrlPage {

    private String subscriptionId = null;
    private AbstractStore subscriptionManager;
    private StoreCallback subscriptionListener = new RealtimeWidgetListener(this);
    /**
     * Lets subscribeOnce fetch the status only on its first call, while resubscribe fetches on
     * every call.
     */
    private boolean pendingSubscribe = true;

    public RealtimeWidget(TalnolorFragment parent, String caption, String url) {
        super(parent, caption, url, true);

    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        // Created once; later attaches keep the existing store and listener.
        if (subscriptionManager == null)
            subscriptionManager = AbstractStore.create(c, subscriptionListener);
    }

    public void setSubscriptionId(String id) {
        subscriptionId = id;
    }

    @Override
    protected void reloadData() {
        getViewNavigator().showScreen(parent, null, 9);
    }

    @Override
    protected void resubscribe() {
        subscriptionManager.fetchStatus(subscriptionId);
    }

    @Override
    public void subscribeOnce() {
        if (!pendingSubscribe)
            return;

        pendingSubscribe = false;
        subscriptionManager.fetchStatus(subscriptionId);
    }

    @Override
    protected boolean handleDeepLink(String url) {
        String pre = getContext().getString(R.string.haf_interapp_intent_filter_scheme);
        if (url.startsWith(pre + "://subscribe?id=")) {
            // For example, a decoded suffix "L1$north" gives the line id "L1" and the filter
            // "north"; without '$' the whole text is the id and the filter stays null.
            String param = url.substring((pre + "://subscribe?id=").length());
            param = UrlBuilder.decode(param);

            int direction = param.indexOf('$');
            String filter = null;
            if (direction > -1) {
                filter = param.substring(direction + 1);
                param = param.substring(0, direction);
            }

            subscriptionManager.addAmount(param, filter);
            return true;
        } else if (url.startsWith(pre + "://unsubscribe?id=")) {
            String param = url.substring((pre + "://unsubscribe?id=").length());
            String category;

            // Here the id is split before decoding, and anything after the first '$' is ignored.
            int direction = param.indexOf('$');
            if (direction > -1) {
                category = param.substring(0, direction);
            } else {
                category = param;
            }

            subscriptionManager.removeAmount(UrlBuilder.decode(category));
            return true;
        } else return super.handleDeepLink(url);
    }
}
