/*
 * Holds a stop and display settings and applies them to a StopTimeView. bind gives the view a new
 * StopWrapper over the stop and the view's display options, copies the icon and details flags,
 * then sets the reference offset and delay kind on those options.
 */
package de.talnolor.ui.view;

import de.talnolor.data.SectionStop;
import de.talnolor.ui.adapter.StopWrapper;

public class StopTimeBinder {

    private final SectionStop data;
    private final boolean showIcon;
    private final boolean showDetails;
    private final int lineCount;
    private final String label;

    public StopTimeBinder(SectionStop data, boolean showIcon, boolean showDetails, int lineCount, String label) {
        this.data = data;
        this.showIcon = showIcon;
        this.showDetails = showDetails;
        this.lineCount = lineCount;
        this.label = label;
    }

    public void bind(StopTimeView stv) {
        stv.adapter = new StopWrapper(stv.getContext(), data, stv.displayOptions);
        stv.showIcon = showIcon;
        stv.showDetails = showDetails;
        stv.displayOptions.setReferenceOffset(lineCount);
        stv.displayOptions.setDelayKind(label);
    }
}
