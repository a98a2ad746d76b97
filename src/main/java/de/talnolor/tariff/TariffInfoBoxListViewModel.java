/*
 * Holds the itinerary and request for the tariff info screen. When the tariff is not loaded yet
 * and the refresh mode is TARIFF_SCREEN, it starts a TariffUpdateTask and republishes the data
 * when the task finishes. Only one task runs at a time: a new load or clearing the model cancels
 * the previous one. Observers read the data through getInfo and the loading state through
 * getLoading.
 */
package de.talnolor.tariff;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.data.Itinerary;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.livedata.ThreadSafeLiveData;

public class TariffInfoBoxListViewModel extends ViewModel {

    private final MutableLiveData<Pair<Itinerary, ConnectionRequest>> infoData;
    private final MutableLiveData<Boolean> loadingData;

    private TariffUpdateTask updateTask;

    public TariffInfoBoxListViewModel() {
        this.infoData = new MutableLiveData<>();
        // The loading flag starts as false, so observers see no spinner before the first load.
        this.loadingData = new ThreadSafeLiveData<>(false);
    }

    public void load(@NonNull Context context, @Nullable Itinerary connection, @Nullable ConnectionRequest request) {

        // A refresh starts only for a non-null itinerary without a loaded tariff, and only when
        // the configuration refreshes tariffs on this screen.
        if (connection != null && !connection.isTariffLoaded() && AppConfig.getInstance().getTariffRefreshMode() == MainConfig.TariffRefreshMode.TARIFF_SCREEN) {
            loadingData.setValue(true);
            // The current pair is published at once, so the screen can show the data while the
            // tariff loads.
            infoData.setValue(new Pair<>(connection, request));

            if (this.updateTask != null) {
                // The earlier task is cancelled so its callback cannot overwrite newer data.
                this.updateTask.cancel(true);
            }
            this.updateTask = new TariffUpdateTask(null, context, (result) -> onTariffUpdated(connection, request, result));
            this.updateTask.execute(connection);
        } else {
            if (this.updateTask != null) {
                this.updateTask.cancel(true);
            }
            // Any running task is cancelled and the data is shown right away, even when the
            // connection is null.
            showResult(connection, request);
        }
    }

    private void onTariffUpdated(@Nullable Itinerary connection, @Nullable ConnectionRequest request, boolean success) {
        // The data is republished whether the refresh succeeded or not; the success flag is not
        // used.
        showResult(connection, request);
    }

    private void showResult(Itinerary connection, ConnectionRequest request) {
        // Clearing the task reference means onCleared and later loads have nothing to cancel.
        this.updateTask = null;
        this.loadingData.setValue(false);
        this.infoData.setValue(new Pair<>(connection, request));
    }

    @NonNull
    public LiveData<Pair<Itinerary, ConnectionRequest>> getInfo() {
        return infoData;
    }

    @NonNull
    public LiveData<Boolean> getLoading() {
        return this.loadingData;
    }

    @Override
    protected void onCleared() {
        if (updateTask != null) {
            updateTask.cancel(true);
        }
    }
}
