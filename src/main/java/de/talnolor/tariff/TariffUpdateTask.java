/*
 * Refreshes the journey data of one itinerary in the background and reports success to a listener
 * on the main thread. The refreshed data is written into the itinerary that was passed in, so the
 * caller's own object holds the new tariffs once the listener runs. When given a lifecycle owner,
 * the task observes it and cancels itself when the owner is destroyed. Completion, cancellation
 * and destruction all drop the context, listener and owner. A cancelled task never calls the
 * listener, since AsyncTask then runs onCancelled instead of onPostExecute.
 */
package de.talnolor.tariff;

import android.annotation.SuppressLint;
import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.Itinerary;
import de.talnolor.push.ConnectionReconstructor;
import de.talnolor.push.HttpClientFactory;

/**
 * Asynchronous tariff update task.
 */
public class TariffUpdateTask extends AsyncTask<Itinerary, Void, Boolean> implements DefaultLifecycleObserver {
    @SuppressLint("StaticFieldLeak")
    private Context context;
    private TariffUpdateListener listener;
    private LifecycleOwner lifecycleOwner;

    /**
     * Create a new task that can be started after creation.
     *
     * @param lifecycleOwner optional owner; the task is cancelled when its lifecycle ends
     * @param context        the context used for the update
     * @param listener       a listener that will be informed about task completion
     */
    public TariffUpdateTask(@Nullable LifecycleOwner lifecycleOwner, @NonNull
            Context context, @NonNull TariffUpdateListener listener) {
        super();

        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
        this.listener = listener;

        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    @Override
    protected Boolean doInBackground(Itinerary... connections) {
        return updateTariff(connections);
    }

    @Override
    protected void onPostExecute(Boolean updateSuccessful) {
        deliverResult(updateSuccessful);
    }

    @Override
    protected void onCancelled(Boolean aBoolean) {
        handleCancelled(aBoolean);
    }

    protected Boolean updateTariff(Itinerary... connection3s) {
        // Only the first itinerary is refreshed; missing input gives false.
        if (connection3s == null || connection3s.length == 0 || connection3s[0] == null) {
            return false;
        }

        // Copied to a local because releaseReferences can clear the field on the main thread while
        // this runs; a cleared context gives false.
        final Context context = this.context;
        if (context == null) {
            return false;
        }

        final Itinerary newJourney = ConnectionReconstructor.reconstructJourney(context,
                connection3s[0], HttpClientFactory.create(context), null);

        // A failed reconstruction, or a cancellation while it ran, leaves the itinerary untouched
        // and gives false.
        if (newJourney == null || isCancelled()) {
            return false;
        }

        // Copy the refreshed journey data into the original connection.
        connection3s[0].setJourneyData(newJourney.getJourneyData());

        return true;
    }

    protected void deliverResult(Boolean updateSuccessful) {
        // The listener is read before releaseReferences clears the field, so it can still be
        // called afterward.
        TariffUpdateListener listener = this.listener;
        releaseReferences();
        listener.onUpdateFinished(updateSuccessful);
    }

    protected void handleCancelled(Boolean aBoolean) {
        releaseReferences();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        cancel(true);
        releaseReferences();
    }

    private void releaseReferences() {
        if (lifecycleOwner != null) {
            // Removing the observer lets the owner's lifecycle stop referring to this task.
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
        lifecycleOwner = null;
        context = null;
        listener = null;
    }
}
