/*
 * Describes a station board request's direction filter by naming its first destination. Other
 * request types, or a request without destinations, give "".
 */
package de.talnolor.utils.optiondescriptions;

import android.content.Context;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.utils.OptionsDescribable;

import es.treenovum.desktop_app.ui.R;

public class DirectionDescription implements OptionsDescribable {
    private final Context context;
    private final StationBoardRequest request;

    //Package visibility so only the Factory in this package can use this
    DirectionDescription(Context context, BaseRequest request) {
        this.context = context;
        // A request that is not a StationBoardRequest is kept as null, and getOptionsDescription
        // then returns "".
        this.request = request instanceof StationBoardRequest ? (StationBoardRequest) request : null;
    }

    @Override
    public String getOptionsDescription() {
        if (request == null) {
            return "";
        }

        // Only the first destination appears in the text; any further entries are left out.
        GeoLocation[] directions = request.getDestinations();
        if (directions != null && directions.length != 0) {
            return context.getString(R.string.haf_direction_description, directions[0].getName());
        }
        return "";
    }
}
