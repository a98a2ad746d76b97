/*
 * True only for a non-null request whose options text is neither null nor empty. The text is built
 * the same way NameTextFunction builds it, so the visibility matches the text shown.
 */
package de.talnolor.location.request;

import android.arch.core.util.Function;
import android.text.TextUtils;

import de.talnolor.data.request.stationboard.StationBoardRequest;

/** The options description is shown while there is one. */
class NameVisibleFunction implements Function<StationBoardRequest, Boolean> {
    final RequestViewData owner;
    final RequestTexts strings;

    NameVisibleFunction(RequestViewData owner, RequestTexts strings) {
        this.owner = owner;
        this.strings = strings;
    }

    @Override
    public Boolean apply(StationBoardRequest input) {
        return input != null && !TextUtils.isEmpty(strings.getOptionsText(input));
    }
}
