package de.talnolor.data.gis;

import java.util.Collections;

import de.talnolor.data.GisElement;
import de.talnolor.data.TalnolorDataTypes;

/**
 * A segment of a GIS route answer: its icon and texts, the range of route points it covers
 * (start to end index) and the direction to walk in.
 */
public class GisSegment extends GisElement {
    private final String icon;
    private final String text1;
    private final String text2;
    private final int text3;
    private final TalnolorDataTypes.GisOrientation orientation;

    public GisSegment(String icon, String text1, String text2, int startIndex, int endIndex, int text3,
                      TalnolorDataTypes.GisOrientation orientation) {
        super(Collections.emptyList(), startIndex, endIndex, startIndex, endIndex);
        this.icon = icon;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.orientation = orientation;
    }
}
