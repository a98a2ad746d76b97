/*
 * Android service that refreshes every listed RSS channel in the background. onStartCommand calls
 * startSync, and the running flag keeps a second RssStoreInitTask thread from starting while one
 * is already active. loadChannels fetches the channel list from the configured URL, parses it,
 * fetches and merges each channel, saves the results, deletes stored channels that are no longer
 * listed, and reports through a callback. The service is its own callback: each outcome is sent as
 * a local broadcast with a status (1 result, 2 no change, 4 error) and then the service stops
 * itself, and UpdateReceiver turns that broadcast back into calls.
 */
package de.talnolor.data.rss;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import de.talnolor.app.MainConfig;
import de.talnolor.app.ServerException;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.main.ResponseListener;
import de.talnolor.push.HttpClient;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.UrlBuilder;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.ErrorMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Service, der im Hintergrund die Synchronisierung des RssStores mit dem Server vornimmt.
 */
public class RssSyncService extends Service implements Callback<List<RssChannel>> {

    private HttpClient fetcher;
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Used for merging and saving in loadChannels and must be assigned before it runs; nothing in
     * this class assigns it.
     */
    RssChannelStore store;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppInfo.wrapContext(newBase));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startSync();
        // START_STICKY asks the system to recreate the service if it is killed, and that
        // recreation in turn starts a new sync.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the list fetcher; the per-channel clients created inside loadChannels are
        // not cancelled here.
        if (fetcher != null) {
            fetcher.cancel();
        }
        running.set(false);
    }

    void startSync() {
        if (!running.get()) {
            running.set(true);
            new Thread(new RssStoreInitTask(this)).start();
        }
    }

    @Override
    public void onResult(List<RssChannel> result) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("rsssyncservice_result_available")
                .putExtra("extra_result_status", 1));
        finishSync();
    }

    @Override
    public void onNoChange() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("rsssyncservice_result_available")
                .putExtra("extra_result_status", 2));
        finishSync();
    }

    @Override
    public void onError(String errorMessage) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("rsssyncservice_result_available")
                .putExtra("extra_result_status", 4)
                .putExtra("extra_error_message", errorMessage));
        finishSync();
    }

    /**
     * Clears the flag before stopping, so a later start command can begin a new sync.
     */
    private void finishSync() {
        running.set(false);
        stopSelf();
    }

    // Lädt alle gespeicherten Channels neu.
    void loadChannels(@NonNull Callback<List<RssChannel>> callback) {
        fetcher = HttpClientFactory.create(RssSyncService.this);
        // When the configured list URL cannot be resolved, the run ends with an error before any
        // network access.
        String url = UrlBuilder.localize(this, MainConfig.getInstance().getString("RSS_CHANNEL_LIST_URL"));
        if (url == null) {
            callback.onError(getString(R.string.haf_error_rss_no_url));
            return;
        }

        byte[] data;
        try {
            data = fetcher.fetch(url);
        } catch (ServerException ex) {
            // When the device is offline, the run is reported as no change instead of as an error.
            if (fetcher.isOffline()) {
                callback.onNoChange();
            } else {
                callback.onError(ErrorMessages.getMessage(this, ex));
            }
            return;
        }

        List<RssChannel> parsedChannels = parseFeed(callback, fetcher, data);
        if (parsedChannels == null) {
            return;
        }

        List<RssChannel> channels = new ArrayList<>(); // Hier sammeln wir alle Kanäle, die erfolgreich gespeichert werden konnten.

        // Lade die Kanäle. Wenn wir einen Kanal nicht laden können, dann lassen wir
        // den alten Kanal im Speicher.
        boolean error = false;
        // The offline check is repeated for every channel. Going offline partway through reports
        // no change and returns before anything fetched so far is saved or deleted.
        for (int i = 0; i < parsedChannels.size(); ++i) {
            if (fetcher.isOffline()) {
                callback.onNoChange();
                return;
            }

            RssChannel channel = parsedChannels.get(i);

            RssChannel fetchedChannel;
            try {
                // First, fetch the channel itself...
                HttpClient micro_fetcher = HttpClientFactory.create(this);
                fetchedChannel = RssChannelLoader.fetchChannel(this, channel, micro_fetcher);
                channels.add(fetchedChannel);
            } catch (Exception ex) {
                error = true;
                continue;
            }

            try {
                // The stored copy, found by URL, is merged into the freshly fetched channel; any
                // failure here is ignored and the channel is kept without merging.
                fetchedChannel.mergeFrom(store.getChannelById(fetchedChannel.getUrl()));
            } catch (Exception ex) {
                // in case of an exception, carry on without merging
            }
        }
        // Priority is the channel's 1-based position. When a save fails, the channel is removed
        // and the counter steps back so the entry that moves up is not skipped. Example: for [A,
        // B, C] where B fails, A gets 1, B is removed, and C moves to index 1 and gets 2.
        int counter = 0;
        while (counter < channels.size()) {
            RssChannel c = channels.get(counter);
            counter++;
            c.setPriority(counter);
            try {
                // Items published before the first-start timestamp are marked visited; without a
                // stored timestamp the cutoff is 0.
                String firststart = PreferenceStore.getPreferences("firststart").getString("TIMESTAMP_FIRSTSTART");
                c.markItemsVisitedBefore(firststart != null ? Long.valueOf(firststart) : 0);
                c.setSubscribed(c.getUnreadCount() > 0);
                c.notifyIfNeeded(getApplicationContext());
                store.saveChannel(c);
            } catch (Exception ex) {
                channels.remove(c);
                counter--;
            }
        }
        // Stored channels that are absent from the newly parsed list are deleted, including
        // channels that failed to fetch this time.
        RssChannelStore.deleteChannelsNotIn(this, parsedChannels);

        // Add the stored versions of channels that could not be loaded.
        for (int i = 0; i < parsedChannels.size(); ++i) {
            RssChannel c = parsedChannels.get(i);
            if (!channels.contains(c)) {
                try {
                    RssChannel old = store.getChannelById(c.getUrl());
                    if (old != null) {
                        channels.add(old);
                    }
                } catch (Exception ex) {
                }
            }
        }

        // On a partial failure onError is sent and then onResult as well, so listeners receive an
        // error broadcast followed by a success broadcast, and finishSync runs twice.
        if (error) {
            callback.onError(getString(R.string.haf_error_rss_load_failed_partial));
        }

        callback.onResult(channels);
    }

    @Nullable
    private List<RssChannel> parseFeed(@NonNull Callback<List<RssChannel>> callback, HttpClient fetcher, byte[] data) {
        List<RssChannel> parsedChannels = new ArrayList<>();
        try {
            RssChannelListParser parser = new RssChannelListParser(parsedChannels);
            parser.parseChannels(data);
            if (parser.getInvalidUrl()) {
                // fall back to ResponseListener
                throw new Exception();
            }
        } catch (Exception e) {
            try {
                RssNewChannelListener listener = new RssNewChannelListener(parsedChannels);
                new ResponseListener(listener).parse(data);
                if (listener.getInvalidChannel()) {
                    throw new Exception();
                }
            } catch (Exception ex) {
                if (fetcher.isOffline()) {
                    callback.onNoChange();
                } else {
                    callback.onError(getString(R.string.haf_error_rss_parse_error));
                }
                return null;
            }
        }

        return parsedChannels;
    }


    /**
     * Receives the outcome of a sync from the broadcast above; subclasses override the calls they
     * need. onUpdateEnd follows every outcome.
     */
    public static class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing status reads as 0. Status 2 (no change) triggers only onUpdateEnd.
            int status = intent.getIntExtra("extra_result_status", 0);
            if (status == 1) {
                onUpdateSuccess();
            } else if (status == 4) {
                onUpdateError(intent.getStringExtra("extra_error_message"));
            }
            onUpdateEnd();
        }

        public void onUpdateSuccess() {
        }

        public void onUpdateEnd() {
        }

        public void onUpdateError(String message) {
        }
    }
}
