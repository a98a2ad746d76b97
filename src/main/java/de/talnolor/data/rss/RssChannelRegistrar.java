package de.talnolor.data.rss;


import android.content.Context;

import de.talnolor.app.ErrorWithCode;
import de.talnolor.app.ServerException;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.push.HttpClient;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.PushServerClient;
import de.talnolor.push.UrlBuilder;
import de.talnolor.utils.ErrorMessages;

import org.json.JSONException;

public class RssChannelRegistrar {

    /**
     * Subscribes a channel at the push server, or unsubscribes it if it already has a push id,
     * and saves it to the local database.
     *
     * @return an error message or null if everything was ok
     */
    public static String registerChannel(RssChannel channel, Context context, boolean isWidget) {
        // A channel whose build date is empty has no push id yet and gets subscribed. Any other
        // value is taken as a push id and unsubscribed.
        boolean subscribe = true;
        if (channel.getBuildDate().length() == 0) {
            // channel has no push id yet
            subscribe = false;
        }

        // Both timeouts are 5000 ms, so a push server that does not respond fails within about 5 s
        // per phase.
        HttpClient client = HttpClientFactory.create(context);
        client.setConnectTimeout(5000);
        client.setReadTimeout(5000);

        try {
            if (!subscribe) {
                String pushId = PushServerClient.subscribe(
                        context, client,
                        PushRegistrationHandler.getInstance().getSubscribeUrl(context),
                        UrlBuilder.localize(context, channel.getDescription()),
                        isWidget
                );
                // The build date field holds the push id. It is persisted in the pushId column by
                // upsertChannel.
                channel.setBuildDate(pushId); // use pushId as BuildDate
            } else {
                PushServerClient.unsubscribe(
                        context, client,
                        PushRegistrationHandler.getInstance().getUnsubscribeUrl(context),
                        channel.getBuildDate()
                );
                channel.setBuildDate("");
            }
        } catch (ErrorWithCode | ServerException | JSONException e) {
            // On a push error the method returns before the database write, so the stored channel
            // keeps its previous push id.
            return ErrorMessages.getMessage(context, e);
        }

        String storeError = null;
        try {
            RssChannelStore store = new RssChannelStore(context);
            store.upsertChannel(channel);
        } catch (Exception e) {
            // Any failure while storing is reported as one message that names the channel title.
            storeError = context.getString(R.string.haf_error_rss_store_error, channel.getTitle());
        }

        return storeError;
    }

}
