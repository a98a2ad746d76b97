/*
 * Loads a single RSS channel off the main thread and persists it. load starts a new thread running
 * LoadTask and returns true at once. loadInBackground fetches the feed through fetchChannel, turns
 * each kind of failure into a message and saves a successful result through RssChannelStore. Each
 * run ends in exactly one callback call: onError on any failure, otherwise onResult.
 */
package de.talnolor.data.rss;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.app.ServerException;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.push.HttpClient;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.UrlBuilder;
import de.talnolor.utils.ErrorMessages;

public class RssChannelLoader extends AsyncLoader<RssChannel> {

    private final Context context;
    private final RssChannelStore channelStore;

    public RssChannelLoader(Context context) {
        this.context = context;
        channelStore = new RssChannelStore(context);
    }

    /**
     * The feed is requested from the channel's description, localized, not from getUrl. A fresh
     * channel is built with the same title, description and url, filled from the fetched bytes,
     * and then mergeFrom is called with the passed channel.
     */
    public static RssChannel fetchChannel(Context context, RssChannel channel, HttpClient fetcher) throws Exception {
        byte[] data = fetcher.fetch(UrlBuilder.localize(context, channel.getDescription()), null, TalnolorDataTypes.HttpMethod.GET);
        RssChannel newchannel = new RssChannel(channel.getTitle(), channel.getDescription(), channel.getUrl());
        newchannel.loadFrom(data);
        newchannel.mergeFrom(channel);
        return newchannel;
    }

    @Override
    public boolean load(RssChannel model, @NonNull Callback<RssChannel> callback) {
        new Thread(new LoadTask(this, model, callback)).start();
        return true;
    }

    final void loadInBackground(@NonNull RssChannel model, @NonNull Callback<RssChannel> callback) {

        RssChannel currentChannel = model;
        //Laden
        String errorMessage = null;
        boolean warning = false;
        HttpClient fetcher = HttpClientFactory.create(context);

        try {
            currentChannel = fetchChannel(context, currentChannel, fetcher);
        } catch (ServerException ex) {
            // Puts the channel url in front of the server's message so the message shown names the
            // failing feed.
            ex.setErrorMessage(model.getUrl() + ": " + ex.getErrorMessage());
            errorMessage = ErrorMessages.getMessage(context, ex);
            warning = true;
        } catch (OutOfMemoryError ex) {
            errorMessage = context.getString(R.string.haf_error_rss_load_out_of_memory_error, model.getTitle());
        } catch (Exception e) {
            errorMessage = context.getString(R.string.haf_error_rss_load_error, model.getTitle());
            warning = true;
        }

        // After a server or general failure the passed model is used again. An out-of-memory
        // failure leaves warning false, but its message still sends it into the error branch
        // below.
        if (warning) {
            currentChannel = model;
        }

        //Speichern
        if (errorMessage == null) {
            try {
                // Subscription follows unread items: a channel with 3 unread items is saved as
                // subscribed, and one with 0 unread items as unsubscribed.
                currentChannel.setSubscribed(currentChannel.getUnreadCount() > 0);
                channelStore.saveChannel(currentChannel);
            } catch (Exception ex) {
                // When the save fails, the items are cleared before the error is reported and the
                // method returns without calling onResult.
                currentChannel.clearItems();
                errorMessage = context.getString(R.string.haf_error_rss_store_error, currentChannel.getTitle());
                callback.onError(errorMessage);
                return;
            }
        } else {
            callback.onError(errorMessage);
            return;
        }

        callback.onResult(currentChannel);
    }
}
