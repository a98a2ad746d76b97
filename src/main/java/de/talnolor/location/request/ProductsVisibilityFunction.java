package de.talnolor.location.request;

import android.arch.core.util.Function;

import de.talnolor.data.request.stationboard.StationBoardRequest;

/** The time input can be used while there is a request. */
class ProductsVisibilityFunction implements Function<StationBoardRequest, Boolean> {
    final RequestViewData owner;

    ProductsVisibilityFunction(RequestViewData owner) {
        this.owner = owner;
    }

    @Override
    public Boolean apply(StationBoardRequest input) {
        return input != null;
    }
}
