/*
 * Lists the messages of one stored push subscription, loaded by id from SubscriptionStore, with a
 * MessageList model bound to the layout. The title, tracking name and edit action all depend on
 * the subscription type. MessageList gets this screen as its MessageLoadView. Each callback posts
 * a task to DialogScreen's main-looper handler, and the task opens a connection, result or setup
 * screen on top of this one. Messages are marked read on the back action and when the ready state
 * is reset.
 */
package de.talnolor.ui.notification.push;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.databinding.HafScreenMessagesBinding;
import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.PushItem;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.notification.viewmodel.MessageList;
import de.talnolor.ui.notification.viewmodel.MessageLoadView;

import es.treenovum.desktop_app.ui.R;

public class PushMessagesScreen extends DialogScreen implements MessageLoadView {
    /**
     * Same parent as DialogScreen.parentScreen; ReloadMessagesTask navigates to it.
     */
    TalnolorFragment parentScreen2;
    private View view;

    private MessageList messageList;
    private PushItem subscription;

    public PushMessagesScreen(TalnolorActivityHost context, TalnolorFragment parentScreen, String subscriptionId) {
        super(context, parentScreen);
        this.parentScreen2 = parentScreen;

        // The result is null-checked wherever it is read, and 0 is used as the type when it is
        // null.
        subscription = SubscriptionStore.load(context.getContext(), subscriptionId);

        int title = 0;
        // Example: type 3 gives the intervall title. Any type other than 2 or 3, and a null
        // subscription, give the general messages title.
        switch (subscription != null ? subscription.getSubscriptionType() : 0) {
            case 2:
                title = R.string.haf_title_push_messages_connection;
                break;
            case 3:
                title = R.string.haf_title_push_messages_intervall;
                break;
            default:
                title = R.string.haf_text_push_messages;
                break;
        }
        setTitleText(getContext().getResources().getString(title));

        messageList = new MessageList(context.getContext(), subscriptionId, this);

        final PushMessagesScreen self = this;
        // Leaving through back marks every message in the list read.
        setOnBackAction(parentScreen, new Runnable() {
            @Override
            public void run() {
                self.markMessagesRead();
            }
        });

        addDefaultMenuActions();

        // Because && binds tighter than ||, the edit item is added for a non-null subscription of
        // any type except 2. It is also added whenever connection-alarm editing is not disabled in
        // AppConfig, even with a null subscription. In that case editSubscription matches no case
        // and does nothing.
        if (subscription != null && subscription.getSubscriptionType() != 2
                || !AppConfig.getInstance().isConnectionAlarmEditDisabled()) {
            addMenuItem(R.string.haf_text_push_edit, 0, new Runnable() {
                @Override
                public void run() {
                    self.editSubscription();
                }
            });
        }
    }

    private void markMessagesRead() {
        messageList.markAllMessagesRead();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.haf_screen_messages, container, false);

            HafScreenMessagesBinding binding = HafScreenMessagesBinding.bind(view);
            binding.setModel(messageList);
        }
        return view;
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();

        trackScreen(subscription != null ? subscription.getSubscriptionType() : 0);

        // Listening first, an update that arrives during the refresh is not lost; the refresh makes
        // the list current even if no update arrives.
        messageList.startListenForUpdates();
        messageList.update();
    }

    @Override
    public void resetReady() {
        super.resetReady();

        // This mirrors applyPendingUi: listening for updates stops, and the messages are marked
        // read.
        messageList.stopListenForUpdates();
        messageList.markAllMessagesRead();
    }

    @Override
    public void showSubscriptionConnection(PushItem psub, ConnectionRequest connectionRequest) {
        // Each MessageLoadView callback only posts a task, so the screen change runs on the main
        // thread whichever thread calls it.
        handler.post(new ShowConnectionTask(this, psub, connectionRequest));
    }

    @Override
    public void showConnectionResult(Itinerary query, ConnectionSet options, ConnectionRequester connectionRequest) {
        handler.post(new ConnectionListTask(this, query, options, connectionRequest));
    }

    @Override
    public void reloadMessages() {
        // Reloading navigates back to parentScreen2 through ReloadMessagesTask; it does not
        // refresh this list.
        handler.post(new ReloadMessagesTask(this));
    }

    public void showTripAlarm(PushItem subscription) {
        handler.post(new TripAlarmTask(this, subscription));
    }

    public void showCommuterAlarm(PushItem subscription) {
        handler.post(new CommuterAlarmTask(this, subscription));
    }

    public void showAlarmEdit(PushItem subscription) {
        handler.post(new AlarmEditTask(this, subscription));
    }

    /**
     * Receives the subscription type. Types 2 and 3 get their own tracking names, and any other
     * type is tracked as pushcenter-messages.
     */
    private void trackScreen(int callback) {
        String name = "pushcenter-messages";
        switch (callback) {
            case 2:
                name = "pushcenter-tripalarm-messages";
                break;
            case 3:
                name = "pushcenter-commuteralarm-messages";
                break;
        }

        TrackingManager.trackScreen(getActivity(), name);
    }

    private void editSubscription() {
        // Types 1 and 2 both open the trip alarm setup, type 3 the commuter setup and type 4 the
        // alarm edit screen. Any other type, and a null subscription (switched as 0), open
        // nothing.
        switch (subscription != null ? subscription.getSubscriptionType() : 0) {
            case 2: {
                showTripAlarm(subscription);
            }
            break;
            case 3:
                showCommuterAlarm(subscription);
                break;
            case 4:
                showAlarmEdit(subscription);
                break;
            case 1: {
                showTripAlarm(subscription);
            }
            break;
        }
    }
}
