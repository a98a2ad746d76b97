package de.talnolor.location.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.request.stationboard.StationBoardRequest;

/**
 * Texts shown for a station board request on its request screen.
 */
public interface RequestTexts {
    /** The description of the options set; empty for none. */
    @NonNull
    String getOptionsText(@NonNull StationBoardRequest request);

    /** The description of the options that differ from the defaults; empty for none. */
    @NonNull
    String getChangedOptionsText(@NonNull StationBoardRequest request);

    /** The spoken description of the station input. */
    @Nullable
    String getStationDescription(@NonNull StationBoardRequest request);
}
