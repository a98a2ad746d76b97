/*
 * Maps the current station board request to whether a search is active, which feeds both Print2Web
 * visibility combinations.
 */
package de.talnolor.location.stationtable;

import android.arch.core.util.Function;
import android.support.annotation.Nullable;

import de.talnolor.data.request.stationboard.StationBoardRequest;

class SearchActiveMapper implements Function {

    final StationTableViewModel viewModel;

    SearchActiveMapper(StationTableViewModel stationTableViewModel) {
        viewModel = stationTableViewModel;
    }

    @Override
    public  Object apply(Object input) {
        return isSearchActive((StationBoardRequest) input);
    }

    @SuppressWarnings("MethodMayBeStatic")
    public Boolean isSearchActive(@Nullable StationBoardRequest request) {
        // No request means no active search.
        return request != null && request.isSearchActive();
    }
}
