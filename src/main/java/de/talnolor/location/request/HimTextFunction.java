/*
 * Maps a station board request to its station's spoken description from RequestTexts, for use as a
 * LiveData transformation. A null request gives null.
 */
package de.talnolor.location.request;

import android.arch.core.util.Function;

import de.talnolor.data.request.stationboard.StationBoardRequest;

/** The spoken description of the station input. */
class HimTextFunction implements Function<StationBoardRequest, String> {
    final RequestViewData owner;
    final RequestTexts strings;

    HimTextFunction(RequestViewData owner, RequestTexts strings) {
        this.owner = owner;
        this.strings = strings;
    }

    @Override
    public String apply(StationBoardRequest input) {
        // The description itself may also be null.
        return input != null ? strings.getStationDescription(input) : null;
    }
}
