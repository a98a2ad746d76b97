package de.rendavia.mticket.model.ticket;

import java.util.ArrayList;
import java.util.List;

/**
 * An area with a gradient of one to three colors, "horizontal" or "vertical".
 */
public class GradientColorElement extends TicketElement {

    private List<String> colors = new ArrayList<>();
    private String orientation = "vertical";

    public final List<String> getColors() {
        return colors;
    }

    public final String getOrientation() {
        return orientation;
    }
}
