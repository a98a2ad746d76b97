/*
 * Saves a push subscription on the server as a Task. execute reads the device's push channels,
 * builds a save request for the item in the given locale and sends it without a progress listener.
 * It returns the subscription id parsed from the reply. Cancelling hands the item and locale to
 * PushServerClient; it does not abort the request.
 */
package de.talnolor.push;

import android.content.Context;

import de.talnolor.app.ErrorWithCode;
import de.talnolor.app.ServerException;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.MonitorSubscription;
import de.talnolor.data.PushChannel;
import de.talnolor.data.PushItem;
import de.talnolor.hci.handler.SubscriptionRequestBuilder;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciHandlerFactory;

import java.util.List;

final class NotificationLoadTask implements Task {
    final Context context;
    final PushItem item;
    final String locale;
    final HttpClient options;

    NotificationLoadTask(Context context, PushItem item, String locale, HttpClient options) {
        this.context = context;
        this.item = item;
        this.locale = locale;
        this.options = options;
    }

    @Override
    public Object execute() throws ErrorWithCode, ServerException {
        // Returns the subscription id string as an Object to fit the Task interface.
        return loadNotificationItems();
    }

    public String loadNotificationItems() throws ErrorWithCode, ServerException {
        // The device's push channels are read first so they can be sent with the request.
        List<PushChannel> monitoredStops = PushServerClient.channels(this.context);
        SubscriptionRequestBuilder service = HciHandlerFactory.createServiceHandler(this.context);
        // The cast requires the item to be a MonitorSubscription; any other PushItem throws a
        // ClassCastException here. The last argument is a language key read from the app's string
        // resources.
        HCIRequest request = service.saveSubscr(this.locale, (MonitorSubscription) this.item, monitoredStops, this.context.getString(R.string.haf_config_language_key2));
        HciClient executor = new HciClient(this.context);
        HCIResult resp = executor.execute(this.options, request, null);

        return service.getBuilder().parseSubscriptionId(resp);
    }

    @Override
    public void cancel() {
        PushServerClient.onSubscriptionCancelled(this.item, this.locale);
    }
}
