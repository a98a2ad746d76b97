package de.talnolor.location;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.os.Looper;
import android.support.annotation.Nullable;

import de.talnolor.data.DataResult;
import de.talnolor.data.Departure;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.location.info.LocationInfoViewModel;
import de.talnolor.utils.livedata.ThreadSafeLiveData;

/**
 * State of the board screen around the tables: the selected tab, the result of that tab, the
 * station info for the location head, and which actions and bars are shown.
 */
public class StationBoardController {

    final LocationViewModel viewModel;
    @Nullable
    final LocationInfoViewModel locationInfo;
    final MutableLiveData<StationTableTab> selectedTab = new ThreadSafeLiveData<>(StationTableTab.DEPARTURE);
    final MutableLiveData<Boolean> showMap = new ThreadSafeLiveData<>(false);
    final MediatorLiveData<Boolean> hasStationData = new MediatorLiveData<>();
    final MediatorLiveData<LocationInfoViewModel> locationInfoLive = new MediatorLiveData<>();
    private final LiveData<DataResult<Departure>> stationTableData;
    private final LiveData<Boolean> optionsVisible;
    private final MediatorLiveData<Boolean> locationHeadVisible = new MediatorLiveData<>();

    StationBoardController(LocationViewModel viewModel, @Nullable LocationInfoViewModel locationInfo) {
        this.viewModel = viewModel;
        this.locationInfo = locationInfo;
        // The result of the selected tab; the header follows it.
        stationTableData = Transformations.switchMap(selectedTab, new LiveDataSelector(this));
        initValue(locationInfoLive, locationInfo);
        locationInfoLive.addSource(stationTableData, new StationHeaderObserver(this));

        ProductFilterObserver productFilter = new ProductFilterObserver(this);
        initValue(hasStationData, false);
        hasStationData.addSource(selectedTab, productFilter::onChanged);
        hasStationData.addSource(viewModel.getDepartures(), productFilter::onChanged);
        hasStationData.addSource(viewModel.getArrivals(), productFilter::onChanged);

        optionsVisible = Transformations.map(selectedTab, new DepartureTypeMapper(this));

        // The head shows a valid station while the map is not shown.
        LiveData<Boolean> validInfo = Transformations.map(locationInfoLive, new StationInfoValidMapper(this));
        LiveData<Boolean> listShown = Transformations.map(showMap, new InvertBooleanMapper(this));
        locationHeadVisible.addSource(validInfo, v -> updateHeadVisible(validInfo, listShown));
        locationHeadVisible.addSource(listShown, v -> updateHeadVisible(validInfo, listShown));
    }

    /** The controller may be built off the main thread, where the value can only be posted. */
    private static <T> void initValue(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }

    private void updateHeadVisible(LiveData<Boolean> validInfo, LiveData<Boolean> listShown) {
        locationHeadVisible.setValue(Boolean.TRUE.equals(validInfo.getValue()) && !Boolean.FALSE.equals(listShown.getValue()));
    }

    public MutableLiveData<StationTableTab> getSelectedTab() {
        return selectedTab;
    }

    public MutableLiveData<Boolean> getShowMap() {
        return showMap;
    }

    /** The request of the board, with the departure header's settings. */
    public LiveData<StationBoardRequest> getRequest() {
        return viewModel.getHeaderWithCountdown();
    }

    public LiveData<DataResult<Departure>> getStationTableData() {
        return stationTableData;
    }

    public LiveData<LocationInfoViewModel> getLocationInfo() {
        return locationInfoLive;
    }

    public LiveData<Boolean> getLocationHeadVisible() {
        return locationHeadVisible;
    }

    public LiveData<Boolean> getOptionsVisible() {
        return optionsVisible;
    }

    /** The product filter bar is shown while the selected tab has data. */
    public LiveData<Boolean> getFilterBarVisible() {
        return hasStationData;
    }
}
