/*
 * True only for a non-null request whose changed-options text is non-empty. So a null request, or
 * one with every option at its default, switches it off.
 */
package de.talnolor.location.request;

import android.arch.core.util.Function;
import android.text.TextUtils;

import de.talnolor.data.request.stationboard.StationBoardRequest;

/** The options switch is on while an option differs from its default. */
class TariffVisibleFunction implements Function<StationBoardRequest, Boolean> {
    final RequestViewData owner;
    final RequestTexts strings;

    TariffVisibleFunction(RequestViewData owner, RequestTexts strings) {
        this.owner = owner;
        this.strings = strings;
    }

    @Override
    public Boolean apply(StationBoardRequest input) {
        return input != null && !TextUtils.isEmpty(strings.getChangedOptionsText(input));
    }
}
