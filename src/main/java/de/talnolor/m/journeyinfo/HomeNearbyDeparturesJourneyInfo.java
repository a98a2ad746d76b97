/*
 * A station-board entry for the home nearby-departures view that reports at most one item, ends
 * long text with an ellipsis and looks up its product icon configuration under its own type name.
 */
package de.talnolor.m.journeyinfo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public class HomeNearbyDeparturesJourneyInfo extends StationBoardJourneyInfo {
    public HomeNearbyDeparturesJourneyInfo(@NonNull Context context) {
        super(context);
    }

    @Override
    protected
    @NonNull
    String getTypeName() {
        return "HomeNearbyDeparturesJourneyInfo";
    }

    @Override
    public int getMaxItems() {
        return 1;
    }

    @Override
    public TextUtils.TruncateAt getEllipsize() {
        return TextUtils.TruncateAt.END;
    }
}
