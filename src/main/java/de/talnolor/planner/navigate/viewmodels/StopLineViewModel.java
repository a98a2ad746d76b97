package de.talnolor.planner.navigate.viewmodels;

import android.databinding.BaseObservable;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.ui.view.perl.MarkerStyle;

/**
 * One stop of a ride in the kids navigation: its name on a line that starts at the first stop
 * and ends at the last; the ends get big markers.
 */
public class StopLineViewModel extends BaseObservable {

    private final String stopName;
    private final boolean first;
    private final boolean last;
    private int lineColor;

    /**
     * @param count the number of stop lines the ride shows
     */
    public StopLineViewModel(String stopName, boolean first, boolean last, int count) {
        this.stopName = stopName;
        this.first = first;
        this.last = last;
    }

    public String getStopName() {
        return stopName;
    }

    /**
     * The text appearance of the name; 0 keeps the layout's.
     */
    public int getTextStyle() {
        return 0;
    }

    /**
     * The colour of the ride's line, which the line and the markers are drawn in.
     */
    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public TalnolorDataTypes.LineStyle getUpperPerlStyle() {
        return first ? TalnolorDataTypes.LineStyle.NONE : TalnolorDataTypes.LineStyle.SOLID;
    }

    public TalnolorDataTypes.LineStyle getLowerPerlStyle() {
        return last ? TalnolorDataTypes.LineStyle.NONE : TalnolorDataTypes.LineStyle.SOLID;
    }

    public MarkerStyle getStopMarkerStyle() {
        return first || last ? MarkerStyle.BIG : MarkerStyle.SMALL;
    }
}
