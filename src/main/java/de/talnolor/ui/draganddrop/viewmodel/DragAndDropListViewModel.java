/*
 * Holds the LiveData that the drag-and-drop lists observe: favorite history entries, take-me-there
 * items and the current location. The constructor reads the configuration once to fix the display
 * mode and whether the current position is shown, then starts a location lookup. Later lookups or
 * picked addresses replace the location value.
 */
package de.talnolor.ui.draganddrop.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;

import de.talnolor.app.AppConfig;
import de.talnolor.app.LoadingIndicatorMode;
import de.talnolor.app.MainConfig;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.utils.CurrentLocationProvider;

import java.util.List;

/**
 * ViewModel for History and TakeMeThere LiveData.
 */
public class DragAndDropListViewModel extends ViewModel implements AddressPickListener {

    private final boolean barMode;

    @NonNull
    private final LiveData<List<HistoryItem<GeoLocation>>> historyItems;

    @NonNull
    private final LiveData<List<TakeMeThereItem>> takeMeThereItems;

    @NonNull
    private final MutableLiveData<GeoLocation> currentLocation = new MutableLiveData<>();

    private final boolean showCurrentPosition;

    public DragAndDropListViewModel(Context context) {
        LoadingIndicatorMode loadingIndicatorMode = MainConfig.getInstance().getLoadingIndicatorMode();
        // Both modes need take-me-there enabled and never hold together, since each compares the
        // one indicator mode with a different value. For example, mode LIST with take-me-there on
        // gives listMode true and barMode false.
        barMode = loadingIndicatorMode == LoadingIndicatorMode.BAR && AppConfig.getInstance().isTakeMeThereEnabled();
        boolean listMode = loadingIndicatorMode == LoadingIndicatorMode.LIST && AppConfig.getInstance().isTakeMeThereEnabled();

        historyItems = FavoriteManager.getInstance().getEntries();
        // Outside list mode this is a fresh MutableLiveData with no value set, so its observers
        // receive nothing.
        takeMeThereItems = listMode ? TakeMeThereManager.getInstance().getItemsLiveData() : new MutableLiveData<>();

        // Defaults to true when the configuration has no value for this key.
        showCurrentPosition = AppConfig.getInstance().getBoolean("DRAG_AND_DROP_SHOW_CURRENT_POS", true);

        loadCurrentLocation(context);
    }

    public boolean isBarMode() {
        return barMode;
    }

    @NonNull
    public LiveData<List<HistoryItem<GeoLocation>>> getHistoryItems() {
        return historyItems;
    }

    @NonNull
    public LiveData<List<TakeMeThereItem>> getTakeMeThereItems() {
        return takeMeThereItems;
    }

    @NonNull
    public MutableLiveData<GeoLocation> getCurrentLocation() {
        return currentLocation;
    }

    public boolean isShowCurrentPosition() {
        return showCurrentPosition;
    }

    public void loadCurrentLocation(Context context) {
        if (showCurrentPosition) {
            // postValue lets this run off the main thread; when showCurrentPosition is false,
            // nothing is loaded here.
            currentLocation.postValue(CurrentLocationProvider.getCurrentLocation(context));
        }
    }

    @AnyThread
    @Override
    public void onAddressPicked(GeoLocation location, int requestCode) {
        // A picked address replaces the current location whatever showCurrentPosition says;
        // requestCode is ignored.
        currentLocation.postValue(location);
    }

}
