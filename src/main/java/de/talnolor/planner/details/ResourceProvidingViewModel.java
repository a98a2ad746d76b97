/*
 * Base for rows drawn from a ChangeRoute: the icon, the marker color, both line colors and both
 * line styles are all read from it. Upper and lower values are equal, so a neighbouring
 * StopViewModel that borrows this row's color or style gets the route's display index and line
 * style.
 */
package de.talnolor.planner.details;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.utils.ChangeRoute;

abstract class ResourceProvidingViewModel extends PerlHoldingViewModel {

    @NonNull
    private ChangeRoute resources;

    ResourceProvidingViewModel(@NonNull ChangeRoute changeRoute) {
        resources = changeRoute;
    }

    public Drawable getIconDrawable() {
        return resources.getDrawable();
    }

    @Override
    public int getMarkerColor() {
        return resources.getDisplayIndex();
    }

    @Override
    public int getUpperPerlColor() {
        return resources.getDisplayIndex();
    }

    @Override
    public int getLowerPerlColor() {
        return resources.getDisplayIndex();
    }

    @Override
    public TalnolorDataTypes.LineStyle getUpperPerlStyle() {
        return resources.getLineStyle();
    }

    @Override
    public TalnolorDataTypes.LineStyle getLowerPerlStyle() {
        return resources.getLineStyle();
    }
}
