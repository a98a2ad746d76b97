/*
 * Per-direction state for a station board. onlineMode fixes whether it uses the
 * LocationViewModel's header-with-countdown request and departures, or the
 * header-without-countdown request and arrivals. A StationTableSearcher runs the request and
 * writes back through postResult, postError and postCachedState; flags for loading, searching and
 * online display are held as LiveData. hasResults is derived from the loading flag and from
 * whether the history entry for the current request carries relation info. The overview options
 * are built on first use.
 */
package de.talnolor.location.stationtable;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.DataResult;
import de.talnolor.data.Departure;
import de.talnolor.data.history.ExtendedEntry;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.HistoryFactory;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.location.LocationViewModel;
import de.talnolor.location.request.RequestTextProvider;
import de.talnolor.location.request.RequestViewData;
import de.talnolor.utils.livedata.CombinedBooleanLiveData;
import de.talnolor.utils.livedata.ThreadSafeLiveData;

public class StationTableDirectionViewModel
{

	private StationTableViewModel overviewOptions;
	private final LocationViewModel dataProvider;
	private final boolean onlineMode;
	private final StationTableSearcher searcher;
	private final StationTableTexts stationSource;

	/**
	 * Package-visible so StationTableSearcher and LoadingResetCallback can post to them directly;
	 * each starts false.
	 */
	final MutableLiveData<Boolean> loading;
	final MutableLiveData<Boolean> showingOnline;
	final MutableLiveData<Boolean> searching;
	private final RequestViewData suggestions;

	private final LiveData<Boolean> hasResults;

	public StationTableDirectionViewModel(@NonNull Context context, @NonNull LocationViewModel dataProvider, boolean onlineMode)
	{
		this.dataProvider = dataProvider;
		this.onlineMode = onlineMode;
		// The searcher keeps the application context rather than the one passed in.
		searcher = new StationTableSearcher(this, context.getApplicationContext());
		stationSource = new StationTableTexts(context);
		loading = new ThreadSafeLiveData<>(false);
		showingOnline = new ThreadSafeLiveData<>(false);
		searching = new ThreadSafeLiveData<>(false);
		suggestions = new RequestViewData(getRequestSource(), new RequestTextProvider(context));

		// switchMap moves to a new history LiveData whenever the request source emits, so
		// hasResults follows the currently selected request.
		LiveData<HistoryItem> data = Transformations.switchMap(getRequestSource(), new Function<StationBoardRequest, LiveData<HistoryItem>>()
		{
			@Override
			public LiveData<HistoryItem> apply(StationBoardRequest input)
			{
				return StationTableDirectionViewModel.lookupHistory(input);
			}
		});
		// Feeds the loading flag and the per-request relation flag into CombinedBooleanLiveData.
		hasResults = new CombinedBooleanLiveData(loading, Transformations.map(data, new Function<HistoryItem, Boolean>()
		{
			@Override
			public Boolean apply(HistoryItem input)
			{
				return StationTableDirectionViewModel.isStationResult(input);
			}
		}));
	}

	private static LiveData lookupHistory(StationBoardRequest input)
	{
		return HistoryFactory.getParameterHistory().findEntry(input);
	}

	/**
	 * Only an ExtendedEntry with non-null relation info counts; null or any other HistoryItem type
	 * yields false.
	 */
	private static Boolean isStationResult(HistoryItem input)
	{
		return input instanceof ExtendedEntry && ((ExtendedEntry) input).getRelationInfo() != null;
	}


	public StationTableSearcher getSearcher()
	{
		return searcher;
	}

	/**
	 * Looked up on every call instead of stored; onlineMode is final, so the choice is fixed for
	 * the instance.
	 */
	MutableLiveData<StationBoardRequest> getRequestSource()
	{
		MutableLiveData<StationBoardRequest> requestSource;
		if (onlineMode)
		{
			requestSource = dataProvider.getHeaderWithCountdown();
		}
		else
		{
			requestSource = dataProvider.getHeaderWithoutCountdown();
		}
		return requestSource;
	}

	MutableLiveData<DataResult<Departure>> getResultSource()
	{
		MutableLiveData<DataResult<Departure>> headerSource;
		if (onlineMode)
		{
			headerSource = dataProvider.getDepartures();
		}
		else
		{
			headerSource = dataProvider.getArrivals();
		}
		return headerSource;
	}

	public BoardModeSettings getModeSettings()
	{
		return dataProvider.getStationTable();
	}

	public StationTableFilterState getFilterState()
	{
		return dataProvider.getStationTableFilter();
	}

	public StationTableViewModel getOverviewOptions()
	{
		// Created once and reused by every later call.
		if (overviewOptions == null)
		{
			overviewOptions = new StationTableViewModel(this);
		}
		return overviewOptions;
	}

	/**
	 * Republishes the current data marked as cached. With errorNeedsData false or no value yet,
	 * the result carries null data.
	 */
	void postCachedState(boolean errorNeedsData)
	{
		DataResult<Departure> value = getResultSource().getValue();
		DataResult<Departure> result = DataResult.cached(
				(errorNeedsData && value != null) ? value.data : null);
		getResultSource().postValue(result);
	}

	final void postError(String errorMessage, boolean errorNeedsData)
	{
		// getValue reflects the last delivered value, so an earlier postValue still pending is not
		// seen and older data may be kept.
		DataResult<Departure> value = getResultSource().getValue();
		DataResult<Departure> result = DataResult.error(errorMessage,
				(errorNeedsData && value != null) ? value.data : null);
		getResultSource().postValue(result);
	}

	void postResult(Departure result)
	{
		DataResult<Departure> successResult = DataResult.success(result);
		getResultSource().postValue(successResult);
	}

	LiveData<Boolean> getLoading()
	{
		return loading;
	}

	LiveData<Boolean> getHasResults()
	{
		return hasResults;
	}

	LiveData<Boolean> getShowingOnline()
	{
		return showingOnline;
	}

	LiveData<Boolean> getSearching()
	{
		return searching;
	}

	public StationTableTexts getStationSource()
	{
		return stationSource;
	}

	public RequestViewData getSuggestions()
	{
		return suggestions;
	}

}
