package de.rendavia.mticket.model.ticket;

/**
 * An image moved over a barcode strip (linear or circular) as security animation.
 */
public class AnimatedImageElement extends ImageElement {

    private Barcode barcode;

    public final Barcode getBarcode() {
        return barcode;
    }
}
