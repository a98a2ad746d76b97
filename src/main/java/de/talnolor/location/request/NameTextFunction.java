/*
 * Maps a station board request to its options description from RequestTexts. A null request gives
 * an empty string rather than null.
 */
package de.talnolor.location.request;

import android.arch.core.util.Function;

import de.talnolor.data.request.stationboard.StationBoardRequest;

/** The options description of the request. */
class NameTextFunction implements Function<StationBoardRequest, String> {
    final RequestViewData owner;
    final RequestTexts strings;

    NameTextFunction(RequestViewData owner, RequestTexts strings) {
        this.owner = owner;
        this.strings = strings;
    }

    @Override
    public String apply(StationBoardRequest input) {
        return input != null ? strings.getOptionsText(input) : "";
    }
}
