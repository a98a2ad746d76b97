package de.rendavia.mticket.model.ticket;

/**
 * Slides the image "horizontal" or "vertical"; mode is "repeat" or "repeat_mirrored".
 */
public class LinearBarcode extends Barcode {

    private String orientation = "horizontal";
    private String mode = "repeat";
    private float speed = 40;

    public final String getOrientation() {
        return orientation;
    }

    public final String getMode() {
        return mode;
    }

    public final float getSpeed() {
        return speed;
    }
}
