/*
 * Holds the live state of one station board screen: departure and arrival results, the selected
 * location, two header requests, and the table, filter, controller and info helpers built around
 * them. The constructor derives everything from one request: it builds a header with the countdown
 * flag on and one with it off, and seeds the selected location from the request. The controller,
 * info transformer and direction tables receive this instance once the live data and filter exist.
 * The tariff worker started by the loader posts its location through the package-local
 * selectedLocation and stores tariffs in infoStore.
 */
package de.talnolor.location;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.DataResult;
import de.talnolor.data.Departure;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.location.info.LocationInfoViewModel;
import de.talnolor.location.info.StationInfoViewModel;
import de.talnolor.location.info.TariffInfoViewModel;
import de.talnolor.location.stationtable.BoardModeSettings;
import de.talnolor.location.stationtable.StationTableFilterState;
import de.talnolor.location.stationtable.StationTableDirectionViewModel;
import de.talnolor.app.AppConfig;
import de.talnolor.utils.livedata.ThreadSafeLiveData;

import es.treenovum.desktop_app.ui.R;

@SuppressWarnings("Convert2Diamond")
public class LocationViewModel {

    /**
     * Departure and arrival results start empty. ProductFilterObserver reads their current values
     * directly rather than observing them.
     */
    private final MutableLiveData<DataResult<Departure>> departures = new MutableLiveData<>();
    private final MutableLiveData<DataResult<Departure>> arrivals = new MutableLiveData<>();
    /* package-local */ final MutableLiveData<GeoLocation> selectedLocation;
    private final MutableLiveData<StationBoardRequest> headerWithCountdown;
    private final MutableLiveData<StationBoardRequest> headerWithoutCountdown;
    final TariffInfoViewModel infoStore;
    private final StationBoardController boardController;
    private final StationTableDirectionViewModel departuresTable;
    private final StationTableDirectionViewModel arrivalsTable;
    private final BoardModeSettings stationTable;
    private final StationTableFilterState stationTableFilter;
    private final StationInfoViewModel infoTransformer;
    private final LocationTaskStarter loader;

    public LocationViewModel(@NonNull Context context, @Nullable BoardModeSettings stationTable,
                             @NonNull StationBoardRequest request, @Nullable LocationInfoViewModel locationInfo) {
        this.loader = new LocationTaskStarter(this, context.getApplicationContext());

        // Both headers are built from the same request and differ only in the enabled flag: true
        // for the countdown header, false for the other.
        StationBoardRequest departuresRequest = new StationBoardRequest(request);
        departuresRequest.setEnabled(true);
        departuresRequest.setDestinations(request.getDestinations());
        this.headerWithCountdown = new ThreadSafeLiveData<>(departuresRequest);

        StationBoardRequest arrivalsRequest = new StationBoardRequest(request);
        arrivalsRequest.setEnabled(false);
        arrivalsRequest.setDestinations(request.getDestinations());
        this.headerWithoutCountdown = new ThreadSafeLiveData<>(arrivalsRequest);

        // Null settings fall back to a new BoardModeSettings bound to the application context.
        if (stationTable != null) {
            this.stationTable = stationTable;
        } else {
            this.stationTable = new BoardModeSettings(context.getApplicationContext());
        }
        selectedLocation = new ThreadSafeLiveData<>(request.getLocation());

        // The configured filter data source picks the product groups and the mode preset
        int productGroups = R.array.haf_prodgroups_stationtable_result;
        int modePreset = 0;
        // Example: "DYNAMIC" gives the default product groups with preset 0, and "FIXED" keeps the
        // station table groups with preset Integer.MAX_VALUE. "SERVER", the empty default and any
        // unknown value keep both initial values.
        switch (AppConfig.getInstance().getStringOption("STATION_TABLE_PRODUCT_FILTER_DATA", "")) {
            case "DYNAMIC":
                productGroups = R.array.haf_prodgroups_default;
                break;
            case "SERVER":
                break;
            case "FIXED":
                modePreset = Integer.MAX_VALUE;
                break;
        }

        stationTableFilter = new StationTableFilterState(modePreset, productGroups);

        // Controller and info transformer get this instance after the live data and filter are
        // set. departuresTable, arrivalsTable and infoStore are still null while their
        // constructors run.
        this.boardController = new StationBoardController(this, locationInfo);
        this.infoTransformer = new StationInfoViewModel(this);

        departuresTable = new StationTableDirectionViewModel(context, this, true);
        arrivalsTable = new StationTableDirectionViewModel(context, this, false);
        infoStore = new TariffInfoViewModel();
    }

    @SuppressWarnings("unused")
    public LocationTaskStarter getLoader() {
        return loader;
    }

    /**
     * true selects the departures table, false the arrivals table.
     */
    public StationTableDirectionViewModel getTable(boolean showDepartures) {
        if (showDepartures) {
            return departuresTable;
        }
        return arrivalsTable;
    }

    @SuppressWarnings("unused")
    public MutableLiveData<StationBoardRequest> getHeaderWithCountdown() {
        return headerWithCountdown;
    }

    @SuppressWarnings("unused")
    public MutableLiveData<DataResult<Departure>> getDepartures() {
        return departures;
    }

    @SuppressWarnings("unused")
    public MutableLiveData<StationBoardRequest> getHeaderWithoutCountdown() {
        return headerWithoutCountdown;
    }

    @SuppressWarnings("unused")
    public MutableLiveData<DataResult<Departure>> getArrivals() {
        return arrivals;
    }

    /**
     * Read-only view of the selected location; writers inside the package post to the field
     * directly.
     */
    public LiveData<GeoLocation> getSelectedLocation() {
        return selectedLocation;
    }

    @SuppressWarnings("unused")
    public BoardModeSettings getStationTable() {
        return stationTable;
    }

    @SuppressWarnings("unused")
    public StationTableFilterState getStationTableFilter() {
        return stationTableFilter;
    }

    @SuppressWarnings("unused")
    public StationBoardController getBoardController() {
        return boardController;
    }

    @SuppressWarnings("unused")
    public StationInfoViewModel getInfoTransformer() {
        return infoTransformer;
    }

    @SuppressWarnings("unused")
    public TariffInfoViewModel getInfoStore() {
        return infoStore;
    }
}
