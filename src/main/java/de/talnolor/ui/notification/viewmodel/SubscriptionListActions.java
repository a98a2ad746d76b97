package de.talnolor.ui.notification.viewmodel;

/**
 * The actions of a group in the subscription list: adding a new subscription starts with a
 * connection search.
 */
public abstract class SubscriptionListActions {
    protected final SubscriptionList subscriptionList;

    public SubscriptionListActions(SubscriptionList subscriptionList) {
        this.subscriptionList = subscriptionList;
    }

    /**
     * Runs the tap on a row of this group, with the row's item.
     */
    public abstract void addItem(Object item);

    public void onAddPressed() {
        subscriptionList.view.showConnectionRequest();
    }
}
