package de.talnolor.ui.notification.viewmodel;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.push.HttpClient;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.push.PushServerClient;

import es.treenovum.desktop_app.ui.R;

/**
 * Switches the push of the region's news channels: asks first, then subscribes or ends the push at
 * the push server in the background, stores the channel and syncs the subscriptions.
 */
public class PushChannelActions {

    /** Hears that the user confirmed the change of a channel. */
    public interface ChannelListener {
        void onChannelConfirmed(PushChannelViewModel model);
    }

    final Context context;
    final ChannelListener listener;
    private final PushUpdateListener updateListener;

    public PushChannelActions(Context context, ChannelListener listener) {
        this.context = context;
        this.listener = listener;
        this.updateListener = new PushUpdateListener(context);
    }

    /**
     * Asks before the push of the channel changes; OK tells the listener, cancel leaves all as is.
     */
    public void confirm(PushChannelViewModel model) {
        new AlertDialog.Builder(context)
                .setTitle(model.getTitle())
                .setPositiveButton(R.string.haf_ok, new ChannelConfirmListener(this, model))
                .setNegativeButton(R.string.haf_cancel, null)
                .show();
    }

    /**
     * Applies the wanted push state of the channel on a background thread.
     */
    public void start(PushChannelViewModel model) {
        new Thread(new ChannelLoadTask(this, model)).start();
    }

    /**
     * Network work: failures leave the channel as it was stored.
     */
    void applyChannel(PushChannelViewModel model) {
        HttpClient client = HttpClientFactory.create(context);
        String pushId = model.channel.getBuildDate();
        try {
            if (model.isSubscribed()) {
                if (pushId == null || pushId.isEmpty()) {
                    model.channel.setBuildDate(PushServerClient.subscribe(context, client, null, model.channel.getUrl(), false));
                }
            } else if (pushId != null && !pushId.isEmpty()) {
                PushServerClient.registerChannel(context, client,
                        PushRegistrationHandler.getInstance().getRegistrationId(context), pushId);
                model.channel.setBuildDate("");
            }
            new RssChannelStore(context).upsertChannel(model.channel);
        } catch (Exception e) {
            return;
        }
        updateListener.sync();
    }
}
