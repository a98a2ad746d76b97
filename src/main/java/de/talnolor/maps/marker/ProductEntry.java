package de.talnolor.maps.marker;

import android.content.Context;
import android.support.annotation.Nullable;

import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.items.MarkerView;

/**
 * A vehicle known to the live map: its marker data, the marker drawn on the map and the label mode
 * the marker was drawn with.
 */
public class ProductEntry {

    @Nullable
    private ProductMarker marker;
    @Nullable
    private MarkerView view;
    private int labelMode = -1;
    private int drawnLabelMode = -1;

    @Nullable
    public ProductMarker getMarker() {
        return marker;
    }

    @Nullable
    public MarkerView getView() {
        return view;
    }

    /**
     * Sets the marker and the view it is drawn with; they show the current label mode.
     */
    public void setMarker(ProductMarker marker, MarkerView view) {
        this.marker = marker;
        this.view = view;
        drawnLabelMode = labelMode;
    }

    /**
     * @param mode 0: icon only, 1: with the line name, 3: with the line name and the realtime hint
     */
    public void applyLabelMode(int mode, Context context) {
        labelMode = mode;
    }

    public int getLabelMode() {
        return labelMode;
    }

    /**
     * @return whether the marker has to be drawn again, because it is missing or shows another label mode
     */
    public boolean needsRedraw() {
        return marker == null || view == null || drawnLabelMode != labelMode;
    }
}
