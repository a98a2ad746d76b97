/*
 * Runs one offline train search on a worker thread and forwards the outcome to the strategy's
 * listeners. computeResult converts the request parameters into native values, calls the shared
 * HLibTrainSearch, frees those values and wraps each hit by index in an HLibTrainSearchResult.
 * onResult then passes on the list or a mapped error, sends onFinish and resets the native search.
 * All tasks use the one static engine.
 */
package de.talnolor.data.request.trainsearch;

import android.support.annotation.NonNull;

import de.talnolor.data.TrainJourney;
import de.talnolor.data.hlib.HLibConverter;
import de.talnolor.data.hlib.HLibTrainSearchResult;
import de.talnolor.data.request.AsyncRequest;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.jni.HLibDate;
import de.talnolor.jni.HLibLocation;
import de.talnolor.jni.HLibString;
import de.talnolor.jni.HLibTime;
import de.talnolor.jni.HLibTrainSearch;

import java.util.ArrayList;
import java.util.List;

class OfflineSearchTask extends AsyncRequest
{
	final OfflineSearch strategy;

    private TrainSearchListener listener;

    OfflineSearchTask(OfflineSearch strategy)
	{
	    super();
		this.strategy = strategy;
        listener = new ForwardingTrainSearchListener(strategy);
	}


    @SuppressWarnings("unchecked")
    @Override
    protected void onResult(Object result)
    {
        // Only reached when the search neither threw nor was cancelled; this class does not
        // override onError or onCancelled, so in those cases listeners get no status and no
        // onFinish from this task.
        deliverResults((List<TrainJourney>) result);
    }

    @Override
    protected Object computeResult()
    {
        return searchTrains();
    }

    protected List<TrainJourney> searchTrains()
	{
		List<TrainJourney> list = null;

		// Created on first use, on the worker thread.
		if (OfflineSearch.trainSearch == null) {
            OfflineSearch.trainSearch = new HLibTrainSearch();
		}

		HLibLocation start = HLibConverter.toHLibLocation(strategy.params.getStart());
        if (start == null) {
            start = new HLibLocation();
        }

		HLibDate date;
		// A return trip, which is the ignore-date flag, or a missing date-time leaves the date
		// empty.
		if (!strategy.params.isReturnTrip() && strategy.params.getDateTime() != null) {
			date = HLibConverter.toHLibDate(strategy.params.getDateTime());
		} else {
			date = new HLibDate();
		}

		HLibTime time;
		// fastestOnly, which is the ignore-time flag, or a missing date-time leaves the time
		// empty.
		if (!strategy.params.isFastestOnly() && strategy.params.getDateTime() != null) {
			time = HLibConverter.toHLibTime(strategy.params.getDateTime());
		} else {
			time = new HLibTime();
		}

		// The filter name is used as the begin filter; the end filter is always empty.
		HLibString timeFilterBegin = strategy.params.getFilterName() != null ?
								HLibConverter.toHLibString(strategy.params.getFilterName()) : new HLibString();
		HLibString timeFilterEnd = new HLibString();

		boolean success = OfflineSearch.trainSearch.search(HLibConverter.toHLibString(strategy.params.getQuery()), start,
				date, time, timeFilterBegin, timeFilterEnd, false, strategy.params.getMaxTravelTime());

		start.free();
		date.free();
		time.free();
		timeFilterBegin.free();
		timeFilterEnd.free();

		// A failed search returns null, which deliverResults turns into an error status read from
		// the engine.
		if (success) {
			list = new ArrayList<TrainJourney>();

			for (int i = 0; i < OfflineSearch.trainSearch.getResultCount(); i++) {
				list.add(new HLibTrainSearchResult(OfflineSearch.trainSearch, i));
			}
		}

		return list;
	}

	protected void deliverResults(List<TrainJourney> results)
	{
		// A successful search with zero hits still delivers an empty list as results, not an
		// error.
		if (results != null) {
			listener.onResults(results);
		} else {
		    listener.onStatus(createError());
		}
		listener.onFinish();

		// This resets the engine after the listeners have been called.
		OfflineSearch.trainSearch.reset();
	}

    @NonNull
    private RequestError createError() {
        RequestErrorCode code = RequestErrorCode.UNKNOWN;
        // error codes reported by the native train search
        switch (OfflineSearch.trainSearch.getErrorCode()) {
            case 2:
                code = RequestErrorCode.REQUEST_INVALID;
                break;
            case 3:
                code = RequestErrorCode.CGI_MEMORY;
                break;
            case 4:
                code = RequestErrorCode.TRAINSEARCH_EMPTY_RESULT;
                break;
            default:
                break;
        }

        return new RequestError(code, null);
    }
}
