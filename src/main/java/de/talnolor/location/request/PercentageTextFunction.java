package de.talnolor.location.request;

import android.arch.core.util.Function;

import de.talnolor.data.request.stationboard.StationBoardRequest;

/** The name of the station of the request; null without one, which shows the hint. */
class PercentageTextFunction implements Function<StationBoardRequest, String> {
    final RequestViewData owner;

    PercentageTextFunction(RequestViewData owner) {
        this.owner = owner;
    }

    @Override
    public String apply(StationBoardRequest input) {
        return input != null && input.getStation() != null ? input.getStation().getName() : null;
    }
}
