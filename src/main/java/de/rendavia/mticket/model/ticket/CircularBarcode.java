package de.rendavia.mticket.model.ticket;

/**
 * Rotates the image; rotation_speed is in degrees per second.
 */
public class CircularBarcode extends Barcode {

    private int rotation_speed = 90;

    public final int getRotationSpeed() {
        return rotation_speed;
    }
}
