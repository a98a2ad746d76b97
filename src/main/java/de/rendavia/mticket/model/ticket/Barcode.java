package de.rendavia.mticket.model.ticket;

/**
 * Movement of an animated image; "type" is "linear" or "circular", see BarcodeDeserializer.
 */
public abstract class Barcode {

    private String type;
    private boolean reverse;

    public final String getType() {
        return type;
    }

    public final boolean isReverse() {
        return reverse;
    }
}
