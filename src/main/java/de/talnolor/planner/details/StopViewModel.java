/*
 * Row model for the departure or the arrival at one end of an itinerary section. Time, realtime
 * text and name come from that end's SectionStop through the shared formatter; they are emphasised
 * when the row is flagged or the section is cancelled. The row has no colors of its own: line
 * colors and styles are borrowed from the linked neighbours, so a stop matches the journey or
 * transfer drawn above and below it.
 */
package de.talnolor.planner.details;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;

import de.talnolor.data.SectionStop;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.ItinerarySection;
import de.talnolor.format.SpannableFormatter;
import de.talnolor.ui.view.perl.MarkerStyle;

public class StopViewModel extends PerlHoldingViewModel {
    private final boolean departure;
    final boolean highlighted;
    @NonNull
    private final ItinerarySection section;
    @NonNull
    protected final SpannableFormatter formatter;

    public StopViewModel(@NonNull ItinerarySection section, boolean departure,
                         boolean highlighted, @NonNull SpannableFormatter timeFormatter) {
        this.section = section;
        this.departure = departure;
        this.highlighted = highlighted;
        this.formatter = timeFormatter;
    }

    @Override
    public int getViewType() {
        return departure ? 1 : 2;
    }

    public boolean isDeparture() {
        return departure;
    }

    /**
     * Only loadable sections carry a problem state, so any other section never counts as
     * cancelled.
     */
    boolean isCancelled() {
        return section instanceof ConnectionLoadable
                && ((ConnectionLoadable) section).getProblemState() == TalnolorDataTypes.ProblemState.CANCEL;
    }

    public Spannable getTime() {
        // The last argument is true for flagged or cancelled rows, the same rule getName uses.
        return formatter.formatDetailed(getTimeData(), departure, highlighted || isCancelled());
    }

    private SectionStop getTimeData() {
        return departure
                ? section.getDeparture()
                :section.getArrival();
    }

    /**
     * Unlike the other texts, this passes cancellation on its own and ignores the highlight flag.
     */
    public Spannable getRtText() {
        return formatter.formatFull(getTimeData(), departure,
                isCancelled(), true);
    }

    public Spannable getName() {
        return formatter.formatCompact(getTimeData(), highlighted || isCancelled());
    }

    @Override
    public int getMarkerColor() {
        // A departure marker takes the color of the line leaving below it; an arrival marker takes
        // the color of the line arriving from above.
        return departure ? getLowerPerlColor() : getUpperPerlColor();
    }

    @Override
    public int getUpperPerlColor() {
        // The upper line continues the previous row's lower line; with no previous row, as at the
        // top of the list, it is transparent.
        return previous != null ? previous.getLowerPerlColor() : Color.TRANSPARENT;
    }

    @Override
    public int getLowerPerlColor() {
        return next != null ? next.getUpperPerlColor() : Color.TRANSPARENT;
    }

    @Override
    public MarkerStyle getMarkerStyle() {
        return MarkerStyle.BIG;
    }

    @Override
    public TalnolorDataTypes.LineStyle getUpperPerlStyle() {
        // Styles are borrowed the same way as colors; a side with no neighbour shows no line.
        return previous != null ? previous.getLowerPerlStyle()
                : TalnolorDataTypes.LineStyle.NONE;
    }

    @Override
    public TalnolorDataTypes.LineStyle getLowerPerlStyle() {
        return next != null ? next.getUpperPerlStyle()
                : TalnolorDataTypes.LineStyle.NONE;
    }
}
